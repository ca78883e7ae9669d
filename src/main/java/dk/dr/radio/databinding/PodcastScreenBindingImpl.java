/*
 * Binds a PodcastViewModel to the podcast screen. The recycler view gets the feed section list and
 * the saved layout manager state, the included full-screen error layout gets the error view model,
 * and fakeTopItem follows that error's visibility flag. setViewModel, invalidateAll and the
 * observer callbacks only set bits in mDirtyFlags; executeBindings later takes and clears them and
 * refreshes just the views whose masks match. An inverse listener carries the recycler's layout
 * state back into the view model.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class PodcastScreenBindingImpl extends PodcastScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0, the root, holds one include: the full_screen_error layout, whose binding lands
        // in slot 3 of the four-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"full_screen_error"},
            new int[] {3},
            new int[] {R.layout.full_screen_error});
        sViewsWithIds = null;
    }
    // views
    private final dk.dr.radio.databinding.FullScreenErrorBinding mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the recycler reports a new layout manager state; the state is read from the
        // view and dropped when no view model is bound yet.
        @Override
        public void onChange() {
            // write the recycler view's layout manager state back to viewModel.layoutManagerState
            android.os.Parcelable layoutManagerState = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLayoutManagerState(layoutManagerState);
            }
        }
    };

    /**
     * Slots: 0 root ConstraintLayout, 1 recycler view, 2 fakeTopItem, 3 included error binding.
     * The 2 passed up is the number of observed fields: slot 0 the view model, slot 1 the error
     * visibility flag.
     */
    private PodcastScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.fakeTopItem.setTag(null);
        // Must be assigned before invalidateAll below, which also invalidates this included
        // binding.
        this.mboundView0 = (dk.dr.radio.databinding.FullScreenErrorBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.recyclerView.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public PodcastScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 0x8 is in every mask in executeBindings and
                // alone forces a full rebind, including attaching the layout state listener.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id BR.viewModel is the only id this binding accepts. Any other id returns false and
        // leaves the binding unchanged.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel ViewModel) {
        // Observes the new model in slot 0 so its property changes reach onChangeViewModel. With a
        // null model every read in executeBindings is skipped, giving a null list and state and a
        // hidden fakeTopItem.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelFullScreenErrorViewModelIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel ViewModel, int fieldId) {
        // Field id 0 means any property may have changed, so the whole model counts as new.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.feedSectionList) {
            // Property id BR.feedSectionList sets only bit 0x4, and only mask 0xd contains that bit. The item list
            // is read and applied again, while visibility, the error model and the layout state
            // are left as they are.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullScreenErrorViewModelIsVisible(androidx.databinding.ObservableBoolean ViewModelFullScreenErrorViewModelIsVisible, int fieldId) {
        // Bit 0x2 is matched only by the 0xb checks (and the outer 0xf), so a visibility change
        // refreshes the error model and fakeTopItem and nothing else.
        if (fieldId == 0) {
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
            // Copying and clearing under the lock means bits set during this pass are kept for the
            // next rebind instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelFeedSectionList = null;
        dk.dr.radio.ui.feedscreen.podcast.PodcastViewModel viewModel = mViewModel;
        android.os.Parcelable viewModelLayoutManagerState = null;
        boolean viewModelFullScreenErrorViewModelIsVisibleGet = false;
        dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel viewModelFullScreenErrorViewModel = null;
        androidx.databinding.ObservableBoolean viewModelFullScreenErrorViewModelIsVisible = null;

        // Masks: 0xd (bits 0x1, 0x4, 0x8) feeds the list, 0x9 (0x1, 0x8) the layout state and
        // error model, 0xb (0x1, 0x2, 0x8) the visibility flag. Example: after setViewModel only
        // 0x1 is set, so all three reads run.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedSectionList
                        viewModelFeedSectionList = viewModel.getFeedSectionList();
                    }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.layoutManagerState
                        viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.fullScreenErrorViewModel
                    viewModelFullScreenErrorViewModel = viewModel.getFullScreenErrorViewModel();
                }


                if (viewModelFullScreenErrorViewModel != null) {
                    // read viewModel.fullScreenErrorViewModel.isVisible()
                    viewModelFullScreenErrorViewModelIsVisible = viewModelFullScreenErrorViewModel.isVisible();
                }
                // Re-registering on each pass moves the observer to whichever flag object is
                // current. With no error model the slot gets null and the visibility stays false,
                // so fakeTopItem is hidden.
                updateRegistration(1, viewModelFullScreenErrorViewModelIsVisible);


                if (viewModelFullScreenErrorViewModelIsVisible != null) {
                    // read viewModel.fullScreenErrorViewModel.isVisible().get()
                    viewModelFullScreenErrorViewModelIsVisibleGet = viewModelFullScreenErrorViewModelIsVisible.get();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.fakeTopItem, viewModelFullScreenErrorViewModelIsVisibleGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Stored layout state is applied only for a new model or full invalidation, so a list
            // update alone does not reapply it.
            this.mboundView0.setViewModel(viewModelFullScreenErrorViewModel);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelFeedSectionList);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only under bit 0x8. The listener reads mViewModel when it fires, so a later
            // setViewModel needs no re-attach.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, recyclerViewrecyclerStateAttrChanged);
        }
        // Flushes the included error binding after its model was set above.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
