/*
 * Concrete binding that finds the inflated landing page item views and copies values from a
 * LandingItemViewModel into them. Shared state is the mDirtyFlags bitmask. setViewModel,
 * invalidateAll and the observable-change handlers set bits under the object lock, and
 * executeBindings takes and clears the mask, then rewrites only the view groups whose mask
 * overlaps it. Each observable read from the model is registered in a numbered slot from 0 to 6,
 * so its later changes come back through onFieldChange as new dirty bits. The nested
 * spot_for_live_element binding receives the same model and is executed at the end of every pass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.dr.radio.R;

public class LandingPageItemBindingImpl extends LandingPageItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 13 matches the 13 slots that mapBindings fills. setIncludes says that the layout at
        // index 1 (the container) includes spot_for_live_element, and that its binding goes in
        // slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"spot_for_live_element"},
            new int[] {11},
            new int[] {R.layout.spot_for_live_element});
        sViewsWithIds = new android.util.SparseIntArray();
        // anchor_metatext has an id but no binding expression, so mapBindings places it in slot 12
        // by looking up that id.
        sViewsWithIds.put(R.id.anchor_metatext, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * TextView with no public field. executeBindings fills it from typeMetaData and sets its
     * visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnFavoriteSelectedAndroidViewViewOnClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    /**
     * mCallback64 (source id 1) serves the container and mCallback65 (source id 2) serves the
     * accessibility group. Both forward to _internalCallbackOnClick with their id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback64;

    public LandingPageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 13 entries indexed by the slot
        // numbers that the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LandingPageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices are fixed by the layout: for example, 10 is the accessibility group, 1
        // is the container and 11 is the included live-spot binding. Index 0 is the root and index
        // 6 is the unnamed text view.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ProgressBar) bindings[3]
            , (dk.dr.radio.databinding.SpotForLiveElementBinding) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The layout's binding tags were needed only so mapBindings could find these views.
        // Clearing them leaves the view tags free for other use.
        this.accessibilityGroup.setTag(null);
        this.container.setTag(null);
        this.description.setTag(null);
        this.divider.setTag(null);
        this.imageView.setTag(null);
        this.lottieAnimationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.progress.setTag(null);
        // Registers the included binding as a child of this one, so that its pending state and
        // execution are tied to this binding.
        setContainedBinding(this.spotForLiveBlock);
        this.title.setTag(null);
        this.typeIndicator.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mCallback65 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Both listeners must exist before invalidateAll, because the first pass attaches them to
        // their views.
        mCallback64 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone selects every group: each mask in
                // executeBindings (0x181, 0x182, 0x184, 0x188, 0x1a0, 0x1c0, 0x180) contains it.
                // Any bits that were already pending are therefore covered.
                mDirtyFlags = 0x100L;
        }
        // The child binding is invalidated as well, so its views are fully refreshed in the same
        // pass.
        spotForLiveBlock.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that every writer uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding also counts as pending while only its nested binding is waiting.
        if (spotForLiveBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the variable id for viewModel. Any other id is rejected, and the method returns
        // false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not a LandingItemViewModel. Any
            // other variable id returns false without changing anything.
            setViewModel((dk.dr.radio.ui.landing.LandingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.landing.LandingItemViewModel ViewModel) {
        // The field is written before the bit is set. A pass that starts after the bit is set
        // therefore sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every group mask, so a new model re-reads all values and
            // re-registers every observable slot against the new model's objects.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners that observe this binding's own viewModel property, separately from
        // the rebind requested next.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so any lifecycle-aware values it binds
        // follow this item's lifecycle.
        spotForLiveBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each case casts to the type
        // registered in that slot and delegates to a handler that sets one dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsFirstDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFavoriteState((androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState>) object, fieldId);
            case 3 :
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSpotForLiveBlock((dk.dr.radio.databinding.SpotForLiveElementBinding) object, fieldId);
            case 5 :
                return onChangeViewModelTypeLabelResource((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelAccessibilityAction((androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper>) object, fieldId);
        }
        // Any other slot returns false, which means no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // Only field id 0 is treated as a change to the observed value. It sets bit 0x1, which
        // reruns only the progress group (mask 0x181). Any other id returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFirstDividerVisible(androidx.databinding.ObservableBoolean ViewModelIsFirstDividerVisible, int fieldId) {
        // Bit 0x2 reruns only the divider group (mask 0x182).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteState(androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState> ViewModelFavoriteState, int fieldId) {
        // Bit 0x4 reruns only the favorite-state group (mask 0x184).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        // Bit 0x8 reruns only the content-description group (mask 0x188).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpotForLiveBlock(dk.dr.radio.databinding.SpotForLiveElementBinding SpotForLiveBlock, int fieldId) {
        // Bit 0x10 belongs to no view group below. It only causes a pass in which the nested
        // binding is executed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeLabelResource(androidx.databinding.ObservableInt ViewModelTypeLabelResource, int fieldId) {
        // Bit 0x20 reruns only the type-label group (mask 0x1a0).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessibilityAction(androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> ViewModelAccessibilityAction, int fieldId) {
        // Bit 0x40 reruns only the long-press accessibility group (mask 0x1c0).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and leads to another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every group in this pass uses the same instance. If it is
        // null, every value below keeps its default (false, 0 or null).
        dk.dr.radio.ui.landing.LandingItemViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsAccessibilityEnabled = false;
        boolean viewModelIsDescriptionVisible = false;
        boolean viewModelShowProgress = false;
        boolean viewModelProgressVisible = false;
        dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper viewModelAccessibilityActionGet = null;
        java.lang.String viewModelContentDescriptionGet = null;
        dk.dr.radio.core.personalization.FavoriteState viewModelFavoriteStateGet = null;
        java.lang.String viewModelSubTitle = null;
        boolean viewModelIsFirstDividerVisible = false;
        boolean viewModelIsSeries = false;
        java.lang.String viewModelTypeMetaData = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTypeLabelResourceGet = 0;
        OnClickListenerImpl viewModelOnFavoriteSelectedAndroidViewViewOnClickListener = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = 0;
        boolean viewModelLiveSpot = false;
        boolean booleanViewModelIsMetaDataEmpty = false;

        // 0x1ef is the union of all group masks, so any bit except 0x10 reads the model. A pass
        // caused only by bit 0x10 skips straight to the nested binding.
        if ((dirtyFlags & 0x1efL) != 0) {
            // These plain getters are re-read only when the model is replaced (0x80) or everything
            // is invalidated (0x100). Changes inside them are not observed.
            if ((dirtyFlags & 0x180L) != 0) {
                dk.dr.radio.repository.podcast.BrowseItem viewModelItem = null;

                if (viewModel != null) {
                    // read viewModel.getItem()
                    viewModelItem = viewModel.getItem();
                    // read viewModel.isAccessibilityEnabled
                    viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    // read viewModel.isSeries
                    viewModelIsSeries = viewModel.isSeries();
                    // reuse the favorite click listener, rebinding it to the current view model
                    OnClickListenerImpl listener = mViewModelOnFavoriteSelectedAndroidViewViewOnClickListener;
                    if (listener == null) {
                        listener = new OnClickListenerImpl();
                        mViewModelOnFavoriteSelectedAndroidViewViewOnClickListener = listener;
                    }
                    // setValue returns null for a null model, so the favorite animation's click
                    // listener is removed rather than pointed at nothing.
                    viewModelOnFavoriteSelectedAndroidViewViewOnClickListener = listener.setValue(viewModel);
                    // read viewModel.typeMetaData
                    viewModelTypeMetaData = viewModel.getTypeMetaData();
                    // read viewModel.subTitle
                    viewModelSubTitle = viewModel.getSubTitle();
                    // read viewModel.isDescriptionVisible
                    viewModelIsDescriptionVisible = viewModel.isDescriptionVisible();
                    // read viewModel.liveSpot
                    viewModelLiveSpot = viewModel.getLiveSpot();
                    // read viewModel.isMetaDataEmpty
                    booleanViewModelIsMetaDataEmpty = viewModel.isMetaDataEmpty();
                }
                // Without an item, the title and image assets stay null and are bound as such.
                if (viewModelItem != null) {
                    // read viewModel.item.imageAssets
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.item.title
                    viewModelTitle = viewModelItem.getTitle();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.databinding.ObservableInt viewModelProgress = null;

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.getShowProgress();
                }
                // Moves slot 0's observer to the current ObservableInt. Passing null drops the old
                // registration.
                updateRegistration(0, viewModelProgress);
                if (viewModelProgress != null) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = viewModelProgress.get();
                }
                // Example: if showProgress is true and progress is 0, the bar is hidden; if
                // progress is 35, it is shown. The non-short-circuit & evaluates both operands.
                viewModelProgressVisible = viewModelShowProgress & androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet > 0;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.ObservableBoolean viewModelFirstDividerVisible = null;

                if (viewModel != null) {
                    // read viewModel.isFirstDividerVisible
                    viewModelFirstDividerVisible = viewModel.isFirstDividerVisible();
                }
                // Moves slot 1's observer to the current divider flag. A missing flag leaves the
                // divider value false.
                updateRegistration(1, viewModelFirstDividerVisible);
                if (viewModelFirstDividerVisible != null) {
                    viewModelIsFirstDividerVisible = viewModelFirstDividerVisible.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState> viewModelFavoriteState = null;

                if (viewModel != null) {
                    // read viewModel.favoriteState
                    viewModelFavoriteState = viewModel.getFavoriteState();
                }
                // Moves slot 2's observer to the current favorite state. A missing state is passed
                // on as null.
                updateRegistration(2, viewModelFavoriteState);
                if (viewModelFavoriteState != null) {
                    viewModelFavoriteStateGet = viewModelFavoriteState.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelContentDescription = null;

                if (viewModel != null) {
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                }
                // Moves slot 3's observer to the current content description.
                updateRegistration(3, viewModelContentDescription);
                if (viewModelContentDescription != null) {
                    viewModelContentDescriptionGet = viewModelContentDescription.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.databinding.ObservableInt viewModelTypeLabelResource = null;

                if (viewModel != null) {
                    // read viewModel.typeLabelResource
                    viewModelTypeLabelResource = viewModel.getTypeLabelResource();
                }
                updateRegistration(5, viewModelTypeLabelResource);
                if (viewModelTypeLabelResource != null) {
                    // The label resource is unboxed to 0 when the model or its observable is
                    // missing.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTypeLabelResourceGet = viewModelTypeLabelResource.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> viewModelAccessibilityAction = null;

                if (viewModel != null) {
                    // read viewModel.accessibilityAction
                    viewModelAccessibilityAction = viewModel.getAccessibilityAction();
                }
                // Moves slot 6's observer to the current accessibility action.
                updateRegistration(6, viewModelAccessibilityAction);
                if (viewModelAccessibilityAction != null) {
                    viewModelAccessibilityActionGet = viewModelAccessibilityAction.get();
                }
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The content description is written only when the build SDK level reported by the
            // base class is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.accessibilityGroup.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // These listeners are attached only on full invalidation, because they read mViewModel
            // at click time and therefore need no reattaching when the model changes.
            this.accessibilityGroup.setOnClickListener(mCallback65);
            this.container.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.accessibilityGroup, viewModelIsAccessibilityEnabled);
            // Padding is adjusted for items that are not series.
            dk.dr.radio.ui.landing.BindingAdapterKt.adjustPadding(this.container, !viewModelIsSeries);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelSubTitle);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.description, !viewModelIsDescriptionVisible);
            // The same smallSimpleWidth dimension is passed for both sizes, so the image is
            // requested as a square of that width.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.imageView, viewModelItemImageAssets, this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth), this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth));
            this.lottieAnimationView.setOnClickListener(viewModelOnFavoriteSelectedAndroidViewViewOnClickListener);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.lottieAnimationView, viewModelIsSeries);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTypeMetaData);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView6, booleanViewModelIsMetaDataEmpty);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.spotForLiveBlock.getRoot(), viewModelLiveSpot);
            // Passes the model to the nested binding. That binding's own views are written when
            // executeBindingsOn runs at the end of this method.
            this.spotForLiveBlock.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Installs the long-press accessibility action held in slot 6. It may be null when no
            // action is available.
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setAccessibilityLongPressListener(this.accessibilityGroup, viewModelAccessibilityActionGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider, viewModelIsFirstDividerVisible);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            dk.dr.radio.ui.landing.BindingAdapterKt.setFavoriteState(this.lottieAnimationView, viewModelFavoriteStateGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The progress value is written even when the bar is hidden, so it is already current
            // when the bar becomes visible.
            this.progress.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressVisible);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The int is passed to setText(int), so TextView treats it as a string resource id.
            this.typeIndicator.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelTypeLabelResourceGet);
        }
        // The nested binding runs after this binding's own writes, so it sees the model that was
        // set in this pass.
        executeBindingsOn(spotForLiveBlock);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the id given to each generated listener in the constructor: 2 for the
        // accessibility group and 1 for the container. Both read the current model at click time
        // and call onItemSelected.
        switch(sourceId) {
            case 2: {
                // viewModel
                dk.dr.radio.ui.shared.BrowseItemViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no model is bound does nothing.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onItemSelected();
                }
                break;
            }
            case 1: {
                // viewModel
                dk.dr.radio.ui.shared.BrowseItemViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model this listener forwards to. It is replaced each time a pass runs with model
         * bits set.
         */
        private dk.dr.radio.ui.landing.LandingItemViewModel value;
        /**
         * Returns this only for a non-null model. The binding installs the return value, so a null
         * model leaves the animation view without a listener.
         */
        public OnClickListenerImpl setValue(dk.dr.radio.ui.landing.LandingItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model that was most recently given to setValue.
            this.value.onFavoriteSelected(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.isFirstDividerVisible
        flag 2 (0x4L): viewModel.favoriteState
        flag 3 (0x8L): viewModel.contentDescription
        flag 4 (0x10L): spotForLiveBlock
        flag 5 (0x20L): viewModel.typeLabelResource
        flag 6 (0x40L): viewModel.accessibilityAction
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
