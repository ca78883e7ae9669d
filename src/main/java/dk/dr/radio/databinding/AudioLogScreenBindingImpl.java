/*
 * Binds the audio log screen to an AudioLogViewModel. The RecyclerView is fed from the view
 * model's StateFlow of LogItemViewModel entries through its item binding, and the toolbar's
 * navigation and menu clicks call onNavigationClicked and onShareClicked. A flow emission, a new
 * view model and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * clears the bits and updates the list; on a full rebind it also applies insets and installs the
 * toolbar listeners. Observation of the flow is re-registered on every pass, so it follows the
 * current view model.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.generated.callback.OnMenuItemClickListener;

public class AudioLogScreenBindingImpl extends AudioLogScreenBinding implements OnClickListener.Listener, OnMenuItemClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // OnClickListener, ItemDrawableListener, OnMenuItemClickListener, etc.
    private final android.view.View.OnClickListener mCallback23;
    private final androidx.appcompat.widget.Toolbar.OnMenuItemClickListener mCallback22;
    /**
     * Bit 0x1 means a list emission, 0x2 a new view model and 0x4 a full rebind; every bit is set
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AudioLogScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three view slots: the root layout at 0, the toolbar at 1 and the list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AudioLogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One observed local field, id 0, used for viewModel.items.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.items.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback22 = new dk.dr.radio.generated.callback.OnMenuItemClickListener(this, 1);
        // Queues the first pass with bit 0x4, which covers both the list update and the toolbar
        // setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits instead of adding to them; this is enough because 0x4
            // falls inside every mask used in executeBindings.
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
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.audiolog.AudioLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.audiolog.AudioLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x2, so the toolbar listeners are not reinstalled; they read mViewModel
            // when clicked, so they still reach the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the items StateFlow, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.audiolog.LogItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.audiolog.LogItemViewModel>> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the list dirty and asks the base class for a rebind.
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
        // Takes a snapshot of the flags and clears them under the lock, so an emission during the
        // pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.audiolog.LogItemViewModel>> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding ViewModelItemBinding = null;
        java.util.List viewModelItemsGetValue = null;

        dk.dr.radio.ui.audiolog.AudioLogViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.itemBinding
                ViewModelItemBinding = viewModel.getItemBinding();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }
            // observe viewModel.items
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);
            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Also reached with a null item binding and list when no model or value is present.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.items, ViewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only for bit 0x4, so insets and listeners are set once per full rebind and not
            // on each list emission.
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            this.toolbar.setOnMenuItemClickListener(mCallback22);
            this.toolbar.setNavigationOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.audiolog.AudioLogViewModel viewModel = mViewModel;
        if (viewModel != null) {

            // Without a view model the navigation click is ignored.
            viewModel.onNavigationClicked();
        }
    }
    @Override
    public final boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.audiolog.AudioLogViewModel viewModel = mViewModel;
        // viewModel.onShareClicked()
        boolean viewModelOnShareClicked = false;
        // Every menu item maps to onShareClicked; without a view model the method returns false,
        // so the click is reported as not handled.
        if (viewModel != null) {

            viewModelOnShareClicked = viewModel.onShareClicked();
        }
        return viewModelOnShareClicked;
    }
}
