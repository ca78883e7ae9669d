/*
 * Binds a FeedItemViewModel's browse item to a category tile: the item's image assets go to a
 * square image, its title goes to a text view, and a click on the root layout calls onItemSelected
 * on the current view model. Setters mark bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views they
 * cover: 0x1 means the view model changed, 0x2 means a full rebind.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class PodcastCategoryItemBindingImpl extends PodcastCategoryItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1L so the binding counts as pending from the start; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PodcastCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views into an array: slot 0 is the root, slot 1
        // the image and slot 2 the type indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PodcastCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // Created once; it reads mViewModel only at click time, so a later setViewModel needs no
        // new listener.
        mCallback1 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 still passes the 0x3
                // mask, so the view model is re-read anyway.
                mDirtyFlags = 0x2L;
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
            // Id BR.viewModel is the one routed to setViewModel. Any other id is reported as not handled by
            // returning false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a change that arrives mid-pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelItemTitle = null;
        float imageViewDimenSimpleWidth = 0f;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        android.content.res.Resources imageViewResourcesDimenSimpleWidth = null;
        dk.dr.radio.repository.podcast.BrowseItem viewModelItem = null;
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;

        // Mask 0x3 covers both a new view model and a full rebind. A null view model or item
        // leaves the title and asset list null, and those nulls are still handed to the views
        // below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                }


                if (viewModelItem != null) {
                    // read viewModel.item.imageAssets
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                }


                // read image.getResources()
                imageViewResourcesDimenSimpleWidth = image.getResources();
            // read image.getResources().getDimension(R.dimen.simpleWidth)
            imageViewDimenSimpleWidth = imageViewResourcesDimenSimpleWidth.getDimension(R.dimen.simpleWidth);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, viewModelItemImageAssets, imageViewDimenSimpleWidth, imageViewDimenSimpleWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeIndicator, viewModelItemTitle);
        }
        // Only a full rebind gets here: after setViewModel the flags are 0x1, 0x1 & 0x2 is 0, and
        // the listener from the first pass stays.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setOnClickAccessibilityText(this.mboundView0, R.string.accessibility_click_category);
        }
    }

    /**
     * sourceId is not checked because only one callback exists. The view model is read once into a
     * local, and a click with no view model does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemSelected();
        }
    }
}
