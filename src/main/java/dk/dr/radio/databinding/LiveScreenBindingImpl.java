/*
 * Keeps the live screen's views in step with a LiveViewModel in both directions. Observed changes
 * arrive through onFieldChange, which maps each property id to one bit of mDirtyFlags.
 * executeBindings later takes a snapshot of those bits, reads only the view-model values whose
 * masks match, and writes them to the views. Four inverse listeners, attached on the first full
 * pass, copy view state (motion progress, list state, tab and page selection) back into the view
 * model, and two click callbacks route to _internalCallbackOnClick. The two included layouts'
 * bindings are invalidated, given the lifecycle owner and executed together with this one.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import dk.dr.radio.R;

public class LiveScreenBindingImpl extends LiveScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot table for mapBindings. The root (index 0) includes full_screen_error at binding
        // index 12, and the view at index 9 includes error_inline_item at index 11. The table has
        // 20 slots in all.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"full_screen_error"},
            new int[] {12},
            new int[] {dk.dr.radio.R.layout.full_screen_error});
        sIncludes.setIncludes(9, 
            new String[] {"error_inline_item"},
            new int[] {11},
            new int[] {dk.dr.radio.R.layout.error_inline_item});
        // Views that have an id but no binding expression still get a slot, indices 13 through 19,
        // so the constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.header, 13);
        sViewsWithIds.put(dk.dr.radio.R.id.bottom_sheet_bg, 14);
        sViewsWithIds.put(dk.dr.radio.R.id.title_container, 15);
        sViewsWithIds.put(dk.dr.radio.R.id.handle, 16);
        sViewsWithIds.put(dk.dr.radio.R.id.district_arrow_image_view, 17);
        sViewsWithIds.put(dk.dr.radio.R.id.barrier, 18);
        sViewsWithIds.put(dk.dr.radio.R.id.tab_divider, 19);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included inline error item, taken from slot 11. It receives the inline error
     * view model, and it is invalidated, executed and given the lifecycle owner together with this
     * binding.
     */
    private final dk.dr.radio.databinding.ErrorInlineItemBinding mboundView9;
    // listeners
    private final View.OnClickListener mCallback88;
    /**
     * Click listeners with source ids 1 and 2. _internalCallbackOnClick switches on that id to
     * pick the view-model action.
     */
    private final View.OnClickListener mCallback89;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener motionLayoutmotionProgressStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the motion layout's progress state changes. It reads the current value from
        // the view and stores it as viewModel.motionLayoutState, and does nothing while no view
        // model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.motionLayoutState
            float callbackArg_0 = dk.dr.radio.ui.search.BindingAdapterKt.getProgressStateMotionLayout(motionLayout);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.live.LiveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setMotionLayoutState(((float) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the layout manager's Parcelable state into viewModel.layoutManagerState whenever
        // the listener installed by setLayoutManagerStateListener fires. The forward binding under
        // bit 0x1000 hands the same property back to setLayoutManagerState.
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            android.os.Parcelable callbackArg_0 = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.live.LiveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setLayoutManagerState(((android.os.Parcelable) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tabLayouttabSelectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the tab layout's selected index into selectedTabPosition. The forward binding
        // under bit 0x800 writes the same property back through setTabSelected, so both directions
        // share one value.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedTabPosition
            int callbackArg_0 = dk.dr.radio.core.ui.BindingAdaptersKt.getTabSelected(tabLayout);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.live.LiveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setSelectedTabPosition(((int) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener viewpagerviewpagerPageSelectedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the ViewPager2's current page index into selectedChannel. The forward binding
        // under bit 0x40 sets the page back from that property, together with smoothPagingAllowed.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedChannel
            int callbackArg_0 = dk.dr.radio.core.ui.BindingAdaptersKt.getViewPager2Page(viewpager);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.live.LiveViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setSelectedChannel(((int) (callbackArg_0)));
            }
        }
    };
    // State fields.
    private long mDirtyFlags = -1L;

    /**
     * Inflation entry point. mapBindings walks the root view tree and fills a 20-slot array from
     * sIncludes and sViewsWithIds, which the private constructor then unpacks by index.
     */
    public LiveScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LiveScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable local fields, ids 0 to 3, matching the cases in
        // onFieldChange. Each array index follows the tables built in the static block.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (dk.dr.radio.databinding.FullScreenErrorBinding) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[19]
            , (dk.dr.radio.core.ui.tab.DRTabLayout) bindings[7]
            , (android.view.View) bindings[15]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        // Clears the tags that marked bound views during mapping. The root then gets its own tag
        // through setRootTag.
        this.channelIconView.setTag(null);
        this.districtSelector.setTag(null);
        this.epgDistrictView.setTag(null);
        this.epgTitleView.setTag(null);
        this.errorHeader.setTag(null);
        this.errorInline.setTag(null);
        setContainedBinding(this.errorScreen);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (dk.dr.radio.databinding.ErrorInlineItemBinding) bindings[11];
        setContainedBinding(this.mboundView9);
        this.motionLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tabLayout.setTag(null);
        this.viewpager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback88 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback89 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Forces a first full pass. Every masked block in executeBindings includes bit 0x10000, so
        // all views get their first values and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because bit 0x10000 alone matches every mask in
                // executeBindings, so any other pending bit adds nothing.
                mDirtyFlags = 0x10000L;
        }
        // The included bindings keep their own flags, so they are invalidated separately before
        // the rebind is scheduled.
        mboundView9.invalidateAll();
        errorScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has any dirty bit or if either included binding reports
        // pending work. The lock only covers this binding's own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (errorScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the view model's variable id, the same id passed to notifyPropertyChanged. Any
        // other id returns false, so callers can tell the variable is not on this layout.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.live.LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(dk.dr.radio.ui.live.LiveViewModel ViewModel) {
        // Registers the view model as observable slot 3 so its property notifications reach
        // onChangeViewModel. A new object replaces the earlier registration in that slot.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every view-model mask in executeBindings, so replacing the view
            // model rereads all of its properties on the next pass.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding itself, separate from the slot registration above.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so they follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        errorScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 errorScreen, 1 inlineErrorPosX,
        // 2 inlineErrorAlpha, 3 the view model. A true result means a bit was set and a rebind is
        // needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorScreen((dk.dr.radio.databinding.FullScreenErrorBinding) object, fieldId);
            case 1 :
                return onChangeViewModelInlineErrorPosX((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelInlineErrorAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewModel((dk.dr.radio.ui.live.LiveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorScreen(dk.dr.radio.databinding.FullScreenErrorBinding ErrorScreen, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1. That bit is outside the 0x1fffe
        // mask, so it schedules a rebind without rereading any view-model value, and the nested
        // binding still runs through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInlineErrorPosX(androidx.databinding.ObservableFloat ViewModelInlineErrorPosX, int fieldId) {
        // Set when the observed inlineErrorPosX holder changes; bit 0x2 reruns only the
        // translationX read and write.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInlineErrorAlpha(androidx.databinding.ObservableFloat ViewModelInlineErrorAlpha, int fieldId) {
        // Set when the observed inlineErrorAlpha holder changes; bit 0x4 reruns only the alpha
        // read and write.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.live.LiveViewModel ViewModel, int fieldId) {
        // Bits by property: 0x8 whole view model, 0x10 viewModelHasData, 0x20 channelList, 0x40
        // selectedChannel, 0x80 selectedChannelName, 0x100 selectedDistrictName, 0x200
        // showDistrictChooserSelector, 0x400 selectedChannelIconRes, 0x800 selectedTabPosition,
        // 0x1000 layoutManagerState, 0x2000 selectedEPGEntryListAndStartPosition, 0x4000
        // tabSelectedDirection, 0x8000 viewModelHasChannelError. Any other property id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.viewModelHasData) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.channelList) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedChannel) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedChannelName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedDistrictName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.showDistrictChooserSelector) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedChannelIconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedTabPosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.layoutManagerState) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.selectedEPGEntryListAndStartPosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.tabSelectedDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.viewModelHasChannelError) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock, so changes that arrive while the
        // views are updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at zero, null or false. With no view model set they stay that way and the
        // views are reset to them: the icon gets resource 0, the adapters and lists get null, and
        // the flags are false.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedChannelIconResJavaLangIntegerInt0 = 0;
        androidx.databinding.ObservableFloat viewModelInlineErrorPosX = null;
        boolean viewModelShowDistrictChooserSelector = false;
        java.lang.String epgTitleViewAndroidStringLiveChannelEpgTitleChannelName = null;
        java.lang.String streamUtilsStreamChannelNameSelectedChannelListSelectedPage = null;
        float viewModelInlineErrorPosXGet1 = 0f;
        java.util.List<kotlin.Pair<String, String>> viewModelCurrentChannelEpgDateList = null;
        java.util.List viewModelChannelList = null;
        android.os.Parcelable viewModelLayoutManagerState = null;
        java.lang.String epgDistrictViewAndroidStringEpgDetrictTogglerDistrictName = null;
        boolean viewModelViewModelHasChannelError = false;
        boolean viewModelViewModelHasData = false;
        boolean viewModelViewModelHasDataJavaLangObjectNull = false;
        androidx.databinding.ObservableFloat viewModelInlineErrorAlpha = null;
        int viewModelTabSelectedDirection = 0;
        float viewModelInlineErrorAlphaGet1 = 0f;
        java.lang.String epgTitleViewAndroidStringAccessibilityLiveChannelEpgTitleChannelNameDistrictName = null;
        dk.dr.radio.ui.live.EPGEntryAdapter viewModelAdapter = null;
        dk.dr.radio.ui.live.LiveViewModel viewModel = mViewModel;
        java.lang.Integer viewModelSelectedChannelIconRes = null;
        dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel viewModelFullScreenErrorViewModel = null;
        dk.dr.radio.ui.live.EPGListWPositionContainer viewModelSelectedEPGEntryListAndStartPosition = null;
        int viewModelSelectedTabPosition = 0;
        float viewModelMotionLayoutState = 0f;
        int viewModelSelectedChannel = 0;
        boolean viewModelSmoothPagingAllowed = false;
        dk.dr.radio.ui.error.InlineErrorViewModel viewModelInlineErrorViewModel = null;

        // 0x1fffe covers every bit except 0x1, so a change to errorScreen alone skips all
        // view-model reads.
        if ((dirtyFlags & 0x1fffeL) != 0) {


            // Each mask is 0x10000 (full pass) plus 0x8 (new view model) plus the property's own
            // bits. For example, a district name change sets 0x100, which matches 0x10188 here but
            // not 0x10088 below, so the content description is rebuilt while the title text is
            // left alone.
            if ((dirtyFlags & 0x10188L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.selectedDistrictName
                        epgDistrictViewAndroidStringEpgDetrictTogglerDistrictName = viewModel.getSelectedDistrictName();
                        // read viewModel.selectedChannelName
                        streamUtilsStreamChannelNameSelectedChannelListSelectedPage = viewModel.getSelectedChannelName();
                    }

                // read String.format(R.string.accessibility_live_channel_epg_title, viewModel.selectedChannelName, viewModel.selectedDistrictName)
                epgTitleViewAndroidStringAccessibilityLiveChannelEpgTitleChannelNameDistrictName = String.format(epgTitleView.getResources().getString(R.string.accessibility_live_channel_epg_title), streamUtilsStreamChannelNameSelectedChannelListSelectedPage, epgDistrictViewAndroidStringEpgDetrictTogglerDistrictName);

                // The visible title depends only on the channel name, so it is formatted only when
                // 0x80, 0x8 or 0x10000 is set.
                if ((dirtyFlags & 0x10088L) != 0) {

                        // read String.format(R.string.live_channel_epg_title, viewModel.selectedChannelName)
                        epgTitleViewAndroidStringLiveChannelEpgTitleChannelName = String.format(epgTitleView.getResources().getString(R.string.live_channel_epg_title), streamUtilsStreamChannelNameSelectedChannelListSelectedPage);
                }
            }
            // These five properties have no bit of their own, so they are reread only when the
            // view model is replaced or on a full pass.
            if ((dirtyFlags & 0x10008L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.fullScreenErrorViewModel
                        viewModelFullScreenErrorViewModel = viewModel.getFullScreenErrorViewModel();
                        // read viewModel.inlineErrorViewModel
                        viewModelInlineErrorViewModel = viewModel.getInlineErrorViewModel();
                        // read viewModel.motionLayoutState
                        viewModelMotionLayoutState = viewModel.getMotionLayoutState();
                        // read viewModel.currentChannelEpgDateList
                        viewModelCurrentChannelEpgDateList = viewModel.getCurrentChannelEpgDateList();
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            // safeUnbox turns a null icon resource into 0 before it reaches setImageResource.
            if ((dirtyFlags & 0x10408L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedChannelIconRes
                        viewModelSelectedChannelIconRes = viewModel.getSelectedChannelIconRes();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedChannelIconRes)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedChannelIconResJavaLangIntegerInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedChannelIconRes);
            }
            if ((dirtyFlags & 0x10028L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.channelList
                        viewModelChannelList = viewModel.getChannelList();
                    }
            }
            // smoothPagingAllowed has no bit of its own. It is read only when selectedChannel
            // changes, when the view model is replaced or on a full pass.
            if ((dirtyFlags & 0x10048L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedChannel
                        viewModelSelectedChannel = viewModel.getSelectedChannel();
                        // read viewModel.smoothPagingAllowed
                        viewModelSmoothPagingAllowed = viewModel.isSmoothPagingAllowed();
                    }
            }
            if ((dirtyFlags & 0x10808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedTabPosition
                        viewModelSelectedTabPosition = viewModel.getSelectedTabPosition();
                    }
            }
            // Bit 0x2 comes from the ObservableFloat itself, bit 0x8 from a new view model.
            if ((dirtyFlags & 0x1000aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.inlineErrorPosX
                        viewModelInlineErrorPosX = viewModel.getInlineErrorPosX();
                    }
                    // Moves slot 1 onto whichever ObservableFloat the view model now holds, so
                    // later changes to it set bit 0x2. If it is null, the translation stays at 0.
                    updateRegistration(1, viewModelInlineErrorPosX);


                    if (viewModelInlineErrorPosX != null) {
                        // read viewModel.inlineErrorPosX.get()
                        viewModelInlineErrorPosXGet1 = viewModelInlineErrorPosX.get();
                    }
            }
            if ((dirtyFlags & 0x10208L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDistrictChooserSelector
                        viewModelShowDistrictChooserSelector = viewModel.getShowDistrictChooserSelector();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewModelHasChannelError
                        viewModelViewModelHasChannelError = viewModel.getViewModelHasChannelError();
                    }
            }
            if ((dirtyFlags & 0x14008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabSelectedDirection
                        viewModelTabSelectedDirection = viewModel.getTabSelectedDirection();
                    }
            }
            if ((dirtyFlags & 0x11008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.layoutManagerState
                        viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                    }
            }
            if ((dirtyFlags & 0x12008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedEPGEntryListAndStartPosition
                        viewModelSelectedEPGEntryListAndStartPosition = viewModel.getSelectedEPGEntryListAndStartPosition();
                    }
            }
            if ((dirtyFlags & 0x1000cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.inlineErrorAlpha
                        viewModelInlineErrorAlpha = viewModel.getInlineErrorAlpha();
                    }
                    // Same pattern as the position: slot 2 follows the current alpha holder and
                    // its changes set bit 0x4. A null holder leaves alpha at 0, which makes the
                    // inline error fully transparent.
                    updateRegistration(2, viewModelInlineErrorAlpha);


                    if (viewModelInlineErrorAlpha != null) {
                        // read viewModel.inlineErrorAlpha.get()
                        viewModelInlineErrorAlphaGet1 = viewModelInlineErrorAlpha.get();
                    }
            }
            // The negated flag is kept separately so that errorHeader can be shown exactly when
            // there is no data.
            if ((dirtyFlags & 0x10018L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewModelHasData
                        viewModelViewModelHasData = viewModel.getViewModelHasData();
                    }


                    // read !viewModel.viewModelHasData
                    viewModelViewModelHasDataJavaLangObjectNull = !(viewModelViewModelHasData);
            }
    }
        // Runs only on a full pass, including the one started by the constructor. Click and
        // inverse listeners, the divider decoration and a linear layout manager are installed once
        // here, not on each property change.
        if ((dirtyFlags & 0x10000L) != 0) {

            // The ids match _internalCallbackOnClick: channelIconView sends 2 (channel chooser)
            // and districtSelector sends 1 (district chooser).
            this.channelIconView.setOnClickListener(mCallback89);
            this.districtSelector.setOnClickListener(mCallback88);
            dk.dr.radio.ui.search.BindingAdapterKt.setMotionlayoutState(this.motionLayout, (androidx.databinding.InverseBindingListener)motionLayoutmotionProgressStateAttrChanged);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.recyclerView, androidx.appcompat.content.res.AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.divider));
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewrecyclerStateAttrChanged);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 1, null);
            dk.dr.radio.core.ui.BindingAdaptersKt.setOnTabSelectedListener(this.tabLayout, (androidx.databinding.InverseBindingListener)tabLayouttabSelectionAttrChanged);
            dk.dr.radio.core.ui.BindingAdaptersKt.setViewPager2TwoWayBinding(this.viewpager, (androidx.databinding.InverseBindingListener)viewpagerviewpagerPageSelectedAttrChanged);
        }
        if ((dirtyFlags & 0x10408L) != 0) {

            this.channelIconView.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedChannelIconResJavaLangIntegerInt0);
        }
        if ((dirtyFlags & 0x10208L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.districtSelector, viewModelShowDistrictChooserSelector);
        }
        if ((dirtyFlags & 0x10108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epgDistrictView, epgDistrictViewAndroidStringEpgDetrictTogglerDistrictName);
        }
        if ((dirtyFlags & 0x10188L) != 0) {

            // The content description is applied only when getBuildSdkInt() is at least 4. The
            // alpha and translation writes below use the same kind of guard with 11.
            if (getBuildSdkInt() >= 4) {
                this.epgTitleView.setContentDescription(epgTitleViewAndroidStringAccessibilityLiveChannelEpgTitleChannelNameDistrictName);
            }
        }
        if ((dirtyFlags & 0x10088L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epgTitleView, epgTitleViewAndroidStringLiveChannelEpgTitleChannelName);
        }
        if ((dirtyFlags & 0x10018L) != 0) {

            // errorHeader is made visible exactly when viewModelHasData is false, while
            // isReadyToShow receives the true value.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorHeader, viewModelViewModelHasDataJavaLangObjectNull);
            dk.dr.radio.core.ui.BindingAdaptersKt.isReadyToShow(this.motionLayout, viewModelViewModelHasData);
        }
        if ((dirtyFlags & 0x1000cL) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.errorInline.setAlpha(viewModelInlineErrorAlphaGet1);
            }
        }
        if ((dirtyFlags & 0x1000aL) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.errorInline.setTranslationX(viewModelInlineErrorPosXGet1);
            }
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            // The full-screen error's root is shown or hidden by viewModelHasChannelError,
            // independent of the data flag above.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorScreen.getRoot(), viewModelViewModelHasChannelError);
        }
        if ((dirtyFlags & 0x10008L) != 0) {

            // The nested view models are handed to the included bindings here. Their own views
            // update when executeBindingsOn runs at the end of this pass.
            this.errorScreen.setViewModel(viewModelFullScreenErrorViewModel);
            this.mboundView9.setViewModel(viewModelInlineErrorViewModel);
            dk.dr.radio.ui.search.BindingAdapterKt.setProgressStateMotionLayout(this.motionLayout, viewModelMotionLayoutState);
            this.recyclerView.setAdapter(viewModelAdapter);
            dk.dr.radio.core.ui.BindingAdaptersKt.setTabLayoutTitleAndSubTitles(this.tabLayout, viewModelCurrentChannelEpgDateList);
        }
        if ((dirtyFlags & 0x11008L) != 0) {

            // Applies the saved layout manager state. The inverse listener writes the same
            // property, so one value travels both ways.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0x12008L) != 0) {

            // When their masks match in the same pass, the EPG list and start position are applied
            // after the adapter and the saved state set above.
            dk.dr.radio.ui.live.BindingAdapterKt.setPositionInRecyclerView(this.recyclerView, viewModelSelectedEPGEntryListAndStartPosition);
        }
        if ((dirtyFlags & 0x14008L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setTabLayoutSelectedDirection(this.recyclerView, viewModelTabSelectedDirection);
        }
        if ((dirtyFlags & 0x10808L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setTabSelected(this.tabLayout, viewModelSelectedTabPosition);
        }
        if ((dirtyFlags & 0x10028L) != 0) {

            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setItems(this.viewpager, viewModelChannelList);
        }
        if ((dirtyFlags & 0x10048L) != 0) {

            // Moves the pager to selectedChannel. When the page changes, the inverse listener
            // writes the new index back into the same property.
            dk.dr.radio.core.ui.BindingAdaptersKt.setViewPager2Page(this.viewpager, viewModelSelectedChannel, viewModelSmoothPagingAllowed);
        }
        // The included bindings run last, after this pass has set their view models.
        executeBindingsOn(mboundView9);
        executeBindingsOn(errorScreen);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Clicks are resolved by source id: 1 (districtSelector) asks for the district chooser and
        // 2 (channelIconView) for the channel chooser. With no view model, or with any other id,
        // nothing happens.
        boolean viewModelJavaLangObjectNull1 = false;
        dk.dr.radio.ui.live.LiveViewModel viewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        viewModel = mViewModel;
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                        viewModel.onRequestChannelChooser();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                        viewModel.onRequestDistrictChooser();
                }
                break;
            }
        }
    }
}
