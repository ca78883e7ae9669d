/*
 * Declares the alarm edit screen's binding: final references to the delete button, the time
 * picker, the scroll view, the toolbar and seven weekday checkboxes, plus one bindable view model
 * whose setter a subclass implements. The static inflate methods create it from the
 * alarm_edit_screen layout, so callers receive a binding that already holds all these views.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel;

public abstract class AlarmEditScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button alarmEditDeleteButton;

  @NonNull
  public final TimePicker alarmTimePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CheckBox weekdayCheckbox1;

  @NonNull
  public final CheckBox weekdayCheckbox2;

  @NonNull
  public final CheckBox weekdayCheckbox3;

  @NonNull
  public final CheckBox weekdayCheckbox4;

  @NonNull
  public final CheckBox weekdayCheckbox5;

  @NonNull
  public final CheckBox weekdayCheckbox6;

  @NonNull
  public final CheckBox weekdayCheckbox7;

  @Bindable
  protected AlarmEditViewModel mViewModel;

  /**
   * Each view is stored once as given; the fields are final, so a binding never switches to other
   * views.
   */
  protected AlarmEditScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alarmEditDeleteButton, TimePicker alarmTimePicker, ScrollView scrollView,
      MaterialToolbar toolbar, CheckBox weekdayCheckbox1, CheckBox weekdayCheckbox2,
      CheckBox weekdayCheckbox3, CheckBox weekdayCheckbox4, CheckBox weekdayCheckbox5,
      CheckBox weekdayCheckbox6, CheckBox weekdayCheckbox7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmEditDeleteButton = alarmEditDeleteButton;
    this.alarmTimePicker = alarmTimePicker;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.weekdayCheckbox1 = weekdayCheckbox1;
    this.weekdayCheckbox2 = weekdayCheckbox2;
    this.weekdayCheckbox3 = weekdayCheckbox3;
    this.weekdayCheckbox4 = weekdayCheckbox4;
    this.weekdayCheckbox5 = weekdayCheckbox5;
    this.weekdayCheckbox6 = weekdayCheckbox6;
    this.weekdayCheckbox7 = weekdayCheckbox7;
  }

  @NonNull
  public static AlarmEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app's default binding component, so callers that pass none use whatever
    // DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlarmEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding created for that layout, with component passed through to it.
    return ViewDataBinding.<AlarmEditScreenBinding>inflateInternal(inflater, R.layout.alarm_edit_screen, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable AlarmEditViewModel ViewModel);

  /**
   * Returns the last model stored, or null before any is set.
   */
  @Nullable
  public AlarmEditViewModel getViewModel() {
    return mViewModel;
  }
}
