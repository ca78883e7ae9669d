/*
 * Binds a single MediaRouteButton root to a ControlsViewModel. Setting the model, or a new value
 * in its connectionState StateFlow, marks bits in mDirtyFlags. executeBindings then reads the
 * current ConnectionState, enables the button only when its cast state is above 1, and hands the
 * state to setMediaBtnDrawable. The init bit set by invalidateAll also runs setAsCastButton.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.mediarouter.app.MediaRouteButton;

import dk.dr.radio.ui.player.ControlsViewModel;

public class PlayerMediaRouteBtnBindingImpl extends PlayerMediaRouteBtnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final MediaRouteButton mboundView0;

    public PlayerMediaRouteBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only view collected, so bindings holds one entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerMediaRouteBtnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used by executeBindings for connectionState.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (MediaRouteButton) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. Since 0x4 is inside the 0x7 mask, it
                // alone drives a full pass, including the setAsCastButton call.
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
        // Only BR.viewModel (viewModel) is accepted. Any other id returns false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((ControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ControlsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the enable and drawable updates but not setAsCastButton, because 0x2 &
            // 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConnectionState((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.player.headset.ConnectionState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConnectionState(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.player.headset.ConnectionState> ViewModelConnectionState, int fieldId) {
        // A fieldId other than 0 is ignored; for 0 the connectionState bit is set and true is
        // returned so the base class schedules the rebind.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so updates during this pass set new bits instead
            // of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.player.headset.ConnectionState> viewModelConnectionState = null;
        int viewModelConnectionStateGetValueGetChromeCastState = 0;
        dk.dr.radio.ui.player.ControlsViewModel viewModel = mViewModel;
        dk.dr.radio.player.headset.ConnectionState viewModelConnectionStateGetValue = null;
        boolean viewModelConnectionStateGetValueGetChromeCastStateGreaterThanOne = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.connectionState
                    viewModelConnectionState = viewModel.getConnectionState();
                }
                // Run on each pass so slot 0 tracks the flow of the current model, or null when
                // the model is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelConnectionState);


                if (viewModelConnectionState != null) {
                    // read viewModel.connectionState.getValue()
                    viewModelConnectionStateGetValue = viewModelConnectionState.getValue();
                }


                // If the model, its flow or the flow's value is null, the cast state stays at its
                // default 0.
                if (viewModelConnectionStateGetValue != null) {
                    // read viewModel.connectionState.getValue().getChromeCastState()
                    viewModelConnectionStateGetValueGetChromeCastState = viewModelConnectionStateGetValue.getChromeCastState();
                }


                // read viewModel.connectionState.getValue().getChromeCastState() > 1
                viewModelConnectionStateGetValueGetChromeCastStateGreaterThanOne = (viewModelConnectionStateGetValueGetChromeCastState) > (1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setEnabled(viewModelConnectionStateGetValueGetChromeCastStateGreaterThanOne);
            // The drawable adapter receives the ConnectionState itself, which is null in the same
            // cases that leave the cast state at 0.
            dk.dr.radio.ui.root.PlayerViewBindingAdapterKt.setMediaBtnDrawable(this.mboundView0, viewModelConnectionStateGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only when the 0x4 bit is set, from the constructor or a later invalidateAll
            // call. It is passed null, not a model value.
            dk.dr.radio.ui.root.PlayerViewBindingAdapterKt.setAsCastButton(this.mboundView0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.connectionState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
