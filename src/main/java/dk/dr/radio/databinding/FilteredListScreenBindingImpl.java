/*
 * Binds a ColumnItemViewModel to a screen made of a ConstraintLayout root, a MaterialToolbar and a
 * RecyclerView, using the Android data binding library. Setting the view model, or an emission
 * from one of the three observed StateFlows (title, items, overScrolledLast), only sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into the views. The RecyclerView gets its adapter, diffing, dividers
 * and swipe handling from the view model through small holder objects. Its scroll state is written
 * back into overScrolledLast by an inverse listener, while toolbar navigation clicks and swipe
 * target lookups return through the numbered callback methods at the end.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.core.ui.model.ColumnItemViewModel;
import dk.dr.radio.generated.callback.ItemSwipeTargetMapper;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

@SuppressWarnings("unchecked")
public class FilteredListScreenBindingImpl extends FilteredListScreenBinding implements ItemSwipeTargetMapper.Listener, OnClickListener.Listener {

    /**
     * There are no included layouts and no views kept only by id, so mapBindings finds just the
     * three views tagged in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private ItemOnSwipedListenerImpl itemOnSwipedListener;
    /**
     * Each holder is created on the first bind that has a view model and is then reused; later
     * binds only change the view model it points to.
     */
    @Nullable
    private ItemDrawableMapperImpl itemDrawableMapper;
    @Nullable
    private ItemMovementMapperImpl itemMovementMapper;
    // callbacks
    private final MoveBindingAdapters.ItemSwipeTargetMapper mCallback45;
    /**
     * Source id 1 routes toolbar navigation clicks to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback43;
    /**
     * Source ids 2 and 3 (mCallback44 and mCallback45) make _internalCallbackInvoke1234 return
     * R.id.container and R.id.underlying respectively.
     */
    private final MoveBindingAdapters.ItemSwipeTargetMapper mCallback44;
    /**
     * Runs when the RecyclerView reports a change in whether it can scroll down, and stores the
     * negation, so overScrolledLast becomes true once the list cannot scroll further down. Nothing
     * is written when the view model or its flow is null.
     */
    private InverseBindingListener itemscanScrollDownVerticallyAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes back viewModel.overScrolledLast = !canScrollDownVertically(items)
            boolean overScrolledLastItemscanScrollDownVerticallyInMoveBindingAdaptersGetIsVerticallyScrollableandroidxrecyclerviewwidgetRecyclerViewjava = ScrollBindingAdapters.canScrollDownVertically(items);
            // viewModel
            CollectionItemViewModel viewModel = mViewModel;
            // viewModel.overScrolledLast != null
            boolean viewModelOverScrolledLastJavaLangObjectNull = false;
            // viewModel.overScrolledLast
            MutableStateFlow<Boolean> viewModelOverScrolledLast = null;

            if (viewModel != null) {
                // read viewModel.overScrolledLast
                viewModelOverScrolledLast = viewModel.getOverScrolledLast();

                viewModelOverScrolledLastJavaLangObjectNull = (viewModelOverScrolledLast) != (null);
                if (viewModelOverScrolledLastJavaLangObjectNull) {
                    viewModelOverScrolledLast.setValue(((!overScrolledLastItemscanScrollDownVerticallyInMoveBindingAdaptersGetIsVerticallyScrollableandroidxrecyclerviewwidgetRecyclerViewjava)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Maps the views of the inflated layout into a three-slot array (root, toolbar, list) before
     * handing off to the private constructor.
     */
    public FilteredListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilteredListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[2]
            , (MaterialToolbar) bindings[1]
            );
        // The tags the inflater left on each bound view are cleared, and setRootTag then links the
        // root view back to this binding.
        this.items.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new ItemSwipeTargetMapper(this, 3);
        // The callbacks are built once here, so every rebind passes the same instances to the
        // views.
        mCallback43 = new OnClickListener(this, 1);
        mCallback44 = new ItemSwipeTargetMapper(this, 2);
        // Schedules the first full bind. Until then mDirtyFlags holds -1, so hasPendingBindings
        // already reports true.
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x10, a bit that every mask in executeBindings includes. The
     * next bind therefore refreshes every view and reinstalls the one-time listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 91 (viewModel) is accepted. Other ids return false so the caller knows the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 91 is the id of the viewModel variable
        if (91 == variableId) {
            setViewModel((ColumnItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ColumnItemViewModel ViewModel) {
        // Bit 0x8 marks a new view model and is in every mask except the 0x10-only block. All
        // values derived from the view model are then re-read, and the flows are re-registered
        // against the new instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids match the registration calls in executeBindings: 0 is title, 1 is
        // overScrolledLast and 2 is items. Returning true tells the caller a rebind is needed;
        // unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((StateFlow<CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelOverScrolledLast((MutableStateFlow<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((StateFlow<List<ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(StateFlow<CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        // fieldId 0 means the flow's value changed. The title bit 0x1 is read only by the 0x19
        // masks, which cover the title lookup and the toolbar title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledLast(MutableStateFlow<Boolean> ViewModelOverScrolledLast, int fieldId) {
        // Bit 0x2 reaches only the 0x1a masks, which cover the scroll state read and the
        // canScrollDownVertically update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(StateFlow<List<ItemViewModel>> ViewModelItems, int fieldId) {
        // Bit 0x4 reaches only the 0x1c masks, which cover the items read and the adapter update.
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
        // Reading and clearing the flags together under the lock means a change arriving during
        // this bind sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelOverScrolledLastValue = null;
        boolean itemsCanScrollDownVertically = false;
        ColumnItemViewModel viewModel = mViewModel;
        MutableStateFlow<Boolean> viewModelOverScrolledLast = null;
        ItemDrawableMapperImpl viewModelOnItemDivider = null;
        StateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        StateFlow<List<ItemViewModel>> viewModelItems = null;
        ItemMovementMapperImpl viewModelOnSwipeDirections = null;
        ItemOnSwipedListenerImpl viewModelOnItemSwipedFilteredListScreenViewModelItemOnSwipedListenerImpl = null;
        ItemBinding viewModelItemBinding2 = null;
        TextResource viewModelTitleValueText = null;
        CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = null;
        CharSequence viewModelTitleValueTextAsText = null;
        List<ItemViewModel> viewModelItemsValue = null;
        DiffUtil.ItemCallback<ItemViewModel> viewModelDiffConfig = null;

        // Each mask combines a change bit with 0x8 (new view model) and 0x10 (full invalidate).
        // Example: if only the items flow emits, dirtyFlags is 0x4, so only the 0x1c blocks run;
        // the adapter is refreshed while the toolbar, dividers and swipe setup stay as they were.
        if (((dirtyFlags & 0x1fL) != 0)) {

            // The swipe and divider holders depend only on the view model reference, so they are
            // refreshed only when it is replaced or on a full bind. With a null view model these
            // locals stay null and the adapters below receive null.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {

                if (this.itemOnSwipedListener == null) {
                    this.itemOnSwipedListener = new ItemOnSwipedListenerImpl();
                }
                viewModelOnItemSwipedFilteredListScreenViewModelItemOnSwipedListenerImpl = this.itemOnSwipedListener.setValue(viewModel);
                if (this.itemDrawableMapper == null) {
                    this.itemDrawableMapper = new ItemDrawableMapperImpl();
                }
                viewModelOnItemDivider = this.itemDrawableMapper.setValue(viewModel);
                if (this.itemMovementMapper == null) {
                    this.itemMovementMapper = new ItemMovementMapperImpl();
                }
                viewModelOnSwipeDirections = this.itemMovementMapper.setValue(viewModel);
            }
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding2 = viewModel.getItemBinding();
                        // read viewModel.diffConfig
                        viewModelDiffConfig = viewModel.getDiffConfig();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }

                    // Registration is repeated on each pass so that the observed flow follows the
                    // current view model, and its emissions reach onFieldChange as local id 2.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelItems);

                    if (viewModelItems != null) {
                        // read viewModel.items.value
                        viewModelItemsValue = viewModelItems.getValue();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }

                    // The title text is resolved with the root view's context. A null at any step
                    // (view model, flow, value or text) leaves the toolbar title null.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.value
                        viewModelTitleValue = viewModelTitle.getValue();
                    }

                    if (viewModelTitleValue != null) {
                        // read viewModel.title.value.text
                        viewModelTitleValueText = viewModelTitleValue.getText();
                    }

                    if (viewModelTitleValueText != null) {
                        // read viewModel.title.value.text.asText(root.context)
                        viewModelTitleValueTextAsText = viewModelTitleValueText.asText(getRoot().getContext());
                    }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.overScrolledLast
                        viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                    }

                    // A null view model, flow or value unboxes to false, so the list is then
                    // marked as able to scroll down. For example, a value of true yields false.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelOverScrolledLast);

                    // read viewModel.overScrolledLast.value
                    viewModelOverScrolledLastValue = viewModelOverScrolledLast != null ? viewModelOverScrolledLast.getValue() : null;
                    // read !(viewModel.overScrolledLast.value)
                    itemsCanScrollDownVertically = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelOverScrolledLastValue)));
            }
        }
        // The views are updated only after all values are read, and each update is guarded by the
        // same mask used to compute its value.
        if ((dirtyFlags & 0x1aL) != 0) {
            ScrollBindingAdapters.canScrollDownVertically(this.items, itemsCanScrollDownVertically);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            DividerBindingAdapters.setItemDivider(this.items, viewModelOnItemDivider);
            MoveBindingAdapters.setItemOnMoveListener(this.items, null, null, null, null, viewModelOnItemSwipedFilteredListScreenViewModelItemOnSwipedListenerImpl, mCallback44, mCallback45, viewModelOnSwipeDirections);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The item binding, item list and diff configuration are always passed together. A
            // change to the items flow therefore also re-reads the other two from the current view
            // model.
            AdapterBindingAdapters.setAdapter(this.items, viewModelItemBinding2, viewModelItemsValue, null, null, null, null, AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), null, null);
        }
        // Bit 0x10 is set only by invalidateAll. The scroll watcher, insets handling and
        // navigation listener are therefore installed on the first bind and on explicit full
        // invalidations, not on each view model change.
        if ((dirtyFlags & 0x10L) != 0) {
            ScrollBindingAdapters.setOnCanScrollListeners(this.items, null, null, null, null, null, null, null, itemscanScrollDownVerticallyAttrChanged);
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            this.toolbar.setNavigationOnClickListener(mCallback43);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.toolbar.setTitle(viewModelTitleValueTextAsText);
        }
    }
    // callback impls
    @Override
    public final int _internalCallbackInvoke1234(int sourceId , RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // Maps a callback source id to the view id used for swiping, and any id other than 2 or 3
        // yields 0. The adapter and position arguments are not used.
        int targetId = 0;

        switch(sourceId) {
            case 2: {
                targetId = R.id.container;
                break;
            }
            case 3: {
                targetId = R.id.underlying;
                break;
            }
        }
        return targetId;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CollectionItemViewModel viewModel = mViewModel;
        // viewModel.title != null
        boolean viewModelTitleJavaLangObjectNull = false;
        // viewModel.title
        StateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        // viewModel.title.value
        CollectionItemViewModel.TitleItemViewModel viewModelTitleValue = null;
        // viewModel.title.value != null
        boolean viewModelTitleValueJavaLangObjectNull = false;
        // viewModel.title.value.onClick
        Function0<Unit> viewModelTitleValueOnClick = null;
        // viewModel.title.value.onClick != null
        boolean viewModelTitleValueOnClickJavaLangObjectNull = false;

        // Each link (view model, title flow, current title, onClick) is null-checked, so a click
        // with any of them missing does nothing. The title value is read at click time, not at
        // bind time.
        if (viewModel != null) {
            // read viewModel.title
            viewModelTitle = viewModel.getTitle();

            viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
            if (viewModelTitleJavaLangObjectNull) {

                viewModelTitleValue = viewModelTitle.getValue();

                viewModelTitleValueJavaLangObjectNull = (viewModelTitleValue) != (null);
                if (viewModelTitleValueJavaLangObjectNull) {

                    viewModelTitleValueOnClick = viewModelTitleValue.getOnClick();

                    viewModelTitleValueOnClickJavaLangObjectNull = (viewModelTitleValueOnClick) != (null);
                    if (viewModelTitleValueOnClickJavaLangObjectNull) {

                        viewModelTitleValueOnClick.invoke();
                    }
                }
            }
        }
    }
    // Listener Stub Implementations
    public static class ItemOnSwipedListenerImpl implements MoveBindingAdapters.ItemOnSwipedListener{
        /**
         * The view model that invoke forwards to; it is replaced on each setValue call.
         */
        private ColumnItemViewModel value;
        /**
         * Returning null for a null view model lets executeBindings pass no listener instead of
         * one whose invoke would dereference null.
         */
        public ItemOnSwipedListenerImpl setValue(ColumnItemViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void invoke(RecyclerView.Adapter arg0,int arg1,int arg2,Runnable arg3) {
            // The adapter, both ints and the Runnable are passed to onItemSwiped unchanged.
            value.onItemSwiped(arg0, arg1, arg2, arg3);
        }
    }
    public static class ItemDrawableMapperImpl implements DividerBindingAdapters.ItemDrawableMapper{
        private ColumnItemViewModel value;
        /**
         * This works the same way as ItemOnSwipedListenerImpl.setValue: a null view model gives
         * null, so no divider mapper is installed.
         */
        public ItemDrawableMapperImpl setValue(ColumnItemViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public DrawableResource invoke(RecyclerView.Adapter arg0,int arg1) {
            // The divider drawable for each adapter position comes straight from onItemDivider.
            return value.onItemDivider(arg0, arg1);
        }
    }
    public static class ItemMovementMapperImpl implements MoveBindingAdapters.ItemMovementMapper{
        private ColumnItemViewModel value;
        /**
         * A null view model yields null here too, so setItemOnMoveListener receives no direction
         * mapper.
         */
        public ItemMovementMapperImpl setValue(ColumnItemViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public int invoke(RecyclerView.Adapter arg0,int arg1) {
            // The swipe directions allowed for a position are the int that onSwipeDirections
            // returns.
            return value.onSwipeDirections(arg0, arg1);
        }
    }
}
