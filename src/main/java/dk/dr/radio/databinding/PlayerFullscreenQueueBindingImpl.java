/*
 * Binds the queue screen to a QueueViewModel: a toolbar showing an optional title, a RecyclerView
 * of queue items with drag, divider and offset hooks, and a remove button whose text and
 * visibility come from the model. Three StateFlows from the model (title, items, remove text) are
 * registered as local fields 0, 1 and 2. When one of them emits, onFieldChange sets that flow's
 * dirty bit, and executeBindings re-reads only the flows whose bits, or the model and
 * full-invalidation bits, are set. RecyclerView and click callbacks are created once with source
 * ids and come back through the _internalCallback methods, which read the current model on each
 * call.
 */
package dk.dr.radio.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.DiffUtil;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.core.ui.BaseItemViewModel;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.generated.callback.ItemDrawableMapper;
import dk.dr.radio.generated.callback.ItemMovementMapper;
import dk.dr.radio.generated.callback.ItemOffsetMapper;
import dk.dr.radio.generated.callback.ItemOnMoveListener;
import dk.dr.radio.generated.callback.ItemOnSettledListener;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.player.QueueViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PlayerFullscreenQueueBindingImpl extends PlayerFullscreenQueueBinding implements ItemMovementMapper.Listener, ItemOnMoveListener.Listener, ItemOnSettledListener.Listener, ItemOffsetMapper.Listener, ItemDrawableMapper.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 title flow, 0x2 items flow, 0x4 remove-text flow, 0x8 new view model, 0x10 full
     * invalidation. Each section mask in executeBindings ORs one flow bit with 0x8 and 0x10; for
     * example, 0x1a = 0x10 | 0x8 | 0x2 covers the items.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // listeners
    @Nullable
    private final MoveBindingAdapters.ItemMovementMapper mItemMovementMapper;
    @Nullable
    private final MoveBindingAdapters.ItemOnMoveListener mItemCanDropOverListener;
    @Nullable
    private final MoveBindingAdapters.ItemOnSettledListener mItemOnSettledListener;
    @Nullable
    private final OffsetBindingAdapters.ItemOffsetMapper mItemOffsetMapper;
    @Nullable
    private final DividerBindingAdapters.ItemDrawableMapper mItemDrawableMapper;
    @Nullable
    private final android.view.View.OnClickListener mTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener mRemoveClickListener;
    @Nullable
    private final MoveBindingAdapters.ItemOnMoveListener mItemMoveListener;

    public PlayerFullscreenQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: 0 the root layout, 1 the toolbar, 2 the recycler and 3 the remove
        // button, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerFullscreenQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves the StateFlow slots 0 to 2 that
        // updateStateFlowRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.removeAction.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mItemMovementMapper = new dk.dr.radio.generated.callback.ItemMovementMapper(this, 4);
        mItemCanDropOverListener = new dk.dr.radio.generated.callback.ItemOnMoveListener(this, 2);
        mItemOnSettledListener = new dk.dr.radio.generated.callback.ItemOnSettledListener(this, 7);
        mItemOffsetMapper = new dk.dr.radio.generated.callback.ItemOffsetMapper(this, 5);
        mItemDrawableMapper = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 3);
        mTitleClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mRemoveClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 8);
        mItemMoveListener = new dk.dr.radio.generated.callback.ItemOnMoveListener(this, 6);
        // Sets only 0x10, which every section mask includes, so the first bind reads all three
        // flows and installs the RecyclerView hooks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; 0x10 alone already triggers every section of
                // executeBindings.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 91 is the only one handled, matching the id passed to notifyPropertyChanged
        // in setViewModel.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.player.QueueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.player.QueueViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 makes all three flow sections re-read their flows and register them against the
            // new model, while the one-time RecyclerView setup under 0x10 is not repeated.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateStateFlowRegistration: 0 for the
        // title, 1 for the items, 2 for the remove text; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>>) object, fieldId);
            case 2 :
                return onChangeViewModelRemoveActionText((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        // Only fieldId 0 counts as a change of the flow's value. Returning true lets the base
        // class schedule a rebind, which then reruns only the sections whose masks include 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> ViewModelItems, int fieldId) {
        // Same rule as for the title; bit 0x2 reruns only the adapter section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoveActionText(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelRemoveActionText, int fieldId) {
        // Same rule again; bit 0x4 reruns only the remove-button section.
        if (fieldId == 0) {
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
            // Copying and clearing the flags under the lock means an emission during this pass
            // sets a new bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QueueViewModel viewModel = mViewModel;
        ItemBinding itemBinding = null;
        DiffUtil.ItemCallback<BaseItemViewModel> viewModelDiffConfig = null;
        BindingRecyclerViewAdapter.ItemIds itemIds = null;
        StateFlow<List<BaseItemViewModel>> viewModelItems = null;
        List<BaseItemViewModel> viewModelItemsValue = null;
        MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = null;
        TextResource titleTextResource = null;
        CharSequence titleText = null;
        boolean viewModelTitleGetValueJavaLangObjectNull = false;
        StateFlow<TextResource> viewModelRemoveActionText = null;
        TextResource viewModelRemoveActionTextValue = null;
        CharSequence removeActionText = null;
        boolean removeActionTextNotEmpty = false;

        // 0x1f is the union of all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        itemBinding = viewModel.getItemBinding();
                        // read viewModel.diffConfig
                        viewModelDiffConfig = viewModel.getDiffConfig();
                        // read viewModel.itemIds
                        itemIds = viewModel.getItemIds();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // Registration also runs when the model or the flow is null, so the binding
                    // stops observing the old items flow when the model is cleared or replaced.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelItems);
                    // Only the flow's current value is read here; later emissions arrive through
                    // onFieldChange as bit 0x2.
                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsValue = viewModelItems.getValue();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitle);
                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
                    // A null title leaves titleText null and the presence flag false, which clears
                    // and hides the toolbar further down.
                    if (viewModelTitleGetValue != null) {
                        // read viewModel.title.getValue().text
                        titleTextResource = viewModelTitleGetValue.getText();
                    }
                    // read viewModel.title.getValue() != null
                    viewModelTitleGetValueJavaLangObjectNull = (viewModelTitleGetValue) != (null);
                    // asText needs the root view's Context to turn the TextResource into a
                    // CharSequence.
                    if (titleTextResource != null) {
                        // read viewModel.title.getValue().text.asText(root.context)
                        titleText = titleTextResource.asText(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.removeActionText
                        viewModelRemoveActionText = viewModel.getRemoveActionText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelRemoveActionText);
                    if (viewModelRemoveActionText != null) {
                        // read viewModel.removeActionText.getValue()
                        viewModelRemoveActionTextValue = viewModelRemoveActionText.getValue();
                    }
                    // A null flow or value leaves removeActionText null. TextUtils.isEmpty treats
                    // null like "", so the button is hidden in both cases, and a resolved empty
                    // string hides it too.
                    if (viewModelRemoveActionTextValue != null) {
                        // read viewModel.removeActionText.getValue().asText(root.context)
                        removeActionText = viewModelRemoveActionTextValue.asText(getRoot().getContext());
                    }
                    // !TextUtils.isEmpty(viewModel.removeActionText.getValue().asText(root.context))
                    removeActionTextNotEmpty = !TextUtils.isEmpty(removeActionText);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Whether a title is present becomes the third flag of applyInsetsFromBooleans, so the
            // root's inset handling changes when the toolbar appears or disappears; every other
            // flag is false.
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, viewModelTitleGetValueJavaLangObjectNull, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false);
            this.toolbar.setTitle(titleText);
            // Visibility follows whether a title value exists, not its text: a title whose text is
            // null still shows a toolbar with an empty title.
            VisibilityBindingAdapters.setVisibleTransitions(this.toolbar, viewModelTitleGetValueJavaLangObjectNull, null, null, null, null);
        }
        // 0x10 is set only by invalidateAll, so these hooks are attached once per full
        // invalidation. They look up mViewModel when called, so replacing the model does not
        // require attaching them again.
        if ((dirtyFlags & 0x10L) != 0) {
            RecyclerViewBindingAdapterKt.setChangeAnimationEnabled(this.mboundView2, false);
            DividerBindingAdapters.setItemDivider(this.mboundView2, this.mItemDrawableMapper);
            // Passed in order: the move listener (id 6), the settled listener (id 7), the drop
            // check (id 2) and the movement mapper (id 4); the trailing nulls leave the other
            // arguments unset.
            MoveBindingAdapters.setItemOnMoveListener(this.mboundView2, this.mItemMoveListener, this.mItemOnSettledListener, this.mItemCanDropOverListener, this.mItemMovementMapper, null, null, null, null);
            OffsetBindingAdapters.setOffsets(this.mboundView2, null, this.mItemOffsetMapper, null, null);
            ViewBindingAdapterKt.setOnClickListener(this.removeAction, null, null, null, this.mRemoveClickListener);
            this.toolbar.setNavigationOnClickListener(this.mTitleClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs for a new model, a new items emission or a full invalidation. With no model,
            // the adapter receives a null item binding, null items and null ids.
            AdapterBindingAdapters.setAdapter(this.mboundView2, itemBinding, viewModelItemsValue, null, itemIds, null, null, AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.removeAction, removeActionText);
            VisibilityBindingAdapters.setVisibleTransitions(this.removeAction, removeActionTextNotEmpty, null, null, null, null);
        }
    }
    // callback impls
    public final int _internalCallbackInvoke1234567(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;
        // viewModel.getItemDraggableMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapper = null;
        // viewModel.getItemDraggableMapper() != null
        boolean roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperJavaLangObjectNull = false;
        // viewModel.getItemDraggableMapper().invoke(callbackArg_1)
        java.lang.Integer roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperInvokeCallbackArg_0 = null;

        // sourceId and the adapter argument are ignored. The position in callbackArg_1 goes to the
        // model's item draggable mapper, and the mapper's answer is returned; the result stays 0
        // when the model or its mapper is null.
        int result = 0;

        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.getItemDraggableMapper()
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapper = viewModel.getItemDraggableMapper();
            // viewModel.getItemDraggableMapper() != null
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperJavaLangObjectNull = (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapper) != (null);
            if (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperJavaLangObjectNull) {
                // viewModel.getItemDraggableMapper().invoke(callbackArg_1)
                roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperInvokeCallbackArg_0 = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapper.invoke(callbackArg_1);
                result = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerViewModelItemDraggableMapperInvokeCallbackArg_0;
            }
        }
        return result;
    }
    /**
     * Handles the callbacks that take a pair of positions. Id 2 asks the model's can-drop-over
     * mapper about callbackArg_1 and callbackArg_2; Boolean.TRUE.equals turns a null model, null
     * mapper or null answer into false. Id 6 forwards the pair to onItemMove and returns its
     * answer, or false when no model is set. Any other id returns false.
     */
    public final boolean _internalCallbackInvoke12345(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;
        // viewModel.getItemCanDropOverMapper() != null
        boolean roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperJavaLangObjectNull = false;
        // viewModel.getItemCanDropOverMapper().invoke(callbackArg_1, callbackArg_2)
        java.lang.Boolean roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperInvokeCallbackArg_0CallbackArg_1 = null;
        // viewModel.onItemMove(callbackArg_1, callbackArg_2)
        boolean viewModelOnItemMoveCallbackArg_0GetPositionCallbackArg_1GetPosition = false;
        // viewModel.getItemCanDropOverMapper()
        kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, java.lang.Boolean> roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapper = null;

        boolean result = false;

        switch(sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getItemCanDropOverMapper()
                    roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapper = viewModel.getItemCanDropOverMapper();
                    // viewModel.getItemCanDropOverMapper() != null
                    roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperJavaLangObjectNull = (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapper) != (null);
                    if (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperJavaLangObjectNull) {
                        // viewModel.getItemCanDropOverMapper().invoke(callbackArg_1, callbackArg_2)
                        roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperInvokeCallbackArg_0CallbackArg_1 = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapper.invoke(callbackArg_1, callbackArg_2);
                    }
                }
                return java.lang.Boolean.TRUE.equals(roomAndroidXRecyclerViewRecyclerViewAdapterIntegerIntegerBooleanViewModelItemCanDropOverMapperInvokeCallbackArg_0CallbackArg_1);
            }
            case 6: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onItemMove(callbackArg_1, callbackArg_2)
                    viewModelOnItemMoveCallbackArg_0GetPositionCallbackArg_1GetPosition = viewModel.onItemMove(callbackArg_1, callbackArg_2);
                    result = viewModelOnItemMoveCallbackArg_0GetPositionCallbackArg_1GetPosition;
                }
                break;
            }
        }
        return result;
    }
    /**
     * sourceId is ignored. The method calls onItemSettled on the current model and does nothing
     * while no model is set.
     */
    public final void _internalCallbackInvoke123456(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;

        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.onItemSettled()
            viewModel.onItemSettled();
        }
    }
    /**
     * Maps the position in callbackArg_1 to a DimensionResource through the model's item offset
     * mapper; the result is null when the model or the mapper is absent.
     */
    public final dk.dr.radio.resource.DimensionResource _internalCallbackInvoke12345678(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;
        // viewModel.getItemOffsetMapper() != null
        boolean roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperJavaLangObjectNull = false;
        // viewModel.getItemOffsetMapper().invoke(callbackArg_1)
        dk.dr.radio.resource.DimensionResource roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperInvokeCallbackArg_0 = null;
        // viewModel.getItemOffsetMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, dk.dr.radio.resource.DimensionResource> roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapper = null;

        dk.dr.radio.resource.DimensionResource result = null;

        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.getItemOffsetMapper()
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapper = viewModel.getItemOffsetMapper();
            // viewModel.getItemOffsetMapper() != null
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperJavaLangObjectNull = (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapper) != (null);
            if (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperJavaLangObjectNull) {
                // viewModel.getItemOffsetMapper().invoke(callbackArg_1)
                roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperInvokeCallbackArg_0 = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapper.invoke(callbackArg_1);
                result = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemOffsetMapperInvokeCallbackArg_0;
            }
        }
        return result;
    }
    /**
     * Same pattern for divider drawables: the position goes to the model's item divider mapper,
     * and null comes back when either the model or the mapper is missing.
     */
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;
        // viewModel.getItemDividerMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, dk.dr.radio.resource.DrawableResource> roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapper = null;
        // viewModel.getItemDividerMapper() != null
        boolean roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperJavaLangObjectNull = false;
        // viewModel.getItemDividerMapper().invoke(callbackArg_1)
        dk.dr.radio.resource.DrawableResource roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperInvokeCallbackArg_0 = null;

        dk.dr.radio.resource.DrawableResource result = null;

        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.getItemDividerMapper()
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapper = viewModel.getItemDividerMapper();
            // viewModel.getItemDividerMapper() != null
            roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperJavaLangObjectNull = (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapper) != (null);
            if (roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperJavaLangObjectNull) {
                // viewModel.getItemDividerMapper().invoke(callbackArg_1)
                roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperInvokeCallbackArg_0 = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapper.invoke(callbackArg_1);
                result = roomAndroidXRecyclerViewRecyclerViewAdapterIntegerVoidViewModelItemDividerMapperInvokeCallbackArg_0;
            }
        }
        return result;
    }
    /**
     * Id 1 is the toolbar's navigation click and runs the current title's onClick. Id 8 is the
     * remove button and calls onRemoveSelectedClicked. Any other id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.player.QueueViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The title is read from the flow at click time, so the click uses the latest
                // emitted title even before the next bind. Each link (model, flow, value, onClick)
                // is checked for null, and a missing one turns the click into a no-op.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.title.getValue().onClick.invoke()
                    MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = viewModel.getTitle();
                    if (viewModelTitle != null) {
                        CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = viewModelTitle.getValue();
                        if (viewModelTitleValue != null) {
                            Function0<Unit> viewModelTitleOnClick = viewModelTitleValue.getOnClick();
                            if (viewModelTitleOnClick != null) {
                                viewModelTitleOnClick.invoke();
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onRemoveSelectedClicked()
                    viewModel.onRemoveSelectedClicked();
                }
                break;
            }
        }
    }
}
