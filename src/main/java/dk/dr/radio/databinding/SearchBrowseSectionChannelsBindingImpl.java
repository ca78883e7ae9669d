/*
 * Binds a ChannelsSectionViewModel to a layout that holds an included inline-error item, a
 * RecyclerView and a title view. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then pushes
 * the view model's adapter, item list, layout-manager state and inline error view model to the
 * views. The error item is visible only when the channel list is empty or absent. In the other
 * direction, the recycler's layout-manager state listener writes the current state back into the
 * view model.
 */
package dk.dr.radio.databinding;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt;
import dk.dr.radio.ui.search.ChannelsSectionViewModel;

public class SearchBrowseSectionChannelsBindingImpl extends SearchBrowseSectionChannelsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four view slots in all; the root (slot 0) includes the error_inline_item layout, whose
        // binding fills slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"error_inline_item"},
                new int[]{2}, new int[]{R.layout.error_inline_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The title has an id but no bound expression, so it is looked up by id and placed in slot
        // 3.
        sViewsWithIds.put(R.id.title, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the recycler's current layout-manager state into the view model; with no view
        // model set, the state is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            Parcelable viewModelLayoutManagerState = RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // viewModel
            ChannelsSectionViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLayoutManagerState(viewModelLayoutManagerState);
            }
        }
    };
    /**
     * Bits: 0x1 is a change in the included error binding, 0x2 a new view model, 0x4 a full
     * invalidate. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SearchBrowseSectionChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated views and fills a four-entry array indexed by slot, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchBrowseSectionChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the included error binding, as local
        // id 0. Slots map as 2 to error, 1 to recyclerView and 3 to title.
        super(bindingComponent, root, 1
                , (dk.dr.radio.databinding.ErrorInlineItemBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Registers the included binding as local field 0, so its changes arrive through
        // onFieldChange.
        setContainedBinding(this.error);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Forces the first full bind, which is also the only pass that attaches the state
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone passes both the 0x6 and 0x4 tests in
            // executeBindings, so every view is rebound. The included binding is invalidated as
            // well.
            mDirtyFlags = 0x4L;
        }
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error binding also counts as pending here.
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is the only variable id accepted here. Any other id leaves everything unchanged and
        // returns false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.search.ChannelsSectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search.ChannelsSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls within the 0x6 mask but not the 0x4 mask, so the views are refreshed
            // without reattaching the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so it observes under the same lifecycle.
        this.error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeError((dk.dr.radio.databinding.ErrorInlineItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeError(dk.dr.radio.databinding.ErrorInlineItemBinding Error, int fieldId) {
        // Only fieldId 0 marks the error field dirty; any other id is ignored and reports no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.search.ChannelsSectionViewModel viewModel = mViewModel;
        // viewModel.getLayoutManagerState()
        Parcelable viewModelLayoutManagerState = null;
        // viewModel.inlineViewModel
        dk.dr.radio.ui.error.InlineErrorViewModel viewModelInlineViewModel = null;
        // viewModel.channelItemList
        java.util.List<dk.dr.radio.ui.search.ChannelItemViewModel> viewModelChannelItemList = null;
        // viewModel.channelItemAdapter
        dk.dr.radio.ui.search.ChannelItemAdapter viewModelChannelItemAdapter = null;
        // viewModel.channelItemList.size(), 0 without a list
        int viewModelChannelItemListSize = 0;
        // (viewModel.channelItemList.size()) == (0)
        boolean viewModelChannelItemListSizeInt0 = false;

        // 0x6 means a new view model (0x2) or a full invalidate (0x4). After setViewModel alone,
        // dirtyFlags is 0x2: 0x2 & 0x6 is nonzero, so the values are read, while 0x2 & 0x4 is 0,
        // so the listener block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel
            viewModel = mViewModel;


            if (viewModel != null) {
                // read viewModel.inlineViewModel
                viewModelInlineViewModel = viewModel.getInlineViewModel();
                // read viewModel.channelItemList
                viewModelChannelItemList = viewModel.getChannelItemList();
                // read viewModel.layoutManagerState
                viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                // read viewModel.channelItemAdapter
                viewModelChannelItemAdapter = viewModel.getChannelItemAdapter();
            }

            // A null list leaves the size at 0, so the empty flag becomes true. A null view model
            // therefore shows the error item with a null inline view model.
            if (viewModelChannelItemList != null) {
                // read viewModel.channelItemList.size()
                viewModelChannelItemListSize = viewModelChannelItemList.size();
            }


            // read (viewModel.channelItemList.size()) == (0)
            viewModelChannelItemListSizeInt0 = (viewModelChannelItemListSize) == (0);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.error.setViewModel(viewModelInlineViewModel);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.error.getRoot(), viewModelChannelItemListSizeInt0);
            // Sets the adapter before the items and layout-manager state are applied to the
            // recycler.
            this.recyclerView.setAdapter(viewModelChannelItemAdapter);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelChannelItemList);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 0, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate, which in practice is the constructor's first
            // bind.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, recyclerViewrecyclerStateAttrChanged);
        }
        // Runs the included error binding's pending work in the same pass, whatever bits were set
        // here.
        executeBindingsOn(error);
    }
}
