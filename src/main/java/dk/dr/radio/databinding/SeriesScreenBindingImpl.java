/*
 * Binds a series screen layout to a SeriesScreenViewModel in both directions. The layout has a
 * coordinator root, an app bar, a collapsing toolbar holding an included top item, a toolbar,
 * season tabs and an episode RecyclerView. Each observable in the view model has a local field id
 * from 0 to 12 and a matching bit in mDirtyFlags; onFieldChange sets that bit, and executeBindings
 * takes and clears the whole mask, re-reads only the flows whose bits are set, then pushes those
 * values to the views. Bit 0x2000 marks a new view model and 0x4000 a full invalidation; every
 * value mask includes both, and 0x4000 alone also installs the view listeners that write scroll
 * offset, scroll range, scrolled-to-end and selected tab back into the view model's
 * MutableStateFlows. Divider lookups and navigation clicks reach the view model through two
 * callback objects built with this binding as their listener.
 */
package dk.dr.radio.databinding;

import android.content.res.Resources;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator;
import dk.dr.radio.generated.callback.ItemDrawableMapper;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.repository2.GroupModel;
import dk.dr.radio.repository2.model.SeriesModel;
import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.ui.highlight.SimpleFeatureHighlightSubViewModel;
import dk.dr.radio.ui.series.SeriesScreenViewModel;
import dk.dr.radio.ui.series.TopElementItemViewModel;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements both callback listener interfaces so the divider mapper and navigation click objects
 * created in the constructor can use this binding as their listener. Each use of the view model
 * copies mViewModel into a local once, so a later setViewModel does not change it partway through
 * a method.
 */
public class SeriesScreenBindingImpl extends SeriesScreenBinding implements ItemDrawableMapper.Listener, OnClickListener.Listener {

