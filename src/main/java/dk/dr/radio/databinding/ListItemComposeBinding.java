/*
 * Gives typed access to the list_item__compose layout: a ComposeView plus two bindable variables,
 * a ComposeInvocation and an ItemViewModel held as ignored, whose setters a subclass must provide.
 * The three-argument inflate delegates to the deprecated overload with the default
 * DataBindingComponent.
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

public abstract class ListItemComposeBinding extends ViewDataBinding {
  /**
   * The host view for Compose content, set once by the constructor.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  @Bindable
  protected ComposeInvocation mComposeInvocation;

  /**
   * Nothing in this class reads the field beyond getIgnored, and nothing here writes it.
   */
  @Bindable
  protected io.brivafen.mvvm.list.ItemViewModel mIgnored;

  protected ListItemComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public abstract void setComposeInvocation(@Nullable ComposeInvocation composeInvocation);

  @Nullable
  public ComposeInvocation getComposeInvocation() {
    return mComposeInvocation;
  }

  /**
   * Abstract, so what storing the value does is up to the implementation.
   */
  public abstract void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel ignored);

  @Nullable
  public io.brivafen.mvvm.list.ItemViewModel getIgnored() {
    return mIgnored;
  }

  @NonNull
  public static ListItemComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item__compose; root gives layout params, and attachToRoot decides whether the
    // view is added to root.
    return ViewDataBinding.<ListItemComposeBinding>inflateInternal(inflater, R.layout.list_item__compose, root, attachToRoot, component);
  }
}
