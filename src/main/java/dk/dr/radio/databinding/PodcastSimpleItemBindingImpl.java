/*
 * Binds a FeedItemViewModel to one podcast list item: title, subtitle, image, type label, metadata
 * text, row height, a progress bar shown for started episodes, a content description, a long-press
 * accessibility action, and a click that calls onItemSelected. Bits in mDirtyFlags record what
 * changed: 0x1 progress, 0x2 content description, 0x4 accessibility action, 0x8 a new view model,
 * 0x10 full invalidation. executeBindings takes and clears them, reads only what the set bits need
 * and updates only the matching views.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class PodcastSimpleItemBindingImpl extends PodcastSimpleItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // divider has an id but no binding tag, so mapBindings finds it by id and puts it in slot
        // 8, the last of nine.
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback49;

    public PodcastSimpleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PodcastSimpleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root layout, 1 image, 2 progress, 3 typeIndicator, 4 metadata text, 5
        // descriptionHolder, 6 header, 7 description, 8 divider. The 3 passed up counts the
        // observed fields: progress, content description and accessibility action.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.description.setTag(null);
        this.descriptionHolder.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progress.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask, so setting it alone makes the next pass read and
                // apply everything, including the click listener.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.FeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(dk.dr.radio.ui.feedscreen.FeedItemViewModel ViewModel) {
        // The model itself is not observed. Plain properties such as title, height or subtitle
        // only refresh through this call or invalidateAll; only its three observable fields notify
        // on their own.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask except the click listener's 0x10 check.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the observed fields; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAccessibilityAction((androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // An observable field notifies with id 0 when its value changes; this sets bit 0x1, which
        // only the 0x19 checks match.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessibilityAction(androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> ViewModelAccessibilityAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so bits set while binding stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        int viewModelProgressGet = 0;
        java.lang.String viewModelTypeMetaData = null;
        int viewModelHeight = 0;
        java.lang.String viewModelSubTitle = null;
        dk.dr.radio.repository.podcast.BrowseItemType itemType = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> itemImageAssets = null;
        dk.dr.radio.repository.podcast.BrowseItem item0 = null;
        androidx.databinding.ObservableInt viewModelProgress = null;
        int viewModelType = 0;
        boolean itemTypeEpisode = false;
        java.lang.String itemTitle = null;
        boolean viewModelProgressGet0 = false;
        java.lang.String viewModelContentDescriptionGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentDescription = null;
        dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper viewModelAccessibilityActionGet = null;
        androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> viewModelAccessibilityAction = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 covers progress (0x1), a new model (0x8) and invalidation (0x10). It also
            // reads item and its type, because the bar's visibility depends on whether the item is
            // an episode.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.item
                        item0 = viewModel.getItem();
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                // Moves the slot 0 observer to the current progress object. With no model it gets
                // null, and the bar shows 0 and is hidden.
                updateRegistration(0, viewModelProgress);


                // Title and image assets are needed only for a new model or invalidation, not when
                // just progress changes.
                if ((dirtyFlags & 0x18L) != 0) {

                    if (item0 != null) {
                        // read viewModel.item.imageAssets
                        itemImageAssets = item0.getImageAssets();
                        // read viewModel.item.title
                        itemTitle = item0.getTitle();
                    }
                }


                    if (item0 != null) {
                        // read viewModel.item.type
                        itemType = item0.getType();
                    }


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                    // read viewModel.item.type == BrowseItemType.EPISODE
                    itemTypeEpisode = (itemType) == (dk.dr.radio.repository.podcast.BrowseItemType.EPISODE);


                    // read viewModel.progress.get() > 0 for episodes
                    viewModelProgressGet0 = (viewModelProgressGet) > (0) & itemTypeEpisode;
            }
            // 0x18 is a subset of 0x19, so whenever these values are applied the block above has
            // already computed itemTypeEpisode.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeMetaData
                        viewModelTypeMetaData = viewModel.getTypeMetaData();
                        // read viewModel.height
                        viewModelHeight = viewModel.getHeight();
                        // read viewModel.subTitle
                        viewModelSubTitle = viewModel.getSubTitle();
                        // read viewModel.type
                        viewModelType = viewModel.getType();
                    }
            }
            // Re-read on its own change (0x2) or a new model.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.contentDescription
                        viewModelContentDescription = viewModel.getContentDescription();
                    }
                updateRegistration(1, viewModelContentDescription);


                if (viewModelContentDescription != null) {
                    // read viewModel.contentDescription.get()
                    viewModelContentDescriptionGet = viewModelContentDescription.get();
                }
            }
            // Same pattern for the long-press action: slot 2, bit 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {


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
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelSubTitle);
            // The subtitle is shown only for episodes, using the flag computed in the 0x19 block.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.description, itemTypeEpisode);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setLayoutHeight(this.descriptionHolder, viewModelHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, itemTitle);
            // Both requested dimensions come from R.dimen.simpleWidth, so the image is requested
            // square.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, itemImageAssets, this.image.getResources().getDimension(R.dimen.simpleWidth), this.image.getResources().getDimension(R.dimen.simpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTypeMetaData);
            // getType() is an int, so this is the setText(int) overload and the value is used as a
            // string resource id.
            this.typeIndicator.setText(viewModelType);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The content description is applied only when the build SDK level is 4 or more.
            if (getBuildSdkInt() >= 4) {
                mboundView0.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached once per full invalidation. The callback reads mViewModel at click time, so
            // it follows later setViewModel calls.
            this.mboundView0.setOnClickListener(mCallback49);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setAccessibilityLongPressListener(this.mboundView0, viewModelAccessibilityActionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progress.setProgress(viewModelProgressGet);
            // Shown only when progress is above 0 and the item is an episode; the & does not
            // short-circuit. Example: an episode at 35 shows the bar, and at 0 hides it; a
            // non-episode at 35 also hides it.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGet0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no model is bound is ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
