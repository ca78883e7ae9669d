/*
 * Concrete binding for the main screen that turns two view-model StateFlows into the visibility of
 * the bottom navigation and the mini player, and pushes the mini-player invocation into its
 * Compose host. Setters and flow callbacks only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Bits 0x1 and 0x2 mark emissions from the bottom-navigation and connection flows, 0x4,
 * 0x8 and 0x10 mark the three variables, and 0x20 marks a full invalidation. Bits 0x40 and 0x80
 * are set locally to record a false or true connection.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.R;
import dk.dr.radio.ui.player.ControlsViewModel;
import dk.dr.radio.ui.root.MainViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the nav host container's id to bindings index 3, matching the cast in the private
        // constructor.
        sViewsWithIds.put(R.id.nav_host_fragment, 3);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor narrows it
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots mapBindings fills for this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            );
        // Clearing the tags removes the layout's binding markers now that the views are held in
        // fields.
        this.bottomNavigation.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.miniPlayerContainer.setTag(null);
        setRootTag(root);
        // Forces a first full bind so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone satisfies the 0x3b, 0x31 and 0x24
                // masks, so all three views are rebound.
                mDirtyFlags = 0x20L;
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
        // Routes a variable by its id to the matching setter; an unknown id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (51 == variableId) {
            setMiniPlayerInvocation((ComposeInvocation) variable);
        }
        else if (14 == variableId) {
            setControlsViewModel((ControlsViewModel) variable);
        }
        else if (91 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMiniPlayerInvocation(@Nullable ComposeInvocation MiniPlayerInvocation) {
        this.mMiniPlayerInvocation = MiniPlayerInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own property before scheduling the rebind that will
        // consume bit 0x4.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setControlsViewModel(@Nullable ControlsViewModel ControlsViewModel) {
        this.mControlsViewModel = ControlsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the bottom-navigation flow and slot 1 is the connection flow, the same slots
        // used with updateStateFlowRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShowBottomNavigation((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeControlsViewModelIsConnected((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowBottomNavigation(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelShouldShowBottomNavigation, int fieldId) {
        // Only field id 0, the flow's value, marks the binding dirty; any other id is reported as
        // not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControlsViewModelIsConnected(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ControlsViewModelIsConnected, int fieldId) {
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
        // Taking and zeroing the flags under the lock means a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComposeInvocation miniPlayerInvocation = mMiniPlayerInvocation;
        ControlsViewModel controlsViewModel = mControlsViewModel;
        MainViewModel viewModel = mViewModel;
        StateFlow<java.lang.Boolean> controlsViewModelIsConnected = null;
        java.lang.Boolean controlsViewModelIsConnectedGet = null;
        boolean isConnected = false;
        StateFlow<java.lang.Boolean> viewModelShouldShowBottomNavigation = null;
        java.lang.Boolean viewModelShouldShowBottomNavigationGet = null;
        boolean shouldShowBottomNavigation = false;
        boolean shouldShowMiniPlayer = false;

        // 0x3b covers everything except a lone invocation change, so the connection flow is
        // re-read and re-observed whenever either view model, either flow or a full invalidation
        // is dirty.
        if ((dirtyFlags & 0x3bL) != 0) {
            if (controlsViewModel != null) {
                // read controlsViewModel.isConnected()
                controlsViewModelIsConnected = controlsViewModel.isConnected();
            }
            // Re-points observation slot 1 at the current flow, so later emissions reach
            // onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, controlsViewModelIsConnected);

            if (controlsViewModelIsConnected != null) {
                // read controlsViewModel.isConnected().getValue()
                controlsViewModelIsConnectedGet = controlsViewModelIsConnected.getValue();
            }
            // safeUnbox turns a null value, from a missing view model or flow, into false.
            isConnected = androidx.databinding.ViewDataBinding.safeUnbox(controlsViewModelIsConnectedGet);
            // Records the connection result in the local flags, so the bottom-navigation value is
            // fetched below whenever the mini player might be shown.
            if (isConnected) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // 0x31 means the main view model, its flow or everything changed; these are the only cases
        // in which the bottom navigation itself is updated.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.shouldShowBottomNavigation()
                viewModelShouldShowBottomNavigation = viewModel.getShouldShowBottomNavigation();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelShouldShowBottomNavigation);

            if (viewModelShouldShowBottomNavigation != null) {
                // read viewModel.shouldShowBottomNavigation().getValue()
                viewModelShouldShowBottomNavigationGet = viewModelShouldShowBottomNavigation.getValue();
            }
            shouldShowBottomNavigation = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowBottomNavigationGet);
        }
        // Ensures shouldShowBottomNavigation holds a real value while connected, even when the
        // 0x31 block was skipped. Example: only the connection flow emits true (bit 0x2, then
        // 0x80), so this block reads the bottom-navigation flag and the mini player follows it,
        // while the bottom navigation view is left untouched.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.shouldShowBottomNavigation()
                viewModelShouldShowBottomNavigation = viewModel.getShouldShowBottomNavigation();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelShouldShowBottomNavigation);

            if (viewModelShouldShowBottomNavigation != null) {
                // read viewModel.shouldShowBottomNavigation().getValue()
                viewModelShouldShowBottomNavigationGet = viewModelShouldShowBottomNavigation.getValue();
            }
            shouldShowBottomNavigation = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowBottomNavigationGet);
        }

        if ((dirtyFlags & 0x3bL) != 0) {
            // the mini player is only shown while connected and while the bottom navigation is shown
            shouldShowMiniPlayer = ((isConnected) ? (shouldShowBottomNavigation) : (false));
        }

        if ((dirtyFlags & 0x31L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.bottomNavigation, shouldShowBottomNavigation, null, null, null, null);
        }
        // Runs under the same mask as the connection read, so while disconnected the mini player
        // is hidden regardless of the bottom navigation.
        if ((dirtyFlags & 0x3bL) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.miniPlayerContainer, shouldShowMiniPlayer, null, null, null, null);
        }
        // 0x24 is a full invalidation or a new invocation; connection changes never reinstall the
        // Compose content.
        if ((dirtyFlags & 0x24L) != 0) {
            ComposeBindingAdapterKt.setComposeInvocation(this.miniPlayerContainer, miniPlayerInvocation, null);
        }
    }

}
