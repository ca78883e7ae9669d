/*
 * Binds one downloads row to a DownloadsItemViewModel. setViewModel stores the model and sets a
 * dirty bit, and executeBindings later copies the series title, size text, image, accessibility
 * data and an episode-count label into the row's views. Bits in mDirtyFlags, guarded by
 * synchronized(this), decide what a pass refreshes: 0x1 means a new model and 0x2 a full
 * invalidation. Taps on mboundView2 and accessibilityGroup go through two OnClickListener wrappers
 * into _internalCallbackOnClick, which calls onItemSelected on the model current at tap time. No
 * observables are watched, so only setViewModel or invalidateAll cause a rebind.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

/**
 * Implements the callback Listener so both click wrappers can route back here by their source id.
 */
public class MyPageDownloadItemBindingImpl extends MyPageDownloadItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // divider has an id but no binding expression; it fills slot 8 of the nine-slot array that
        // mapBindings builds.
        sViewsWithIds.put(R.id.divider, 8);
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * mboundView2 is slot 2 and takes item taps; mboundView5 is slot 5 and shows the collected
     * size text.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Wrapper with source id 2, attached to accessibilityGroup.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    /**
     * Wrapper with source id 1, attached to mboundView2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback95;

    /**
     * mapBindings finds the row's views inside root and collects them into a nine-slot array,
     * indices 0 to 8, for the private constructor.
     */
    public MyPageDownloadItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyPageDownloadItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this binding never registers an observable, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag each bound view carried for lookup, now that the view has been found.
        this.accessibilityGroup.setTag(null);
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.swipebackgroundContainer.setTag(null);
        this.title.setTag(null);
        this.typeIndicator.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback96 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback95 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, which is also the only path that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 data check and the 0x2 listener check in
                // executeBindings, so a full pass refreshes every view and listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, which clears them all under the same
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the viewModel variable id; any other id is rejected by returning false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // under this id.
            setViewModel((dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 makes the next pass reload every model value but skips re-attaching listeners;
            // they read mViewModel at tap time anyway.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that viewModel changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step; a setViewModel during the pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one model instance.
        dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel viewModel = mViewModel;
        int viewModelDownloadEpisodeListSize = 0;
        boolean viewModelDownloadEpisodeListSizeInt1 = false;
        java.lang.String accessibilityGroupContentDescription = null;
        kotlin.jvm.functions.Function0<java.lang.Boolean> viewModelLongPressAccessibilityAction = null;
        java.util.List<dk.dr.radio.core.image.ImageInfo> viewModelImageData = null;
        java.lang.String viewModelSeriesTitle = null;
        boolean viewModelAccessibilityEnabled = false;
        java.lang.String viewModelCollectedSizeInMB = null;
        java.util.List<dk.dr.radio.repository.mypage.DownloadEpisodeModel> viewModelDownloadEpisodeList = null;
        boolean viewModel_Null = (viewModel == null);
        dk.dr.radio.core.accessibility.AccessibilityData viewModelAccessibilityData = null;

        // Model values are read only when a new model or a full invalidation is pending; otherwise
        // every local keeps its default and the view updates are skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, strings, lists and data stay null, the accessibility flag
                // stays false and the count stays 0.
                if (viewModel != null) {
                    // read viewModel.accessibilityEnabled
                    viewModelAccessibilityEnabled = viewModel.getAccessibilityEnabled();
                    // read viewModel.downloadEpisodeList
                    viewModelDownloadEpisodeList = viewModel.getDownloadEpisodeList();
                    // read viewModel.longPressAccessibilityAction
                    viewModelLongPressAccessibilityAction = viewModel.getLongPressAccessibilityAction();
                    // read viewModel.imageData
                    viewModelImageData = viewModel.getImageData();
                    // read viewModel.seriesTitle
                    viewModelSeriesTitle = viewModel.getSeriesTitle();
                    // read viewModel.collectedSizeInMB
                    viewModelCollectedSizeInMB = viewModel.getCollectedSizeInMB();
                    // read viewModel.accessibilityData
                    viewModelAccessibilityData = viewModel.getAccessibilityData();
                }


            if((dirtyFlags & 0x3L) != 0) {
                if(viewModel_Null) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // A null list counts as 0 episodes.
                if (viewModelDownloadEpisodeList != null) {
                    // read viewModel.downloadEpisodeList.size()
                    viewModelDownloadEpisodeListSize = viewModelDownloadEpisodeList.size();
                }
                // The label string is formatted with the series title first and the episode count
                // second.
                accessibilityGroupContentDescription = java.lang.String.format(accessibilityGroup.getResources().getString(R.string.accessibility_download_collection_label), viewModelSeriesTitle, viewModelDownloadEpisodeListSize);
                // read viewModel.downloadEpisodeList.size() == 1
                viewModelDownloadEpisodeListSizeInt1 = viewModelDownloadEpisodeListSize == 1;
            if((dirtyFlags & 0x3L) != 0) {
                // 0x8 marks exactly one episode and 0x4 any other count, including 0.
                if(viewModelDownloadEpisodeListSizeInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // 0x4 is set when the list does not hold exactly one episode
        java.lang.String multipleDownloadsText = ((dirtyFlags & 0x4L) != 0) ? java.lang.String.format(typeIndicator.getResources().getString(R.string.my_page_download_episodes_downloaded), viewModelDownloadEpisodeListSize) : null;
        // Example: 1 episode gives the singular string; 3 episodes give the plural string
        // formatted with 3; 0 also takes the plural branch. With no data bit pending the text
        // stays null and is not applied.
        java.lang.String typeIndicatorText = ((dirtyFlags & 0x3L) != 0) ? (viewModelDownloadEpisodeListSizeInt1 ? typeIndicator.getResources().getString(R.string.my_page_download_episodes_downloaded_single) : multipleDownloadsText) : null;
        // Listeners are attached only on a full invalidation; a new model alone (0x1) leaves them
        // as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.accessibilityGroup.setOnClickListener(mCallback96);
            this.mboundView2.setOnClickListener(mCallback95);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each adapter receives the values read above, so a null model sends false, null data
            // and null text to them.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.accessibilityGroup, viewModelAccessibilityEnabled);
            dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt.setAccessibilityData(this.accessibilityGroup, viewModelAccessibilityData);
            dk.dr.radio.core.ui.BindingAdaptersKt.setLongPressListener(this.accessibilityGroup, viewModelLongPressAccessibilityAction);
            // The same dimension serves as width and height, so the image is requested as a
            // smallSimpleWidth square.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageUrl(this.imageView, viewModelImageData, this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth), this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCollectedSizeInMB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelSeriesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeIndicator, typeIndicatorText);
            // The build SDK level gates the content description from 4 and the translation reset
            // from 11.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.accessibilityGroup.setContentDescription(accessibilityGroupContentDescription);
            }
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                // Resets any horizontal offset left on container, so a reused row starts
                // unshifted.
                this.container.setTranslationX(0);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Source id 1 comes from mboundView2 and 2 from accessibilityGroup; both reach the same
        // handler.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel viewModel = mViewModel;

                // A tap while no model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel viewModel = mViewModel;

                // Same null guard as case 1, serving accessibilityGroup taps.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
}
