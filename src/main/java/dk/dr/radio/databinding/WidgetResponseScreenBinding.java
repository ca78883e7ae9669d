/*
 * Abstract binding for the widget_response_screen layout. The static inflate methods inflate that
 * layout resource and cast the result to this type; the three-argument form forwards to the
 * four-argument form with the default binding component. A subclass supplies setViewModel, and
 * this class keeps the model in mViewModel for getViewModel to return.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.widget.WidgetResponseViewModel;

public abstract class WidgetResponseScreenBinding extends ViewDataBinding {
  public static WidgetResponseScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetResponseScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (WidgetResponseScreenBinding)inflateInternal(inflater, R.layout.widget_response_screen, root, attachToRoot, component);
  }

  protected WidgetResponseViewModel mViewModel;

  protected WidgetResponseScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(WidgetResponseViewModel mViewModel);

  @Nullable
  public WidgetResponseViewModel getViewModel() {
    return mViewModel;
  }
}
