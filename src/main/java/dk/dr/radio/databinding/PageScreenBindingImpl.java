/*
 * Binds a page screen layout of three views to a PageViewModel and an optional
 * RecyclerView.RecycledViewPool. Setters and the observed items StateFlow set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object lock.
 * It then pushes the item binding, the current item list and the pool into the rows list through
 * setAdapter. A one-time bit set by invalidateAll also passes false to setChangeAnimationEnabled
 * for rows and applies the inset adapter to rows and statusBarBackground.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.ui.page.PageViewModel;

public class PageScreenBindingImpl extends PageScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PageScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of views mapBindings collects. Array positions 0, 1 and 2 must line
        // up with the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PageScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot, slot 0, which executeBindings fills with
        // viewModel.items.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (dk.dr.radio.view.recycler.VerticalRecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Tags are cleared once mapBindings has used them to locate the views.
        this.page.setTag(null);
        this.rows.setTag(null);
        this.statusBarBackground.setTag(null);
        setRootTag(root);
        // Starts every binding with the one-time flag set, so the first executeBindings pass runs
        // both the static setup and the adapter block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies inside the 0xf mask, so this one bit alone
                // forces both branches of executeBindings.
                mDirtyFlags = 0x8L;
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
        // BR.viewModel and BR.recyclerViewPool must match the ids sent by notifyPropertyChanged in the setters. An unknown
        // id returns false and changes nothing.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((PageViewModel) variable);
        }
        else if (dk.dr.radio.BR.recyclerViewPool == variableId) {
            setRecyclerViewPool((RecyclerView.RecycledViewPool) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This runs the adapter block on the next pass. 0x2 falls inside 0xf but not inside
            // 0x8, so the animation and inset setup is not repeated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }
    public void setRecyclerViewPool(@Nullable RecyclerView.RecycledViewPool RecyclerViewPool) {
        this.mRecyclerViewPool = RecyclerViewPool;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.recyclerViewPool);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other local field id falls through,
                // returns false and triggers nothing.
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelItems, int fieldId) {
        // Only field id 0 marks the items bit; returning true lets the base class schedule the
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and is bound in the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.page.PageViewModel viewModel = mViewModel;
        androidx.recyclerview.widget.RecyclerView.RecycledViewPool recyclerViewPool = mRecyclerViewPool;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        java.util.List<io.brivafen.mvvm.list.ItemViewModel> viewModelItemsGetItemsValue = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> viewModelItems = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Done on every pass so that slot 0 follows whichever flow the current model
                // returns, or null when there is no model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetItemsValue = viewModelItems.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Example: after setRecyclerViewPool alone the flags are 0x4, and 0x4 & 0x8 is 0, so
            // this setup is skipped. It runs only after invalidateAll.
            dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setChangeAnimationEnabled(this.rows, false);
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.rows, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.statusBarBackground, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // When viewModel is null, both the item binding and the items are null here. The six
            // null arguments are the same on every call.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.rows, viewModelItemBinding, viewModelItemsGetItemsValue, null, null, null, null, null, null, recyclerViewPool);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): recyclerViewPool
        flag 3 (0x8L): null
    flag mapping end*/
}
