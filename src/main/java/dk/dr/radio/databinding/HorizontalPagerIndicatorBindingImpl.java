/*
 * Shows up to three pager dots from a page count and a current position. setCount and setPos store
 * their value, set bit 0x1 or 0x2, and request a rebind. executeBindings then derives dot
 * visibility from count and the selected dot from pos. No observable fields are tracked, so
 * onFieldChange never asks for a rebind.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HorizontalPagerIndicatorBindingImpl extends HorizontalPagerIndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HorizontalPagerIndicatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: container 0, then dots one, two and three in slots 1 to 3; the constructor
        // passes them in the order one, three, two to fit the base constructor's parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HorizontalPagerIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable fields nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.indicatorOne.setTag(null);
        this.indicatorThree.setTag(null);
        this.indicatorTwo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is a full rebind, since both the 0x5 and 0x6 masks contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.count maps to count and BR.pos to pos. The variable must be a non-null Integer for the unboxing
        // cast to work.
        if (dk.dr.radio.BR.count == variableId) {
            setCount((int) variable);
        }
        else if (dk.dr.radio.BR.pos == variableId) {
            setPos((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 marks count; the flag is set and a rebind requested even if the value is unchanged.
     */
    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.count);
        super.requestRebind();
    }
    @Override
    public void setPos(int Pos) {
        this.mPos = Pos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.pos);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits together under the lock, so a change made during binding
        // schedules its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = mCount;
        int pos = mPos;
        boolean countGreaterThanEqual2 = false;
        boolean posOneIndicatorOneJavaLangObjectJavaLangInteger0 = false;
        boolean posThreeIndicatorThreeJavaLangObjectJavaLangInteger2 = false;
        boolean countGreaterThanEqual3 = false;
        boolean countGreaterThan1 = false;
        boolean posTwoIndicatorTwoJavaLangObjectJavaLangInteger1 = false;

        // Example: count 2 shows the container and dot two and hides dot three; count 1 or less
        // hides the whole container; count 3 or more shows all three dots.
        if ((dirtyFlags & 0x5L) != 0) {
            // read count >= 2
            countGreaterThanEqual2 = (count) >= (2);
            // read count > 1
            countGreaterThan1 = (count) > (1);
            // read count >= 3
            countGreaterThanEqual3 = (count) >= (3);
        }
        // Exactly one dot is selected for pos 0, 1 or 2; any other pos, such as 3 or -1, leaves
        // all three unselected.
        if ((dirtyFlags & 0x6L) != 0) {
            // read pos == 0
            posOneIndicatorOneJavaLangObjectJavaLangInteger0 = (pos) == (0);
            // read pos == 2
            posThreeIndicatorThreeJavaLangObjectJavaLangInteger2 = (pos) == (2);
            // read pos == 1
            posTwoIndicatorTwoJavaLangObjectJavaLangInteger1 = (pos) == (1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.indicatorOne.setSelected(posOneIndicatorOneJavaLangObjectJavaLangInteger0);
            this.indicatorThree.setSelected(posThreeIndicatorThreeJavaLangObjectJavaLangInteger2);
            this.indicatorTwo.setSelected(posTwoIndicatorTwoJavaLangObjectJavaLangInteger1);
        }
        // Dot one has no visibility rule of its own and is hidden only along with the container.
        if ((dirtyFlags & 0x5L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.indicatorThree, countGreaterThanEqual3);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.indicatorTwo, countGreaterThanEqual2);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView0, countGreaterThan1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): pos
        flag 2 (0x4L): null
    flag mapping end*/
}