    /**
     * Shared by every instance; filled once in the static block and passed to mapBindings by the
     * public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings is given no extra id-only views to locate; every view used here comes
     * from a slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 7 matches the bindings array that the private constructor indexes from 0 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 2, the CollapsingToolbarLayout, contains the series_top_item include, and that
        // include's binding is placed at index 6, which the superclass receives as topContainer.
        sIncludes.setIncludes(2, 
            new String[] {"series_top_item"},
            new int[] {6},
            new int[] {R.layout.series_top_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Receives the series title and the window insets listener, and is the parent of the included
     * top item.
     */
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView2;
    // listeners
    @NonNull
    private final DividerBindingAdapters.ItemDrawableMapper mCallback5;
    /**
     * mCallback5 and mCallback4 are created once in the constructor, with source ids 2 and 1, and
     * installed only during the full-invalidation pass: the first on the items list as its divider
     * mapper, the second as the toolbar's navigation click listener.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers

    private InverseBindingListener appBaroffsetAttrChanged = new InverseBindingListener() {
        // Registered on the app bar through setOnOffsetChangedListener in the 0x4000 pass; it is
        // the reverse of the storeVerticalOffset step in executeBindings. Nothing is written when
        // there is no view model or its offset flow is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.offset.value
            //         is viewModel.offset.setValue((int) callbackArg_0)
            int viewModelOffsetValue = AppBarLayoutBindingAdapterKt.retrieveVerticalOffset(appBar);
            SeriesScreenViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow<Integer> viewModelOffset = viewModel.getOffset();
                if (viewModelOffset != null) {
                    // viewModel.offset.setValue((int) callbackArg_0)
                    viewModelOffset.setValue((java.lang.Integer) (viewModelOffsetValue));
                }
            }
        }
    };


    private InverseBindingListener appBartotalScrollRangeAttrChanged = new InverseBindingListener() {
        // Registered through setOnTotalScrollRangeListener in the 0x4000 pass; copies the app
        // bar's current total scroll range into viewModel.totalScrollRange, skipping the write
        // when the view model or the flow is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.totalScrollRange.value
            //         is viewModel.totalScrollRange.setValue((int) callbackArg_0)
            int viewModelTotalScrollRangeValue = appBar.getTotalScrollRange();
            // mViewModel is read when the event fires, not when the listener was installed, so
            // this listener keeps writing into whatever view model is current.
            SeriesScreenViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow<Integer> viewModelTotalScrollRange = viewModel.getTotalScrollRange();
                if (viewModelTotalScrollRange != null) {
                    // viewModel.totalScrollRange.setValue((int) callbackArg_0)
                    viewModelTotalScrollRange.setValue((java.lang.Integer) (viewModelTotalScrollRangeValue));
                }
            }
        }
    };


    private InverseBindingListener itemscanScrollDownVerticallyAttrChanged = new InverseBindingListener() {
        // Registered as the can-scroll-down listener on the items list. The view reports whether
        // it can still scroll down, while the view model stores the opposite: e.g. at the bottom
        // of the list canScrollDownVertically is false, so overScrolledLast is set to true.
        @Override
        public void onChange() {
            // Inverse of viewModel.overScrolledLast.value
            //         is viewModel.overScrolledLast.setValue((boolean) ! callbackArg_0)
            boolean itemsCanScrollDownVertically = ScrollBindingAdapters.canScrollDownVertically(items);
            SeriesScreenViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow<Boolean> viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                if (viewModelOverScrolledLast != null) {
                    // viewModel.overScrolledLast.setValue((boolean) ! callbackArg_0)
                    viewModelOverScrolledLast.setValue((java.lang.Boolean) (!itemsCanScrollDownVertically));
                }
            }
        }
    };


    private InverseBindingListener seasonsListselectedTabPositionAttrChanged = new InverseBindingListener() {
        // Registered as a tab-selected listener on seasonsList; copies the selected tab position
        // into viewModel.selectedGroupIndex. This is the reverse of the setTabs step, which passes
        // that index back to the tab layout.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedGroupIndex.value
            //         is viewModel.selectedGroupIndex.setValue((int) callbackArg_0)
            int seasonsListGetSelectedTabPosition = seasonsList.getSelectedTabPosition();
            SeriesScreenViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow<Integer> viewModelSelectedGroupIndex = viewModel.getSelectedGroupIndex();
                if (viewModelSelectedGroupIndex != null) {
                    // viewModel.selectedGroupIndex.setValue((int) callbackArg_0)
                    viewModelSelectedGroupIndex.setValue((java.lang.Integer) (seasonsListGetSelectedTabPosition));
                }
            }
        }
    };

    /**
     * Pending-work bits: field id n maps to bit 1 << n (0x1 to 0x1000), 0x2000 means a new view
     * model and 0x4000 a full invalidation. It starts as all ones, but the constructor's
     * invalidateAll replaces it with 0x4000 before any pass. Every later read and write is inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated view tree into a seven-slot array using sIncludes and sViewsWithIds, then
     * hands it to the private constructor.
     */
    public SeriesScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeriesScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable fields, matching cases 0 to 12 in onFieldChange.
        // Slots 1, 5, 4, 3 and 6 become appBar, items, seasonsList, toolbar and topContainer.
        super(bindingComponent, root, 13
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (dk.dr.radio.view.DRTabLayout2) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (dk.dr.radio.databinding.SeriesTopItemBinding) bindings[6]
            );
        // Tags on each bound view are cleared once mapping has used them; setRootTag afterwards
        // attaches this binding to the root view.
        this.appBar.setTag(null);
        this.items.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.seasonsList.setTag(null);
        this.toolbar.setTag(null);
        // Makes this binding the parent of topContainer; its lifecycle owner, invalidation and
        // pending-work check are still forwarded explicitly in the methods below.
        setContainedBinding(this.topContainer);
        setRootTag(root);
        // listeners
        mCallback5 = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 2);
        // Both callback objects exist before invalidateAll runs, so the first pass can install
        // them on the list and the toolbar.
        mCallback4 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Queues the first full pass; until it runs no view listener is installed and no value is
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        topContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (107 == variableId) {
            setViewModel((dk.dr.radio.ui.series.SeriesScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2000, which is in every value mask, so the next pass re-reads every flow from the
     * new view model and moves each StateFlow registration onto it. Listeners installed under
     * 0x4000 are not reinstalled here. A null view model is accepted: values fall back to null, 0
     * or false, except the can-scroll-down value, which becomes true.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.series.SeriesScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeatureHighlightSubViewModelCurrentPage((StateFlow<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelToolbarSubViewModelGetNavigationTintColorContext((StateFlow<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentEpisodeItems((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 3 :
                return onChangeViewModelSeries((StateFlow<SeriesModel>) object, fieldId);
            case 4 :
                return onChangeViewModelGroups((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.repository2.GroupModel>>) object, fieldId);
            case 5 :
                return onChangeViewModelTopItem((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.ui.series.TopElementItemViewModel>) object, fieldId);
            case 6 :
                return onChangeViewModelTotalScrollRange((MutableStateFlow<Integer>) object, fieldId);
            case 7 :
                return onChangeTopContainer((dk.dr.radio.databinding.SeriesTopItemBinding) object, fieldId);
            case 8 :
                return onChangeViewModelOffset((MutableStateFlow<Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelTabsSubViewModel((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.ui.series.SeriesScreenViewModel.TabsSubViewModel>) object, fieldId);
            case 10 :
                return onChangeViewModelTabsSubViewModelDynamicTopPadding((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DimensionResource>) object, fieldId);
            case 11 :
                return onChangeViewModelOverScrolledLast((MutableStateFlow<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelSelectedGroupIndex((MutableStateFlow<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below has the same shape: for fieldId 0 it ORs its bit (id n to 1 << n, e.g.
     * id 10 to 0x400) and returns true, and any other fieldId is ignored with false. This one
     * marks the feature highlight's current page, bit 0x1.
     */
    private boolean onChangeViewModelFeatureHighlightSubViewModelCurrentPage(StateFlow<Integer> ViewModelFeatureHighlightSubViewModelCurrentPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers the navigation tint flow, which executeBindings obtains with the root view's
     * context.
     */
    private boolean onChangeViewModelToolbarSubViewModelGetNavigationTintColorContext(StateFlow<Integer> ViewModelToolbarSubViewModelGetNavigationTintColorContext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 leads to a new list, item binding and diff config being handed to the items adapter.
     */
    private boolean onChangeViewModelCurrentEpisodeItems(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelCurrentEpisodeItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeries(StateFlow<SeriesModel> ViewModelSeries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroups(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.repository2.GroupModel>> ViewModelGroups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopItem(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.ui.series.TopElementItemViewModel> ViewModelTopItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalScrollRange(MutableStateFlow<Integer> ViewModelTotalScrollRange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is for the included binding. It is left out of the 0x7f7f mask, so on its own it
     * skips every view-model read and only leads to executeBindingsOn(topContainer).
     */
    private boolean onChangeTopContainer(dk.dr.radio.databinding.SeriesTopItemBinding TopContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOffset(MutableStateFlow<Integer> ViewModelOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 means the tabs sub view model object was replaced; the next pass re-reads both its
     * tab list and its top padding flow.
     */
    private boolean onChangeViewModelTabsSubViewModel(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.ui.series.SeriesScreenViewModel.TabsSubViewModel> ViewModelTabsSubViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 only recomputes the top padding of seasonsList.
     */
    private boolean onChangeViewModelTabsSubViewModelDynamicTopPadding(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DimensionResource> ViewModelTabsSubViewModelDynamicTopPadding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 re-pushes the negated overScrolledLast value to the items list.
     */
    private boolean onChangeViewModelOverScrolledLast(MutableStateFlow<Boolean> ViewModelOverScrolledLast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 leads to setTabs, which always takes the tab list and the selected index
     * together, so the tab list is re-read as well.
     */
    private boolean onChangeViewModelSelectedGroupIndex(MutableStateFlow<Integer> ViewModelSelectedGroupIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so changes that arrive during this pass
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SeriesScreenViewModel viewModel = mViewModel;
        // tabs sub view model or its dynamic top padding changed
        long tabsSubViewModelDynamicTopPaddingFlags = dirtyFlags & 0x6600L;
        // Resources are looked up only when the padding will be computed; e.g. a change to bit
        // 0x800 alone gives 0x800 & 0x6600 = 0, so none is fetched.
        Resources sharedResources = tabsSubViewModelDynamicTopPaddingFlags != 0 ? getRoot().getContext().getResources() : null;
        float tabsSubViewModelDynamicTopPaddingAsPixels = 0;
        ViewPagerishItemAnimator viewModelItemAnimator = null;
        DiffUtil.ItemCallback<ItemViewModel> viewModelDiffConfig = null;
        ItemBinding viewModelCurrentEpisodeBinding = null;
        List<ItemViewModel> viewModelCurrentEpisodeItemsValue = null;
        String seriesValueTitle = null;
        boolean groupsSizeGroups1 = false;
        TopElementItemViewModel topItemValue = null;
        ItemBinding viewModelFeatureHighlightSubViewModelPageItemBinding = null;
        FeatureHighlightBindingAdapters.ItemIds viewModelFeatureHighlightSubViewModelItemIds = null;
        List viewModelFeatureHighlightSubViewModelPageItems = null;
        int viewModelFeatureHighlightSubViewModelCurrentPageValue = 0;
        int viewModelTotalScrollRangeValue = 0;
        int viewModelToolbarSubViewModelGetNavigationTintColorValue = 0;
        ItemBinding viewModelToolbarSubViewModelMenuActionViewBinding = null;
        SparseArray viewModelToolbarSubViewModelMenuActionItems = null;
        int viewModelOffsetValue = 0;
        List<TabDelegate> tabsSubViewModelTabs = null;
        boolean notViewModelOverScrolledLastValue = false;
        int selectedGroupIndexValue = 0;

        // 0x7f7f covers bits 0x1 through 0x4000 except 0x80, so a change only inside topContainer
        // skips this whole read phase.
        if ((dirtyFlags & 0x7f7fL) != 0) {
            // view model itself changed
            long viewModelFlags = dirtyFlags & 0x6000L;
            // The item animator is read only for a new view model or a full pass, never for a flow
            // change.
            if (viewModelFlags != 0 && viewModel != null) {
                viewModelItemAnimator = viewModel.getItemAnimator();
            }
            // Each block follows one pattern: fetch the flow, call updateStateFlowRegistration
            // with its field id so the binding observes the flow that is current now, then read
            // its value. A null flow is registered too, so the old one is no longer observed. The
            // diff config and item binding are read with the list because the adapter step needs
            // all three.
            if ((dirtyFlags & 0x6004L) != 0) {
                StateFlow<List<ItemViewModel>> viewModelCurrentEpisodeItems = null;
                if (viewModel != null) {
                    viewModelCurrentEpisodeItems = viewModel.getCurrentEpisodeItems();
                    viewModelDiffConfig = viewModel.getDiffConfig();
                    viewModelCurrentEpisodeBinding = viewModel.getCurrentEpisodeBinding();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCurrentEpisodeItems);
                if (viewModelCurrentEpisodeItems != null) {
                    viewModelCurrentEpisodeItemsValue = viewModelCurrentEpisodeItems.getValue();
                }
            }
            // Only the title is kept; a null flow or a null series leaves it null.
            if ((dirtyFlags & 0x6008L) != 0) {
                StateFlow<SeriesModel> viewModelSeries = null;
                if (viewModel != null) {
                    viewModelSeries = viewModel.getSeries();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelSeries);
                SeriesModel seriesValue = null;
                if (viewModelSeries != null) {
                    seriesValue = viewModelSeries.getValue();
                }
                if (seriesValue != null) {
                    seriesValueTitle = seriesValue.getTitle();
                }
            }
            // True only for more than one group: one group, an empty list or a null list gives
            // false, which is passed to setVisibleTransitions for seasonsList.
            if ((dirtyFlags & 0x6010L) != 0) {
                StateFlow<List<GroupModel>> viewModelGroups = null;
                if (viewModel != null) {
                    viewModelGroups = viewModel.getGroups();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelGroups);
                List<GroupModel> groupsValue = null;
                if (viewModelGroups != null) {
                    groupsValue = viewModelGroups.getValue();
                }
                groupsSizeGroups1 = groupsValue != null && groupsValue.size() > 1;
            }
            // The top item's value is kept for topContainer; a null flow leaves it null.
            if ((dirtyFlags & 0x6020L) != 0) {
                StateFlow<TopElementItemViewModel> viewModelTopItem = null;
                if (viewModel != null) {
                    viewModelTopItem = viewModel.getTopItem();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelTopItem);
                if (viewModelTopItem != null) {
                    topItemValue = viewModelTopItem.getValue();
                }
            }
            // The feature highlight sub view model is fetched each time but not observed itself;
            // only its currentPage flow is registered, under id 0. safeUnbox turns a missing page
            // into 0.
            if ((dirtyFlags & 0x6001L) != 0) {
                SimpleFeatureHighlightSubViewModel viewModelFeatureHighlightSubViewModel = null;
                if (viewModel != null) {
                    viewModelFeatureHighlightSubViewModel = viewModel.getFeatureHighlightSubViewModel();
                }
                StateFlow<Integer> viewModelFeatureHighlightSubViewModelCurrentPage = null;
                if (viewModelFeatureHighlightSubViewModel != null) {
                    viewModelFeatureHighlightSubViewModelCurrentPage = viewModelFeatureHighlightSubViewModel.getCurrentPage();
                    viewModelFeatureHighlightSubViewModelPageItemBinding = viewModelFeatureHighlightSubViewModel.getPageItemBinding();
                    viewModelFeatureHighlightSubViewModelItemIds = viewModelFeatureHighlightSubViewModel.getItemIds();
                    viewModelFeatureHighlightSubViewModelPageItems = viewModelFeatureHighlightSubViewModel.getPageItems();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFeatureHighlightSubViewModelCurrentPage);
                viewModelFeatureHighlightSubViewModelCurrentPageValue = ViewDataBinding.safeUnbox(
                        viewModelFeatureHighlightSubViewModelCurrentPage != null ? viewModelFeatureHighlightSubViewModelCurrentPage.getValue() : null);
            }
            // A null flow or a null value gives a total scroll range of 0.
            if ((dirtyFlags & 0x6040L) != 0) {
                MutableStateFlow<Integer> viewModelTotalScrollRange = null;
                if (viewModel != null) {
                    viewModelTotalScrollRange = viewModel.getTotalScrollRange();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelTotalScrollRange);
                viewModelTotalScrollRangeValue = ViewDataBinding.safeUnbox(
                        viewModelTotalScrollRange != null ? viewModelTotalScrollRange.getValue() : null);
            }
            // The tint flow is obtained with the root view's context and registered under id 1; a
            // missing value becomes color 0.
            if ((dirtyFlags & 0x6002L) != 0) {
                SeriesScreenViewModel.ToolbarSubViewModel viewModelToolbarSubViewModel = null;
                if (viewModel != null) {
                    viewModelToolbarSubViewModel = viewModel.getToolbarSubViewModel();
                }
                StateFlow<Integer> viewModelToolbarSubViewModelGetNavigationTintColor = null;
                if (viewModelToolbarSubViewModel != null) {
                    viewModelToolbarSubViewModelGetNavigationTintColor = viewModelToolbarSubViewModel.getNavigationTintColor(getRoot().getContext());
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelToolbarSubViewModelGetNavigationTintColor);
                viewModelToolbarSubViewModelGetNavigationTintColorValue = ViewDataBinding.safeUnbox(
                        viewModelToolbarSubViewModelGetNavigationTintColor != null ? viewModelToolbarSubViewModelGetNavigationTintColor.getValue() : null);
                // Menu action views and items are read only under 0x6000, the same mask as the
                // apply step that uses them.
                if (viewModelFlags != 0 && viewModelToolbarSubViewModel != null) {
                    viewModelToolbarSubViewModelMenuActionViewBinding = viewModelToolbarSubViewModel.getMenuActionViewBinding();
                    viewModelToolbarSubViewModelMenuActionItems = viewModelToolbarSubViewModel.getMenuActionItems();
                }
            }
            // A null flow or a null value gives an offset of 0.
            if ((dirtyFlags & 0x6100L) != 0) {
                MutableStateFlow<Integer> viewModelOffset = null;
                if (viewModel != null) {
                    viewModelOffset = viewModel.getOffset();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelOffset);
                viewModelOffsetValue = ViewDataBinding.safeUnbox(viewModelOffset != null ? viewModelOffset.getValue() : null);
            }
            // 0x7600 combines three reasons to read the tabs sub view model: a replaced tabs
            // object (0x200), a padding change (0x400) or a selected index change (0x1000), plus
            // 0x6000. The inner checks narrow this further: padding under 0x6600, tab list under
            // 0x7200.
            if ((dirtyFlags & 0x7600L) != 0) {
                StateFlow<SeriesScreenViewModel.TabsSubViewModel> viewModelTabsSubViewModel = null;
                if (viewModel != null) {
                    viewModelTabsSubViewModel = viewModel.getTabsSubViewModel();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelTabsSubViewModel);
                SeriesScreenViewModel.TabsSubViewModel tabsSubViewModel = null;
                if (viewModelTabsSubViewModel != null) {
                    tabsSubViewModel = viewModelTabsSubViewModel.getValue();
                }
                // The dimension is converted to pixels with the resources fetched above; a null
                // dimension leaves 0.
                if (tabsSubViewModelDynamicTopPaddingFlags != 0) {
                    StateFlow<DimensionResource> tabsSubViewModelDynamicTopPadding = null;
                    if (tabsSubViewModel != null) {
                        tabsSubViewModelDynamicTopPadding = tabsSubViewModel.getDynamicTopPadding();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 10, tabsSubViewModelDynamicTopPadding);
                    DimensionResource tabsSubViewModelDynamicTopPaddingValue = null;
                    if (tabsSubViewModelDynamicTopPadding != null) {
                        tabsSubViewModelDynamicTopPaddingValue = tabsSubViewModelDynamicTopPadding.getValue();
                    }
                    if (tabsSubViewModelDynamicTopPaddingValue != null) {
                        tabsSubViewModelDynamicTopPaddingAsPixels = tabsSubViewModelDynamicTopPaddingValue.asPixels(sharedResources);
                    }
                }
                // The tab list is needed with the selected index, so it is read for 0x1000 even
                // when the tabs object itself is unchanged.
                if ((dirtyFlags & 0x7200L) != 0 && tabsSubViewModel != null) {
                    tabsSubViewModelTabs = tabsSubViewModel.getTabs();
                }
            }
            // Stored negated because the view side means "can scroll down": e.g. overScrolledLast
            // false gives true. A null flow or value also gives true, since safeUnbox yields false
            // first.
            if ((dirtyFlags & 0x6800L) != 0) {
                MutableStateFlow<Boolean> viewModelOverScrolledLast = null;
                if (viewModel != null) {
                    viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelOverScrolledLast);
                notViewModelOverScrolledLastValue = !ViewDataBinding.safeUnbox(
                        viewModelOverScrolledLast != null ? viewModelOverScrolledLast.getValue() : null);
            }
            // A null flow or value gives index 0, the first tab.
            if ((dirtyFlags & 0x7200L) != 0) {
                MutableStateFlow<Integer> viewModelSelectedGroupIndex = null;
                if (viewModel != null) {
                    viewModelSelectedGroupIndex = viewModel.getSelectedGroupIndex();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, viewModelSelectedGroupIndex);
                selectedGroupIndexValue = ViewDataBinding.safeUnbox(
                        viewModelSelectedGroupIndex != null ? viewModelSelectedGroupIndex.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6100L) != 0) {
            // In the apply phase each step reuses the mask that produced its value, so only views
            // whose inputs changed are touched.
            AppBarLayoutBindingAdapterKt.storeVerticalOffset(appBar, viewModelOffsetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            AppBarLayoutBindingAdapterKt.setTotalScrollRange(appBar, viewModelTotalScrollRangeValue);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // These listener installs run only under 0x4000, that is after invalidateAll and not
            // after setViewModel. The listeners read mViewModel when they fire, so they follow a
            // later view model without being reinstalled.
            AppBarLayoutBindingAdapterKt.setOnTotalScrollRangeListener(appBar, appBartotalScrollRangeAttrChanged);
            AppBarLayoutBindingAdapterKt.setOnOffsetChangedListener(appBar, null, appBaroffsetAttrChanged);
            // Item dividers are resolved per item view type through mCallback5, which defers to
            // the view model's itemDividerMapper.
            DividerBindingAdapters.setItemDivider(items, mCallback5);
            // Only the final listener argument is non-null, so only the can-scroll-down state is
            // reported back, into overScrolledLast.
            ScrollBindingAdapters.setOnCanScrollListeners(items, null, null, null, null, null, null, null,
                    itemscanScrollDownVerticallyAttrChanged);
            // The collapsing toolbar gets a window insets listener created around the toolbar
            // view.
            ViewBindingAdapterKt.setOnApplyWindowInsetsListenerCompat(mboundView2,
                    SeriesScreenViewModel.CustomOnApplyWindowInsetsListener.create(toolbar));
            TabLayoutBindingAdapterKt.registerOnTabSelectedListener(seasonsList, null,
                    seasonsListselectedTabPositionAttrChanged, null, null, null, null);
            // Clicks go through mCallback4 to _internalCallbackOnClick, which calls the view model
            // if one is set.
            toolbar.setNavigationOnClickListener(mCallback4);
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(toolbar, false, false, false, false, false, false, false,
                    false, false, false, true, false, false, false, false, false, false);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            // Forward direction of the can-scroll-down binding, using the negated overScrolledLast
            // value computed above.
            ScrollBindingAdapters.canScrollDownVertically(items, notViewModelOverScrolledLastValue);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // Animator and menu action views are set together whenever the view model is new; with
            // a null view model both get null.
            items.setItemAnimator(viewModelItemAnimator);
            ToolbarBindingAdapterKt.setMenuActionViews(toolbar, viewModelToolbarSubViewModelMenuActionViewBinding,
                    viewModelToolbarSubViewModelMenuActionItems, null);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // Items, item binding and diff config go in together, with the DiffUtil callback
            // converted by toAsyncDifferConfig before it reaches the adapter.
            AdapterBindingAdapters.setAdapter(items, viewModelCurrentEpisodeBinding, viewModelCurrentEpisodeItemsValue,
                    null, null, null, null, AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), null, null);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // Feature highlight pages are attached to the root coordinator with the page items,
            // item ids and the current page, 0 when unknown.
            FeatureHighlightBindingAdapters.setFeatureHighlight(mboundView0, viewModelFeatureHighlightSubViewModelPageItemBinding,
                    viewModelFeatureHighlightSubViewModelPageItems, viewModelFeatureHighlightSubViewModelItemIds, null,
                    viewModelFeatureHighlightSubViewModelCurrentPageValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            // A null title is passed through when the series or its flow is missing.
            mboundView2.setTitle(seriesValueTitle);
        }
        if (tabsSubViewModelDynamicTopPaddingFlags != 0) {
            // Runs exactly when the padding was computed, reusing the same 0x6600 test.
            ViewBindingAdapter.setPaddingTop(seasonsList, tabsSubViewModelDynamicTopPaddingAsPixels);
        }
        if ((dirtyFlags & 0x7200L) != 0) {
            // Tabs and selected index are always applied in one call, with the index defaulting to
            // 0.
            TabLayoutBindingAdapterKt.setTabs(seasonsList, tabsSubViewModelTabs, selectedGroupIndexValue, null, null);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // Tabs appear only when there are more than one group, through the visibility value
            // computed above.
            VisibilityBindingAdapters.setVisibleTransitions(seasonsList, groupsSizeGroups1, null, null, null, null);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // A missing tint value is applied as color 0.
            toolbar.setNavigationIconTint(viewModelToolbarSubViewModelGetNavigationTintColorValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // The top item is handed to the included binding only when its flow changed or the
            // view model is new or invalidated.
            topContainer.setViewModel(topItemValue);
        }
        // Makes the included layout run its own pending bindings now, within this same pass.
        executeBindingsOn(topContainer);
    }
    // callback impls
    @Override
    public final DrawableResource _internalCallbackInvoke1(int sourceId, RecyclerView.Adapter adapter, int itemViewType) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.itemDividerMapper
        kotlin.jvm.functions.Function1<java.lang.Integer, dk.dr.radio.resource.DrawableResource> viewModelItemDividerMapper = null;
        // viewModel.itemDividerMapper.invoke(itemViewType)
        DrawableResource viewModelItemDividerMapperInvokeItemViewType = null;
        // viewModel
        dk.dr.radio.ui.series.SeriesScreenViewModel viewModel = mViewModel;



        // Maps an item view type to a divider drawable through the view model's itemDividerMapper;
        // returns null when the view model or the mapper is missing. sourceId and adapter are not
        // used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelItemDividerMapper = viewModel.getItemDividerMapper();

            if (viewModelItemDividerMapper != null) {
                // viewModel.itemDividerMapper.invoke(itemViewType)
                viewModelItemDividerMapperInvokeItemViewType = viewModelItemDividerMapper.invoke(itemViewType);
            }
        }
        return viewModelItemDividerMapperInvokeItemViewType;
    }
    /**
     * Handles the toolbar navigation click by calling onNavigationClicked; a click with no view
     * model set does nothing. sourceId and the clicked view are not used.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.onNavigationClicked()
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.series.SeriesScreenViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNavigationClicked();
        }
    }
}
