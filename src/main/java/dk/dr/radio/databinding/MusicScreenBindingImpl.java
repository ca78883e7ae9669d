/*
 * Binds the music screen: a MusicViewModel gives the RecyclerView its section list and saved
 * layout manager state, and gives an error view model to the included full-screen error layout.
 * Setters and observable changes set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes the bits under the lock and refreshes only the parts those bits cover. Scroll state
 * also flows back, because an inverse listener on the RecyclerView writes the layout manager state
 * into the view model. The included error binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package dk.dr.radio.databinding;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel;
import dk.dr.radio.ui.feedscreen.FeedViewModel;

import java.util.List;

public class MusicScreenBindingImpl extends MusicScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: the full_screen_error include sits at slot 2 inside the root at
        // slot 0, and the RecyclerView takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"full_screen_error"},
            new int[] {2},
            new int[] {R.layout.full_screen_error});
        // Null because no view is found by its id alone; all three slots come from tags and the
        // include.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final dk.dr.radio.databinding.FullScreenErrorBinding mboundView0_;

    /**
     * Reverse path for scroll state: when the RecyclerView reports a change, its current layout
     * manager state is stored in the view model, or dropped when no view model is set.
     */
    private InverseBindingListener recyclerViewrecyclerStateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            //         is viewModel.setLayoutManagerState(newValue)
            Parcelable newValue = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            FeedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLayoutManagerState(((newValue) != null) ? (newValue) : null);
            }
        }
    };

    public MusicScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MusicScreenBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0_ = (dk.dr.radio.databinding.FullScreenErrorBinding) bindings[2];
        // Marks the include as contained in this binding; executeBindings runs it through
        // executeBindingsOn.
        setContainedBinding(this.mboundView0_);
        this.recyclerView.setTag(null);
        this.root.setTag(null);
        // initialize
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything: it lies inside both the 0x5 and 0x7 masks and alone
                // attaches the inverse listener. Assigning instead of OR-ing also replaces the
                // all-ones start value.
                mDirtyFlags = 0x4L;
        }
        // The included error layout is invalidated too, so its views refresh in the same pass.
        mboundView0_.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error layout also counts.
        if (mboundView0_.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.music.MusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.music.MusicViewModel ViewModel) {
        // Registers the model at local field 0, so its property change notifications reach
        // onFieldChange and onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next bind re-read the list, the layout state and the error model.
            mDirtyFlags |= 0x1L;
        }
        // BR.viewModel must stay the same id that setVariable accepts.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included error layout observes with the same owner.
        mboundView0_.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registered in setViewModel; no other field is
                // registered, so other ids report no change.
                return onChangeViewModel((dk.dr.radio.ui.feedscreen.music.MusicViewModel) variable, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and sets bit 0x1, which refreshes everything.
     * Field BR.feedSectionList sets bit 0x2, which re-applies only the item list. Other field ids are ignored.
     */
    private boolean onChangeViewModel(dk.dr.radio.ui.feedscreen.music.MusicViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.feedSectionList) {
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
            // Bits are taken and cleared under the lock, so a change during this bind sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        List viewModelFeedSectionList = null;
        dk.dr.radio.ui.feedscreen.music.MusicViewModel viewModel = mViewModel;
        DRFullScreenErrorViewModel viewModelFullScreenErrorViewModel = null;
        android.os.Parcelable viewModelLayoutManagerState = null;

        // Mask 0x7 matches any change, and the list is read for each. Example: a feedSectionList
        // change gives 0x2, which passes here but fails the 0x5 test, so only the items are
        // re-applied.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.feedSectionList
                    viewModelFeedSectionList = viewModel.getFeedSectionList();
                }
            // Mask 0x5 means a new or wholly changed model, or invalidateAll; only then are layout
            // state and error model read.
            if ((dirtyFlags & 0x5L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.layoutManagerState
                        viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                        // read viewModel.fullScreenErrorViewModel
                        viewModelFullScreenErrorViewModel = viewModel.getFullScreenErrorViewModel();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null view model both values stay null and are still passed on.
            this.mboundView0_.setViewModel(viewModelFullScreenErrorViewModel);
            // Layout state is pushed before the items are set. A list-only change skips this, so
            // refreshing the items does not re-apply the stored state.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelFeedSectionList);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on bit 0x4, because the listener object never changes and reads
            // mViewModel when it fires.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewrecyclerStateAttrChanged);
        }
        // The included error layout binds last, after its view model was set above.
        executeBindingsOn(mboundView0_);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
