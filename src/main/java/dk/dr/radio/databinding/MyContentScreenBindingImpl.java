/*
 * Binds the my-content screen layout to one MyContentViewModel: a root ConstraintLayout holding an
 * app bar with a tab strip, a RecyclerView list and an included feed row. Changes are recorded as
 * bits in mDirtyFlags, which are set by setViewModel, by the two observed StateFlows through
 * onFieldChange, or by invalidateAll. requestRebind then leads to executeBindings, which takes and
 * clears the flags under the lock and pushes only the view parts whose bits were set. Tab
 * selections flow back into the view model through the inverse listener. The list's divider, swipe
 * and delete hooks call back into the _internalCallbackInvoke methods, each of which reads
 * mViewModel at call time.
 */
package dk.dr.radio.databinding;

import android.transition.TransitionInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator;

/**
 * Implements the four callback Listener interfaces so that the mCallback objects built in the
 * constructor can route list events back into this binding.
 */
public class MyContentScreenBindingImpl extends MyContentScreenBinding implements dk.dr.radio.generated.callback.ItemSwipeTargetMapper.Listener, dk.dr.radio.generated.callback.ItemMovementMapper.Listener, dk.dr.radio.generated.callback.ItemDrawableMapper.Listener, dk.dr.radio.generated.callback.ItemOnSwipedListener.Listener {

