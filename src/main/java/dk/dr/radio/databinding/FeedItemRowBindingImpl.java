/*
 * Binds a row view model to a layout made of a ConstraintLayout container, a horizontal
 * RecyclerView and a title button. Each setter and each observed flow sets its own bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of the bits, reads only
 * the view-model values whose bits are set, and pushes them into the views through binding
 * adapters. Five view-model flows are observed in numbered slots, and onFieldChange maps a change
 * in a slot back to its dirty bit. Scroll state also flows back: listeners on the RecyclerView
 * write scroll capability and position into the view model's mutable flows, and title clicks go to
 * the view model's current title handler.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Data binding for the feed item row layout.
 */
public class FeedItemRowBindingImpl extends FeedItemRowBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so mapBindings receives null for both
     * lookup tables.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemColorMapperImpl mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper;
    /**
     * These two fields cache the mapper adapters. Each is created on the first bind with a
     * non-null view model, then reused and only pointed at the current view model on later binds.
     */
    private dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemOffsetMapperImpl mViewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper;
    
    /**
     * This listener is registered on row only during a full rebind (bit 0x800), and the row calls
     * it when its left-scroll capability changes. It stores the negation, so a row that cannot
     * scroll left sets overScrolledFirst to true. With no view model or no flow the change is
     * dropped. Writing the flow marks slot 2 dirty, so the value is pushed back to the row on the
     * next pass.
     */
    private androidx.databinding.InverseBindingListener rowcanScrollLeftHorizontallyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // overScrolledFirst is the inverse of canScrollLeftHorizontally
            boolean canScrollLeftHorizontally = ScrollBindingAdapters.canScrollLeftHorizontally(row);
            // get viewModel
            dk.dr.radio.core.ui.model.CollectionItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledFirst = viewModel.getOverScrolledFirst();
                if (viewModelOverScrolledFirst != null) {
                    viewModelOverScrolledFirst.setValue(!canScrollLeftHorizontally);
                }
            }
        }
    };
    /**
     * This is the mirror of the left-scroll listener for the right edge. A row that cannot scroll
     * right sets overScrolledLast to true, which marks slot 4 dirty for the next pass.
     */
    private androidx.databinding.InverseBindingListener rowcanScrollRightHorizontallyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // overScrolledLast is the inverse of canScrollRightHorizontally
            boolean canScrollRightHorizontally = ScrollBindingAdapters.canScrollRightHorizontally(row);
            // get viewModel
            dk.dr.radio.core.ui.model.CollectionItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                if (viewModelOverScrolledLast != null) {
                    viewModelOverScrolledLast.setValue(!canScrollRightHorizontally);
                }
            }
        }
    };
    /**
     * This copies the row's stored position and offset into the view model's flow. Writing the
     * flow marks slot 0 dirty, so the next pass hands the same value back to
     * scrollToPositionAndOffset.
     */
    private androidx.databinding.InverseBindingListener rowcurrentPositionAndOffsetAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            dk.dr.radio.kotlin.ShortQuadruple currentPositionAndOffsetRowgetStoredPositionAndOffset = ScrollBindingAdapters.getStoredPositionAndOffset(row);
            // get viewModel
            dk.dr.radio.core.ui.model.CollectionItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple> viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();
                if (viewModelCurrentPositionAndOffset != null) {
                    viewModelCurrentPositionAndOffset.setValue(currentPositionAndOffsetRowgetStoredPositionAndOffset);
                }
            }
        }
    };
    /**
     * This is the single click callback for the title, with source id 1. Clicks on it arrive in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback80;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Looks up the three views of the layout, with no included layouts and no id-only views, and
     * hands the resulting array to the private constructor.
     */
    public FeedItemRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeedItemRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed-flow slots that updateStateFlowRegistration and
        // onFieldChange use. bindings[0], [1] and [2] are the container, the title button and the
        // RecyclerView.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // Clears the view tags left over from the layout lookup, then tags the root with this
        // binding.
        this.feedItemRow.setTag(null);
        this.row.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback80 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets every view and registers the
        // scroll listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x800 means a full rebind. The other bits are 0x1 position, 0x2 title, 0x4
                // overScrolledFirst, 0x8 items, 0x10 overScrolledLast, 0x20
                // recycleChildrenOnDetach, 0x40 viewTypes, 0x80 items content description, 0x100
                // adapter, 0x200 recycled view pool and 0x400 view model. Assigning instead of
                // OR-ing is enough, because every mask tested in executeBindings includes 0x800.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and flow callbacks use when writing
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id to the typed setter and returns false for any id this layout does
     * not declare. A value of the wrong type fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.recycleChildrenOnDetach == variableId) {
            setRecycleChildrenOnDetach((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.viewTypes == variableId) {
            setViewTypes((dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel>) variable);
        }
        else if (dk.dr.radio.BR.itemsContentDescriptionResource == variableId) {
            setItemsContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.adapter == variableId) {
            setAdapter((dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter<io.brivafen.mvvm.list.ItemViewModel>) variable);
        }
        else if (dk.dr.radio.BR.recycledViewPool == variableId) {
            setRecycledViewPool((androidx.recyclerview.widget.RecyclerView.RecycledViewPool) variable);
        }
        else if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.model.RowItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the value, set its own dirty bit, notify observers
     * of that property, then request a rebind. Bit 0x20 only triggers the
     * setRecycleChildrenOnDetach call in executeBindings.
     */
    public void setRecycleChildrenOnDetach(@Nullable java.lang.Boolean RecycleChildrenOnDetach) {
        this.mRecycleChildrenOnDetach = RecycleChildrenOnDetach;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.recycleChildrenOnDetach);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is part of mask 0xf48, so it re-runs the adapter binding together with the current
     * items.
     */
    public void setViewTypes(@Nullable dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel> ViewTypes) {
        this.mViewTypes = ViewTypes;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewTypes);
        super.requestRebind();
    }
    /**
     * Bit 0x80 only recomputes and reapplies the row's content description.
     */
    public void setItemsContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ItemsContentDescriptionResource) {
        this.mItemsContentDescriptionResource = ItemsContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.itemsContentDescriptionResource);
        super.requestRebind();
    }
    /**
     * Bit 0x100, like the 0x200 pool bit below, is part of mask 0xf48 and re-runs the adapter
     * binding.
     */
    public void setAdapter(@Nullable dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter<io.brivafen.mvvm.list.ItemViewModel> Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.adapter);
        super.requestRebind();
    }
    public void setRecycledViewPool(@Nullable androidx.recyclerview.widget.RecyclerView.RecycledViewPool RecycledViewPool) {
        this.mRecycledViewPool = RecycledViewPool;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.recycledViewPool);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of every mask that reads through the view model. A new model therefore
     * re-registers all five flows against that model's flows and rebinds every dependent view.
     */
    @Override
    public void setViewModel(@Nullable dk.dr.radio.core.ui.model.RowItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateStateFlowRegistration: 0 position, 1
        // title, 2 overScrolledFirst, 3 items, 4 overScrolledLast. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPositionAndOffset((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelOverScrolledFirst((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 4 :
                return onChangeViewModelOverScrolledLast((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPositionAndOffset(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple> ViewModelCurrentPositionAndOffset, int fieldId) {
        // Only field id 0, a change of the whole value, marks the slot dirty. Returning true tells
        // the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as slot 0: a whole-value change of the title flow sets 0x2, which re-reads
     * text, icon, visibility and description.
     */
    private boolean onChangeViewModelTitle(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledFirst(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelOverScrolledFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new items list sets 0x8, which re-runs the adapter binding and recomputes the over-scroll
     * mode.
     */
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledLast(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelOverScrolledLast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change that arrives while the views
            // are being updated then sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean recycleChildrenOnDetach = mRecycleChildrenOnDetach;
        dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel> viewTypes = mViewTypes;
        dk.dr.radio.resource.TextResource itemsContentDescriptionResource = mItemsContentDescriptionResource;
        dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter<io.brivafen.mvvm.list.ItemViewModel> adapter = mAdapter;
        androidx.recyclerview.widget.RecyclerView.RecycledViewPool recycledViewPool = mRecycledViewPool;
        dk.dr.radio.core.ui.model.RowItemViewModel viewModel = mViewModel;
        // 0xc00 means either a new view model or a full rebind, the only cases where padding,
        // mappers and margins are recomputed.
        long dirtyFlagsAndxC00L = dirtyFlags & 0xc00L;

        android.content.res.Resources resources = null;
        // Resources are only needed to turn padding dimensions into pixels, and that happens only
        // under the same 0xc00 mask.
        if (dirtyFlagsAndxC00L != 0) {
            resources = getRoot().getContext().getResources();
        }
        long dirtyFlagsAndxF48L = dirtyFlags & 0xf48L;
        java.lang.CharSequence contentDescriptionItemsContentDescriptionResourceAsText = null;
        // When bit 0x80 is set but the resource is null, the description stays null and is then
        // applied as null, which clears the row's previous description.
        if ((dirtyFlags & 0x880L) != 0 && itemsContentDescriptionResource != null) {
            contentDescriptionItemsContentDescriptionResourceAsText = itemsContentDescriptionResource.asText(getRoot().getContext());
        }
        float paddingStartPixels = 0;
        float paddingTopPixels = 0;
        float paddingEndPixels = 0;
        float paddingBottomPixels = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<io.brivafen.mvvm.list.ItemViewModel> viewModelDiffConfig = null;
        java.util.List<io.brivafen.mvvm.list.ItemViewModel> viewModelItemsGetValue = null;
        int viewModelOverScrollMode = 0;
        boolean canScrollLeftHorizontally = false;
        boolean canScrollRightHorizontally = false;
        boolean titleClickable = false;
        boolean titleVisible = false;
        dk.dr.radio.kotlin.ShortQuadruple viewModelCurrentPositionAndOffsetGetValue = null;
        dk.dr.radio.resource.DimensionResource paddingResourceStart = null;
        dk.dr.radio.resource.DimensionResource paddingResourceEnd = null;
        java.lang.CharSequence titleContentDescription = null;
        java.lang.CharSequence titleTextAsText = null;
        android.graphics.drawable.Drawable titleIcon = null;
        dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemColorMapperImpl viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapperValueViewModel = null;
        dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemOffsetMapperImpl viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapperValueViewModel = null;

        // Mask 0xf5f covers every bit whose value is read through the view model or its flows.
        // When only 0x20 or 0x80 is set, the whole block is skipped.
        if ((dirtyFlags & 0xf5fL) != 0) {

            if ((dirtyFlags & 0xc01L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.ShortQuadruple> viewModelCurrentPositionAndOffset = null;
                if (viewModel != null) {
                    viewModelCurrentPositionAndOffset = viewModel.getCurrentPositionAndOffset();
                }
                // Points slot 0 at the current model's flow so later emissions reach
                // onFieldChange. With no view model, null is passed and the slot stops observing.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCurrentPositionAndOffset);

                if (viewModelCurrentPositionAndOffset != null) {
                    // read viewModel.currentPositionAndOffset.getValue()
                    viewModelCurrentPositionAndOffsetGetValue = viewModelCurrentPositionAndOffset.getValue();
                }
            }
            if (dirtyFlagsAndxC00L != 0) {
                dk.dr.radio.ui.component.PaddingResource viewModelPadding = null;
                if (viewModel != null) {
                    // read viewModel::onItemBackgroundColor
                    dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemColorMapperImpl viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper;
                    // The mapper is created once and then pointed at the current view model, so
                    // later binds hand the same instance to the background adapter.
                    if (viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper == null) {
                        viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = new ItemColorMapperImpl();
                        mViewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper = viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper;
                    }
                    viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapperValueViewModel = viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapper.setValue(viewModel);

                    viewModelPadding = viewModel.getPadding();

                    // read viewModel::onItemOffsetStart
                    dk.dr.radio.databinding.FeedItemRowBindingImpl.ItemOffsetMapperImpl viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper = mViewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper;
                    if (viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper == null) {
                        viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper = new ItemOffsetMapperImpl();
                        mViewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper = viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper;
                    }
                    viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapperValueViewModel = viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapper.setValue(viewModel);
                }

                dk.dr.radio.resource.DimensionResource paddingResourceTop = null;
                dk.dr.radio.resource.DimensionResource paddingResourceBottom = null;
                // Any missing side stays at 0 pixels. For example, a PaddingResource with only
                // start set gives start in pixels and 0 for top, end and bottom, and a null view
                // model gives 0 on all four sides.
                if (viewModelPadding != null) {
                    paddingResourceStart = viewModelPadding.getStart();
                    paddingResourceTop = viewModelPadding.getTop();
                    paddingResourceEnd = viewModelPadding.getEnd();
                    paddingResourceBottom = viewModelPadding.getBottom();
                }

                if (paddingResourceStart != null) {
                    paddingStartPixels = paddingResourceStart.asPixels(resources);
                }
                if (paddingResourceTop != null) {
                    paddingTopPixels = paddingResourceTop.asPixels(resources);
                }
                if (paddingResourceEnd != null) {
                    paddingEndPixels = paddingResourceEnd.asPixels(resources);
                }
                if (paddingResourceBottom != null) {
                    paddingBottomPixels = paddingResourceBottom.asPixels(resources);
                }
            }
            if (dirtyFlagsAndxF48L != 0) {
                kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> viewModelItems = null;
                if (viewModel != null) {
                    viewModelDiffConfig = viewModel.getDiffConfig();
                    viewModelItems = viewModel.getItems();
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Slot 3 follows the items flow of the current model. A null model stops observing
                // and leaves the items list null.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelItems);

                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }

                long dirtyFlagsAndxC08L = dirtyFlags & 0xc08L;
                if (dirtyFlagsAndxC08L != 0) {
                    // A null list, an empty list or a single item all count as single. Only a list
                    // of two or more items allows over-scroll.
                    boolean hasMultipleItems = viewModelItemsGetValue != null && viewModelItemsGetValue.size() > 1;
                    if (dirtyFlagsAndxC08L != 0) {
                        dirtyFlags |= hasMultipleItems ? 0x2000L : 0x1000L;
                    }
                    // OVER_SCROLL_IF_CONTENT_SCROLLS with more than one item, otherwise OVER_SCROLL_NEVER
                    viewModelOverScrollMode = hasMultipleItems ? 1 : 2;
                }
            }
            long dirtyFlagsAndxC02L = dirtyFlags & 0xc02L;
            if (dirtyFlagsAndxC02L != 0) {
                kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelTitle);

                dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = null;
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }

                dk.dr.radio.resource.TextResource titleTextResource = null;
                dk.dr.radio.resource.TextResource titleContentDescriptionResource = null;
                // A null title value leaves clickable false, no description and no text.
                if (viewModelTitleGetValue != null) {
                    titleClickable = viewModelTitleGetValue.isClickable();
                    titleContentDescriptionResource = viewModelTitleGetValue.getContentDescription();
                    titleTextResource = viewModelTitleGetValue.getText();
                }
                if (dirtyFlagsAndxC02L != 0) {
                    dirtyFlags |= titleClickable ? 0x8000L : 0x4000L;
                }

                // clickable titles show an arrow icon
                if (titleClickable) {
                    titleIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.title.getContext(), dk.dr.radio.R.drawable.ic_arrow_right_small_24dp);
                }
                if (titleContentDescriptionResource != null) {
                    titleContentDescription = titleContentDescriptionResource.asText(getRoot().getContext());
                }
                boolean titleTextResourceIsEmpty = false;
                if (titleTextResource != null) {
                    titleTextAsText = titleTextResource.asText(getRoot().getContext());
                    titleTextResourceIsEmpty = titleTextResource.isEmpty();
                }
                // Visibility depends only on isEmpty. A missing title or a null text resource
                // leaves the title visible with null text, and only a text resource that reports
                // empty hides it.
                titleVisible = !titleTextResourceIsEmpty;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledFirst = null;
                if (viewModel != null) {
                    viewModelOverScrolledFirst = viewModel.getOverScrolledFirst();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelOverScrolledFirst);

                // safeUnbox turns null into false. An unset flow, or no view model, therefore
                // gives canScrollLeftHorizontally = true. A flow holding true gives false.
                canScrollLeftHorizontally = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverScrolledFirst != null ? viewModelOverScrolledFirst.getValue() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledLast = null;
                if (viewModel != null) {
                    viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelOverScrolledLast);

                // The same rule holds on the right: overScrolledLast null or false gives true, and
                // true gives false.
                canScrollRightHorizontally = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverScrolledLast != null ? viewModelOverScrolledLast.getValue() : null);
            }
        }

            // Top and bottom padding go on the container, while start and end padding go on the
            // row. The title gets the same start and end resources as layout margins.
            if ((dirtyFlags & 0xc00L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.feedItemRow, paddingTopPixels);
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.feedItemRow, paddingBottomPixels);
                // This mapper is null when there is no view model, because setValue returned null.
                dk.dr.radio.databinding.BackgroundBindingAdapters.setItemBackgroundColor(this.row, viewModelOnItemBackgroundColorDkDrRadioDatabindingBackgroundBindingAdaptersItemColorMapperValueViewModel);
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.row, paddingStartPixels);
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.row, paddingEndPixels);
                dk.dr.radio.databinding.OffsetBindingAdapters.setOffsets(this.row, viewModelOnItemOffsetStartDkDrRadioDatabindingOffsetBindingAdaptersItemOffsetMapperValueViewModel, null, null, null);
                dk.dr.radio.databinding.ViewBindingAdapterKt.setOnLayoutMargins(this.title, null, null, null, null, paddingResourceStart, null, paddingResourceEnd);
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                dk.dr.radio.databinding.ScrollBindingAdapters.canScrollLeftHorizontally(this.row, canScrollLeftHorizontally);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                dk.dr.radio.databinding.ScrollBindingAdapters.canScrollRightHorizontally(this.row, canScrollRightHorizontally);
            }
            // The scroll and position listeners and the disabled change animation are set only on
            // a full rebind, that is, at construction or after invalidateAll.
            if ((dirtyFlags & 0x800L) != 0) {

                dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setChangeAnimationEnabled(this.row, false);
                dk.dr.radio.databinding.ScrollBindingAdapters.setOnCanScrollListeners(this.row, null, rowcanScrollLeftHorizontallyAttrChanged, null, rowcanScrollRightHorizontallyAttrChanged, null, null, null, null);
                dk.dr.radio.databinding.ScrollBindingAdapters.setOnPositionAndOffsetChangedListener(this.row, null, rowcurrentPositionAndOffsetAttrChanged);
            }
            // Applies the over-scroll mode computed from the item count under mask 0xc08.
            if ((dirtyFlags & 0xc08L) != 0) {
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 9) {

                    // api target 9

                    this.row.setOverScrollMode(viewModelOverScrollMode);
                }
            }
            // Forwards the value as set, which may be null when it was never set.
            if ((dirtyFlags & 0x820L) != 0) {

                dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setRecycleChildrenOnDetach(this.row, recycleChildrenOnDetach);
            }
            if ((dirtyFlags & 0x880L) != 0) {
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {

                    // api target 4

                    this.row.setContentDescription(contentDescriptionItemsContentDescriptionResourceAsText);
                }
            }
            // Rebinds the list whenever the view model, items, adapter, view types or pool change.
            // The view model's diff callback is converted into an async differ config first.
            if ((dirtyFlags & 0xf48L) != 0) {

                dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.row, viewModelItemBinding, viewModelItemsGetValue, adapter, null, viewTypes, null, dk.dr.radio.databinding.AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), null, recycledViewPool);
            }
            // Re-applies the position and offset held in the flow whenever that flow or the view
            // model changes. A null value is passed through unchanged.
            if ((dirtyFlags & 0xc01L) != 0) {

                dk.dr.radio.databinding.ScrollBindingAdapters.scrollToPositionAndOffset(this.row, viewModelCurrentPositionAndOffsetGetValue, false);
            }
            // All title properties are reapplied together whenever the title flow or the view
            // model changes.
            if ((dirtyFlags & 0xc02L) != 0) {

                dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.bindIcon(this.title, titleIcon);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleTextAsText);
                // Click handling is decided when the click happens, in _internalCallbackOnClick,
                // not from values read in this pass.
                dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.title, null, null, titleClickable, mCallback80);
                dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {

                    // api target 4

                    this.title.setContentDescription(titleContentDescription);
                }
            }
    }

    /**
     * sourceId is ignored because this binding has only one callback. The method reads the title
     * flow's value at click time and calls its onClick. A missing view model, flow, title or
     * handler makes the click do nothing, and the returned Unit is discarded.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.title
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        // viewModel.title.getValue()
        dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = null;
        // viewModel.title.getValue() != null
        boolean viewModelTitleGetValueJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.core.ui.model.CollectionItemViewModel viewModel = mViewModel;
        // viewModel.title.getValue().onClick
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelTitleOnClick = null;
        // viewModel.title.getValue().onClick.invoke()
        kotlin.Unit viewModelTitleOnClickInvoke = null;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelTitle = viewModel.getTitle();
            if ((viewModelTitle) != null) {
                viewModelTitleGetValue = viewModelTitle.getValue();
            }

            viewModelTitleGetValueJavaLangObjectNull = (viewModelTitleGetValue) != (null);
            if (viewModelTitleGetValueJavaLangObjectNull) {
                viewModelTitleOnClick = viewModelTitleGetValue.getOnClick();
                if ((viewModelTitleOnClick) != null) {
                    viewModelTitleOnClickInvoke = viewModelTitleOnClick.invoke();
                }
            }
        }
    }

    /**
     * Adapts the view model's onItemBackgroundColor to the ItemColorMapper interface, so the
     * background adapter can ask for a colour per adapter position.
     */
    @SuppressWarnings("unchecked")
    public static class ItemColorMapperImpl implements dk.dr.radio.databinding.BackgroundBindingAdapters.ItemColorMapper {

        private dk.dr.radio.core.ui.model.RowItemViewModel value;

        /**
         * Returns null for a null view model, so the binding adapter receives no mapper. Otherwise
         * it returns this same instance.
         */
        public ItemColorMapperImpl setValue(dk.dr.radio.core.ui.model.RowItemViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public dk.dr.radio.resource.ColorResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter<?> parent, int position) {
            // Passes the adapter and position straight to the view model last given to setValue.
            return value.onItemBackgroundColor(parent,position);
        }
    }
    /**
     * Adapts the view model's onItemOffsetStart to ItemOffsetMapper, so the offset adapter can ask
     * for a start offset per adapter position.
     */
    @SuppressWarnings("unchecked")
    public static class ItemOffsetMapperImpl implements dk.dr.radio.databinding.OffsetBindingAdapters.ItemOffsetMapper {

        private dk.dr.radio.core.ui.model.RowItemViewModel value;

        /**
         * Returns null for a null view model and this instance otherwise, the same contract as the
         * colour mapper.
         */
        public ItemOffsetMapperImpl setValue(dk.dr.radio.core.ui.model.RowItemViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public dk.dr.radio.resource.DimensionResource invoke(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter, int position) {
            // Delegates unchanged to the view model last given to setValue.
            return value.onItemOffsetStart(adapter,position);
        }
    }
}
