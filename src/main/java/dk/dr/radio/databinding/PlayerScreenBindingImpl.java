/*
 * Binds the player screen's five views to a player view model, and writes the user's page swipes
 * back into it. The view model's setter and four observed flows each set one bit in mDirtyFlags.
 * The flows are the feature-highlight page, the tab strategy, the page index and the
 * expanded-player switch. The next binding pass takes those bits and re-reads and re-applies only
 * the matching values, through static binding adapters. The pager's inverse listener pushes its
 * current item into viewModel.currentPageIndex, and that flow in turn drives setCurrentItem. This
 * gives a two-way link between pager and view model.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PlayerScreenBindingImpl extends PlayerScreenBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no views found by
     * resource id. All five views passed to the base constructor are located through their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root layout of the screen; it is the view that receives the feature-highlight binding in
     * executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // Writes the pager's current item back into viewModel.currentPageIndex
    private InverseBindingListener pagerCurrentItemAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the pager's current item through the custom adapter. This runs when the pager
            // reports a page change after the listener was installed in executeBindings.
            int currentPageIndexViewModelValue = ViewPagerBindingAdapterKt.getCurrentItem2(pager);
            dk.dr.radio.ui.player.PlayerViewModel viewModel = mViewModel;
            // If the view model or its page-index flow is null, the user's page change is dropped
            // and nothing is written back.
            if (viewModel != null) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelCurrentPageIndex = viewModel.getCurrentPageIndex();
                if (viewModelCurrentPageIndex != null) {
                    viewModelCurrentPageIndex.setValue(currentPageIndexViewModelValue);
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.featureHighlightSubViewModel.currentPage
        flag 1 (0x2L): viewModel.tabConfigurationStrategy
        flag 2 (0x4L): viewModel.currentPageIndex
        flag 3 (0x8L): viewModel.controlsViewModel.showExpandedPlayer
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the inflated tree for five views, indices 0 to 4, which the private
     * constructor casts and hands out.
     */
    public PlayerScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 is the number of flows this binding observes; it matches the local field ids
        // 0 to 3 handled in onFieldChange and used in updateStateFlowRegistration.
        super(bindingComponent, root, 4
            , (com.google.android.material.bottomsheet.BottomSheetDragHandleView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (dk.dr.radio.view.DRTabLayout2) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            );
        // executeBindings calls mBindingComponent.getFragmentStateAdapterDataBindingComponent() to
        // set the pager adapter, so the construction is checked here for a binding component of
        // that type, rather than failing later during the first bind.
        ensureBindingComponentIsNotNull(FragmentStateAdapterDataBindingComponent.class);
        // Clears the binding tags used by mapBindings to find these views, so the tags are not
        // left on the views.
        this.handle.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.pager.setTag(null);
        this.playerTabs.setTag(null);
        this.videoContent.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its values and the pager listener is
        // installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x20 rather than OR-ing. Every mask tested in executeBindings
        // includes 0x20, so one full pass re-applies everything, including the once-only listener
        // setup.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set, from invalidation, a new view model or a flow emission, means a rebind
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.player.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every mask in executeBindings, so a new view model, or null,
            // causes all flows to be re-read and re-registered on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed flow's local id to its dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to
        // 0x8. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeatureHighlightSubViewModelCurrentPage((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTabConfigurationStrategy((kotlinx.coroutines.flow.StateFlow<com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentPageIndex((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelControlsViewModelShowExpandedPlayer((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeatureHighlightSubViewModelCurrentPage(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelFeatureHighlightSubViewModelCurrentPage, int fieldId) {
        // Only property id 0 marks the flow dirty; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTabConfigurationStrategy(kotlinx.coroutines.flow.StateFlow<com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy> ViewModelTabConfigurationStrategy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPageIndex(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelCurrentPageIndex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelControlsViewModelShowExpandedPlayer(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelControlsViewModelShowExpandedPlayer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A flow emission that arrives while
        // bindings run sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or a flow is null: page
        // index 0, expanded player false, and null adapter, strategy and invocation.
        int viewModelCurrentPageIndexJavaLangObjectNullInt0 = 0;
        dk.dr.radio.ui.player.PlayerViewModel viewModel = mViewModel;
        boolean viewModelControlsViewModelShowExpandedPlayerJavaLangObjectNull = false;
        boolean viewModelControlsViewModelShowExpandedPlayerInverse = false;
        kotlinx.coroutines.flow.StateFlow<com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy> viewModelTabConfigurationStrategy = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelCurrentPageIndex = null;
        dk.dr.radio.ui.player.ControlsViewModel viewModelControlsViewModel = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelControlsViewModelShowExpandedPlayer = null;
        dk.dr.radio.ui.highlight.SimpleFeatureHighlightSubViewModel viewModelFeatureHighlightSubViewModel = null;
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy viewModelTabConfigurationStrategyJavaLangObjectNull = null;
        ComposeInvocation executeBindingsViewModelExpandedPlayerInvocation = null;
        int viewModelFeatureHighlightSubViewModelCurrentPageJavaLangObjectNullInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelFeatureHighlightSubViewModelCurrentPage = null;
        List viewModelFeatureHighlightSubViewModelPageItems = null;
        FeatureHighlightBindingAdapters.ItemIds viewModelFeatureHighlightSubViewModelItemIds = null;
        ItemBinding viewModelFeatureHighlightSubViewModelPageItemBinding = null;
        FragmentStateAdapterDelegate executeBindingsViewModelAdapter = null;

        // Each block tests its own flow bit plus 0x10 (view model) and 0x20 (full). For example,
        // 0x34 matches 0x4, 0x10 or 0x20. A lone page-index emission sets only 0x4, so the tab,
        // visibility and highlight blocks are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                    // read ViewModel.getTabConfigurationStrategy()
                    viewModelTabConfigurationStrategy = (viewModel != null) ? viewModel.getTabConfigurationStrategy() : null;
                    // Points observation slot 1 at the current strategy flow. When the view model
                    // changes, the old flow is no longer the one observed; a null flow leaves the
                    // slot without a flow.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelTabConfigurationStrategy);
                if (viewModelTabConfigurationStrategy != null) {
                    // read ViewModel.getTabConfigurationStrategy().getValue()
                    viewModelTabConfigurationStrategyJavaLangObjectNull = viewModelTabConfigurationStrategy.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read ViewModel.getCurrentPageIndex()
                    viewModelCurrentPageIndex = (viewModel != null) ? viewModel.getCurrentPageIndex() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCurrentPageIndex);


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.getCurrentPageIndex().getValue())
                viewModelCurrentPageIndexJavaLangObjectNullInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentPageIndex != null ? viewModelCurrentPageIndex.getValue() : null);
            }
            if ((dirtyFlags & 0x30L) != 0) {



                // The adapter and the expanded-player invocation are read once and not observed.
                // They are only refreshed when the view model is replaced or everything is
                // invalidated.
                if (viewModel != null) {
                    // read ViewModel.getAdapter()
                    executeBindingsViewModelAdapter = viewModel.getAdapter();
                    // read ViewModel.getExpandedPlayerInvocation()
                    executeBindingsViewModelExpandedPlayerInvocation = viewModel.getExpandedPlayerInvocation();
                }


            }
            if ((dirtyFlags & 0x38L) != 0) {



                        // read ViewModel.getControlsViewModel()
                        viewModelControlsViewModel = (viewModel != null) ? viewModel.getControlsViewModel() : null;


                        if (viewModelControlsViewModel != null) {
                            // read ViewModel.getControlsViewModel().getShowExpandedPlayer()
                            viewModelControlsViewModelShowExpandedPlayer = viewModelControlsViewModel.getShowExpandedPlayer();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelControlsViewModelShowExpandedPlayer);


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.getControlsViewModel().getShowExpandedPlayer().getValue())
                viewModelControlsViewModelShowExpandedPlayerJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelControlsViewModelShowExpandedPlayer != null ? viewModelControlsViewModelShowExpandedPlayer.getValue() : null);
                // The inverse is what the handle, pager and tabs use, so they and the video
                // content are always on opposite sides. If the flag is true, only the video shows;
                // if it is false or null, only the other three show.
                viewModelControlsViewModelShowExpandedPlayerInverse = !viewModelControlsViewModelShowExpandedPlayerJavaLangObjectNull;
            }
            if ((dirtyFlags & 0x31L) != 0) {



                        // read ViewModel.getFeatureHighlightSubViewModel()
                        viewModelFeatureHighlightSubViewModel = (viewModel != null) ? viewModel.getFeatureHighlightSubViewModel() : null;


                        // The page items, item binding and item ids are plain reads taken together
                        // with the observed current-page flow. A current-page emission therefore
                        // also re-reads them before the highlight is re-applied.
                        if (viewModelFeatureHighlightSubViewModel != null) {
                            // read ViewModel.getFeatureHighlightSubViewModel().getCurrentPage()
                            viewModelFeatureHighlightSubViewModelCurrentPage = viewModelFeatureHighlightSubViewModel.getCurrentPage();
                            // read ViewModel.getFeatureHighlightSubViewModel().getPageItemBinding()
                            viewModelFeatureHighlightSubViewModelPageItemBinding = viewModelFeatureHighlightSubViewModel.getPageItemBinding();
                            // read ViewModel.getFeatureHighlightSubViewModel().getItemIds()
                            viewModelFeatureHighlightSubViewModelItemIds = viewModelFeatureHighlightSubViewModel.getItemIds();
                            // read ViewModel.getFeatureHighlightSubViewModel().getPageItems()
                            viewModelFeatureHighlightSubViewModelPageItems = viewModelFeatureHighlightSubViewModel.getPageItems();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFeatureHighlightSubViewModelCurrentPage);


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.getFeatureHighlightSubViewModel().getCurrentPage().getValue())
                viewModelFeatureHighlightSubViewModelCurrentPageJavaLangObjectNullInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFeatureHighlightSubViewModelCurrentPage != null ? viewModelFeatureHighlightSubViewModelCurrentPage.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.handle, viewModelControlsViewModelShowExpandedPlayerInverse, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.pager, viewModelControlsViewModelShowExpandedPlayerInverse, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.playerTabs, viewModelControlsViewModelShowExpandedPlayerInverse, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.videoContent, viewModelControlsViewModelShowExpandedPlayerJavaLangObjectNull, null, null, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            FeatureHighlightBindingAdapters.setFeatureHighlight(this.boundView0, viewModelFeatureHighlightSubViewModelPageItemBinding, viewModelFeatureHighlightSubViewModelPageItems, viewModelFeatureHighlightSubViewModelItemIds, null, viewModelFeatureHighlightSubViewModelCurrentPageJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The pager gets its adapter before setCurrentItem runs below in the same pass, so on
            // a full or new-view-model pass the index is applied after the new adapter is in
            // place.
            this.mBindingComponent.getFragmentStateAdapterDataBindingComponent().setAdapter(this.pager, executeBindingsViewModelAdapter, dk.dr.radio.ui.player.PlayerViewModel.TABS, null, null);
            ComposeBindingAdapterKt.setComposeInvocation(this.videoContent, executeBindingsViewModelExpandedPlayerInvocation, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // On a round trip, the value written by the inverse listener comes back here as the
            // pager's current item.
            ViewPagerBindingAdapterKt.setCurrentItem(this.pager, viewModelCurrentPageIndexJavaLangObjectNullInt0, null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on a full invalidation, so the page-change listener is attached once and
            // is not re-added when the view model changes.
            ViewPagerBindingAdapterKt.setCurrentItemListener(this.pager, null, this.pagerCurrentItemAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Links the tab row to the pager and applies the strategy from the view model; a null
            // strategy is passed through as null.
            TabLayoutBindingAdapterKt.setupWithViewPager2(this.playerTabs, this.pager, false, null, viewModelTabConfigurationStrategyJavaLangObjectNull);
        }
    }

}