    /**
     * Describes a layout with six bound views; index 1, which the constructor casts to the app
     * bar, includes a feed_item__row layout whose binding lands at index 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by a binding expression; the toolbar ends up at index 5, which
     * the constructor casts to MaterialToolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"feed_item__row"},
            new int[] {4},
            new int[] {dk.dr.radio.R.layout.feed_item__row});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included row; invalidation, lifecycle owner, pending-binding checks and
     * execution are all forwarded to it from this binding.
     */
    private final dk.dr.radio.databinding.FeedItemRowBinding feedItemRow;
    // listeners
    private final dk.dr.radio.databinding.MoveBindingAdapters.ItemSwipeTargetMapper mCallback7;
    /**
     * Each callback object stores a source id given in the constructor and forwards to one of this
     * class's _internalCallbackInvoke methods; only the swipe-target method branches on that id (4
     * or 5).
     */
    private final dk.dr.radio.databinding.MoveBindingAdapters.ItemMovementMapper mCallback5;
    private final dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper mCallback2;
    private final dk.dr.radio.databinding.MoveBindingAdapters.ItemSwipeTargetMapper mCallback6;
    private final dk.dr.radio.databinding.MoveBindingAdapters.ItemOnSwipedListener mCallback4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener tabsSelectedTabPositionChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the tab the user picked back into viewModel.selectedTabPosition; with no view
        // model or no flow the pick is dropped. It is attached to the tabs only in the
        // invalidate-all pass of executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedTabPosition
            //         is viewModel.getSelectedTabPosition().setValue(callbackArg_0)
            int callbackArg_0 = tabs.getSelectedTabPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            dk.dr.radio.ui.mycontent.MyContentViewModel viewModel = mViewModel;
            // viewModel.selectedTabPosition
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelSelectedTabPosition = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSelectedTabPosition = viewModel.getSelectedTabPosition();
                if (viewModelSelectedTabPosition != null) {
                    // A new value makes the flow registration from executeBindings mark bit 0x1,
                    // so setTabs runs again with this position; a StateFlow ignores a value equal
                    // to its current one.
                    viewModelSelectedTabPosition.setValue((callbackArg_0));
                }
            }
        }
    };

    public MyContentScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a six-slot array using sIncludes and
        // sViewsWithIds; the private constructor then reads those slots by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyContentScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local field ids 0 and 1 used by
        // onFieldChange and updateStateFlowRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (dk.dr.radio.view.DRTabLayout2) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        this.appBar.setTag(null);
        this.content.setTag(null);
        this.feedItemRow = (dk.dr.radio.databinding.FeedItemRowBinding) bindings[4];
        // Registers feedItemRow as a child binding of this one.
        setContainedBinding(this.feedItemRow);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabs.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new dk.dr.radio.generated.callback.ItemSwipeTargetMapper(this, 5);
        mCallback5 = new dk.dr.radio.generated.callback.ItemMovementMapper(this, 3);
        mCallback2 = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 1);
        mCallback6 = new dk.dr.radio.generated.callback.ItemSwipeTargetMapper(this, 4);
        mCallback4 = new dk.dr.radio.generated.callback.ItemOnSwipedListener(this, 2);
        // Leaves only the invalidate-all bit set, so the first executeBindings installs every
        // listener and adapter and reads all view-model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x8 alone still passes every test in
                // executeBindings, because each mask used there (0xc, 0xd, 0xe, 0xf) includes bit
                // 0x8.
                mDirtyFlags = 0x8L;
        }
        // The included row keeps its own flags, so it has to be invalidated separately.
        feedItemRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if any local bit is set or the included row still has something
        // to bind.
        if (feedItemRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id that setViewModel also passes to notifyPropertyChanged. Any other id
        // returns false, and nothing changes.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.MyContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.MyContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches masks 0xc, 0xd and 0xe, so a new view model re-reads every value but
            // skips the one-time listener setup that is guarded by 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included row observes with the same lifecycle owner as this binding.
        feedItemRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids come from the updateStateFlowRegistration calls in executeBindings: 0
        // for selectedTabPosition and 1 for items. Returning true asks for a rebind, and an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedTabPosition((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTabPosition(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelSelectedTabPosition, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other field id is ignored and returns
        // false.
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> ViewModelItems, int fieldId) {
        // Same rule as above, setting bit 0x2 so the list adapter and the root visibility are
        // bound again.
        if (fieldId == dk.dr.radio.BR._all) {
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
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during binding set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> viewModelItems = null;
        java.util.List<dk.dr.radio.core.ui.BaseItemViewModel> viewModelItemsGetValue = null;
        dk.dr.radio.ui.mycontent.MyContentViewModel viewModel = mViewModel;
        dk.dr.radio.ui.recent.RecentSubViewModel viewModelRecentSubViewModel = null;
        ViewPagerishItemAnimator viewModelItemAnimator = null;
        int integerBigIntegerInt0 = 0;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelSelectedTabPosition = null;
        java.lang.Integer viewModelSelectedTabPositionGetValue = null;
        java.util.List<TabDelegate> viewModelTabs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        int viewModelItemsGetValueSizeJavaUtilListViewModelItemsGetValueInt0 = 0;
        boolean viewModelItemsGetValueSizeInt0JavaLangObjectNull = false;

        // 0xf is the union of all four bits; the nested blocks only read values, and the view
        // updates follow in a second set of checks.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xc is the view model bit (0x4) or invalidate-all (0x8): the item animator and
                // the row's sub view model depend only on the view model object.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.recentSubViewModel
                            viewModelRecentSubViewModel = viewModel.getRecentSubViewModel();
                            // read viewModel.itemAnimator
                            viewModelItemAnimator = viewModel.getItemAnimator();
                        }
                    }


                // 0xe adds the items-flow bit 0x2 to 0xc.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.getItemBinding();
                        }
                        // Re-pointing the registration at the current flow, or at null, drops the
                        // observer on any flow from a previous view model.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelItems);

                        if (viewModelItems != null) {
                            // read viewModel.items.getValue()
                            viewModelItemsGetValue = viewModelItems.getValue();
                        }

                        // A null list leaves the size at 0, so the flag below comes out false,
                        // just as for an empty list; for example, null or [] gives false and three
                        // items give true.
                        if (viewModelItemsGetValue != null) {
                            // read viewModel.items.getValue().size()
                            viewModelItemsGetValueSizeJavaUtilListViewModelItemsGetValueInt0 = viewModelItemsGetValue.size();
                        }


                        // read viewModel.items.getValue().size() != 0
                        viewModelItemsGetValueSizeInt0JavaLangObjectNull = (viewModelItemsGetValueSizeJavaUtilListViewModelItemsGetValueInt0) != (0);
                    }

                // 0xd adds the selectedTabPosition bit 0x1 to 0xc.
                if ((dirtyFlags & 0xdL) != 0) {




                        if (viewModel != null) {
                            // read viewModel.selectedTabPosition
                            viewModelSelectedTabPosition = viewModel.getSelectedTabPosition();
                            // read viewModel.tabs
                            viewModelTabs = viewModel.getTabs();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedTabPosition);


                        if (viewModelSelectedTabPosition != null) {
                            // read viewModel.selectedTabPosition.getValue()
                            viewModelSelectedTabPositionGetValue = viewModelSelectedTabPosition.getValue();
                        }

                        // A null position leaves the index at 0.
                        if (viewModelSelectedTabPositionGetValue != null) {
                            // read viewModel.selectedTabPosition.getValue().intValue()
                            integerBigIntegerInt0 = viewModelSelectedTabPositionGetValue.intValue();
                        }
                    }
            }
        // These two values change only with the view model itself.
        if ((dirtyFlags & 0xcL) != 0) {

            content.setItemAnimator(viewModelItemAnimator);
            feedItemRow.setViewModel(viewModelRecentSubViewModel);
        }
        // Runs only on full invalidation: the callback objects never change, so the divider,
        // move/swipe and tab-listener hooks are installed once per invalidation, not on each data
        // change.
        if ((dirtyFlags & 0x8L) != 0) {

            dk.dr.radio.databinding.DividerBindingAdapters.setItemDivider(content, mCallback2);
            dk.dr.radio.databinding.MoveBindingAdapters.setItemOnMoveListener(content, null, null, null, null, mCallback4, mCallback6, mCallback7, mCallback5);
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(mboundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            // Hooks tabsSelectedTabPositionChanged to the tab layout so that user selections reach
            // the view model.
            dk.dr.radio.databinding.TabLayoutBindingAdapterKt.registerOnTabSelectedListener(tabs, null, tabsSelectedTabPositionChanged, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The item binding and the current list snapshot are handed to the adapter on each
            // pass under 0xe.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(content, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
            // The whole root is made visible only when the list is non-empty, using the dr_fade_in
            // transition inflated again on each such pass.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(mboundView0, viewModelItemsGetValueSizeInt0JavaLangObjectNull, TransitionInflater.from(getRoot().getContext()).inflateTransition(R.transition.dr_fade_in), null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Tabs and the selected index both come from the 0xd read above; the index is 0 if the
            // flow or its value is null.
            dk.dr.radio.databinding.TabLayoutBindingAdapterKt.setTabs(tabs, viewModelTabs, integerBigIntegerInt0, null, null);
        }
        // The included row binds after this one, within the same pass.
        executeBindingsOn(feedItemRow);
    }
    // callback impls
    @Override
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getItemDividerMapper() != null
        boolean viewModelItemDividerMapperJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.mycontent.MyContentViewModel viewModel = mViewModel;
        // viewModel.getItemDividerMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, dk.dr.radio.resource.DrawableResource> viewModelItemDividerMapper = null;
        // viewModel.getItemDividerMapper().invoke(callbackArg_1)
        dk.dr.radio.resource.DrawableResource viewModelItemDividerMapperCallbackArg_1ViewModelItemDividerMapperapply = null;



        // Divider lookup for a list position: returns the result of the view model's divider
        // mapper for callbackArg_1, or null when there is no view model or no mapper.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelItemDividerMapper = viewModel.getItemDividerMapper();

            viewModelItemDividerMapperJavaLangObjectNull = (viewModelItemDividerMapper) != (null);
            if (viewModelItemDividerMapperJavaLangObjectNull) {

                viewModelItemDividerMapperCallbackArg_1ViewModelItemDividerMapperapply = viewModelItemDividerMapper.invoke((callbackArg_1));
            }
        }
        return viewModelItemDividerMapperCallbackArg_1ViewModelItemDividerMapperapply;
    }
    @Override
    public final int _internalCallbackInvoke1234(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel.getItemSwipeMapper() != null
        boolean viewModelItemSwipeMapperJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getItemSwipeMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, java.lang.Integer> viewModelItemSwipeMapper = null;
        // viewModel
        dk.dr.radio.ui.mycontent.MyContentViewModel viewModel = mViewModel;
        // viewModel.getItemSwipeMapper().invoke(callbackArg_1)
        java.lang.Integer viewModelItemSwipeMapperCallbackArg_1ViewModelItemSwipeMapperapply = null;



        // Swipe lookup for a list position: asks the view model's swipe mapper about
        // callbackArg_1, skipping the call when the view model or the mapper is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelItemSwipeMapper = viewModel.getItemSwipeMapper();

            viewModelItemSwipeMapperJavaLangObjectNull = (viewModelItemSwipeMapper) != (null);
            if (viewModelItemSwipeMapperJavaLangObjectNull) {

                viewModelItemSwipeMapperCallbackArg_1ViewModelItemSwipeMapperapply = viewModelItemSwipeMapper.invoke((callbackArg_1));
            }
        }
        return viewModelItemSwipeMapperCallbackArg_1ViewModelItemSwipeMapperapply;
    }
    @Override
    public final void _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1, int callbackArg_2, java.lang.Runnable callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.mycontent.MyContentViewModel viewModel = mViewModel;

        // Delete on swipe: forwards the position and the Runnable to onDeleteItem; callbackArg_2
        // is not passed on, and with no view model nothing is called.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDeleteItem((callbackArg_1), (callbackArg_3));
        }
    }
    @Override
    public final int _internalCallbackInvoke1234567(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // Ids 4 and 5 are the two swipe-target mappers from the constructor (mCallback6 and
        // mCallback7), which map to the container and underlying view ids; any other id gives 0.
        switch(sourceId) {
            case 4: {
                return dk.dr.radio.R.id.container;
            }
            case 5: {
                return R.id.underlying;
            }
            default: {
                return 0;
            }
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x8 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedTabPosition
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
