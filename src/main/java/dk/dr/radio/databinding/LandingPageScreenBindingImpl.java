/*
 * Binds a landing page layout to a LandingPageViewModel: a back button, a title text and a
 * RecyclerView of items. Setting the view model, or a change notification from it, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, reads only the view model properties whose bits are set, and pushes those values to the
 * views. The RecyclerView's layout-manager state flows both ways: the view model's
 * recyclerViewState is applied to the list, and a state listener writes the list's state back into
 * the view model. Back-button clicks go through _internalCallbackOnClick to onNavigateBack.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class LandingPageScreenBindingImpl extends LandingPageScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has no expression bound to it, so it only needs its own slot (4) in the
        // bindings array to be found and handed to the base class.
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback54;

    public LandingPageScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: slots 0 to 3 hold the tagged views and slot 4 holds
        // the divider found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LandingPageScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 is the view model, registered in
        // setViewModel and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset to null once each view has been picked out of the bindings array.
        this.backBtn.setTag(null);
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 =  (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleAsToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting flag 3 alone is enough to redo every binding, because every mask in
                // executeBindings (0x9, 0xb, 0xd and 0x8) contains bit 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the variable id for viewModel. Any other id is rejected by returning false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.landing.LandingPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.landing.LandingPageViewModel ViewModel) {
        // Registering the view model in slot 0 makes its property-change notifications reach
        // onFieldChange with localFieldId 0, replacing whatever slot 0 observed before.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone refreshes every view-model-derived binding, because masks 0x9, 0xb and
            // 0xd each contain it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other local id returns false and asks
                // for no rebind.
                return onChangeViewModel((dk.dr.radio.ui.landing.LandingPageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed. BR.items and BR.recyclerViewState are the ids that map to items (0x2) and
     * recyclerViewState (0x4), and each marks only the expressions that read it.
     */
    private boolean onChangeViewModel(dk.dr.radio.ui.landing.LandingPageViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.items) {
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
            // The flags are copied and cleared under the same lock the setters use, so a change
            // arriving during binding sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelItems = null;
        dk.dr.radio.ui.landing.LandingPageItemViewAdapter viewModelItemsAdapter = null;
        java.lang.String viewModelTitle = null;
        dk.dr.radio.ui.landing.LandingPageViewModel viewModel = mViewModel;
        android.os.Parcelable viewModelRecyclerViewState = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is viewModel, recyclerViewState or setup. Example: a recyclerViewState
            // change gives dirtyFlags 0x4, and 0x4 & 0xd is nonzero while 0x4 & 0xb is zero, so
            // only the state is reread.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.recyclerViewState
                    viewModelRecyclerViewState = viewModel.getRecyclerViewState();
                }
            }
            // Mask 0xb pairs the items flag with viewModel and setup, so an items-only change
            // (0x2) rereads the items and leaves the saved state untouched.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
            }
        }
        // itemsAdapter and title have no flag of their own, so they are reread only when the whole
        // view model or setup is dirty (0x9), not on an items or state notification.
        if ((dirtyFlags & 0x9L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemsAdapter
                    viewModelItemsAdapter = viewModel.getItemsAdapter();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // Setup done once per invalidateAll: the click listener, the divider decoration, the state
        // listener and the layout manager.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backBtn.setOnClickListener(mCallback54);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.divider));
            // This listener lets layout-manager changes flow back into the view model through
            // mboundView3recyclerStateAttrChanged.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.mboundView3, mboundView3recyclerStateAttrChanged);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.mboundView3, 1, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // When several blocks run in one pass, the adapter is set before the items and the
            // saved state are applied to the list.
            this.mboundView3.setAdapter(viewModelItemsAdapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleAsToolbar, viewModelTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.mboundView3, viewModelItems);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model, viewModelRecyclerViewState stays null and that null is still
            // passed on.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.mboundView3, viewModelRecyclerViewState);
        }
    }
    /**
     * Runs when the list's layout-manager state changes: it reads the state from the RecyclerView
     * and stores it into the current view model, skipping the write when none is set.
     */
    private androidx.databinding.InverseBindingListener mboundView3recyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recyclerViewState
            android.os.Parcelable callbackArg_0 = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(mboundView3);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.landing.LandingPageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setRecyclerViewState(((android.os.Parcelable) callbackArg_0));
            }
        }
    };
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.landing.LandingPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model set does nothing; sourceId is ignored because mCallback54 is
        // the only callback.
        if (viewModelJavaLangObjectNull) {


            viewModel.onNavigateBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel.recyclerViewState
        flag 3 (0x8L): null
    flag mapping end*/
}
