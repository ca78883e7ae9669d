/*
 * Declares the binding for the category item layout, holding its image and type indicator views
 * and the FeedItemViewModel variable. Instances come from the static inflate methods, which
 * inflate R.layout.feed_category_item. FeedCategoryItemBindingImpl implements setViewModel and
 * stores the value that getViewModel returns.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class FeedCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView typeIndicator;

  protected FeedItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the concrete binding may
   * watch.
   */
  protected FeedCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static FeedCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedCategoryItemBinding>inflateInternal(inflater, R.layout.feed_category_item, root, attachToRoot, component);
  }

  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
