/*
 * Binds the alarms screen layout to an AlarmsViewModel. A RecyclerView is fed from the view
 * model's StateFlow of AlarmItemViewModel entries, a group of empty-state views is shown when that
 * list is null or empty, and the toolbar's menu and navigation clicks call back into the view
 * model. invalidateAll, setViewModel and onChangeViewModelItems each record a change as a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and pushes
 * only the affected values to the views. The first full pass, queued at the end of the
 * constructor, installs the listener objects built just before it.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.generated.callback.ItemDrawableMapper;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.generated.callback.OnMenuItemClickListener;
import dk.dr.radio.ui.component.DividerResources;

/**
 * Implements the three callback listener interfaces so that each listener object built in the
 * constructor can route back into this instance, tagged with its own source id.
 */
public class AlarmsScreenBindingImpl extends AlarmsScreenBinding implements ItemDrawableMapper.Listener, OnMenuItemClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;

    // OnClickListener, ItemDrawableListener, OnMenuItemClickListener, etc.
    private final dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper mCallback39;
    private final androidx.appcompat.widget.Toolbar.OnMenuItemClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Starts with every bit set, so nothing counts as clean until the constructor's invalidateAll
     * narrows it to 0x4. Bit 0x1 means the items flow emitted, 0x2 means a new view model was set,
     * and 0x4 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AlarmsScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Seven view slots are mapped, indices 0 through 6, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlarmsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is viewModel.items, which is
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Clears the layout tags on each bound view once its reference has been captured.
        this.alarmsList.setTag(null);
        this.clockImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.noAlarmsDescription.setTag(null);
        this.noAlarmsTitle.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 3);
        mCallback37 = new dk.dr.radio.generated.callback.OnMenuItemClickListener(this, 1);
        mCallback38 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Queues the first full pass, which installs the listeners above and reads the view model
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing, so any pending 0x1 or 0x2 bits are dropped; this loses
            // nothing because 0x4 also falls inside the 0x7 mask, so the list and visibility
            // bindings run too.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted, and the object is cast without a check. Any other id
        // returns false so the caller knows the variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x2, so the divider, insets and toolbar listeners from the 0x4 block are
            // not reinstalled. The callbacks read mViewModel at click time, so they still reach
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the items StateFlow, is observed; for any other id the method
        // reports that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.mycontent.alarms.AlarmItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.mycontent.alarms.AlarmItemViewModel>> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the list dirty; returning true tells the base class that a rebind
        // is needed.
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
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // while views are being updated sets a fresh bit and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nullListOrEmpty = false;
        boolean hasItems = false;
        int viewModelItemsSize = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding ViewModelItemBinding = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.mycontent.alarms.AlarmItemViewModel>> viewModelItems = null;
        java.util.List viewModelItemsGetValue = null;

        dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel viewModel = mViewModel;
        // Any of the three bits triggers a reread, because a new model, a new list emission and a
        // full rebind can all change the list.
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
            if (viewModelItemsGetValue != null) {
                // read viewModel.items.getValue().size()
                viewModelItemsSize = viewModelItemsGetValue.size();
            }
            // A null model, a null flow or a null list all leave the size at 0 and count as empty.
            // For 3 alarms hasItems is true and nullListOrEmpty is false; for none it is the
            // reverse, so the two flags are always opposites.
            nullListOrEmpty = (viewModelItemsSize == 0);
            hasItems = (viewModelItemsSize > 0);
        }

        // One-time setup that runs only for bit 0x4, that is after invalidateAll, and not when
        // only the view model or the list changes.
        if ((dirtyFlags & 0x4L) != 0) {
            dk.dr.radio.databinding.DividerBindingAdapters.setItemDivider(this.alarmsList, mCallback39);
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            this.toolbar.setOnMenuItemClickListener(mCallback37);
            this.toolbar.setNavigationOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The item binding and the list are passed even when they are null, for example before
            // any view model is set.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.alarmsList, ViewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
            // The list gets hasItems, while the clock image, the text in slot 5 and the no-alarms
            // title and description all get the opposite flag, so they switch as one group against
            // the list.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.alarmsList, hasItems, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.clockImage, nullListOrEmpty, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView5, nullListOrEmpty, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.noAlarmsDescription, nullListOrEmpty, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.noAlarmsTitle, nullListOrEmpty, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // Ignores the adapter and the position, so every item gets the same primary divider.
        return DividerResources.INSTANCE.getPRIMARY();
    }
    /**
     * Every menu item, whichever was tapped, goes to onAddNewAlarm and its result is returned as
     * the handled flag. Without a view model the click is reported as not handled.
     */
    @Override
    public final boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem callbackArg_0) {
        // localize variables for thread safety
        // viewModel.onAddNewAlarm()
        boolean viewModelOnAddNewAlarm = false;
        dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModelOnAddNewAlarm = viewModel.onAddNewAlarm();
        }
        return viewModelOnAddNewAlarm;
    }
    /**
     * Toolbar navigation click; it does nothing when no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel viewModel = mViewModel;
        if (viewModel != null) {

            viewModel.onNavigateBack();
        }
    }
}
