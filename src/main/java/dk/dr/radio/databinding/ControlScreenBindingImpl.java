/*
 * Concrete binding for the control screen, whose root is a single RecyclerView filled from a
 * ControlsViewModel. A dirty-flag bit mask records what changed: setViewModel, invalidateAll and
 * emissions of the view model's items StateFlow each set a bit and request a rebind.
 * executeBindings later reads and clears the mask, then hands the item binding and current list to
 * AdapterBindingAdapters.setAdapter. The mask is guarded by the instance lock, so setters and the
 * rebind pass can run on different threads.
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

public class ControlScreenBindingImpl extends ControlScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RecyclerView mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ControlScreenBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ControlScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // Slot 0 of the mapped views is the layout root, cast here to RecyclerView.
        mboundView0 = (RecyclerView) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted, and the value is cast, so an object that is not a
        // ControlsViewModel throws ClassCastException.
        if (101 == variableId) {
            setViewModel((dk.dr.radio.ui.player.ControlsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.player.ControlsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 marks a new view model, so the next pass rereads both its itemBinding and
            // its items.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Object>> ViewModelItems, int fieldId) {
        // Only field id 0, the flow's own value, counts as a change; it sets bit 0x1, and
        // returning true tells the base class to schedule a rebind.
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
        // Snapshot and clear under the lock, so flags set while views are being updated land in
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Object> viewModelItemsGetValue = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        dk.dr.radio.ui.player.ControlsViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Object>> viewModelItems = null;

        // Any of the three bits (0x1 items emitted, 0x2 new view model, 0x4 invalidateAll)
        // rebuilds everything, since only one view is bound.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.getItemBinding();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }
            // Runs even when viewModel is null, so local slot 0 tracks whichever items flow is
            // current; its emissions come back through onFieldChange with localFieldId 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);


            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            AdapterBindingAdapters.setAdapter(this.mboundView0, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
        }
    }
}
