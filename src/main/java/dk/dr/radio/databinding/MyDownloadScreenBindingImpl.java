/*
 * Binds the downloads screen (back button, toolbar title and the RecyclerView of downloads) to a
 * MyDownloadViewModel. Unlike the row binding, the view model itself is registered in observable
 * slot 0. Its notifications set 0x1 for field id 0 and 0x2 for field id 35. executeBindings uses
 * these bits to choose between replacing the adapter and swipe-delete helper (0x1 or full
 * invalidation) and only refreshing the item list and title (any bit). Fixed setup (back listener,
 * divider decoration, layout manager) runs only on full invalidation, which the constructor
 * triggers.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class MyDownloadScreenBindingImpl extends MyDownloadScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is located by id; it lands in slot 4, which the private constructor
        // passes to the base class.
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback51;

    public MyDownloadScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots, indices 0 to 4, cover every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyDownloadScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.backBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleAsToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback51 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Sets 0x4, which passes all three masks in executeBindings, so the first bind performs
        // the one-time setup as well as the data binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 82 is accepted. Any other id returns false so the caller knows this
        // binding does not hold it.
        if (82 == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel ViewModel) {
        // Registering in slot 0 routes the view model's own change notifications into
        // onFieldChange. Passing a different instance re-points that slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // Field id 35 sets only 0x2, which refreshes the item list and title but keeps the
            // current adapter and delete helper.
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
        java.util.List viewModelItems = null;
        java.lang.String viewModelSeriesTitle = null;
        dk.dr.radio.ui.mycontent.mydownloads.DownloadAdapter viewModelItemsAdapter = null;
        dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnDeleteItemCallback = null;

        // Null view model leaves items, title, adapter and callback null, and those nulls are then
        // pushed into the views.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.seriesTitle
                    viewModelSeriesTitle = viewModel.getSeriesTitle();
                }
            // The adapter and delete callback are re-read only for a new view model or full
            // invalidation.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemsAdapter
                        viewModelItemsAdapter = viewModel.getItemsAdapter();
                        // read viewModel.onDeleteItemCallback
                        viewModelOnDeleteItemCallback = viewModel.getOnDeleteItemCallback();
                    }
            }
        }
        // One-time setup that never depends on the view model, so it runs only on full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backBtn.setOnClickListener(mCallback51);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.divider));
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.mboundView3, 1, null);
        }
        // The adapter and swipe-delete callback are replaced only when the view model is swapped
        // or on full invalidation. This keeps the RecyclerView's adapter instance stable across
        // plain list updates.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView3.setAdapter(viewModelItemsAdapter);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setItemTouchDeleteHelper(this.mboundView3, viewModelOnDeleteItemCallback);
        }
        // Runs for any bit. For example, a field 35 notification (0x2) re-reads items and
        // seriesTitle and pushes only these two values.
        if ((dirtyFlags & 0x7L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.mboundView3, viewModelItems);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleAsToolbar, viewModelSeriesTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // There is only one listener, so sourceId is not checked and every back-button tap calls
        // onNavigateBack when a view model is present.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onNavigateBack();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.seriesTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
