/*
 * Implements the play list binding. The root RecyclerView shows the IndexPointsViewModel's items
 * through its item binding, with a primary divider between items. Three dirty bits drive
 * executeBindings: 0x1 when the items flow emits, 0x2 when a view model is set and 0x4 for the
 * one-time divider setup from invalidateAll. Any of the three rebuilds the adapter from the
 * current list.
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

import dk.dr.radio.generated.callback.ItemDrawableMapper;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.ui.component.DividerResources;
import dk.dr.radio.ui.player.IndexPointsViewModel;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

@SuppressWarnings("unchecked")
public class PlayerFullscreenPlayListBindingImpl extends PlayerFullscreenPlayListBinding implements ItemDrawableMapper.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes and no other views with ids, so mapBindings finds only the root,
        // which is the RecyclerView in slot 0.
        sViewsWithIds = null;
    }
    /**
     * Answers the divider adapter's per-item drawable query by calling _internalCallbackInvoke12
     * with source id 1.
     */
    @Nullable
    private final DividerBindingAdapters.ItemDrawableMapper mCallback42;

    /**
     * All bits stay set until invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public PlayerFullscreenPlayListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerFullscreenPlayListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the items flow, observed in slot 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[0]
            );
        this.contentList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new ItemDrawableMapper(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x7, so the setup pass also binds the adapter.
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
        // Only id 91 is accepted, and it is routed to setViewModel.
        if (91 == variableId) {
            setViewModel((IndexPointsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IndexPointsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 forces the next bind to re-read itemBinding and items from the new model and to
            // move the flow registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((StateFlow<List<ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(StateFlow<List<ItemViewModel>> ViewModelItems, int fieldId) {
        // A new list from the flow sets 0x1, and the rebind hands that list to setAdapter.
        if (fieldId == dk.dr.radio.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so changes made during binding schedule another pass.
            mDirtyFlags = 0;
        }
        List<ItemViewModel> viewModelItemsGetValue = null;
        StateFlow<List<ItemViewModel>> viewModelItems = null;
        IndexPointsViewModel viewModel = mViewModel;
        ItemBinding viewModelItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // A null flow unregisters slot 0, so after the view model is cleared the previous
                // one no longer triggers rebinds.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installs the divider once; the callback chooses its drawable for each item.
            DividerBindingAdapters.setItemDivider(this.contentList, mCallback42);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives a null binding and a null list when no view model is set.
            AdapterBindingAdapters.setAdapter(this.contentList, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
        }
    }
    @Override
    public final DrawableResource _internalCallbackInvoke12(int sourceId , RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        return DividerResources.INSTANCE.getPRIMARY();
    }
}
