/*
 * Binds one alarm row to its views. Nine setVariable ids lead to typed setters. Each of these
 * setters, except setIgnored, stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings later turns the text and drawable resources into values for the five
 * views. It updates only the views whose bits are set, and bit 0x200 from invalidateAll stands for
 * every input. mDirtyFlags is read and cleared under the instance lock, so a setter running on
 * another thread cannot lose its bit. No field is observed, so values change only through the
 * setters.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemAlarmBindingImpl extends ListItemAlarmBinding {

    /**
     * Null because the row has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone, so every array slot comes from a tagged view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and fills six slots. Slot 0 is the root layout, 1 the edit click
     * view, 2 the channel image, 3 the switch, 4 the time and 5 the days. The private constructor
     * casts each slot to its view type.
     */
    public ListItemAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable field is registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find each view.
        this.alarmDays.setTag(null);
        this.alarmEditClickView.setTag(null);
        this.alarmSwitch.setTag(null);
        this.alarmTime.setTag(null);
        this.channelItemView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x200 rather than OR-ing it in. Every mask in executeBindings contains
                // 0x200, so the next pass refreshes every view whatever else was pending.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit remains, that is, while a setter or invalidateAll has run
            // since the last executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout. Ids 9 and 8 are cast to Boolean and then unboxed into boolean parameters,
        // so passing null for them throws a NullPointerException.
        boolean variableSet = true;
        if (85 == variableId) {
            setTimeOfDayTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (54 == variableId) {
            setOnCheckedChangedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (7 == variableId) {
            setChannelDrawableResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (9 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (55 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setDaysOfWeekTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (8 == variableId) {
            setCheckable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks bit 0x1, notifies property listeners with id 85 and requests a
     * rebind. The views change only when executeBindings runs later, so several setter calls made
     * together are applied in one pass.
     */
    public void setTimeOfDayTextResource(@Nullable dk.dr.radio.resource.TextResource TimeOfDayTextResource) {
        this.mTimeOfDayTextResource = TimeOfDayTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    public void setOnCheckedChangedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnCheckedChangedListener) {
        this.mOnCheckedChangedListener = OnCheckedChangedListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public void setChannelDrawableResource(@Nullable dk.dr.radio.resource.DrawableResource ChannelDrawableResource) {
        this.mChannelDrawableResource = ChannelDrawableResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Only stores the value: there is no dirty bit, no notification and no rebind, and
     * executeBindings never reads mIgnored.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setDaysOfWeekTextResource(@Nullable dk.dr.radio.resource.TextResource DaysOfWeekTextResource) {
        this.mDaysOfWeekTextResource = DaysOfWeekTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setCheckable(boolean Checkable) {
        this.mCheckable = Checkable;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock. A setter that runs during the pass
        // sets a fresh bit and triggers another pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.TextResource TimeOfDayTextResource = mTimeOfDayTextResource;
        android.widget.CompoundButton.OnCheckedChangeListener OnCheckedChangedListener = mOnCheckedChangedListener;
        dk.dr.radio.resource.DrawableResource ChannelDrawableResource = mChannelDrawableResource;
        boolean Checked = mChecked;
        dk.dr.radio.resource.TextResource ContentDescriptionResource = mContentDescriptionResource;
        android.view.View.OnClickListener OnClickListener = mOnClickListener;
        dk.dr.radio.resource.TextResource DaysOfWeekTextResource = mDaysOfWeekTextResource;
        boolean Checkable = mCheckable;
        java.lang.CharSequence timeOfDayTextResourceAsText = null;
        android.graphics.drawable.Drawable channelDrawableResourceAsDrawable = null;
        java.lang.CharSequence contentDescriptionResourceAsText = null;
        java.lang.CharSequence daysOfWeekTextResourceAsText = null;

        // Each mask pairs one variable bit with 0x200. After only setTimeOfDayTextResource,
        // dirtyFlags is 0x1: 0x1 & 0x201 is nonzero, so the time text is resolved, while 0x1 &
        // 0x204 is 0, so the drawable is not rebuilt. A null resource yields null text.
        if ((dirtyFlags & 0x201L) != 0) {
            timeOfDayTextResourceAsText = (TimeOfDayTextResource != null) ? (TimeOfDayTextResource.asText(getRoot().getContext())) : (null);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            channelDrawableResourceAsDrawable = (ChannelDrawableResource != null) ? (ChannelDrawableResource.asDrawable(getRoot().getContext())) : (null);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            contentDescriptionResourceAsText = (ContentDescriptionResource != null) ? (ContentDescriptionResource.asText(getRoot().getContext())) : (null);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            daysOfWeekTextResourceAsText = (DaysOfWeekTextResource != null) ? (DaysOfWeekTextResource.asText(getRoot().getContext())) : (null);
        }

        // Conversion happens before any view is touched, so each resource is resolved once per
        // pass.
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alarmDays, daysOfWeekTextResourceAsText);
        }
        // The content description is only set when the build SDK level is at least 4.
        if ((dirtyFlags & 0x220L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.alarmEditClickView.setContentDescription(contentDescriptionResourceAsText);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.alarmEditClickView, null, null, null, OnClickListener);
        }
        // Mask 0x300 covers the checkable bit 0x100 or a full bind. Checkable decides whether the
        // switch is enabled.
        if ((dirtyFlags & 0x300L) != 0) {
            this.alarmSwitch.setEnabled(Checkable);
        }
        // Mask 0x20a covers 0x8 (checked), 0x2 (listener) and 0x200. A change to either input
        // re-applies both together, so the adapter always receives the current state with the
        // current listener.
        if ((dirtyFlags & 0x20aL) != 0) {
            CompoundButtonBindingAdapterKt.setListeners(this.alarmSwitch, Checked, OnCheckedChangedListener, null, true);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alarmTime, timeOfDayTextResourceAsText);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.channelItemView, channelDrawableResourceAsDrawable);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change ever needs a rebind from here.
        return false;
    }

    // one bit per variable; the highest bit forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
