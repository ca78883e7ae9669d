/*
 * Binds a PlayerViewModel to a single Lottie play button and sends clicks on it back to the view
 * model. The view model's observable duration, player state, progress, button style and
 * clickability drive the view's enabled state, background, selection, style and accessibility
 * text. Setters and observable change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, then updates only the
 * view properties whose mask overlaps them. Bit 7 marks a full rebind and is part of every mask,
 * so after invalidateAll the next pass applies everything.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.BindingAdaptersKt;

/**
 * Implements the callback Listener so the OnClickListener built in the constructor can route
 * clicks to _internalCallbackOnClick.
 */
public class PlayButtonSecondaryBindingImpl extends PlayButtonSecondaryBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no extra id lookups, because the layout has one bound
     * view, which is the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView playButtonView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;

    public PlayButtonSecondaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, which holds the root view since there are no other
        // ids to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayButtonSecondaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves five observable slots, matching updateRegistration ids 0 to 4 and the five
        // cases of onFieldChange.
        super(bindingComponent, root, 5
            );
        this.playButtonView = (com.airbnb.lottie.LottieAnimationView) bindings[0];
        // Clears the tag the layout used to mark this view for binding, after mapBindings has read
        // it.
        this.playButtonView.setTag(null);
        setRootTag(root);
        // listeners
        onClickCallback = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Runs last so the first executeBindings pass sees bit 7 and applies every binding,
        // including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, because bit 7 alone already
                // selects every block in executeBindings.
                mDirtyFlags = 0x80L;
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
        // Becomes false only for ids other than BR.playerStyle (playerStyle) and BR.viewModel (viewModel).
        boolean variableSet = true;
        // BR.playerStyle: playerStyle, BR.viewModel: viewModel
        if (dk.dr.radio.BR.playerStyle == variableId) {
            setPlayerStyle((dk.dr.radio.core.ui.player.PlayerStyle) variable);
        }
        else if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts the value so setVariable(BR.playerStyle, …) returns true, but nothing is stored and no flag is
     * set.
     */
    public void setPlayerStyle(@Nullable dk.dr.radio.core.ui.player.PlayerStyle PlayerStyle) {
    }
    @Override
    public void setViewModel(@Nullable dk.dr.radio.core.ui.player.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 6 is in every mask except the click-listener one, so a new view model rereads
            // all its observables and re-registers for them.
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged tells observers of this binding that viewModel changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each case
        // sets that slot's bit; for example, slot 4 (playProgress) sets 0x10. A true result makes
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDurationInSec((androidx.databinding.ObservableLong) object, fieldId);
            case 1 :
                return onChangeViewModelPlayerState((androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonStyle((androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle>) object, fieldId);
            case 3 :
                return onChangeViewModelIsClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPlayProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        // An unknown slot marks nothing, so no rebind follows.
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelDurationInSec(androidx.databinding.ObservableLong ViewModelDurationInSec, int fieldId) {
        // Any other fieldId leaves the flags alone and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for bit 1 (0x2); this bit feeds both the selection binding and the
     * accessibility binding.
     */
    private boolean onChangeViewModelPlayerState(androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> ViewModelPlayerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) drives only setPlayerStyle.
     */
    private boolean onChangeViewModelButtonStyle(androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle> ViewModelButtonStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) drives only setEnabled.
     */
    private boolean onChangeViewModelIsClickable(androidx.databinding.ObservableBoolean ViewModelIsClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) drives only the accessibility binding, but it still makes the 0xd3 block reread
     * duration and player state as well.
     */
    private boolean onChangeViewModelPlayProgress(androidx.databinding.ObservableInt ViewModelPlayProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when viewModel or an observable is null:
        // background 0, enabled false, null state and style, and zero duration and progress.
        androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle> viewModelButtonStyle = null;
        androidx.databinding.ObservableLong viewModelDurationInSec = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStatePlayProgressAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet0 = 0;
        androidx.databinding.ObservableBoolean viewModelIsClickable = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelDurationInSec = 0;
        dk.dr.radio.core.ui.player.PlayerStyle androidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet = null;
        dk.dr.radio.core.ui.player.PlayerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> viewModelPlayerState = null;
        dk.dr.radio.core.player.PlayerState.PlaybackState androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateGet = null;
        androidx.databinding.ObservableInt viewModelPlayProgress = null;
        int viewModelPlayProgressGet = 0;
        boolean viewModelIsClickableGet = false;

        // 0xdf covers every bit except bit 5 (playerStyle).
        if ((dirtyFlags & 0xdfL) != 0) {


            // 0xc0 means the view model was replaced or a full rebind is due; the background
            // resource comes from a plain getter, not an observable, so only these bits refresh
            // it.
            if ((dirtyFlags & 0xc0L) != 0) {
                    // read viewModel != null ? viewModel.backgroundRes : 0
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStatePlayProgressAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet0 = ((viewModel) != (null)) ? (viewModel.getBackgroundRes()) : (0);
            }
            // 0xd3 groups duration, player state and progress with bits 6 and 7 because
            // setAccessibilityForPlayer needs all three values. For example, flags of 0x10 alone
            // (a progress tick) still reread all three.
            if ((dirtyFlags & 0xd3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.durationInSec
                        viewModelDurationInSec = viewModel.getDurationInSec();
                        // read viewModel.playerState
                        viewModelPlayerState = viewModel.getPlayerState();
                        // read viewModel.playProgress
                        viewModelPlayProgress = viewModel.getPlayProgress();
                    }

                // Registration runs even when the observables are null, so each slot follows
                // whatever the current view model returns, including null.
                updateRegistration(0, viewModelDurationInSec);
                updateRegistration(1, viewModelPlayerState);
                updateRegistration(4, viewModelPlayProgress);


                    if (viewModelDurationInSec != null) {
                        // read viewModel.durationInSec.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelDurationInSec = viewModelDurationInSec.get();
                    }
                    if (viewModelPlayerState != null) {
                        // read viewModel.playerState.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateGet = viewModelPlayerState.get();
                    }
                    if (viewModelPlayProgress != null) {
                        // read viewModel.playProgress.get()
                        viewModelPlayProgressGet = viewModelPlayProgress.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonStyle
                        viewModelButtonStyle = viewModel.getButtonStyle();
                    }

                updateRegistration(2, viewModelButtonStyle);


                    if (viewModelButtonStyle != null) {
                        // read viewModel.buttonStyle.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet = viewModelButtonStyle.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isClickable
                        viewModelIsClickable = viewModel.isClickable();
                    }

                updateRegistration(3, viewModelIsClickable);


                    if (viewModelIsClickable != null) {
                        // read viewModel.isClickable.get()
                        viewModelIsClickableGet = viewModelIsClickable.get();
                    }
            }
        }
        // In this apply phase each mask matches, or lies inside, the read block that produced its
        // value, so a value is never applied without having been read in this pass.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.playButtonView.setEnabled(viewModelIsClickableGet);
        }
        // Runs only on a full rebind because the listener and the touch delegate do not depend on
        // the view model; they are set on the first pass and again after any invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.playButtonView.setOnClickListener(onClickCallback);
            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setPlayerTouchableDelegate(this.playButtonView, true);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            BindingAdaptersKt.setBackgroundResource(this.playButtonView, androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStatePlayProgressAndroidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet0);
        }
        // 0xc2 leaves out duration and progress, so a progress tick refreshes accessibility but
        // not the selected state.
        if ((dirtyFlags & 0xc2L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.bindPlayBtnSelected(this.playButtonView, androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setPlayerStyle(this.playButtonView, androidxDatabindingViewDataBindingSafeUnboxViewModelButtonStyleGet);
        }
        if ((dirtyFlags & 0xd3L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setAccessibilityForPlayer(this.playButtonView, androidxDatabindingViewDataBindingSafeUnboxViewModelDurationInSec, viewModelPlayProgressGet, androidxDatabindingViewDataBindingSafeUnboxViewModelPlayerStateGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.core.ui.player.PlayerViewModel viewModel = mViewModel;



        // mViewModel is read once into a local so the null check and the call use the same object;
        // with no view model, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPlayPauseBtnSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.durationInSec
        flag 1 (0x2L): viewModel.playerState
        flag 2 (0x4L): viewModel.buttonStyle
        flag 3 (0x8L): viewModel.isClickable
        flag 4 (0x10L): viewModel.playProgress
        flag 5 (0x20L): playerStyle
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
