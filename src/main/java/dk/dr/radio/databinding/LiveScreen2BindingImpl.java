/*
 * Binds a live-radio view model to a screen with an app bar, a bottom sheet motion layout, a
 * channel pager, a date tab strip and an item list. Each change, whether a StateFlow emission
 * reported through onFieldChange or a new model given to setViewModel, ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, recomputes only the values whose bits are set, and pushes them to the views. Bit 0x800
 * means a full rebind, which also wires the listeners and pager settings that are set only once.
 * Events go the other way through the callback objects built in the constructor: they call the
 * _internalCallback methods with a source id, and those methods forward to the view model, while
 * tab selections are written back into the view model's current-tab flow.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.ItemDrawableMapper;

/**
 * Implements the four callback listener interfaces so that the wrapper objects created in the
 * constructor can call back into this binding, passing their source id.
 */
public class LiveScreen2BindingImpl extends LiveScreen2Binding implements dk.dr.radio.generated.callback.OnSlideCallback.Listener, ItemDrawableMapper.Listener, dk.dr.radio.generated.callback.OnPageSelected.Listener, dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout maps no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no bound expressions to their slots in the bindings array,
     * so mapBindings can still find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9, 10 and 11 must match the array indices the private constructor casts to
        // toolbar, handle and layer.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.handle, 10);
        sViewsWithIds.put(R.id.layer, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    @Nullable
    private final dk.dr.radio.databinding.OnSlideCallback mCallback5;
    /**
     * Passed to the item list's divider adapter on a full rebind. It was built with source id 5.
     */
    @Nullable
    private final dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper mCallback135;
    /**
     * Page-selection callback with source id 1, attached to the pager on a full rebind.
     */
    @Nullable
    private final dk.dr.radio.databinding.OnPageSelected mCallback10;
    /**
     * Click callback with source id 4, set on the channel icon. _internalCallbackOnClick maps id 4
     * to the channel chooser request.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Click callback with source id 3, set on the district view. _internalCallbackOnClick maps id
     * 3 to the district chooser request.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener tabsselectedTabPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user selects a tab and copies the tab strip's selected position into
        // viewModel.epgSubViewModel.currentTab, which completes the two-way binding. A
        // MutableStateFlow ignores a value equal to its current one, so reselecting the tab it
        // already holds does not cause another rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.epgSubViewModel.currentTab.value
            int viewModelEpgSubViewModelCurrentTabValue = tabs.getSelectedTabPosition();
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.live.LiveRadioViewModel viewModel = mViewModel;
            // viewModel.epgSubViewModel.currentTab
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelEpgSubViewModelCurrentTab = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.epgSubViewModel
            dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel viewModelEpgSubViewModel = null;



            // If the model, its EPG sub-model or the currentTab flow is null, the selection is
            // dropped without error. The model is read once into a local so that a concurrent
            // setViewModel cannot swap it partway through the chain.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEpgSubViewModel = viewModel.getEpgSubViewModel();

                if ((viewModelEpgSubViewModel) != (null)) {
                    viewModelEpgSubViewModelCurrentTab = viewModelEpgSubViewModel.getCurrentTab();


                    if ((viewModelEpgSubViewModelCurrentTab) != (null)) {
                        viewModelEpgSubViewModelCurrentTab.setValue(((int) (viewModelEpgSubViewModelCurrentTabValue)));
                    }
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports pending work even before the
     * constructor's invalidateAll call replaces the value with 0x800. Bits 0–9 belong to the ten
     * watched flows, bit 10 to the view model and bit 11 to a full rebind, as listed in the flag
     * mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;
    public LiveScreen2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills a 12-slot array, indices 0–11, that
        // holds every tagged or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LiveScreen2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots the base class tracks, one for each local field
        // id 0–9 handled in onFieldChange. The views are cast from their fixed array slots, so a
        // slot mismatch with the layout fails here with a ClassCastException.
        super(bindingComponent, root, 10
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.bottomsheet.BottomSheetDragHandleView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (dk.dr.radio.view.DRTabLayout2) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // The tags were only needed so that mapBindings could locate these views. Clearing them
        // leaves each view's tag free.
        this.appBar.setTag(null);
        this.bottomSheet.setTag(null);
        this.channelIcon.setTag(null);
        this.district.setTag(null);
        this.items.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        this.tabs.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new dk.dr.radio.generated.callback.OnSlideCallback(this, 2);
        mCallback135 = new ItemDrawableMapper(this, 5);
        mCallback10 = new dk.dr.radio.generated.callback.OnPageSelected(this, 1);
        mCallback7 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        mCallback6 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        // Has to run after the callback fields are assigned, because the full rebind it schedules
        // passes those callbacks to the adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value rather than ORing it. Every section mask in executeBindings
                // contains 0x800, so this one bit makes every section run.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings instead of running it right away, so several invalidations
        // close together collapse into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, since the layout has no included child
            // bindings whose pending state would also count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 91, the viewModel, is accepted. Any other id returns false, which tells
        // the caller the variable is not declared in this layout. A value of the wrong type fails
        // at the cast.
        boolean variableSet = true;
        // variable id of viewModel
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.live.LiveRadioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.live.LiveRadioViewModel ViewModel) {
        // Every section mask in executeBindings contains 0x400. So after a new model is set, every
        // flow is re-read from it and each watch slot is re-registered against the new model's
        // flows.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies anyone observing this binding itself that variable 91 changed. This is separate
        // from scheduling the rebind on the next line.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateStateFlowRegistration, and slot n sets
        // bit 1 << n. For example, a new value on currentPositionAndOffset arrives as slot 6 and
        // sets 0x40. Returning true tells the base class to schedule a rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedChannelName((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedChannelIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 2 :
                return onChangeViewModelEpgSubViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>>) object, fieldId);
            case 3 :
                return onChangeViewModelEpgSubViewModelCurrentTab((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelShowDistrictChooserSelector((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelChannelsSubViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard>>) object, fieldId);
            case 6 :
                return onChangeViewModelEpgSubViewModelCurrentPositionAndOffset((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.kotlin.ShortQuadruple>) object, fieldId);
            case 7 :
                return onChangeViewModelSelectedChannelNameForAccessibility((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelChannelsSubViewModelCurrentItem((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelDistrictName((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Accepts only fieldId 0, which stands for a change of the whole flow value. The nine methods
     * below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelSelectedChannelName(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelSelectedChannelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedChannelIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelSelectedChannelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpgSubViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> ViewModelEpgSubViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpgSubViewModelCurrentTab(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelEpgSubViewModelCurrentTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDistrictChooserSelector(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelShowDistrictChooserSelector, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelsSubViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard>> ViewModelChannelsSubViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpgSubViewModelCurrentPositionAndOffset(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.kotlin.ShortQuadruple> ViewModelEpgSubViewModelCurrentPositionAndOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedChannelNameForAccessibility(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelSelectedChannelNameForAccessibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelsSubViewModelCurrentItem(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelChannelsSubViewModelCurrentItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistrictName(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelDistrictName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works in three phases: it takes a snapshot of the dirty bits, reads the new values from
        // the model inside blocks guarded by bit masks, and then applies them to the views inside
        // matching guards.
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits under one lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The whole pass uses this one local reference, so a setViewModel call partway through
        // cannot mix values from two models.
        dk.dr.radio.ui.live.LiveRadioViewModel viewModel = mViewModel;
        float liveScreen2BindingImplTouchTargetSizeDim10 = 0;
        java.lang.String titleText = null;
        java.lang.String titleContentDescription = null;
        android.graphics.drawable.Drawable viewModelSelectedChannelIconGetValueAsDrawableChannelIconContext = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelChannelsSubViewModelItemBinding = null;
        java.util.List<dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard> viewModelChannelsSubViewModelItemsGetValue = null;
        java.lang.Integer viewModelChannelsSubViewModelCurrentItemGetValue = null;
        java.lang.Boolean viewModelShowDistrictChooserSelectorGetValue = null;
        boolean viewModelShowDistrictChooserSelectorGetValueSafeUnbox = false;
        int viewModelEpgSubViewModelCurrentTabValueSafeUnbox = 0;
        java.util.List<TabDelegate> viewModelEpgSubViewModelTabs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelEpgSubViewModelItemBinding = null;
        java.util.List<dk.dr.radio.core.ui.BaseItemViewModel> viewModelEpgSubViewModelItemsGetValue = null;
        dk.dr.radio.kotlin.ShortQuadruple viewModelEpgSubViewModelCurrentPositionAndOffsetGetValue = null;
        dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator viewModelEpgSubViewModelItemAnimator = null;
        java.lang.CharSequence viewModelDistrictNameGetValue = null;

        // The device metrics are read only on a full rebind, because the values computed from them
        // are used only in the full-rebind block below.
        if ((dirtyFlags & 0x800L) != 0) {
            android.content.res.Resources rootResources = getRoot().getContext().getResources();
            boolean isTablet = this.pager.getResources().getBoolean(R.bool.is_tablet);
            // Records which branch of the tablet choice applies, using bit 0x2000 for tablet and
            // 0x1000 otherwise, in the local copy of the flags only.
            dirtyFlags |= isTablet ? 0x2000L : 0x1000L;
            android.util.DisplayMetrics rootDisplayMetrics = null;
            if (rootResources != null) {
                rootDisplayMetrics = rootResources.getDisplayMetrics();
            }
            // If the metrics are missing, the density stays 0 and the touch-target size comes out
            // as 0.
            if (rootDisplayMetrics != null) {
                liveScreen2BindingImplTouchTargetSizeDim10 = rootDisplayMetrics.density;
            }
            // 10dp in pixels
            liveScreen2BindingImplTouchTargetSizeDim10 *= 10.0f;
        }

        // Skips every read when none of bits 0–11 is set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask combines the section's own flow bit with 0xc00, which is the model bit
            // plus the full-rebind bit. Here 0xc01 runs when selectedChannelName emits, when the
            // model changes or on a full rebind.
            if ((dirtyFlags & 0xc01L) != 0) {
                    kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelSelectedChannelName = null;
                    java.lang.String viewModelSelectedChannelNameGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.selectedChannelName
                        viewModelSelectedChannelName = viewModel.getSelectedChannelName();
                    }
                    // Watches this flow in slot 0, so its later emissions come back through
                    // onFieldChange case 0. Any flow previously watched in that slot is replaced.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedChannelName);
                    if (viewModelSelectedChannelName != null) {
                        // read viewModel.selectedChannelName.value
                        viewModelSelectedChannelNameGetValue = viewModelSelectedChannelName.getValue();
                    }

                    // The channel name, or null if the model or flow is absent, fills the resource
                    // string's format argument.
                    titleText = this.title.getResources().getString(R.string.live_channel_epg_title, viewModelSelectedChannelNameGetValue);
            }

            if ((dirtyFlags & 0xc02L) != 0) {
                    kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> viewModelSelectedChannelIcon = null;
                    dk.dr.radio.resource.DrawableResource viewModelSelectedChannelIconGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.selectedChannelIcon
                        viewModelSelectedChannelIcon = viewModel.getSelectedChannelIcon();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSelectedChannelIcon);
                    if (viewModelSelectedChannelIcon != null) {
                        // read viewModel.selectedChannelIcon.value
                        viewModelSelectedChannelIconGetValue = viewModelSelectedChannelIcon.getValue();
                    }


                    // The drawable is resolved only for a non-null resource. Otherwise it stays
                    // null, and the icon is cleared when it is applied.
                    if (viewModelSelectedChannelIconGetValue != null) {
                        // read viewModel.selectedChannelIcon.value.asDrawable(context)
                        viewModelSelectedChannelIconGetValueAsDrawableChannelIconContext = viewModelSelectedChannelIconGetValue.asDrawable(getRoot().getContext());
                    }
            }
            // 0xd20 combines the items bit 0x20, the currentItem bit 0x100 and 0xc00. Both flows
            // are read together because the pager adapter takes them in a single call, so a change
            // in either one re-reads both.
            if ((dirtyFlags & 0xd20L) != 0) {
                    dk.dr.radio.ui.live.LiveRadioViewModel.ChannelsSubViewModel viewModelChannelsSubViewModel = null;
                    kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard>> viewModelChannelsSubViewModelItems = null;
                    kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelChannelsSubViewModelCurrentItem = null;

                    if (viewModel != null) {
                        // read viewModel.channelsSubViewModel
                        viewModelChannelsSubViewModel = viewModel.getChannelsSubViewModel();
                    }


                    if (viewModelChannelsSubViewModel != null) {
                        // read viewModel.channelsSubViewModel.items
                        viewModelChannelsSubViewModelItems = viewModelChannelsSubViewModel.getItems();
                        // read viewModel.channelsSubViewModel.itemBinding
                        viewModelChannelsSubViewModelItemBinding = viewModelChannelsSubViewModel.getItemBinding();
                        // read viewModel.channelsSubViewModel.currentItem
                        viewModelChannelsSubViewModelCurrentItem = viewModelChannelsSubViewModel.getCurrentItem();
                    }
                    // Items are watched in slot 5 and the current item in slot 8, which match bits
                    // 0x20 and 0x100.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelChannelsSubViewModelItems);
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelChannelsSubViewModelCurrentItem);
                    if (viewModelChannelsSubViewModelItems != null) {
                        // read viewModel.channelsSubViewModel.items.value
                        viewModelChannelsSubViewModelItemsGetValue = viewModelChannelsSubViewModelItems.getValue();
                    }
                    if (viewModelChannelsSubViewModelCurrentItem != null) {
                        // read viewModel.channelsSubViewModel.currentItem.value
                        viewModelChannelsSubViewModelCurrentItemGetValue = viewModelChannelsSubViewModelCurrentItem.getValue();
                    }
            }
            // The flag is kept boxed for the click adapter, while its negation drives
            // invisibility.
            if ((dirtyFlags & 0xc10L) != 0) {
                    kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelShowDistrictChooserSelector = null;

                    if (viewModel != null) {
                        // read viewModel.showDistrictChooserSelector
                        viewModelShowDistrictChooserSelector = viewModel.getShowDistrictChooserSelector();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelShowDistrictChooserSelector);
                    if (viewModelShowDistrictChooserSelector != null) {
                        // read viewModel.showDistrictChooserSelector.value
                        viewModelShowDistrictChooserSelectorGetValue = viewModelShowDistrictChooserSelector.getValue();
                    }


                    // read !viewModel.showDistrictChooserSelector.value
                    viewModelShowDistrictChooserSelectorGetValueSafeUnbox = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDistrictChooserSelectorGetValue);
            }
            // 0xc4c combines 0x4, 0x8, 0x40 and 0xc00. The EPG sub-model is fetched once whenever
            // any of its three flows or the model changes, and the inner masks then narrow the
            // work to the flow that changed.
            if ((dirtyFlags & 0xc4cL) != 0) {
                    dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel viewModelEpgSubViewModel = null;

                    if (viewModel != null) {
                        // read viewModel.epgSubViewModel
                        viewModelEpgSubViewModel = viewModel.getEpgSubViewModel();
                    }
                // The tab list is read only in this block, so it is refreshed only when currentTab
                // changes, the model changes or a full rebind runs.
                if((dirtyFlags & 0xc08L) != 0) {
                        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelEpgSubViewModelCurrentTab = null;
                        java.lang.Integer viewModelEpgSubViewModelCurrentTabGetValue = null;

                        if (viewModelEpgSubViewModel != null) {
                            // read viewModel.epgSubViewModel.tabs
                            viewModelEpgSubViewModelTabs = viewModelEpgSubViewModel.getTabs();
                            // read viewModel.epgSubViewModel.currentTab
                            viewModelEpgSubViewModelCurrentTab = viewModelEpgSubViewModel.getCurrentTab();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelEpgSubViewModelCurrentTab);
                        if (viewModelEpgSubViewModelCurrentTab != null) {
                            // read viewModel.epgSubViewModel.currentTab.value
                            viewModelEpgSubViewModelCurrentTabGetValue = viewModelEpgSubViewModelCurrentTab.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.epgSubViewModel.currentTab.value)
                        viewModelEpgSubViewModelCurrentTabValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEpgSubViewModelCurrentTabGetValue);
                }
                if((dirtyFlags & 0xc04L) != 0) {
                        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> viewModelEpgSubViewModelItems = null;

                        if (viewModelEpgSubViewModel != null) {
                            // read viewModel.epgSubViewModel.items
                            viewModelEpgSubViewModelItems = viewModelEpgSubViewModel.getItems();
                            // read viewModel.epgSubViewModel.itemBinding
                            viewModelEpgSubViewModelItemBinding = viewModelEpgSubViewModel.getItemBinding();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelEpgSubViewModelItems);
                        if (viewModelEpgSubViewModelItems != null) {
                            // read viewModel.epgSubViewModel.items.value
                            viewModelEpgSubViewModelItemsGetValue = viewModelEpgSubViewModelItems.getValue();
                        }
                }
                if((dirtyFlags & 0xc40L) != 0) {
                        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.kotlin.ShortQuadruple> viewModelEpgSubViewModelCurrentPositionAndOffset = null;

                        if (viewModelEpgSubViewModel != null) {
                            // read viewModel.epgSubViewModel.currentPositionAndOffset
                            viewModelEpgSubViewModelCurrentPositionAndOffset = viewModelEpgSubViewModel.getCurrentPositionAndOffset();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelEpgSubViewModelCurrentPositionAndOffset);
                        if (viewModelEpgSubViewModelCurrentPositionAndOffset != null) {
                            // read viewModel.epgSubViewModel.currentPositionAndOffset.value
                            viewModelEpgSubViewModelCurrentPositionAndOffsetGetValue = viewModelEpgSubViewModelCurrentPositionAndOffset.getValue();
                        }
                }
                // The item animator is not a flow, so it is re-read only when the model changes or
                // a full rebind runs.
                if((dirtyFlags & 0xc00L) != 0) {

                        if (viewModelEpgSubViewModel != null) {
                            // read viewModel.epgSubViewModel.itemAnimator
                            viewModelEpgSubViewModelItemAnimator = viewModelEpgSubViewModel.getItemAnimator();
                        }
                }
            }
            // 0xc80 combines the accessibility-name bit with 0xc00. It produces the title's
            // content description, separately from the visible title text.
            if ((dirtyFlags & 0xc80L) != 0) {
                    kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelSelectedChannelNameForAccessibility = null;
                    java.lang.String viewModelSelectedChannelNameForAccessibilityGetValue = null;

                    if (viewModel != null) {
                        // read viewModel.selectedChannelNameForAccessibility
                        viewModelSelectedChannelNameForAccessibility = viewModel.getSelectedChannelNameForAccessibility();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelSelectedChannelNameForAccessibility);
                    if (viewModelSelectedChannelNameForAccessibility != null) {
                        // read viewModel.selectedChannelNameForAccessibility.value
                        viewModelSelectedChannelNameForAccessibilityGetValue = viewModelSelectedChannelNameForAccessibility.getValue();
                    }


                    titleContentDescription = this.title.getResources().getString(R.string.accessibility_live_channel_epg_title, viewModelSelectedChannelNameForAccessibilityGetValue);
            }
            // 0xe00 combines the districtName bit 0x200 with 0xc00.
            if ((dirtyFlags & 0xe00L) != 0) {
                    kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> viewModelDistrictName = null;

                    if (viewModel != null) {
                        // read viewModel.districtName
                        viewModelDistrictName = viewModel.getDistrictName();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelDistrictName);
                    if (viewModelDistrictName != null) {
                        // read viewModel.districtName.value
                        viewModelDistrictNameGetValue = viewModelDistrictName.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // This block runs only on a full rebind. It sets up the insets, the bottom sheet slide
            // listener, the two click listeners, the list divider and the pager configuration, all
            // of which depend only on resources and the callback fields.
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.appBar, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            dk.dr.radio.databinding.BottomSheetBehaviorBindingAdapterKt.setOnSlideListener(this.bottomSheet, mCallback5, null);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.channelIcon, null, null, null, mCallback7);
            // Uses the 10dp pixel value computed earlier in this pass. That value is valid here
            // because both steps are guarded by the same 0x800 bit.
            dk.dr.radio.databinding.ViewBindingAdapterKt.touchTargetEnsured(this.district, (liveScreen2BindingImplTouchTargetSizeDim10));
            dk.dr.radio.databinding.DividerBindingAdapters.setItemDivider(this.items, mCallback135);

            // The pager's off-screen page count and page transformer come from resources and the
            // screen's context, not from the model.
            this.pager.setOffscreenPageLimit(this.pager.getResources().getInteger(R.integer.live_items_pager_off_screen_limit));
            this.pager.setPageTransformer(dk.dr.radio.ui.live.LiveRadioViewModel.createPageTransformer(getRoot().getContext()));
            // On tablets the pager is given 0.3f in both padding positions. Otherwise it is given
            // the keyline_80 dimension in pixels. The tablet flag itself is passed as well.
            dk.dr.radio.databinding.ViewPagerBindingAdapterKt.setInnerPadding(this.pager, this.pager.getResources().getBoolean(R.bool.is_tablet)?0.3f:this.pager.getResources().getDimension(R.dimen.keyline_80), null, !this.pager.getResources().getBoolean(R.bool.is_tablet)?this.pager.getResources().getDimension(R.dimen.keyline_80):(0.3f), null, null, this.pager.getResources().getBoolean(R.bool.is_tablet), null, java.lang.Boolean.FALSE);
            // Selected pages reach _internalCallbackInvoke1 through mCallback10, which forwards
            // them to the channels sub-model.
            dk.dr.radio.databinding.ViewPagerBindingAdapterKt.setCurrentItemListener(this.pager, mCallback10, null);
            // Registers the inverse listener, so a tab the user selects is written back into
            // currentTab.
            dk.dr.radio.databinding.TabLayoutBindingAdapterKt.registerOnTabSelectedListener(this.tabs, null, tabsselectedTabPositionAttrChanged, null, null, null, null);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // A null drawable clears the channel icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.channelIcon, viewModelSelectedChannelIconGetValueAsDrawableChannelIconContext);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.district, viewModelDistrictNameGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The district view gets its click listener together with the boxed chooser flag,
            // which may be null.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.district, null, null, viewModelShowDistrictChooserSelectorGetValue, mCallback6);
            // Passes the negated flag computed above, so the district view is hidden when the
            // chooser flag is false or null.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setInvisibleTransitions(this.district, viewModelShowDistrictChooserSelectorGetValueSafeUnbox, null, null, null, null);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            this.items.setItemAnimator(viewModelEpgSubViewModelItemAnimator);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Scrolls the list to the position and offset held in the flow's value whenever that
            // flow emits.
            dk.dr.radio.databinding.ScrollBindingAdapters.scrollToPositionAndOffset(this.items, viewModelEpgSubViewModelCurrentPositionAndOffsetGetValue, false, true);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Rebuilds the list's adapter from the EPG item binding and items. The item binding is
            // re-read only when the items change or the model changes.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.items, viewModelEpgSubViewModelItemBinding, viewModelEpgSubViewModelItemsGetValue, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0xd20L) != 0) {

            // The pager adapter receives the item binding, the card list and the current item
            // index in one call.
            dk.dr.radio.databinding.ViewPagerBindingAdapterKt.setAdapter(this.pager, viewModelChannelsSubViewModelItemBinding, viewModelChannelsSubViewModelItemsGetValue, null, null, null, null, viewModelChannelsSubViewModelCurrentItemGetValue, null);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The number of tab items comes from the live_items_in_dates_tabs resource, and the
            // selected position is the unboxed currentTab value.
            dk.dr.radio.databinding.TabLayoutBindingAdapterKt.setTabs(this.tabs, viewModelEpgSubViewModelTabs, viewModelEpgSubViewModelCurrentTabValueSafeUnbox, this.tabs.getResources().getInteger(R.integer.live_items_in_dates_tabs), java.lang.Boolean.TRUE);
        }
        // View.setContentDescription exists from API level 4, which is why the call is guarded by
        // that build check.
        if (((dirtyFlags & 0xc80L) != 0) && (getBuildSdkInt() >= 4)) {

            this.title.setContentDescription(titleContentDescription);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackInvoke123(int sourceId , android.view.View callbackArg_0, float callbackArg_1) {
        // localize variables for thread safety
        // bottomSheet
        androidx.constraintlayout.motion.widget.MotionLayout bottomSheet = this.bottomSheet;
        // bottomSheet != null
        boolean bottomSheetJavaLangObjectNull = false;



        // Copies the float argument into the bottom sheet MotionLayout's progress. Neither the
        // source id nor the view argument is consulted.
        bottomSheetJavaLangObjectNull = (bottomSheet) != (null);
        if (bottomSheetJavaLangObjectNull) {




            bottomSheet.setProgress((float) callbackArg_1);
        }
    }
    /**
     * Resolves a divider drawable for an adapter position by calling
     * viewModel.epgSubViewModel.itemDividerMapper. It returns null when the model, the EPG
     * sub-model or the mapper is absent. Of the arguments, only the position is used.
     */
    @Override
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.LiveRadioViewModel viewModel = mViewModel;
        // viewModel.epgSubViewModel.itemDividerMapper
        kotlin.jvm.functions.Function1<java.lang.Integer,dk.dr.radio.resource.DrawableResource> viewModelEpgSubViewModelItemDividerMapper = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.epgSubViewModel
        dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel viewModelEpgSubViewModel = null;
        // viewModel.epgSubViewModel.itemDividerMapper != null
        boolean viewModelEpgSubViewModelItemDividerMapperJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelEpgSubViewModel = viewModel.getEpgSubViewModel();

            if ((viewModelEpgSubViewModel) != (null)) {
                viewModelEpgSubViewModelItemDividerMapper = viewModelEpgSubViewModel.getItemDividerMapper();


                viewModelEpgSubViewModelItemDividerMapperJavaLangObjectNull = (viewModelEpgSubViewModelItemDividerMapper) != (null);
                if (viewModelEpgSubViewModelItemDividerMapperJavaLangObjectNull) {



                    // The position is boxed to Integer for the Function1 call, and the mapper's
                    // result is returned as it is.
                    return viewModelEpgSubViewModelItemDividerMapper.invoke((int) callbackArg_1);
                }
            }
        }
        return null;
    }
    /**
     * Forwards the selected page position to the channels sub-model's onPageSelected. If the model
     * or the sub-model is null, nothing happens.
     */
    @Override
    public final void _internalCallbackInvoke1(int sourceId , int position) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.LiveRadioViewModel viewModel = mViewModel;
        // viewModel.channelsSubViewModel
        dk.dr.radio.ui.live.LiveRadioViewModel.ChannelsSubViewModel viewModelChannelsSubViewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelChannelsSubViewModel = viewModel.getChannelsSubViewModel();

            if ((viewModelChannelsSubViewModel) != (null)) {



                viewModelChannelsSubViewModel.onPageSelected(position);
            }
        }
    }
    /**
     * Source id 3 comes from the district view and requests the district chooser. Source id 4
     * comes from the channel icon and requests the channel chooser. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.live.LiveRadioViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The request is skipped if no model is bound when the click arrives.
                    viewModel.onRequestDistrictChooser();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.live.LiveRadioViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {


                    // Reads its own local copy of mViewModel, so it behaves the same way as case 3
                    // when no model is bound.
                    viewModel1.onRequestChannelChooser();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedChannelName
        flag 1 (0x2L): viewModel.selectedChannelIcon
        flag 2 (0x4L): viewModel.epgSubViewModel.items
        flag 3 (0x8L): viewModel.epgSubViewModel.currentTab
        flag 4 (0x10L): viewModel.showDistrictChooserSelector
        flag 5 (0x20L): viewModel.channelsSubViewModel.items
        flag 6 (0x40L): viewModel.epgSubViewModel.currentPositionAndOffset
        flag 7 (0x80L): viewModel.selectedChannelNameForAccessibility
        flag 8 (0x100L): viewModel.channelsSubViewModel.currentItem
        flag 9 (0x200L): viewModel.districtName
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): full rebind
        flag 12 (0x1000L): is_tablet false
        flag 13 (0x2000L): is_tablet true
    flag mapping end*/
}
