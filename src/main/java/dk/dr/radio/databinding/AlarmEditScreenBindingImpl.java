/*
 * Binds the alarm edit layout to an AlarmEditViewModel: the toolbar title, a time picker, seven
 * weekday checkboxes, a delete button and three included sub-layouts. Setting the view model, or
 * an emission from either observed MutableStateFlow (weekday list and title), sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs changed. Clicks and the toolbar menu item reach the view model
 * through callback objects that carry a source id into the two _internalCallback methods, which do
 * nothing when no view model is set. Invalidation, pending checks, lifecycle owner and rebinding
 * are passed on to the three included bindings.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;

/**
 * Implements both callback Listener interfaces so one instance can receive every click and menu
 * event and tell them apart by the source id given to each callback object in the constructor.
 */
public class AlarmEditScreenBindingImpl extends AlarmEditScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnMenuItemClickListener.Listener {

    /**
     * Describes the included layouts: slot 2 (the LinearLayout) holds two list_item__section
     * layouts and one alarm_edit_chooser_channel_item, placed in binding slots 12, 13 and 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 is the total number of binding slots (0 to 15) that mapBindings fills for this
        // layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(2, 
            new String[] {"list_item__section", "list_item__section", "alarm_edit_chooser_channel_item"},
            new int[] {12, 13, 14},
            new int[] {R.layout.list_item__section, R.layout.list_item__section,
                R.layout.alarm_edit_chooser_channel_item});
        // Maps the scroll view's id to slot 15 so mapBindings finds it by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The container for the three included layouts; it is kept as a field because its tag is
     * cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Included bindings are driven by this binding: they are invalidated, checked for pending
     * work, given the lifecycle owner and executed from here.
     */
    @Nullable
    private final dk.dr.radio.databinding.ListItemSectionBinding mboundView21;
    @Nullable
    private final dk.dr.radio.databinding.ListItemSectionBinding mboundView22;
    @Nullable
    private final dk.dr.radio.databinding.AlarmEditChooserChannelItemBinding mboundView23;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Source ids used by the callback fields: 1 is the toolbar menu, 2 the toolbar navigation, 3
     * to 8 the checkboxes for days 2 to 7, 9 the checkbox for day 1, and 10 the delete button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final androidx.appcompat.widget.Toolbar.OnMenuItemClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point; mapBindings walks the inflated root and returns the 16 slots that the
     * private constructor casts into typed fields.
     */
    public AlarmEditScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The casts rely on the slot order set by sIncludes, sViewsWithIds and the layout; a change to
     * the layout changes which index holds which view.
     */
    private AlarmEditScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 is the weekday list flow and slot 1 is
        // the title flow, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[11]
            , (android.widget.TimePicker) bindings[3]
            , (android.widget.ScrollView) bindings[15]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            );
        // Tags on bound views are cleared once mapBindings has used them to find the views.
        this.alarmEditDeleteButton.setTag(null);
        this.alarmTimePicker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (dk.dr.radio.databinding.ListItemSectionBinding) bindings[12];
        // Registering the included bindings as contained links them to this binding for rebinding.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (dk.dr.radio.databinding.ListItemSectionBinding) bindings[13];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (dk.dr.radio.databinding.AlarmEditChooserChannelItemBinding) bindings[14];
        setContainedBinding(this.mboundView23);
        this.toolbar.setTag(null);
        this.weekdayCheckbox1.setTag(null);
        this.weekdayCheckbox2.setTag(null);
        this.weekdayCheckbox3.setTag(null);
        this.weekdayCheckbox4.setTag(null);
        this.weekdayCheckbox5.setTag(null);
        this.weekdayCheckbox6.setTag(null);
        this.weekdayCheckbox7.setTag(null);
        // Marks the root so the binding can later be looked up from its view.
        setRootTag(root);
        // listeners
        mCallback27 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        // The callbacks are created once and reused, so setting a new view model never has to
        // reattach listeners; each handler reads mViewModel at click time.
        mCallback30 = new dk.dr.radio.generated.callback.OnClickListener(this, 7);
        mCallback28 = new dk.dr.radio.generated.callback.OnClickListener(this, 5);
        mCallback24 = new dk.dr.radio.generated.callback.OnMenuItemClickListener(this, 1);
        mCallback32 = new dk.dr.radio.generated.callback.OnClickListener(this, 9);
        mCallback31 = new dk.dr.radio.generated.callback.OnClickListener(this, 8);
        mCallback25 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback33 = new dk.dr.radio.generated.callback.OnClickListener(this, 10);
        mCallback29 = new dk.dr.radio.generated.callback.OnClickListener(this, 6);
        mCallback26 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind; until it runs, no view shows view-model data.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flags with 0x8. Because 0x8 lies in every mask used by
     * executeBindings (0xd, 0xe, 0xc and 0x8), the next pass updates every view, including the
     * one-time listener setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or if any included binding has pending work.
     * The lock covers only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the view model variable id is accepted; any other id returns false so the caller knows
     * the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which lies in masks 0xd, 0xe and 0xc, so the weekday states, title, day
     * labels, time listener and delete-button visibility are all recomputed. The 0x8 block, with
     * listeners and fixed texts, is not rerun.
     */
    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        // The field is assigned before the flag is set, so the rebind that follows reads the new
        // view model.
        super.requestRebind();
    }

    /**
     * The owner is passed to each included binding as well, so their observations follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed flow emits; localFieldId is the slot passed to
     * updateStateFlowRegistration. Returning true means a rebind is needed, and unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarmWeekdayList((kotlinx.coroutines.flow.MutableStateFlow<java.util.List<java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangeViewModelAlarmTitle((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the weekday-dependent views dirty (bit 0x1), which only mask 0xd picks up.
     */
    private boolean onChangeViewModelAlarmWeekdayList(kotlinx.coroutines.flow.MutableStateFlow<java.util.List<java.lang.Integer>> ViewModelAlarmWeekdayList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks only the toolbar title dirty (bit 0x2), which only mask 0xe picks up. For example, an
     * emission on the title flow sets 0x2, and the next pass runs the 0xe blocks but skips the 0xd
     * and 0xc work.
     */
    private boolean onChangeViewModelAlarmTitle(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.TextResource> ViewModelAlarmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and clears them under the lock, then computes values and writes views
     * outside it. A change that arrives during the pass sets fresh bits and is handled by the next
     * pass, not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.TextResource> viewModelAlarmTitle = null;
        java.lang.String viewModelGetShortWeekDay3 = null;
        java.lang.String viewModelGetShortWeekDay4 = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.util.List<java.lang.Integer>> viewModelAlarmWeekdayList = null;
        java.lang.String viewModelGetLongWeekDay6 = null;
        java.lang.String viewModelGetLongWeekDay1 = null;
        java.lang.String viewModelGetLongWeekDay3 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt1Jav = false;
        boolean viewModelAlarmWeekdayListGetValueContainsInt5Jav = false;
        java.lang.String viewModelGetShortWeekDay5 = null;
        java.lang.String viewModelGetShortWeekDay6 = null;
        java.lang.String viewModelGetShortWeekDay7 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt3Jav = false;
        boolean viewModelIsEditingAlarm = false;
        java.lang.String viewModelGetLongWeekDay5 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt6Jav = false;
        java.lang.String viewModelGetLongWeekDay4 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt4Jav = false;
        java.lang.String viewModelGetLongWeekDay7 = null;
        java.lang.String viewModelGetShortWeekDay1 = null;
        java.lang.String viewModelGetShortWeekDay2 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt2Jav = false;
        java.lang.CharSequence viewModelAlarmTitleAsTextViewModelGetContext = null;
        android.widget.TimePicker.OnTimeChangedListener viewModelGetTimeListener = null;
        java.lang.String viewModelGetLongWeekDay2 = null;
        boolean viewModelAlarmWeekdayListGetValueContainsInt7Jav = false;

        // Runs for a weekday-list change (0x1), a new view model (0x4) or a full rebind (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.alarmWeekdayList
                    viewModelAlarmWeekdayList = viewModel.getAlarmWeekdayList();
                }
                // Called even when viewModel is null, so the observation in slot 0 always follows
                // the flow of the current view model, including none.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAlarmWeekdayList);


                if (viewModelAlarmWeekdayList != null) {
                    // read viewModel.alarmWeekdayList.getValue()
                    java.util.List<java.lang.Integer> viewModelAlarmWeekdayListGetValue = viewModelAlarmWeekdayList.getValue();


                    // Each flag is true only if the list holds that day number. For example, a
                    // value of [1, 3] checks checkbox 1 and checkbox 3 and unchecks the rest. A
                    // null flow or a null list leaves all seven false.
                    if (viewModelAlarmWeekdayListGetValue != null) {
                        // read viewModel.alarmWeekdayList.getValue().contains(2)
                        viewModelAlarmWeekdayListGetValueContainsInt2Jav = viewModelAlarmWeekdayListGetValue.contains(2);
                        // read viewModel.alarmWeekdayList.getValue().contains(1)
                        viewModelAlarmWeekdayListGetValueContainsInt1Jav = viewModelAlarmWeekdayListGetValue.contains(1);
                        // read viewModel.alarmWeekdayList.getValue().contains(5)
                        viewModelAlarmWeekdayListGetValueContainsInt5Jav = viewModelAlarmWeekdayListGetValue.contains(5);
                        // read viewModel.alarmWeekdayList.getValue().contains(4)
                        viewModelAlarmWeekdayListGetValueContainsInt4Jav = viewModelAlarmWeekdayListGetValue.contains(4);
                        // read viewModel.alarmWeekdayList.getValue().contains(6)
                        viewModelAlarmWeekdayListGetValueContainsInt6Jav = viewModelAlarmWeekdayListGetValue.contains(6);
                        // read viewModel.alarmWeekdayList.getValue().contains(3)
                        viewModelAlarmWeekdayListGetValueContainsInt3Jav = viewModelAlarmWeekdayListGetValue.contains(3);
                        // read viewModel.alarmWeekdayList.getValue().contains(7)
                        viewModelAlarmWeekdayListGetValueContainsInt7Jav = viewModelAlarmWeekdayListGetValue.contains(7);
                    }
                }









        }
        // Runs for a title change (0x2), a new view model (0x4) or a full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.alarmTitle
                    viewModelAlarmTitle = viewModel.getAlarmTitle();
                }
                // Slot 1 tracks the title flow in the same way as slot 0 tracks the weekday flow.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelAlarmTitle);


                if (viewModelAlarmTitle != null) {
                    // read viewModel.alarmTitle.getValue()
                    dk.dr.radio.resource.TextResource viewModelAlarmTitleGetValue = viewModelAlarmTitle.getValue();


                    // The text resource is resolved against the root view's context. If the flow,
                    // its value or the view model is null, the title stays null.
                    if (viewModelAlarmTitleGetValue != null) {
                        // read viewModel.alarmTitle.getValue().asText(getRoot().getContext())
                        viewModelAlarmTitleAsTextViewModelGetContext = viewModelAlarmTitleGetValue.asText(getRoot().getContext());
                    }
                }
        }
        // Day labels, the time listener and the editing state depend only on the view model
        // reference, so they are re-read just on 0x4 or 0x8 and not on flow emissions.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getShortWeekDay(3)
                    viewModelGetShortWeekDay3 = viewModel.getShortWeekDay(3);
                    // read viewModel.getShortWeekDay(4)
                    viewModelGetShortWeekDay4 = viewModel.getShortWeekDay(4);
                    // read viewModel.getLongWeekDay(6)
                    viewModelGetLongWeekDay6 = viewModel.getLongWeekDay(6);
                    // read viewModel.getShortWeekDay(5)
                    viewModelGetShortWeekDay5 = viewModel.getShortWeekDay(5);
                    // read viewModel.getLongWeekDay(7)
                    viewModelGetLongWeekDay7 = viewModel.getLongWeekDay(7);
                    // read viewModel.getTimeListener()
                    viewModelGetTimeListener = viewModel.getTimeListener();
                    // read viewModel.getLongWeekDay(5)
                    viewModelGetLongWeekDay5 = viewModel.getLongWeekDay(5);
                    // read viewModel.getShortWeekDay(6)
                    viewModelGetShortWeekDay6 = viewModel.getShortWeekDay(6);
                    // read viewModel.getLongWeekDay(3)
                    viewModelGetLongWeekDay3 = viewModel.getLongWeekDay(3);
                    // read viewModel.getShortWeekDay(7)
                    viewModelGetShortWeekDay7 = viewModel.getShortWeekDay(7);
                    // read viewModel.getLongWeekDay(4)
                    viewModelGetLongWeekDay4 = viewModel.getLongWeekDay(4);
                    // read viewModel.isEditingAlarm()
                    viewModelIsEditingAlarm = viewModel.isEditingAlarm();
                    // read viewModel.getLongWeekDay(1)
                    viewModelGetLongWeekDay1 = viewModel.getLongWeekDay(1);
                    // read viewModel.getShortWeekDay(2)
                    viewModelGetShortWeekDay2 = viewModel.getShortWeekDay(2);
                    // read viewModel.getShortWeekDay(1)
                    viewModelGetShortWeekDay1 = viewModel.getShortWeekDay(1);
                    // read viewModel.getLongWeekDay(2)
                    viewModelGetLongWeekDay2 = viewModel.getLongWeekDay(2);
                }


        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Shows the delete button only while the view model reports that an existing alarm is
            // being edited. With no view model this is false.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.alarmEditDeleteButton, viewModelIsEditingAlarm, null, null, null, null);
            this.alarmTimePicker.setOnTimeChangedListener(viewModelGetTimeListener);
            this.mboundView23.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox1, viewModelGetShortWeekDay1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox2, viewModelGetShortWeekDay2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox3, viewModelGetShortWeekDay3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox4, viewModelGetShortWeekDay4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox5, viewModelGetShortWeekDay5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox6, viewModelGetShortWeekDay6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayCheckbox7, viewModelGetShortWeekDay7);
            // Content descriptions carry the long day names, while the checkbox text carries the
            // short ones; this is done only when the build SDK int is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.weekdayCheckbox1.setContentDescription(viewModelGetLongWeekDay1);
                this.weekdayCheckbox2.setContentDescription(viewModelGetLongWeekDay2);
                this.weekdayCheckbox3.setContentDescription(viewModelGetLongWeekDay3);
                this.weekdayCheckbox4.setContentDescription(viewModelGetLongWeekDay4);
                this.weekdayCheckbox5.setContentDescription(viewModelGetLongWeekDay5);
                this.weekdayCheckbox6.setContentDescription(viewModelGetLongWeekDay6);
                this.weekdayCheckbox7.setContentDescription(viewModelGetLongWeekDay7);
            }
        }
        // Bit 0x8 is set only by invalidateAll, so this setup runs on the first bind and on later
        // full invalidations, but not on setViewModel.
        if ((dirtyFlags & 0x8L) != 0) {

            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.alarmEditDeleteButton, null, null, null, this.mCallback33);
            // The picker is always put in 24-hour mode, whatever the device locale.
            this.alarmTimePicker.setIs24HourView(true);
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, true, false,false, false, false, false, false, false, false, false, false, false,false, false, false);
            // The two section headers get fixed string resources, converted into the TextResource
            // type that the included binding expects.
            this.mboundView21.setTextResource(dk.dr.radio.databinding.ConvertersKt.convertCharSequenceToResource(getRoot().getResources().getString(R.string.alarm_edit_repeat_label)));
            this.mboundView22.setTextResource(dk.dr.radio.databinding.ConvertersKt.convertCharSequenceToResource(getRoot().getResources().getString(R.string.alarm_edit_select_channel_text)));
            this.toolbar.setOnMenuItemClickListener(this.mCallback24);
            this.toolbar.setNavigationOnClickListener(this.mCallback25);
            // Checkbox 1 is wired to source id 9 and checkboxes 2 to 7 to ids 3 to 8; each id maps
            // to its own day number in _internalCallbackOnClick.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox1, null, null, null, this.mCallback32);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox2, null, null, null, this.mCallback26);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox3, null, null, null, this.mCallback27);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox4, null, null, null, this.mCallback28);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox5, null, null, null, this.mCallback29);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox6, null, null, null, this.mCallback30);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.weekdayCheckbox7, null, null, null, this.mCallback31);
        }
        // A title of null is applied as given when the flow or its value is absent.
        if ((dirtyFlags & 0xeL) != 0) {

            this.toolbar.setTitle(viewModelAlarmTitleAsTextViewModelGetContext);
        }
        // Each checkbox receives the containment result for its own day number, computed in the
        // 0xd block above.
        if ((dirtyFlags & 0xdL) != 0) {

            // Only the checked state is passed; the remaining adapter arguments are null or false.
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox1, viewModelAlarmWeekdayListGetValueContainsInt1Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox2, viewModelAlarmWeekdayListGetValueContainsInt2Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox3, viewModelAlarmWeekdayListGetValueContainsInt3Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox4, viewModelAlarmWeekdayListGetValueContainsInt4Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox5, viewModelAlarmWeekdayListGetValueContainsInt5Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox6, viewModelAlarmWeekdayListGetValueContainsInt6Jav, null, null, false);
            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.weekdayCheckbox7, viewModelAlarmWeekdayListGetValueContainsInt7Jav, null, null, false);
        }
        // Included bindings are executed at the end of the pass, after mboundView23 has been given
        // the view model.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel once into a local and calls it only if it is non-null, so a
        // click with no view model set does nothing. Ids 3 to 8 toggle days 2 to 7, and id 9
        // toggles day 1.
        switch(sourceId) {
            // Toolbar navigation: cancels editing.
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancel();
                }
                break;
            }
            // Ids 3 through 8 pass the day numbers 2 through 7, one higher than the id minus 2
            // would suggest, because day 1 is handled by id 9.
            case 3: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(3);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(4);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(5);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(6);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(7);
                }
                break;
            }
            // Checkbox 1 uses source id 9 but toggles day 1.
            case 9: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onWeekdayCheckboxToggled(1);
                }
                break;
            }
            // Delete button.
            case 10: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteAlarm();
                }
                break;
            }
        }
    }
    /**
     * Only the toolbar menu callback (id 1) reaches here, so sourceId and the clicked item are not
     * inspected: any menu item triggers a save.
     */
    @Override
    public final boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
        // viewModel.onSaveAlarm()
        boolean viewModelOnSaveAlarm = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A null view model makes the method return false, meaning the click is reported as not
        // handled.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnSaveAlarm = viewModel.onSaveAlarm();
        }
        // Passes the view model's result straight back as the menu listener's handled flag.
        return viewModelOnSaveAlarm;
    }
}
