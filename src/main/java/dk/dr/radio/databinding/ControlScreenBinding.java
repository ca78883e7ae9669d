/*
 * Abstract binding for the control_screen layout. It holds the ControlsViewModel that a subclass
 * pushes into the views. Its static inflate methods build the binding from R.layout.control_screen
 * through ViewDataBinding.inflateInternal. Callers inflate first and then call setViewModel;
 * getViewModel returns whatever was last stored, or null if nothing has been set.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.player.ControlsViewModel;

@SuppressWarnings("unchecked")
public abstract class ControlScreenBinding extends ViewDataBinding {

  protected ControlsViewModel mViewModel;

  protected ControlScreenBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ControlsViewModel viewModel);

  @Deprecated
  public static ControlScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ControlScreenBinding>inflateInternal(inflater, R.layout.control_screen, root, attachToRoot, component);
  }

  public static ControlScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing the app-wide default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public ControlsViewModel getViewModel() {
    return mViewModel;
  }
}
