/*
 * Declares the about-screen binding type with its five views and the about view model. It also
 * provides the inflate entry points that build it from the settings_about_screen layout. The
 * concrete subclass supplies setViewModel and the actual binding of views.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.settings.AboutViewModel;
import dk.dr.radio.view.AccessibleMarkdownTextView;

public abstract class SettingsAboutScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dr;

  @NonNull
  public final NestedScrollView guide;

  @NonNull
  public final ImageView shortcut;

  @NonNull
  public final AccessibleMarkdownTextView text;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Held for the subclass, which reads it when handling clicks; the getter returns whatever was
   * last set, including null.
   */
  @Bindable
  protected AboutViewModel mViewModel;

  protected SettingsAboutScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dr, NestedScrollView guide, ImageView shortcut, AccessibleMarkdownTextView text,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dr = dr;
    this.guide = guide;
    this.shortcut = shortcut;
    this.text = text;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @NonNull
  public static SettingsAboutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. A screen that needs a specific component
    // must use the other overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsAboutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding type matched to that layout
    // resource.
    return ViewDataBinding.<SettingsAboutScreenBinding>inflateInternal(inflater, R.layout.settings_about_screen, root, attachToRoot, component);
  }

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }
}
