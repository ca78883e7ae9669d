/*
 * Gives typed access to the feed_item__compose layout: a ComposeView plus two bindable variables,
 * a ComposeInvocation and a RowItemViewModel, whose setters a subclass must provide. The
 * three-argument inflate passes the default DataBindingComponent to the deprecated overload, which
 * does the actual inflation.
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

public abstract class FeedItemComposeBinding extends ViewDataBinding {
  /**
   * The host view for Compose content, set once by the constructor.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  /**
   * This class only reads the field, so it stays null until a subclass assigns it.
   */
  @Bindable
  protected ComposeInvocation mComposeInvocation;

  /**
   * Also null until a subclass assigns it; getViewModel just returns it.
   */
  @Bindable
  protected dk.dr.radio.core.ui.model.RowItemViewModel mViewModel;

  protected FeedItemComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public abstract void setComposeInvocation(@Nullable ComposeInvocation composeInvocation);

  @Nullable
  public ComposeInvocation getComposeInvocation() {
    return mComposeInvocation;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.core.ui.model.RowItemViewModel viewModel);

  @Nullable
  public dk.dr.radio.core.ui.model.RowItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedItemComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedItemComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated view is added to
    // root.
    return ViewDataBinding.<FeedItemComposeBinding>inflateInternal(inflater, R.layout.feed_item__compose, root, attachToRoot, component);
  }
}
