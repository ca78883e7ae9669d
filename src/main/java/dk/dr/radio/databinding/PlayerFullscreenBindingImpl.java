/*
 * Connects the fullscreen player layout to PlayerFullscreenBinding without any data. A static
 * table gives each view id a slot in the array that mapBindings fills, and the constructor casts
 * those slots into the base class's fields in its parameter order. There are no variables and no
 * observable slots, so setVariable, onFieldChange and executeBindings do no view work. The single
 * dirty flag only records whether a binding pass is still pending.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.R;

public class PlayerFullscreenBindingImpl extends PlayerFullscreenBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to array slots 1 to 36; slot 0 is left for the root view, which has no
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indices cast in the constructor; for example,
        // R.id.fullscreenPlayButton maps to 30, and bindings[30] becomes the LargePlayButton
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullscreen_player_main_container, 1);
        sViewsWithIds.put(R.id.player_fullscreen_background_container, 2);
        sViewsWithIds.put(R.id.player_fullscreen_background, 3);
        sViewsWithIds.put(R.id.player_fullscreen_gradient, 4);
        sViewsWithIds.put(R.id.player_fullscreen_loaderView, 5);
        sViewsWithIds.put(R.id.fullscreen_player_content_container, 6);
        sViewsWithIds.put(R.id.player_fullscreen_close_button, 7);
        sViewsWithIds.put(R.id.player_fullscreen_channel_logo_layout, 8);
        sViewsWithIds.put(R.id.player_fullscreen_channel_logo, 9);
        sViewsWithIds.put(R.id.player_fullscreen_title_collapsed, 10);
        sViewsWithIds.put(R.id.player_fullscreen_district_picker_container, 11);
        sViewsWithIds.put(R.id.player_fullscreen_district_name_textView, 12);
        sViewsWithIds.put(R.id.cc_button_container, 13);
        sViewsWithIds.put(R.id.player_fullscreen_cc_button, 14);
        sViewsWithIds.put(R.id.player_fullscreen_description, 15);
        sViewsWithIds.put(R.id.player_fullscreen_show_time, 16);
        sViewsWithIds.put(R.id.player_fullscreen_title_expanded, 17);
        sViewsWithIds.put(R.id.player_fullscreen_chromecast_info_expanded, 18);
        sViewsWithIds.put(R.id.player_fullscreen_playtime_container, 19);
        sViewsWithIds.put(R.id.player_fullscreen_playtime_center, 20);
        sViewsWithIds.put(R.id.player_fullscreen_playtime_left, 21);
        sViewsWithIds.put(R.id.player_fullscreen_playtime_right, 22);
        sViewsWithIds.put(R.id.scrubBarContainer, 23);
        sViewsWithIds.put(R.id.fullscreenScrubBar, 24);
        sViewsWithIds.put(R.id.player_fullscreen_scrub_bar_playhead_indicator, 25);
        sViewsWithIds.put(R.id.fullscreenPlaybackControls, 26);
        sViewsWithIds.put(R.id.player_fullscreen_buffer_button, 27);
        sViewsWithIds.put(R.id.fullscreenSkipBackwardsButton, 28);
        sViewsWithIds.put(R.id.fullscreenRewindButton, 29);
        sViewsWithIds.put(R.id.fullscreenPlayButton, 30);
        sViewsWithIds.put(R.id.fullscreenSkipForwardButton, 31);
        sViewsWithIds.put(R.id.fullscreenForwardButton, 32);
        sViewsWithIds.put(R.id.fullscreenRadioGuideControls, 33);
        sViewsWithIds.put(R.id.player_fullscreen_radioguide_button, 34);
        sViewsWithIds.put(R.id.player_fullscreen_radioguide_teaser, 35);
        sViewsWithIds.put(R.id.player_fullscreen_radioguide, 36);
    }

    public PlayerFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots hold the root plus the 36 mapped ids, so adding a view id means raising this
        // count and extending the table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private PlayerFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (dk.dr.radio.player.views.SkipButton) bindings[32]
            , (dk.dr.radio.player.views.LargePlayButton) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (dk.dr.radio.player.views.TouchDispatchingRelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[33]
            , (dk.dr.radio.player.views.SkipButton) bindings[29]
            , (dk.dr.radio.player.views.scrubbar.ScrubBarView) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[27]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[4]
            , (dk.dr.radio.player.views.LoaderView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (dk.dr.radio.player.views.radioguide.RadioGuideView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[23]
            );
        // Clears the binding tag on the root after mapBindings has used it.
        this.fullscreenPlayer.setTag(null);
        setRootTag(root);
        // Sets bit 0 so hasPendingBindings reports true until the first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so nothing is stored, and the result is true for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were reserved, so there is never a field change to handle and no
        // rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag, because there are no expressions to apply to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
