/*
 * Groups attribute id arrays for styled views and, for the PageIndicatorView array, index
 * constants that pick single entries out of it by position. The constants are positions in the
 * array, not attribute ids themselves.
 */
package com.rd.pageindicatorview;

public final class R$styleable {
    /**
     * Only the PageIndicatorView array below has matching index constants in this class. These
     * arrays are reached by position alone.
     */
    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130969366};
    public static final int[] FontFamily = {2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969239, 2130969249, 2130969250, 2130969251, 2130970165};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
    /**
     * Holds 18 ids, matched one for one by the constants 0 through 17 that follow. For example,
     * piv_viewPager = 17 selects the last id.
     */
    public static final int[] PageIndicatorView = {2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773};
    /**
     * Each value must equal its attribute's position in the PageIndicatorView array. Reordering
     * that array without renumbering these would read the wrong attribute.
     */
    public static final int PageIndicatorView_piv_animationDuration = 0;
    public static final int PageIndicatorView_piv_animationType = 1;
    public static final int PageIndicatorView_piv_autoVisibility = 2;
    public static final int PageIndicatorView_piv_count = 3;
    public static final int PageIndicatorView_piv_dynamicCount = 4;
    public static final int PageIndicatorView_piv_fadeOnIdle = 5;
    public static final int PageIndicatorView_piv_idleDuration = 6;
    public static final int PageIndicatorView_piv_interactiveAnimation = 7;
    public static final int PageIndicatorView_piv_orientation = 8;
    public static final int PageIndicatorView_piv_padding = 9;
    public static final int PageIndicatorView_piv_radius = 10;
    public static final int PageIndicatorView_piv_rtl_mode = 11;
    public static final int PageIndicatorView_piv_scaleFactor = 12;
    public static final int PageIndicatorView_piv_select = 13;
    public static final int PageIndicatorView_piv_selectedColor = 14;
    public static final int PageIndicatorView_piv_strokeWidth = 15;
    public static final int PageIndicatorView_piv_unselectedColor = 16;
    public static final int PageIndicatorView_piv_viewPager = 17;
}
