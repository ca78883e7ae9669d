/*
 * Declares the binding for the settings screen: final references to the version text, the back
 * button, the login button and three sound quality options, plus the bindable SettingsViewModel
 * that a subclass sets through setViewModel and getViewModel returns. The constructor also
 * receives a divider and a title view but stores neither, so callers can't reach those two views
 * through this binding.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.mycontent.settings.SettingsViewModel;

public abstract class SettingsScreenBinding extends ViewDataBinding {
  public final TextView appVersion;

  public final ImageButton backBtn;

  public final Button login;

  public final TextView soundQualityAuto;

  public final TextView soundQualityHigh;

  public final TextView soundQualityLow;


  @Bindable
  protected SettingsViewModel mViewModel;

  protected SettingsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, ImageButton backBtn, View divider, Button login,
      TextView soundQualityAuto, TextView soundQualityHigh, TextView soundQualityLow,
      TextView titleAsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.backBtn = backBtn;
    this.login = login;
    this.soundQualityAuto = soundQualityAuto;
    this.soundQualityHigh = soundQualityHigh;
    this.soundQualityLow = soundQualityLow;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }
}
