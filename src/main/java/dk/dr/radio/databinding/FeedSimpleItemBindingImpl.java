/*
 * Binds a FeedItemViewModel to a feed list item: title, subtitle, image, type label, metadata
 * text, live-spot animation, progress bar, content description, click and accessibility long-press
 * action. Changes are tracked as bits in mDirtyFlags. Setting the view model, a full invalidate,
 * or a BR._all notification from one of the four observable fields sets or ORs in a bit and
 * requests a rebind. executeBindings then takes and clears the bits under the object lock, and
 * rereads and pushes only the values whose masks match. Clicks on the root go through the single
 * listener built in the constructor to onItemSelected of whatever view model is current at click
 * time.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

/**
 * Implements the Listener interface so that the OnClickListener built with source id 1 can call
 * back into _internalCallbackOnClick.
 */
public class FeedSimpleItemBindingImpl extends FeedSimpleItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are located by id rather than by binding tag; the divider is placed in
        // slot 9 of the binding array, which the constructor casts to a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FeedSimpleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 10-element array by slot index; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FeedSimpleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable fields can be registered; it matches
        // local field ids 0 to 3, as handled in onFieldChange and used with updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views; the divider is not in this
        // list because it was found by id.
        this.description.setTag(null);
        this.descriptionHolder.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        // Slots 0 and 4 are kept as private fields of this class instead of being passed to the
        // base constructor.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progress.setTag(null);
        this.spotForLiveAnimation.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives; with only one click source, that
        // method never checks the id.
        mCallback15 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last because it requests a rebind that touches every view field
        // assigned above.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than ORing it in; every mask tested in executeBindings
     * contains 0x20, so this bit alone refreshes all views and also attaches the click listener.
     * Example: 0x20 & 0x31 = 0x20, which is non-zero.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Pending means at least one dirty bit is still waiting for executeBindings to clear it; the
     * read is locked like every write.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel, so the caller learns the variable does not
     * belong to this layout; a value of the wrong type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the same variable id that setViewModel passes to notifyPropertyChanged.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.FeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 marks a new view model. Every mask in executeBindings except the listener-only 0x20
     * includes it, so replacing the model rereads all properties and re-registers all four
     * observable fields. The click listener is left as is because it reads mViewModel at click
     * time.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings; a true result
     * tells the base class to schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAccessibilityAction((androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper>) object, fieldId);
            case 3 :
                return onChangeViewModelTypeLabelResource((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object (BR._all) change notification marks bit 0x1; any other field id is
     * ignored and returns false. The three handlers below follow the same rule with bits 0x2, 0x4
     * and 0x8.
     */
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessibilityAction(androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> ViewModelAccessibilityAction, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeLabelResource(androidx.databinding.ObservableInt ViewModelTypeLabelResource, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the pending bits, then for each group of views rereads the view-model values that feed
     * them and pushes those values; a group is skipped when none of its bits are set. With no view
     * model, every read falls back to null, 0 or false.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change that arrives during binding
        // sets fresh bits and requests another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubTitle = null;
        int viewModelHeightGet = 0;
        dk.dr.radio.repository.podcast.BrowseItem viewModelItem = null;
        androidx.databinding.ObservableInt viewModelProgress = null;
        java.lang.String viewModelContentDescriptionGet = null;
        dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper viewModelAccessibilityActionGet = null;
        int viewModelTypeLabelResourceGet = 0;
        java.lang.String viewModelTypeMetaData = null;
        boolean javaLangObjectViewModelProgressGreaterThanZero = false;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemGetImageAssets = null;
        boolean viewModelLiveSpot = false;
        dk.dr.radio.repository.podcast.BrowseItemType viewModelItemType = null;
        java.lang.String viewModelItemGetTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentDescription = null;
        androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> viewModelAccessibilityAction = null;
        androidx.databinding.ObservableInt viewModelTypeLabelResource = null;

        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        boolean viewModelItemTypeEqualsBrowseItemTypeEPISODE = false;
        int viewModelProgressGetInt0 = 0;

        // 0x3f covers all six bits, so values are read whenever anything at all is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Mask 0x31 (progress, view model or full) reads the item as well as the progress,
                // because the progress bar is shown only for episode items.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.item
                            viewModelItem = viewModel.getItem();
                            // read viewModel.progress
                            viewModelProgress = viewModel.getProgress();
                        }
                        // Points slot 0 at the current progress object, which is null when there
                        // is no view model, so later BR._all changes on it reach
                        // onChangeViewModelProgress.
                        updateRegistration(0, viewModelProgress);


                        // Title and image assets depend on the item only, so a progress-only
                        // change (0x1) does not reread them.
                        if ((dirtyFlags & 0x30L) != 0) {
                                // read viewModel.item.imageAssets
                                viewModelItemGetImageAssets = viewModelItem != null ? viewModelItem.getImageAssets() : null;
                                // read viewModel.item.title
                                viewModelItemGetTitle = viewModelItem != null ? viewModelItem.getTitle() : null;
                        }

                        // read viewModel.item.type
                        viewModelItemType = viewModelItem != null ? viewModelItem.getType() : null;
                        // read viewModel.progress.get()
                        viewModelProgressGetInt0 = viewModelProgress != null ? viewModelProgress.get() : 0;

                            // read viewModel.item.type == BrowseItemType.EPISODE
                            viewModelItemTypeEqualsBrowseItemTypeEPISODE = (viewModelItemType) == (dk.dr.radio.repository.podcast.BrowseItemType.EPISODE);

                        // read viewModel.progress.get() > 0
                        javaLangObjectViewModelProgressGreaterThanZero = (viewModelProgressGetInt0) > (0);

                        // Example: progress 35 on an EPISODE item gives true. Progress 35 on any
                        // other type, or progress 0 on an episode, gives false and hides the bar.
                        javaLangObjectViewModelProgressGreaterThanZero = javaLangObjectViewModelProgressGreaterThanZero & viewModelItemTypeEqualsBrowseItemTypeEPISODE;
                }


                // These properties are not observable, so they are reread only when the view model
                // is replaced or everything is invalidated; a change to them alone does not
                // redraw.
                if ((dirtyFlags & 0x30L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.typeMetaData
                                viewModelTypeMetaData = viewModel.getTypeMetaData();
                                // read viewModel.height
                                viewModelHeightGet = viewModel.getHeight();
                                // read viewModel.subTitle
                                viewModelSubTitle = viewModel.getSubTitle();
                                // read viewModel.liveSpot
                                viewModelLiveSpot = viewModel.getLiveSpot();
                            }
                }

                if ((dirtyFlags & 0x32L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.contentDescription
                                viewModelContentDescription = viewModel.getContentDescription();
                            }
                        // Slot 1 tracks the content-description field; its string is read only
                        // when the field object exists, and the two blocks below follow the same
                        // pattern for slots 2 and 3.
                        updateRegistration(1, viewModelContentDescription);


                            if (viewModelContentDescription != null) {
                                // read viewModel.contentDescription.get()
                                viewModelContentDescriptionGet = viewModelContentDescription.get();
                            }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.accessibilityAction
                                viewModelAccessibilityAction = viewModel.getAccessibilityAction();
                            }
                        updateRegistration(2, viewModelAccessibilityAction);


                            if (viewModelAccessibilityAction != null) {
                                // read viewModel.accessibilityAction.get()
                                viewModelAccessibilityActionGet = viewModelAccessibilityAction.get();
                            }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.typeLabelResource
                                viewModelTypeLabelResource = viewModel.getTypeLabelResource();
                            }
                        updateRegistration(3, viewModelTypeLabelResource);


                            if (viewModelTypeLabelResource != null) {
                                // read viewModel.typeLabelResource.get()
                                viewModelTypeLabelResourceGet = viewModelTypeLabelResource.get();
                            }
                }
        }
        // The episode check used here was computed in the 0x31 block, which also ran because 0x30
        // shares its bits; the subtitle is therefore shown only for episode items.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelSubTitle);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.description, viewModelItemTypeEqualsBrowseItemTypeEPISODE);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setLayoutHeight(this.descriptionHolder, viewModelHeightGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelItemGetTitle);
            // The same simpleWidth dimension is passed for both size arguments.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, viewModelItemGetImageAssets, this.image.getResources().getDimension(R.dimen.simpleWidth), this.image.getResources().getDimension(R.dimen.simpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTypeMetaData);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.spotForLiveAnimation, viewModelLiveSpot);
            // The live-spot flag drives both the animation view's visibility and its autoplay.
            dk.dr.radio.ui.feedscreen.BindingAdapterKt.setLottieAutoPlayer(this.spotForLiveAnimation, viewModelLiveSpot);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full invalidate; the listener object never changes and needs no
            // view model at attach time.
            this.mboundView0.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            if(getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Receives null when the view model or its accessibility field is absent.
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setAccessibilityLongPressListener(this.mboundView0, viewModelAccessibilityActionGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The progress value is set even when the bar is about to be hidden.
            this.progress.setProgress(viewModelProgressGetInt0);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, javaLangObjectViewModelProgressGreaterThanZero);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The int is passed to the resource-id overload of setText, so typeLabelResource holds
            // a string resource reference rather than text.
            this.typeIndicator.setText(viewModelTypeLabelResourceGet);
        }
    }
    /**
     * With no view model set, a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.contentDescription
        flag 2 (0x4L): viewModel.accessibilityAction
        flag 3 (0x8L): viewModel.typeLabelResource
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
