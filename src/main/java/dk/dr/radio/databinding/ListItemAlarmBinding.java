/*
 * Declares the view references and bindable variables for an alarm list row, which a subclass
 * binding is meant to fill. The constructor receives five views and stores them in public final
 * fields: the days and time TextViews, a View that serves as the edit click target, a
 * MaterialSwitch and the channel ImageView. It then passes the binding component, root and local
 * field count on to ViewDataBinding. The protected @Bindable fields hold the click and
 * checked-change listeners, the channel drawable, the text and content-description resources, and
 * the checked and checkable flags.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class ListItemAlarmBinding extends ViewDataBinding {

    @NonNull
    public final TextView alarmDays;
    @NonNull
    public final View alarmEditClickView;
    @NonNull
    public final MaterialSwitch alarmSwitch;
    @NonNull
    public final TextView alarmTime;
    @NonNull
    public final ImageView channelItemView;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    @Bindable
    protected android.widget.CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener;
    @Bindable
    protected dk.dr.radio.resource.DrawableResource mChannelDrawableResource;
    @Bindable
    protected dk.dr.radio.resource.TextResource mDaysOfWeekTextResource;
    @Bindable
    protected dk.dr.radio.resource.TextResource mTimeOfDayTextResource;
    @Bindable
    protected boolean mChecked;
    @Bindable
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    @Bindable
    protected boolean mCheckable;
    @Bindable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;

    protected ListItemAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView alarmDays
        , View alarmEditClickView
        , MaterialSwitch alarmSwitch
        , TextView alarmTime
        , ImageView channelItemView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmDays = alarmDays;
        this.alarmEditClickView = alarmEditClickView;
        this.alarmSwitch = alarmSwitch;
        this.alarmTime = alarmTime;
        this.channelItemView = channelItemView;
    }

}
