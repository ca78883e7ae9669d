/*
 * Pushes a FeedItemViewModel into the hero item layout and its included live-spot layout. Plain
 * view model getters are read only when the view model is set or everything is rebound. Six
 * observables (progress, first divider and type label visibility, content description,
 * accessibility action, type label resource) are registered under local ids 0 to 5, and each marks
 * its own dirty bit when it fires. executeBindings clears the flags under the lock, re-reads only
 * what the set bits cover, updates the matching views, then flushes the included binding. Clicks
 * on the hero root and on the accessibility overlay both call onItemSelected on the current view
 * model.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastHeroItemBindingImpl extends PodcastHeroItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The hero root (index 0) holds one included layout, spot_for_live_element, whose binding
        // sits at slot 13 of the 16-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"spot_for_live_element"},
            new int[] {13},
            new int[] {dk.dr.radio.R.layout.spot_for_live_element});
        // Views with an id but no binding expression get the slots after the tagged ones: 14 and
        // 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.accessibility_guide_dummy, 14);
        sViewsWithIds.put(dk.dr.radio.R.id.anchor_metatext, 15);
    }
    /**
     * Bits: 0x1 progress, 0x2 isFirstDividerVisible, 0x4 contentDescription, 0x8
     * accessibilityAction, 0x10 isTypeLabelVisible, 0x20 typeLabelResource, 0x40 view model
     * replaced, 0x80 full rebind. Starting at -1L keeps the binding pending until invalidateAll
     * narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;
    /**
     * Binding of the included live-spot layout. It gets its view model, visibility, lifecycle
     * owner and invalidation from this binding.
     */
    @NonNull
    private final dk.dr.radio.databinding.SpotForLiveElementBinding mboundView13;
    /**
     * Overlay view shown only when accessibility is enabled. It carries the item's content
     * description, a click that selects the item, and a long-press accessibility action.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Source id 1 is set on the hero root, and source id 2 (mCallback5) on the overlay view; both
     * clicks end in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public PodcastHeroItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PodcastHeroItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the six observables registered in executeBindings under ids 0 to 5. The
        // casts map array slots to the base constructor's parameter order: for example, slot 8 is
        // channelName and slot 0 is the hero root.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.channelName.setTag(null);
        this.cover.setTag(null);
        this.description.setTag(null);
        this.descriptionHolder.setTag(null);
        this.divider.setTag(null);
        this.divider2.setTag(null);
        this.header.setTag(null);
        this.hero.setTag(null);
        // setContainedBinding makes the included binding a child of this one.
        this.mboundView13 = (dk.dr.radio.databinding.SpotForLiveElementBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.progress.setTag(null);
        this.seriesTitle.setTag(null);
        this.typeContent.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        mCallback4 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback5 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, but every mask below includes it, so one pass updates every
                // view and re-registers all six observables.
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own dirty flags, so it must be invalidated separately.
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout also counts as pending here.
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id BR.viewModel routes to setViewModel; other ids return false.
            if (dk.dr.radio.BR.viewModel == variableId) {
                setViewModel((dk.dr.radio.ui.feedscreen.FeedItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask except the hero-click one (0x80 alone). A new view model
            // therefore refreshes all values and swaps every observable registration, but leaves
            // the hero listener alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same owner as this binding.
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, and each case
        // casts to the type registered under that id, so the two places must stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsFirstDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAccessibilityAction((androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper>) object, fieldId);
            case 4 :
                return onChangeViewModelIsTypeLabelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelTypeLabelResource((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // fieldId 0 is the whole-value change these observable wrappers report. Returning true
        // makes the library schedule a rebind that sees the bit just set; any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFirstDividerVisible(androidx.databinding.ObservableBoolean ViewModelIsFirstDividerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessibilityAction(androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> ViewModelAccessibilityAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTypeLabelVisible(androidx.databinding.ObservableBoolean ViewModelIsTypeLabelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeLabelResource(androidx.databinding.ObservableInt ViewModelTypeLabelResource, int fieldId) {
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
        // Flags are swapped out under the lock, so a change arriving mid-pass sets bits for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rootResourcesDisplayMetricsWidthPixels = 0;
        android.content.res.Resources rootResources = null;
        android.util.DisplayMetrics rootResourcesDisplayMetrics = null;
        java.lang.String viewModelItemDescription = null;
        int viewModelFallbackImageIfLive = 0;
        boolean viewModelIsSecondDividerVisible = false;
        int viewModelHeight = 0;
        boolean viewModelIsAccessibilityEnabled = false;
        int viewModelProgressGet = 0;
        boolean viewModelProgressGetGt0 = false;
        boolean viewModelIsMetaDataEmpty = false;
        java.lang.String viewModelContentDescriptionGet = null;
        java.lang.String java_lang_StringFormatViewModelItemDescription = null;
        java.lang.String viewModelTypeMetaData = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        boolean viewModelIsFirstDividerVisible = false;
        androidx.databinding.ObservableInt viewModelProgress = null;
        boolean viewModelItemSeriesTitleLengthGt0 = false;
        java.lang.String viewModelChannelName = null;
        boolean viewModelLiveSpot = false;
        java.lang.String viewModelItemSeriesTitle = null;
        java.lang.String viewModelItemTitle = null;
        int viewModelItemSeriesTitleLength = 0;
        int viewModelTypeLabelResourceGet = 0;
        boolean viewModelIsTypeLabelVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelIsFirstDividerVisible2 = null;
        dk.dr.radio.repository.podcast.BrowseItem viewModelItem = null;
        dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper viewModelAccessibilityAction = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentDescription = null;
        androidx.databinding.ObservableInt viewModelTypeLabelResource = null;
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsTypeLabelVisible = null;
        androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> viewModelAccessibilityAction2 = null;

        // Screen width in pixels, read on a view model change or a full rebind. It stays 0 if the
        // resources or display metrics are null, and it becomes the cover image width below.
        if ((dirtyFlags & 0xc0L) != 0) {
            // read getRoot().getContext().getResources()
            rootResources = getRoot().getContext().getResources();
            if (rootResources != null) {
                // read getRoot().getContext().getResources().getDisplayMetrics()
                rootResourcesDisplayMetrics = rootResources.getDisplayMetrics();
            }
            if (rootResourcesDisplayMetrics != null) {
                // read getRoot().getContext().getResources().getDisplayMetrics().widthPixels
                rootResourcesDisplayMetricsWidthPixels = rootResourcesDisplayMetrics.widthPixels;
            }
        }

        // 0xff matches any bit. Each inner block checks its own bit plus 0xc0, so an observable is
        // re-read when it fires or when the view model behind it may have changed.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    // Watches this observable under id 0, replacing whatever was watched there
                    // before; with a null view model it gets null and stops watching.
                    updateRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }

                // read viewModel.progress.get() > 0
                viewModelProgressGetGt0 = (viewModelProgressGet) > (0);
            }

            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFirstDividerVisible
                        viewModelIsFirstDividerVisible2 = viewModel.isFirstDividerVisible();
                    }
                    updateRegistration(1, viewModelIsFirstDividerVisible2);


                if (viewModelIsFirstDividerVisible2 != null) {
                    // read viewModel.isFirstDividerVisible.get()
                    viewModelIsFirstDividerVisible = viewModelIsFirstDividerVisible2.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentDescription
                        viewModelContentDescription = viewModel.getContentDescription();
                    }
                    updateRegistration(2, viewModelContentDescription);


                if (viewModelContentDescription != null) {
                    // read viewModel.contentDescription.get()
                    viewModelContentDescriptionGet = viewModelContentDescription.get();
                }
            }

            // These are plain getters, not observables. They are re-read only when the view model
            // is replaced or everything is rebound, so changes to them inside the same view model
            // appear only after that.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveSpot
                    viewModelLiveSpot = viewModel.getLiveSpot();
                    // read viewModel.fallbackImageIfLive
                    viewModelFallbackImageIfLive = viewModel.getFallbackImageIfLive();
                    // read viewModel.channelName
                    viewModelChannelName = viewModel.getChannelName();
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.isAccessibilityEnabled
                    viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    // read viewModel.typeMetaData
                    viewModelTypeMetaData = viewModel.getTypeMetaData();
                    // read viewModel.height
                    viewModelHeight = viewModel.getHeight();
                    // read viewModel.isMetaDataEmpty
                    viewModelIsMetaDataEmpty = viewModel.isMetaDataEmpty();
                    // read viewModel.isSecondDividerVisible
                    viewModelIsSecondDividerVisible = viewModel.isSecondDividerVisible();
                }


                if (viewModelItem != null) {
                    // read viewModel.item.imageAssets
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.item.description
                    viewModelItemDescription = viewModelItem.getDescription();
                    // read viewModel.item.seriesTitle
                    viewModelItemSeriesTitle = viewModelItem.getSeriesTitle();
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                }


                // read String.format(description.getResources().getString(R.string.accessibility_episode_description), viewModel.item.description)
                java_lang_StringFormatViewModelItemDescription = java.lang.String.format(this.description.getResources().getString(dk.dr.radio.R.string.accessibility_episode_description), viewModelItemDescription);
                // read viewModel.item.seriesTitle.length()
                viewModelItemSeriesTitleLength = (viewModelItemSeriesTitle != null) ? viewModelItemSeriesTitle.length() : 0;
                // read viewModel.item.seriesTitle.length() > 0
                viewModelItemSeriesTitleLengthGt0 = (viewModelItemSeriesTitleLength) > (0);
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessibilityAction
                        viewModelAccessibilityAction2 = viewModel.getAccessibilityAction();
                    }
                    updateRegistration(3, viewModelAccessibilityAction2);


                if (viewModelAccessibilityAction2 != null) {
                    // read viewModel.accessibilityAction.get()
                    viewModelAccessibilityAction = viewModelAccessibilityAction2.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTypeLabelVisible
                        viewModelIsTypeLabelVisible = viewModel.isTypeLabelVisible();
                    }
                    updateRegistration(4, viewModelIsTypeLabelVisible);


                if (viewModelIsTypeLabelVisible != null) {
                    // read viewModel.isTypeLabelVisible.get()
                    viewModelIsTypeLabelVisibleGet = viewModelIsTypeLabelVisible.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeLabelResource
                        viewModelTypeLabelResource = viewModel.getTypeLabelResource();
                    }
                    updateRegistration(5, viewModelTypeLabelResource);


                if (viewModelTypeLabelResource != null) {
                    // read viewModel.typeLabelResource.get()
                    viewModelTypeLabelResourceGet = viewModelTypeLabelResource.get();
                }
            }
        }
        // Values from plain getters are pushed only under 0xc0. channelName uses the same
        // visibility flag as divider2, so the two show and hide together.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, viewModelChannelName);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.channelName, viewModelIsSecondDividerVisible);
            // The cover gets the screen width, a height of 0.0f, and the view model's fallback
            // image for the live case.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAssetWithFallback(this.cover, viewModelItemImageAssets, rootResourcesDisplayMetricsWidthPixels, 0.0f, viewModelFallbackImageIfLive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelItemDescription);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setLayoutHeight(this.descriptionHolder, viewModelHeight);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider2, viewModelIsSecondDividerVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelItemTitle);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView13.getRoot(), viewModelLiveSpot);
            // The included layout gets the same view model, and its root is shown only when
            // liveSpot is true.
            this.mboundView13.setViewModel(viewModel);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView1, viewModelIsAccessibilityEnabled);
            // The overlay's listener is set with clickable tied to isAccessibilityEnabled, the
            // same flag that controls its visibility above.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, mCallback5, viewModelIsAccessibilityEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesTitle, viewModelItemSeriesTitle);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.seriesTitle, viewModelItemSeriesTitleLengthGt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeContent, viewModelTypeMetaData);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.typeContent, viewModelIsMetaDataEmpty);
            // setContentDescription needs API level 4, hence the check.
            if (getBuildSdkInt() >= 4) {

                this.description.setContentDescription(java_lang_StringFormatViewModelItemDescription);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider, viewModelIsFirstDividerVisible);
        }
        // Only a full rebind sets the hero listener. The callback reads mViewModel at click time,
        // so it need not be set again when the view model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.hero.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            if (getBuildSdkInt() >= 4) {

                this.mboundView1.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setAccessibilityLongPressListener(this.mboundView1, viewModelAccessibilityAction);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.progress.setProgress(viewModelProgressGet);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGetGt0);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // setText(int) treats the value as a string resource id.
            this.typeIndicator.setText(viewModelTypeLabelResourceGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.typeIndicator, viewModelIsTypeLabelVisibleGet);
        }
        // Runs last, so the included binding flushes with the view model just passed to it.
        executeBindingsOn(mboundView13);
    }

    /**
     * Source 1 is the hero root click and source 2 the overlay click. Each reads the current view
     * model once into a local and calls onItemSelected only if it is non-null; any other id does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // viewModel
                dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
}
