/*
 * Binds a column item, a title button above a RecyclerView, to a ColumnItemViewModel and a few
 * layout variables. Each setter stores its variable, sets a bit in mDirtyFlags and requests a
 * rebind. The observed StateFlows (title, items, overscrolled flag) set their own bits through
 * onFieldChange. executeBindings takes and clears the flags under the lock, then reapplies only
 * the view properties whose mask overlaps them; the 0x200 bit from invalidateAll covers every
 * mask. The list's scroll state flows back into the view model through an inverse listener, and a
 * title click runs the onClick of the title value read at click time.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.DiffUtil;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements the click Listener so that mCallback21 routes title clicks back into
 * _internalCallbackOnClick.
 */
public class FeedItemColumnBindingImpl extends FeedItemColumnBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id alone, so mapBindings only
        // collects the tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The single click callback for the title button. It is created once in the constructor with
     * source id 1 and reused on every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Adapters that forward per-item callbacks to the view model. Each is created lazily on the
     * first rebind that has a view model, then pointed at the current view model instead of being
     * reallocated.
     */
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemDrawableMapperImpl mItemDividerMapper;
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemOffsetMapperImpl mItemOffsetMapper;
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemSwipeTargetMapperImpl mItemSwipeTargetMapper;
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemSwipeTargetMapperImpl1 mItemUnderlyingTargetMapper;
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemOnSwipedListenerImpl mItemOnSwipedListener;
    private dk.dr.radio.databinding.FeedItemColumnBindingImpl.ItemMovementMapperImpl mItemMovementMapper;
    @NonNull
    private androidx.databinding.InverseBindingListener columnCanScrollDownVerticallyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The list counts as overscrolled at its end when it can no longer scroll down
            boolean canScrollDownVerticallyValue_ = dk.dr.radio.databinding.ScrollBindingAdapters.canScrollDownVertically(column);
            dk.dr.radio.core.ui.model.CollectionItemViewModel vmViewModel = mViewModel;
            if ((vmViewModel) != null) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> vmOverScrolledLast = (vmViewModel).getOverScrolledLast();
                if (vmOverScrolledLast != null) {
                    vmOverScrolledLast.setValue(!canScrollDownVerticallyValue_);
                }
            }
        }
    };

    /**
     * Bit set of pending changes. 0x1 to 0x8 are the four observed flows, 0x10 to 0x100 are the
     * setters, and 0x200 is a full rebind. It starts as all ones, and the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public FeedItemColumnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into the array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeedItemColumnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable field slots, matching localFieldId cases 0 to 3 in
        // onFieldChange. In the array, the root layout is at index 0, the title button at 1 and
        // the list at 2.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // Clears the tags that were used to locate views during mapping.
        this.column.setTag(null);
        this.feedItemColumn.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings applies every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x200 alone satisfies every mask in
                // executeBindings and any earlier bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setCurrentPositionAndOffset((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.IntPair>) variable);
        }
        else if (68 == variableId) {
            setRecycleChildrenOnDetach((java.lang.Boolean) variable);
        }
        else if (92 == variableId) {
            setViewTypes((dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes) variable);
        }
        else if (44 == variableId) {
            setItemsContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (69 == variableId) {
            setRecycledViewPool((androidx.recyclerview.widget.RecyclerView.RecycledViewPool) variable);
        }
        else if (91 == variableId) {
            setViewModel((dk.dr.radio.core.ui.model.ColumnItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentPositionAndOffset(@Nullable kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.IntPair> CurrentPositionAndOffset) {
        this.mCurrentPositionAndOffset = CurrentPositionAndOffset;
    }
    /**
     * Setters share one order: store the value, set the dirty bit under the lock, notify observers
     * of the binding id, then request a rebind. For example, this one sets 0x10, which only the
     * 0x210 mask reads.
     */
    public void setRecycleChildrenOnDetach(@Nullable java.lang.Boolean RecycleChildrenOnDetach) {
        this.mRecycleChildrenOnDetach = RecycleChildrenOnDetach;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setViewTypes(@Nullable dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel> ViewTypes) {
        this.mViewTypes = ViewTypes;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    public void setItemsContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ItemsContentDescriptionResource) {
        this.mItemsContentDescriptionResource = ItemsContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setRecycledViewPool(@Nullable androidx.recyclerview.widget.RecyclerView.RecycledViewPool RecycledViewPool) {
        this.mRecycledViewPool = RecycledViewPool;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears in every mask that depends on the view model (0x300, 0x3a4, 0x302, 0x308).
     * Replacing the view model therefore re-reads the title, items and overscroll state and
     * re-points the callback adapters.
     */
    public void setViewModel(@Nullable dk.dr.radio.core.ui.model.ColumnItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPositionAndOffset((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.IntPair>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 3 :
                return onChangeViewModelOverScrolledLast((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPositionAndOffset(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.IntPair> CurrentPositionAndOffset, int fieldId) {
        // Only field id 0, the flow's own value, counts as a change; any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledLast(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelOverScrolledLast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during the pass set
        // fresh bits and cause another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass works from one snapshot even if a
        // setter runs meanwhile.
        java.lang.Boolean recycleChildrenOnDetach = mRecycleChildrenOnDetach;
        dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel> viewTypes = mViewTypes;
        dk.dr.radio.resource.TextResource itemsContentDescriptionResource = mItemsContentDescriptionResource;
        androidx.recyclerview.widget.RecyclerView.RecycledViewPool recycledViewPool = mRecycledViewPool;
        dk.dr.radio.core.ui.model.ColumnItemViewModel viewModel = mViewModel;
        java.lang.CharSequence itemsContentDescriptionResourceGetText = null;
        java.lang.CharSequence viewModelTitleGetValueTextAsText = null;
        Drawable viewModelTitleIcon = null;
        java.lang.CharSequence viewModelTitleGetValueContentDescriptionAsText = null;
        boolean viewModelTitleGetValueClickable_ = false;
        boolean notOverScrolledLast = false;
        int overScrollMode = 0;
        List<ItemViewModel> viewModelItemsGetValue = null;
        ItemBinding itemItemBinding = null;
        DiffUtil.ItemCallback<ItemViewModel> viewModelDiffConfig = null;
        ItemDrawableMapperImpl itemDrawableMapper = null;
        ItemOffsetMapperImpl itemOffsetMapper = null;
        ItemSwipeTargetMapperImpl itemSwipeTargetMapper = null;
        ItemSwipeTargetMapperImpl1 itemUnderlyingTargetMapper = null;
        ItemOnSwipedListenerImpl itemOnSwipedListener = null;
        ItemMovementMapperImpl itemMovementMapper = null;

        if ((dirtyFlags & 0x240L) != 0) {
                if (itemsContentDescriptionResource != null) {
                    itemsContentDescriptionResourceGetText = itemsContentDescriptionResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3aeL) != 0) {
            // The mapper adapters depend only on the view model (0x100) or a full rebind. With a
            // null view model they all stay null, and the binding adapters below receive null.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // setValue returns the adapter itself for a non-null view model, so each local
                    // ends up holding the reused instance.
                    itemSwipeTargetMapper = ((mItemSwipeTargetMapper) == null ? (mItemSwipeTargetMapper = new ItemSwipeTargetMapperImpl()) : mItemSwipeTargetMapper).setValue(viewModel);
                    itemOffsetMapper = ((mItemOffsetMapper) == null ? (mItemOffsetMapper = new ItemOffsetMapperImpl()) : mItemOffsetMapper).setValue(viewModel);
                    itemUnderlyingTargetMapper = ((mItemUnderlyingTargetMapper) == null ? (mItemUnderlyingTargetMapper = new ItemSwipeTargetMapperImpl1()) : mItemUnderlyingTargetMapper).setValue(viewModel);
                    itemOnSwipedListener = ((mItemOnSwipedListener) == null ? (mItemOnSwipedListener = new ItemOnSwipedListenerImpl()) : mItemOnSwipedListener).setValue(viewModel);
                    itemDrawableMapper = ((mItemDividerMapper) == null ? (mItemDividerMapper = new ItemDrawableMapperImpl()) : mItemDividerMapper).setValue(viewModel);
                    itemMovementMapper = ((mItemMovementMapper) == null ? (mItemMovementMapper = new ItemMovementMapperImpl()) : mItemMovementMapper).setValue(viewModel);
                }
            }
        }
        // 0x3a4 covers the items flow 0x4, view types 0x20, the pool 0x80, the view model 0x100
        // and a full rebind, which are all the inputs of setAdapter. The items flow is registered
        // in slot 2 on each pass, so a new view model's flow replaces the old one.
        if ((dirtyFlags & 0x3a4L) != 0) {
            StateFlow<List<ItemViewModel>> viewModelItems = null;
            if (viewModel != null) {
                viewModelDiffConfig = viewModel.getDiffConfig();
                viewModelItems = viewModel.getItems();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelItems);
            itemItemBinding = ItemBinding.of(viewModel);
            if (viewModelItems != null) {
                viewModelItemsGetValue = viewModelItems.getValue();
            }
            if ((dirtyFlags & 0x304L) != 0) {
                // Worked example: a null list or one item gives false and mode 2, so a single
                // entry shows no overscroll effect; two or more items give mode 1.
                boolean hasSeveralItems = (viewModelItemsGetValue != null ? viewModelItemsGetValue.size() : 0) > 1;
                dirtyFlags |= hasSeveralItems ? 0x800L : 0x400L;
                // 1 = OVER_SCROLL_IF_CONTENT_SCROLLS, 2 = OVER_SCROLL_NEVER
                overScrollMode = hasSeveralItems ? 1 : 2;
            }
        }
        // Title state (0x2) drives the button's text, content description, icon and clickability,
        // all read from one snapshot of the flow value.
        if ((dirtyFlags & 0x302L) != 0) {
            StateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelTitle);
            CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = null;
            if (viewModelTitle != null) {
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
            TextResource viewModelTitleText = null;
            TextResource viewModelTitleContentDescription = null;
            if (viewModelTitleGetValue != null) {
                viewModelTitleGetValueClickable_ = viewModelTitleGetValue.isClickable();
                viewModelTitleContentDescription = viewModelTitleGetValue.getContentDescription();
                viewModelTitleText = viewModelTitleGetValue.getText();
            }
            // Only a clickable title gets the arrow icon. Otherwise the icon stays null, and
            // bindIcon receives null.
            dirtyFlags |= viewModelTitleGetValueClickable_ ? 0x2000L : 0x1000L;
            if (viewModelTitleGetValueClickable_) {
                viewModelTitleIcon = AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_arrow_right_small_24dp);
            }
            // A null text or description resource leaves its CharSequence null, so setText and
            // setContentDescription clear the button.
            if (viewModelTitleContentDescription != null) {
                viewModelTitleGetValueContentDescriptionAsText = viewModelTitleContentDescription.asText(getRoot().getContext());
            }
            if (viewModelTitleText != null) {
                viewModelTitleGetValueTextAsText = viewModelTitleText.asText(getRoot().getContext());
            }
        }
        // Reads the overscrolled-at-end flag (0x8). A null flow or null value unboxes to false,
        // which makes notOverScrolledLast true.
        if ((dirtyFlags & 0x308L) != 0) {
            MutableStateFlow<Boolean> viewModelOverScrolledLast = null;
            if (viewModel != null) {
                viewModelOverScrolledLast = viewModel.getOverScrolledLast();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelOverScrolledLast);
            notOverScrolledLast = !ViewDataBinding.safeUnbox(viewModelOverScrolledLast != null ? viewModelOverScrolledLast.getValue() : null);
        }

        if ((dirtyFlags & 0x308L) != 0) {
            // Pushes the stored state into the list's scroll adapter. This is the forward half of
            // the two-way binding; columnCanScrollDownVerticallyAttrChanged is the reverse half.
            dk.dr.radio.databinding.ScrollBindingAdapters.canScrollDownVertically(this.column, notOverScrolledLast);
        }
        // Runs only on a full rebind, so change animations are turned off and the inverse listener
        // is installed once, not on every variable change.
        if ((dirtyFlags & 0x200L) != 0) {
            dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setChangeAnimationEnabled(this.column, false);
            dk.dr.radio.databinding.ScrollBindingAdapters.setOnCanScrollListeners(column, (null), (null), (null), (null), (null), (null), (null), this.columnCanScrollDownVerticallyAttrChanged);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Divider, swipe/move and start-offset behaviour are delegated per item to the view
            // model through the adapters built above. The null arguments are options this layout
            // does not bind.
            dk.dr.radio.databinding.DividerBindingAdapters.setItemDivider(this.column, itemDrawableMapper);
            dk.dr.radio.databinding.MoveBindingAdapters.setItemOnMoveListener(this.column, (null), (null), (null), (null), itemOnSwipedListener, itemSwipeTargetMapper, itemUnderlyingTargetMapper, itemMovementMapper);
            dk.dr.radio.databinding.OffsetBindingAdapters.setOffsets(this.column, (null), itemOffsetMapper, (null), (null));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 9) {
                this.column.setOverScrollMode(overScrollMode);
            }
        }
        // 0x210 is a full rebind or a recycleChildrenOnDetach change. A null Boolean is passed
        // through unchanged.
        if ((dirtyFlags & 0x210L) != 0) {
            dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setRecycleChildrenOnDetach(this.column, recycleChildrenOnDetach);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.column.setContentDescription(itemsContentDescriptionResourceGetText);
            }
        }
        if ((dirtyFlags & 0x3a4L) != 0) {
            // Items, view types, diff config and the shared pool go in one call, so a change to
            // any of them re-calls setAdapter with the whole set. The diff config is first passed
            // through toAsyncDifferConfig.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.column, itemItemBinding, viewModelItemsGetValue, (null), (null), viewTypes, (null), dk.dr.radio.databinding.AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), (null), recycledViewPool);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.bindIcon(this.title, viewModelTitleIcon);
            TextViewBindingAdapter.setText(this.title, viewModelTitleGetValueTextAsText);
            // The shared mCallback21 is passed on every title rebind, along with the clickable
            // flag, for the adapter to combine.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.title, (null), (null), viewModelTitleGetValueClickable_, this.mCallback21);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.title.setContentDescription(viewModelTitleGetValueContentDescriptionAsText);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        dk.dr.radio.core.ui.model.CollectionItemViewModel vmViewModel = mViewModel;
        if (vmViewModel != null) {
            StateFlow<CollectionItemViewModel.TitleItemViewModel> vmTitle = vmViewModel.getTitle();
            if (vmTitle != null) {
                CollectionItemViewModel.TitleItemViewModel vmTitleValue = vmTitle.getValue();
                if (vmTitleValue != null) {
                    Function0<Unit> onClick = vmTitleValue.getOnClick();
                    if (onClick != null) {
                        onClick.invoke();
                    }
                }
            }
        }
    }


    // Listener Impl
    public static class ItemSwipeTargetMapperImpl implements dk.dr.radio.databinding.MoveBindingAdapters.ItemSwipeTargetMapper  {
        /**
         * Holds the view model that invoke forwards to; executeBindings replaces it on each rebind
         * that has a view model.
         */
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        /**
         * Returning null for a null view model lets the caller pass null to the binding adapter
         * instead of an adapter with no target.
         */
        public ItemSwipeTargetMapperImpl setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  int invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1) { return value.onItemSwipeTarget(arg0, arg1); }

    }
    /**
     * Forwards to onItemOffsetStart, which gives the per-position start offset as a
     * DimensionResource; it is bound through setOffsets.
     */
    public static class ItemOffsetMapperImpl implements dk.dr.radio.databinding.OffsetBindingAdapters.ItemOffsetMapper  {
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        public ItemOffsetMapperImpl setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  dk.dr.radio.resource.DimensionResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1) { return value.onItemOffsetStart(arg0, arg1); }

    }
    /**
     * Has the same interface as ItemSwipeTargetMapperImpl but forwards to
     * onItemSwipeUnderlyingTarget. It is passed as the underlying-target argument of
     * setItemOnMoveListener.
     */
    public static class ItemSwipeTargetMapperImpl1 implements dk.dr.radio.databinding.MoveBindingAdapters.ItemSwipeTargetMapper  {
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        public ItemSwipeTargetMapperImpl1 setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  int invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1) { return value.onItemSwipeUnderlyingTarget(arg0, arg1); }

    }
    /**
     * Forwards swipe events, with both ints and the Runnable unchanged, to onItemSwiped.
     */
    public static class ItemOnSwipedListenerImpl implements dk.dr.radio.databinding.MoveBindingAdapters.ItemOnSwipedListener  {
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        public ItemOnSwipedListenerImpl setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  void invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1, int arg2, java.lang.Runnable arg3) { value.onItemSwiped(arg0, arg1, arg2, arg3); }

    }
    /**
     * Supplies the divider drawable for each adapter position through onItemDivider; it is bound
     * through setItemDivider.
     */
    public static class ItemDrawableMapperImpl implements dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper  {
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        public ItemDrawableMapperImpl setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  dk.dr.radio.resource.DrawableResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1) { return value.onItemDivider(arg0, arg1); }

    }
    /**
     * Supplies the swipe directions for each position through onSwipeDirections; it is passed as
     * the movement mapper to setItemOnMoveListener.
     */
    public static class ItemMovementMapperImpl implements dk.dr.radio.databinding.MoveBindingAdapters.ItemMovementMapper  {
        private dk.dr.radio.core.ui.model.ColumnItemViewModel value;
        public ItemMovementMapperImpl setValue(dk.dr.radio.core.ui.model.ColumnItemViewModel value) { this.value = value; return value == null ? null : this; }
        @Override
        public  int invoke(androidx.recyclerview.widget.RecyclerView.Adapter arg0, int arg1) { return value.onSwipeDirections(arg0, arg1); }

    }

}
