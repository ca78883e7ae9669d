/*
 * Drives a play/pause control from a PlayerViewModel whose values are observables: text, duration,
 * player state, button style, clickability and progress. executeBindings registers each observable
 * under a local id from 0 to 5. A change reported through onFieldChange sets the matching bit in
 * mDirtyFlags; 0x40 marks a new model and 0x80 a full invalidation. Each view update is guarded by
 * a mask of the bits it depends on, so one observable change refreshes only the views built from
 * it. Taps on playBtn and playBtnAni both route through _internalCallbackOnClick to
 * onPlayPauseBtnSelected.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class PlayButtonPrimaryBindingImpl extends PlayButtonPrimaryBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // textView3 has an id but no expression; it fills slot 3 of the four-slot array.
        sViewsWithIds.put(R.id.textView3, 3);
    }
    /**
     * Overwritten with 0x80 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 2, attached to playBtn together with its clickable flag.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    /**
     * Source id 1, attached to playBtnAni only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback62;

    public PlayButtonPrimaryBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayButtonPrimaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 reserves registration ids 0 to 5, one for each observable read in
        // executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playBtn.setTag(null);
        this.playBtnAni.setTag(null);
        setRootTag(root);
        // listeners
        mCallback63 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback62 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so a full invalidation refreshes
                // all views and attaches the playBtnAni listener and touch delegate.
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
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.core.ui.player.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every data mask but not in the 0x80-only block, so a new model refreshes
            // all values without re-adding the playBtnAni listener.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 text, 1 duration, 2 player state,
        // 3 button style, 4 clickable, 5 progress.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelDurationInSec((androidx.databinding.ObservableLong) object, fieldId);
            case 2 :
                return onChangeViewModelPlayerState((androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState>) object, fieldId);
            case 3 :
                return onChangeViewModelButtonStyle((androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle>) object, fieldId);
            case 4 :
                return onChangeViewModelIsClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelPlayProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableInt ViewModelText, int fieldId) {
        // Field id 0 is the whole-value change an observable sends when set; any other id returns
        // false and causes no rebind. Returning true after setting 0x1 requests one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the accessibility update.
     */
    private boolean onChangeViewModelDurationInSec(androidx.databinding.ObservableLong ViewModelDurationInSec, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives both the accessibility update and bindPlayBtnSelected.
     */
    private boolean onChangeViewModelPlayerState(androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> ViewModelPlayerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only setPlayerStyle.
     */
    private boolean onChangeViewModelButtonStyle(androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle> ViewModelButtonStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the enabled state of all three views and the playBtn listener.
     */
    private boolean onChangeViewModelIsClickable(androidx.databinding.ObservableBoolean ViewModelIsClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds only the accessibility update.
     */
    private boolean onChangeViewModelPlayProgress(androidx.databinding.ObservableInt ViewModelPlayProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so changes during the pass schedule a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelText = 0;
        long viewModelDurationInSec = 0;
        dk.dr.radio.core.ui.player.PlayerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelText1 = null;
        androidx.databinding.ObservableLong viewModelDurationInSec1 = null;
        int viewModelPlayProgress = 0;
        dk.dr.radio.core.player.PlayerState.PlaybackState viewModelPlayerStateGet2 = null;
        androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> viewModelPlayerState = null;
        androidx.databinding.ObservableInt viewModelPlayProgress1 = null;
        dk.dr.radio.core.ui.player.PlayerStyle viewModelButtonStyleGet5 = null;
        androidx.databinding.ObservableField<dk.dr.radio.core.ui.player.PlayerStyle> viewModelButtonStyle = null;
        boolean viewModelIsClickableGet4 = false;
        androidx.databinding.ObservableBoolean viewModelIsClickable = null;

        // 0xff covers every bit; if none is set, no model values are read.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 means a full invalidation, a new model or a text change.
            if((dirtyFlags & 0xc1L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText1 = viewModel.getText();
                    }
                    // Registers the current observable under id 0 and replaces any earlier one; a
                    // null model passes null, which drops the registration.
                    updateRegistration(0, viewModelText1);


                    if (viewModelText1 != null) {
                        // read viewModel.text.get()
                        viewModelText = viewModelText1.get();
                    }
            }
            // 0xe6 combines 0x80, 0x40, progress 0x20, state 0x4 and duration 0x2, and all three
            // are re-read together for the single accessibility call. Example: a progress tick
            // sets 0x20, which matches 0xe6 but not 0xc4, so only the accessibility update runs.
            if((dirtyFlags & 0xe6L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.durationInSec
                        viewModelDurationInSec1 = viewModel.getDurationInSec();
                        // read viewModel.playerState
                        viewModelPlayerState = viewModel.getPlayerState();
                        // read viewModel.playProgress
                        viewModelPlayProgress1 = viewModel.getPlayProgress();
                    }
                    updateRegistration(1, viewModelDurationInSec1);
                    updateRegistration(2, viewModelPlayerState);
                    updateRegistration(5, viewModelPlayProgress1);


                    if (viewModelDurationInSec1 != null) {
                        // read viewModel.durationInSec.get()
                        viewModelDurationInSec = viewModelDurationInSec1.get();
                    }


                    if (viewModelPlayerState != null) {
                        // read viewModel.playerState.get()
                        viewModelPlayerStateGet2 = viewModelPlayerState.get();
                    }


                    if (viewModelPlayProgress1 != null) {
                        // read viewModel.playProgress.get()
                        viewModelPlayProgress = viewModelPlayProgress1.get();
                    }
            }
            // 0xc8 is the style bit 0x8 plus 0x80 and 0x40.
            if((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.buttonStyle
                        viewModelButtonStyle = viewModel.getButtonStyle();
                    }
                    updateRegistration(3, viewModelButtonStyle);


                    if (viewModelButtonStyle != null) {
                        // read viewModel.buttonStyle.get()
                        viewModelButtonStyleGet5 = viewModelButtonStyle.get();
                    }
            }
            // 0xd0 is the clickable bit 0x10 plus 0x80 and 0x40.
            if((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isClickable
                        viewModelIsClickable = viewModel.isClickable();
                    }
                    updateRegistration(4, viewModelIsClickable);


                    if (viewModelIsClickable != null) {
                        // read viewModel.isClickable.get()
                        viewModelIsClickableGet4 = viewModelIsClickable.get();
                    }
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // One flag enables the root, the button and the animation view; a null model leaves it
            // false, disabling all three.
            this.mboundView0.setEnabled(viewModelIsClickableGet4);
            this.playBtn.setEnabled(viewModelIsClickableGet4);
            // Attaches mCallback63 and sets the button's clickable flag from the same value.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.playBtn, mCallback63, viewModelIsClickableGet4);
            this.playBtnAni.setEnabled(viewModelIsClickableGet4);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // TextView.setText(int) treats the value as a string resource id, not as a number to
            // print.
            this.playBtn.setText(viewModelText);
        }
        if ((dirtyFlags & 0xe6L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setAccessibilityForPlayer(this.playBtn, viewModelDurationInSec, viewModelPlayProgress, viewModelPlayerStateGet2);
        }
        // No other path sets 0x80, so this block runs only on invalidateAll and its listener and
        // touch delegate stay in place across model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.playBtnAni.setOnClickListener(mCallback62);
            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setPlayerTouchableDelegate(this.playBtnAni, true);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.setPlayerStyle(this.playBtnAni, viewModelButtonStyleGet5);
        }
        // 0xc4 reacts to player state but not to duration or progress.
        if ((dirtyFlags & 0xc4L) != 0) {

            dk.dr.radio.core.ui.player.PlayerBindingAdapterKt.bindPlayBtnSelected(this.playBtnAni, viewModelPlayerStateGet2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Source id 1 is playBtnAni's wrapper and 2 is playBtn's; both call onPlayPauseBtnSelected
        // when a model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.core.ui.player.PlayerViewModel viewModel = mViewModel;

                // The local copy is read once, so the null check and the call see the same model
                // even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayPauseBtnSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.core.ui.player.PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayPauseBtnSelected();
                }
                break;
            }
        }
    }
}
