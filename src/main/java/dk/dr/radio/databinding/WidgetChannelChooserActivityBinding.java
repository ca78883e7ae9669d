/*
 * Base of the binding for the widget_channel_chooser_activity layout, whose typed view is a
 * FragmentContainerView. It holds a WidgetRootViewModel as a bindable variable. The setter is
 * abstract, so a subclass stores the value, and getViewModel returns what was stored, or null
 * before that. The two inflate methods create the layout and binding together, and the shorter one
 * supplies the default binding component.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dk.dr.radio.R;

public abstract class WidgetChannelChooserActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.fragment.app.FragmentContainerView navHostFragment;

  @Bindable
  protected dk.dr.radio.widget.WidgetRootViewModel mViewModel;

  protected WidgetChannelChooserActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.fragment.app.FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set only here, so the container reference cannot change after construction.
    this.navHostFragment = navHostFragment;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.widget.WidgetRootViewModel viewModel);

  @Nullable
  public dk.dr.radio.widget.WidgetRootViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WidgetChannelChooserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetChannelChooserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet the three-argument inflate still routes every call through it.
    return ViewDataBinding.<WidgetChannelChooserActivityBinding>inflateInternal(inflater, R.layout.widget_channel_chooser_activity, root, attachToRoot, component);
  }
}
