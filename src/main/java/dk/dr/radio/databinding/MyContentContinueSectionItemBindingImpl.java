/*
 * Binds a continue-listening section view model to a RecyclerView inside a ConstraintLayout root,
 * in both directions. Three dirty bits drive it: 0x1 when the observed item list field changes,
 * 0x2 when setViewModel replaces the view model, and 0x4 on invalidateAll. executeBindings takes
 * and clears those bits under the lock, then reads the view model's adapter, layout manager state
 * and item list. It keeps observer slot 0 on the item field and pushes the values into the
 * RecyclerView through binding adapter functions. The inverse listener carries layout manager
 * state from the RecyclerView back into the view model.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class MyContentContinueSectionItemBindingImpl extends MyContentContinueSectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title has an id but no expression, so it is only looked up and lands at index 2 of
        // the bindings array; this layout includes no other layouts.
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the current layout manager state off the RecyclerView and stores it on whichever
        // view model is bound at that moment; with no view model the state is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            //         is viewModel.setLayoutManagerState(((android.os.Parcelable) callbackArg_0))
            android.os.Parcelable callbackArg_0 = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLayoutManagerState(callbackArg_0);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public MyContentContinueSectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: index 0 is the root layout, 1 the RecyclerView and 2
        // the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MyContentContinueSectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observer slots; only slot 0, for the item list field, is used.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Forces the first full bind; nothing is shown until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 is inside both the 0x6 and 0x7 masks in
                // executeBindings, so every block still runs on the next pass.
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
        // Only variable id BR.viewModel is handled here. Any other id returns false, so the caller can tell
        // the variable is not part of this layout.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read the adapter, the layout manager state and the item
            // list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContinueListeningItems((androidx.databinding.ObservableField<java.util.List<dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContinueListeningItems(androidx.databinding.ObservableField<java.util.List<dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel>> ViewModelContinueListeningItems, int fieldId) {
        // Only a whole-field notification marks the list dirty; any other field id returns false
        // and causes no rebind.
        if (fieldId == dk.dr.radio.BR._all) {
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
            // Snapshot then clear under the lock, so a change that arrives during binding sets a
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel viewModel = mViewModel;
        // viewModel.continueListeningItems.get()
        java.util.List<dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel> viewModelContinueListeningItemsJavaUtilListGetViewModelContinueListeningList = null;
        // viewModel.adapter
        dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningAdapter viewModelAdapter = null;
        // viewModel.continueListeningItems
        androidx.databinding.ObservableField<java.util.List<dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel>> viewModelContinueListeningItems = null;
        // viewModel.layoutManagerState
        android.os.Parcelable viewModelLayoutManagerState = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Adapter and layout state are re-read only for a new view model or a full invalidate.
            // For example, dirtyFlags 0x1 (just a new list value) skips this block, and the
            // RecyclerView keeps its adapter and state.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.layoutManagerState
                    viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                }
            }

                if (viewModel != null) {
                    // read viewModel.continueListeningItems
                    viewModelContinueListeningItems = viewModel.getContinueListeningItems();
                }
                // Points observer slot 0 at the current item field, so later changes to it reach
                // onFieldChange with id 0.
                updateRegistration(0, viewModelContinueListeningItems);

                // With no view model or no field the list stays null, and null is handed to
                // setRecyclerViewItems.
                if (viewModelContinueListeningItems != null) {
                    // read viewModel.continueListeningItems.get()
                    viewModelContinueListeningItemsJavaUtilListGetViewModelContinueListeningList = viewModelContinueListeningItems.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached for 0x2 or 0x4; with a null view model this sets a null adapter and passes
            // null state.
            this.recyclerView.setAdapter(viewModelAdapter);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 0, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached only on a full invalidate and
            // not when the view model is replaced.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewrecyclerStateAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelContinueListeningItemsJavaUtilListGetViewModelContinueListeningList);
        }
    }
}
