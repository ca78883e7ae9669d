/*
 * Gives typed access to the feed_music_top_item layout: a single title text view and a bindable
 * TopFeedItemViewModel whose setter a subclass must provide. The three-argument inflate delegates
 * to the deprecated overload with the default DataBindingComponent.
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

public abstract class FeedMusicTopItemBinding extends ViewDataBinding {
  /**
   * The title view, set once by the constructor.
   */
  @NonNull
  public final android.widget.TextView title;

  /**
   * This class never writes the field, so getViewModel returns null until a subclass assigns it.
   */
  @Bindable
  protected dk.dr.radio.ui.feedscreen.TopFeedItemViewModel mViewModel;

  protected FeedMusicTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * Abstract, so storing the model and scheduling a rebind are left to the implementation.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.TopFeedItemViewModel viewModel);

  @Nullable
  public dk.dr.radio.ui.feedscreen.TopFeedItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedMusicTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedMusicTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives the layout params, and attachToRoot chooses whether the view is also added to
    // root.
    return ViewDataBinding.<FeedMusicTopItemBinding>inflateInternal(inflater, R.layout.feed_music_top_item, root, attachToRoot, component);
  }
}
