/*
 * Concrete binding for the category row. It pushes a CategoriesSectionViewModel's adapter, item
 * list, saved scroll state, background and inline error model into a RecyclerView, a root
 * ConstraintLayout and an included error binding. setViewModel, invalidateAll and the observer
 * callbacks record changes as bits in mDirtyFlags: 0x1 items list, 0x2 error binding, 0x4 new view
 * model, 0x8 full invalidate. executeBindings later reads and clears those bits to decide which
 * views to touch. Scroll state also flows back, because the RecyclerView's listener writes its
 * layout manager state into the view model.
 */
package dk.dr.radio.databinding;

import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt;
import dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel;

public class PodcastBrowseCategoryItemBindingImpl extends PodcastBrowseCategoryItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are mapped. Index 0 is the root, 1 the RecyclerView, 2 the included
        // error_inline_item layout, and 3 the title, which is found by id through sViewsWithIds.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"error_inline_item"},
            new int[] {2},
            new int[] {R.layout.error_inline_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the listener attached in executeBindings. It copies the RecyclerView's
        // current layout manager state into the view model so a later bind can restore it, and
        // does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            Parcelable retrievedLayoutManagerState = RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            CategoriesSectionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLayoutManagerState(retrievedLayoutManagerState);
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    public PodcastBrowseCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 2 gives observer slot 0 to the items list and slot 1 to the error
     * binding. setContainedBinding links the included binding so its changes arrive in slot 1.
     */
    private PodcastBrowseCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (dk.dr.radio.databinding.ErrorInlineItemBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(error);
        this.boundView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. Only invalidateAll sets 0x8, and only a pass with 0x8
        // attaches the scroll-state listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies inside every mask in executeBindings, so a
                // full pass redoes everything.
                mDirtyFlags = 8L;
        }
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the variable id that setViewModel also notifies. Any other id returns false and
        // changes nothing.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read every view model property. The views change when
            // the requested rebind runs, not inside this call.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot given to updateRegistration or setContainedBinding. Returning true
        // lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel>) object, fieldId);
            case 1 :
                return onChangeError((dk.dr.radio.databinding.ErrorInlineItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> ViewModelItems, int fieldId) {
        // Only BR._all marks a change. Bit 0x1 falls in mask 0xd, so the next pass re-reads the
        // list and its empty check but leaves the adapter and background alone.
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(dk.dr.radio.databinding.ErrorInlineItemBinding Error, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in no inner mask, so an error-binding change only leads to
                    // executeBindingsOn(error).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change arriving mid-pass sets fresh bits and
        // gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.feedscreen.podcast.CategoriesItemAdapter viewModelCategoriesItemAdapter = null;
        androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> viewModelItems = null;
        Parcelable viewModelLayoutManagerState = null;
        dk.dr.radio.ui.error.InlineErrorViewModel viewModelInlineViewModel = null;
        dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel viewModel = mViewModel;
        int viewModelBackgroundColor = 0;
        boolean viewModelItemsIsEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {



                // Mask 0xd means an items change, a new model or a full invalidate. Example: a
                // list of 3 makes viewModelItemsIsEmpty false and hides the error view. An empty
                // list or a missing model counts as empty, so the error shows.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                        }
                    // Moves the slot 0 observer to the current list; a null model passes null and
                    // drops the old list's observer.
                    updateRegistration(0, viewModelItems);


                    // read viewModel.items.size() == 0
                    viewModelItemsIsEmpty = ((viewModelItems != null) ? viewModelItems.size() : 0) == 0;
                }
                // Mask 0xc leaves out list changes, so item updates never reset the adapter or
                // scroll state. Without a model these values stay null or 0.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.categoriesItemAdapter
                            viewModelCategoriesItemAdapter = viewModel.getCategoriesItemAdapter();
                            // read viewModel.layoutManagerState
                            viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                            // read viewModel.inlineViewModel
                            viewModelInlineViewModel = viewModel.getInlineViewModel();
                            // read viewModel.getBackgroundColor()
                            viewModelBackgroundColor = viewModel.getBackgroundColor();
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.error.setViewModel(viewModelInlineViewModel);
            this.boundView.setBackgroundResource(viewModelBackgroundColor);
            this.recyclerView.setAdapter(viewModelCategoriesItemAdapter);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 0, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.error.getRoot(), viewModelItemsIsEmpty);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewrecyclerStateAttrChanged);
        }
        executeBindingsOn(error);
    }

}
