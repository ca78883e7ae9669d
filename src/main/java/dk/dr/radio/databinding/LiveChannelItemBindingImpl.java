/*
 * Binds a live channel row to a LiveEPGChannelItemViewModel: channel icon background, thumbnail
 * image, title, content description, a playing-indicator animation and an included secondary play
 * button. Dirty bits mark what changed: the view model itself, the player's playback state, the
 * included binding and one-time setup. executeBindings reads only the values behind the set bits.
 * The playback state is an ObservableField reached through viewModel.playerViewModel, and it is
 * registered again on each pass so a new player view model is followed. The included play button
 * shares this row's lifecycle owner, invalidation and pending-binding check, and it is executed
 * after the row on every pass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class LiveChannelItemBindingImpl extends LiveChannelItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 matches the size of the bindings array; the play_button_secondary layout is included
        // under the root (index 0) and its binding goes to slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"play_button_secondary"},
            new int[] {6},
            new int[] {dk.dr.radio.R.layout.play_button_secondary});
        sViewsWithIds = new android.util.SparseIntArray();
        // background has no expression bound to it and is picked out by id into slot 7.
        sViewsWithIds.put(R.id.background, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback97;

    public LiveChannelItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LiveChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: onFieldChange treats slot 0 as the included play button binding and slot
        // 1 as the playback-state field registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (dk.dr.radio.databinding.PlayButtonSecondaryBinding) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.channelIcon.setTag(null);
        this.clickArea.setTag(null);
        this.image.setTag(null);
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 =  (com.airbnb.lottie.LottieAnimationView) bindings[4];
        this.mboundView4.setTag(null);
        // Attaches the included binding so it is handled as part of this one.
        setContainedBinding(this.playBtnInclude);
        this.titleChannel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback97 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone reruns every row binding, since masks 0xe, 0xc and 0x8 all contain
                // it. The included binding is invalidated separately on the next line.
                mDirtyFlags = 0x8L;
        }
        playBtnInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // ends by running it.
        if (playBtnInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.live.LiveEPGChannelItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.live.LiveEPGChannelItemViewModel ViewModel) {
        // The view model itself is not registered for change notifications; only the
        // playback-state field in slot 1 is. Other property changes therefore reach the views only
        // through a new setViewModel call or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 alone updates both the playing indicator (mask 0xe) and the other row
            // bindings (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle owner as this row.
        playBtnInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayBtnInclude((dk.dr.radio.databinding.PlayButtonSecondaryBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPlayerViewModelPlayerState((androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayBtnInclude(dk.dr.radio.databinding.PlayButtonSecondaryBinding PlayBtnInclude, int fieldId) {
        // Bit 0x1 is in no mask in executeBindings, so here it only requests a rebind pass; the
        // included views are updated by executeBindingsOn at the end of that pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerViewModelPlayerState(androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> ViewModelPlayerViewModelPlayerState, int fieldId) {
        // Only a whole-value change (fieldId 0) of the ObservableField counts; setting 0x2 reruns
        // the playing check through mask 0xe.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelChannelResource = null;
        int viewModelFallbackResource = 0;
        java.lang.String viewModelContentDescription = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelImageAssets = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelChannelResource = 0;
        int viewModelThumbnailWidth = 0;
        dk.dr.radio.ui.live.LiveEPGChannelItemViewModel viewModel = mViewModel;
        dk.dr.radio.core.player.PlayerState.PlaybackState viewModelPlayerViewModelPlayerStateJavaLangObjectDrDrRadioCorePlayerPlayerStatePlaybackState = null;
        java.lang.String viewModelTitle = null;
        dk.dr.radio.core.ui.player.PlayerViewModel viewModelPlayerViewModel = null;
        androidx.databinding.ObservableField<dk.dr.radio.core.player.PlayerState.PlaybackState> viewModelPlayerViewModelPlayerState = null;
        boolean boolean1 = false;

        // Mask 0xc is viewModel or setup. The thumbnail width is the screen width in pixels from
        // the root view's resources, and stays 0 if the resources or the metrics are null.
        if ((dirtyFlags & 0xcL) != 0) {

            android.content.res.Resources rootGetContextResources = null;
            android.util.DisplayMetrics androidResourcesGetResourcesDisplayMetrics = null;
            rootGetContextResources = getRoot().getContext().getResources();
            if (rootGetContextResources != null) {
                // read root.getContext().getResources().getDisplayMetrics()
                androidResourcesGetResourcesDisplayMetrics = rootGetContextResources.getDisplayMetrics();
            }
            if (androidResourcesGetResourcesDisplayMetrics != null) {
                // read root.getContext().getResources().getDisplayMetrics().widthPixels
                viewModelThumbnailWidth = androidResourcesGetResourcesDisplayMetrics.widthPixels;
            }
        }
        // Mask 0xe covers playback state, viewModel and setup. Example: a state change gives 0x2;
        // 0x2 & 0xe is nonzero while 0x2 & 0xc is zero, so only the playing indicator is
        // refreshed.
        if ((dirtyFlags & 0xeL) != 0) {


            if (viewModel != null) {
                // read viewModel.playerViewModel
                viewModelPlayerViewModel = viewModel.getPlayerViewModel();
            }


            if (viewModelPlayerViewModel != null) {
                // read viewModel.playerViewModel.playerState
                viewModelPlayerViewModelPlayerState = viewModelPlayerViewModel.getPlayerState();
            }

            // Registration runs on every such pass, so slot 1 follows whichever ObservableField
            // the current player view model returns, including null.
            updateRegistration(1, viewModelPlayerViewModelPlayerState);


            if (viewModelPlayerViewModelPlayerState != null) {
                // read viewModel.playerViewModel.playerState.get()
                viewModelPlayerViewModelPlayerStateJavaLangObjectDrDrRadioCorePlayerPlayerStatePlaybackState = viewModelPlayerViewModelPlayerState.get();
            }


            // read viewModel.playerViewModel.playerState.get() == PLAYING
            boolean1 = (viewModelPlayerViewModelPlayerStateJavaLangObjectDrDrRadioCorePlayerPlayerStatePlaybackState) == (dk.dr.radio.core.player.PlayerState.PlaybackState.PLAYING);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.channelResource
                    viewModelChannelResource = viewModel.getChannelResource();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.imageAssets
                    viewModelImageAssets = viewModel.getImageAssets();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.fallbackResource
                    viewModelFallbackResource = viewModel.getFallbackResource();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.channelResource)
                androidxDatabindingViewDataBindingSafeUnboxViewModelChannelResource = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChannelResource);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The animation view is visible only while the state is PLAYING; a null state, player
            // view model or view model gives false.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView4, boolean1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null channelResource was unboxed to 0 above, so setBackgroundResource receives 0
            // rather than a null Integer.
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.channelIcon, androidxDatabindingViewDataBindingSafeUnboxViewModelChannelResource);
            // The image is requested with the screen width, a height argument of 0.0f and
            // fallbackResource as the fallback.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAssetWithFallback(this.image, viewModelImageAssets, (float) viewModelThumbnailWidth, 0.0f, viewModelFallbackResource);
            // The player view model is handed to the included binding on each 0xc pass, so the
            // play button follows this row's model.
            this.playBtnInclude.setViewModel(viewModelPlayerViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleChannel, viewModelTitle);
            if (getBuildSdkInt() >= 4) {
                this.clickArea.setContentDescription(viewModelContentDescription);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener is attached only on setup (0x8); clicks reach
            // _internalCallbackOnClick through mCallback97.
            this.clickArea.setOnClickListener(mCallback97);
        }
        // Runs on every pass whatever the flags, so the included binding's own pending changes are
        // flushed together with this row.
        androidx.databinding.ViewDataBinding.executeBindingsOn(playBtnInclude);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.LiveEPGChannelItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the click is ignored; sourceId is not checked because mCallback97 is
        // the only callback.
        if (viewModelJavaLangObjectNull) {


            viewModel.onSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playBtnInclude
        flag 1 (0x2L): viewModel.playerViewModel.playerState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
