/*
 * Binds a district chooser dialog to a DistrictChooserDialogViewModel. It wires a back button to
 * onDismissDialog, and gives a recycler view a linear layout manager, the view model's adapter and
 * its item list. Changes are bits in mDirtyFlags: 0x1 for the view model, 0x2 for items and 0x4
 * for a full invalidation. executeBindings clears the bits and applies only what they mark.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class DistrictChooserDialogScreenBindingImpl extends DistrictChooserDialogScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title and divider are found by id into slots 3 and 4; nothing is bound to them here.
        sViewsWithIds.put(R.id.titleAsToolbar, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Sends back-button clicks to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener backClickListener;

    public DistrictChooserDialogScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 back button, 2 recycler view, 3 title, 4 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DistrictChooserDialogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            , (TextView) bindings[3]
            );
        this.backBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks 0x5 and 0x7, so it alone forces the adapter and items
                // to be reread along with the one-time setup.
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
        // viewModel
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel ViewModel) {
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
                return onChangeViewModel((dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel ViewModel, int fieldId) {
        // Only items has its own bit. The adapter is reread only on 0x1 or 0x4, that is a new view
        // model, an all-properties notification or a full invalidation. For example, an items
        // change sets 0x2, which matches 0x7 but not 0x5, so the items are rebound and the adapter
        // is kept.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.live.dialogs.DistrictItemAdapter adapter = null;
        // When viewModel is null, a null adapter and null items are bound.
        dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel viewModel = mViewModel;
        java.util.List items = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The adapter has no property bit of its own, so mask 0x5 limits its read to
            // view-model and full-invalidation changes.
            if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.adapter
                        adapter = viewModel.getAdapter();
                    }
            }
            // Items are read for any of the three bits, since the enclosing 0x7 test already
            // covers all of them.
            if (viewModel != null) {
                // read viewModel.items
                items = viewModel.getItems();
            }
        }
        // The one-time setup of the listener and layout manager happens only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backBtn.setOnClickListener(backClickListener);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 1, null);
            // The content description is cleared only when getBuildSdkInt() returns 4 or more.
            if (getBuildSdkInt() >= 4) {
                this.backBtn.setContentDescription(null);
            }
        }
        // The adapter is set before the items in the same pass, so when both are dirty the items
        // are applied after the new adapter is in place.
        if ((dirtyFlags & 0x5L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, items);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only one listener exists, so sourceId is not checked; the click is dropped when no view
        // model is set.
        dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDismissDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): null
    flag mapping end*/
}
