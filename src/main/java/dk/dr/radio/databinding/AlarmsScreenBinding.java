/*
 * Gives the alarms list layout typed view fields and a view-model slot, with static inflate
 * helpers that build the concrete binding through DataBindingUtil. Subclasses supply setViewModel
 * and the binding logic.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel;

/**
 * The five views are final and set once in the constructor from the concrete binding's mapped
 * slots.
 */
public abstract class AlarmsScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alarmsList;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final TextView noAlarmsDescription;

  @NonNull
  public final TextView noAlarmsTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Written by subclasses in setViewModel and read by getViewModel, which returns null until a
   * view model is set.
   */
  protected AlarmsViewModel mViewModel;

  protected AlarmsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmsList, ImageView clockImage, TextView noAlarmsDescription,
      TextView noAlarmsTitle, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmsList = alarmsList;
    this.clockImage = clockImage;
    this.noAlarmsDescription = noAlarmsDescription;
    this.noAlarmsTitle = noAlarmsTitle;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable AlarmsViewModel viewModel);

  @NonNull
  public static AlarmsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlarmsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the alarms_screen layout and returns the binding for it.
    return ViewDataBinding.<AlarmsScreenBinding>inflateInternal(inflater, R.layout.alarms_screen,
                root, attachToRoot, component);
  }

  @Nullable
  public AlarmsViewModel getViewModel() {
    return mViewModel;
  }
}
