/*
 * Binds the episode tracks screen to a TracksOverviewViewModel: a back button, plus a RecyclerView
 * whose items and layout manager state come from the view model. Scroll state goes both ways. The
 * layout manager state listener copies the RecyclerView's state into the view model through an
 * inverse listener, and executeBindings pushes the view model's stored state back when it changes.
 * Changes to the view model, its tracksItemList or its recyclerViewState set bits in mDirtyFlags;
 * executeBindings takes and clears them and updates only the matching parts.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class EpisodeTracksScreenBindingImpl extends EpisodeTracksScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // titleAsToolbar and divider are located by id into slots 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.titleAsToolbar, 3);
        sViewsWithIds.put(dk.dr.radio.R.id.divider, 4);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener recyclerViewrecyclerStateAttrChanged = new InverseBindingListener() {
        // Runs when the layout manager reports a state change and copies the RecyclerView's
        // current state into the view model; nothing happens when no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.recyclerViewState
            //         is viewModel.setRecyclerViewState((android.os.Parcelable) callbackArg_0)
            android.os.Parcelable layoutManagerState = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setRecyclerViewState(layoutManagerState);
            }
        }
    };
    /**
     * Bits are 0x1 for the view model, 0x2 for tracksItemList, 0x4 for recyclerViewState and 0x8
     * for a full rebind; the -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback81;

    public EpisodeTracksScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are the root, backBtn, recyclerView, titleAsToolbar and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EpisodeTracksScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.backBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback81 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Queues the first full binding only after the click listener exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.viewModel is the viewModel variable id. Other ids return false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel ViewModel) {
        // Moves the observation of local field 0 to the new view model, so its field changes reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel ViewModel, int fieldId) {
        // Id 0 is a change of the whole view model; tracksItemList and recyclerViewState changes
        // each set only their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.tracksItemList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.recyclerViewState) {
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
            // Takes a snapshot and clears it under the lock, so changes made during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelTracksItemList = null;
        android.os.Parcelable viewModelRecyclerViewState = null;
        dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers a full rebind, recyclerViewState or the view model; mask 0xb covers
            // a full rebind, tracksItemList or the view model.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.recyclerViewState
                    viewModelRecyclerViewState = (viewModel != null) ? viewModel.getRecyclerViewState() : null;
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    // read viewModel.tracksItemList
                    viewModelTracksItemList = (viewModel != null) ? viewModel.getTracksItemList() : null;
            }
        }
        // One-time setup on a full rebind attaches the back click, the divider drawable
        // decoration, the state listener and a linear layout manager, all before the items and the
        // state below.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backBtn.setOnClickListener(mCallback81);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.recyclerView, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.recyclerView.getContext(), dk.dr.radio.R.drawable.divider));
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, recyclerViewrecyclerStateAttrChanged);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 1, null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelTracksItemList);
        }
        // The saved layout manager state is applied after the items in the same pass.
        if ((dirtyFlags & 0xdL) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelRecyclerViewState);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.episode.tracks.TracksOverviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNavigateBack();
        }
    }
}
