/*
 * Binds a FeedItemViewModel to the category item layout: the item's image assets load into the
 * image view, its title goes into typeIndicator, and a click on the root calls the view model's
 * onItemSelected. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock and updates only the views those bits
 * cover. No observable fields are watched, so what is shown changes only when a new view model is
 * set or the binding is fully invalidated.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt;

public class FeedCategoryItemBindingImpl extends FeedCategoryItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; the constructor's invalidateAll
     * replaces this all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeedCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings collected three views: index 0 is the root layout, 1 the image and 2 the
        // type indicator; the 0 passed up means no observable slots.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback110 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.viewModel matches the id that setViewModel reports. Other ids return false.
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
        // Always false: with no registered slots there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock lets a change made during the bind set
        // fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        dk.dr.radio.repository.podcast.BrowseItem itemJavaLangObjectNull = null;
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        java.util.List<dk.dr.radio.api.model.ImageAsset> itemImageAssets = null;

        boolean viewModelJavaLangObjectNullViewModelItemJavaLangObjectNull = false;
        dk.dr.radio.repository.podcast.BrowseItem item = null;


        // Example: setViewModel with a view model whose item is null gives dirtyFlags 0x1; 0x1 &
        // 0x3 is nonzero, item is null, so the image loader receives a null asset list and
        // typeIndicator gets null text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                    // read (viewModel != null) ? (viewModel.item) : (null)
                    item = ((viewModelJavaLangObjectNull) ? (viewModel.getItem()) : (itemJavaLangObjectNull));

                // read (viewModel != null) ? (viewModel.item) : (null) != null
                viewModelJavaLangObjectNullViewModelItemJavaLangObjectNull = (item) != (null);
                // Image assets and title are read only from a non-null item; otherwise both stay
                // null.
                if(viewModelJavaLangObjectNullViewModelItemJavaLangObjectNull) {

                        // read item.imageAssets
                        itemImageAssets = item.getImageAssets();
                        // read item.title
                        itemTitle = item.getTitle();
                }
        }
        // The accessibility text and click listener depend on no variable, so they are set only on
        // a full rebind, not when the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            BindingAdapterKt.setOnClickAccessibilityText(this.mboundView0, R.string.accessibility_click_category);
            this.mboundView0.setOnClickListener(mCallback110);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same R.dimen.simpleWidth value is passed for both size arguments.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, itemImageAssets, this.image.getResources().getDimension(R.dimen.simpleWidth), this.image.getResources().getDimension(R.dimen.simpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeIndicator, itemTitle);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback110;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // No call is made while no view model is set; the local copy keeps a concurrent
        // setViewModel from nulling it between this check and the call.
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemSelected();
        }
    }
}
