/*
 * Holds the views of one podcast feed item and its FeedItemViewModel, and inflates
 * podcast_simple_item into this type. The implementing subclass does the binding: its setViewModel
 * stores the model, which getViewModel returns, and drives the views from it.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class PodcastSimpleItemBinding extends ViewDataBinding {
  public final TextView description;

  public final LinearLayout descriptionHolder;

  public final TextView header;

  public final ImageView image;

  public final ProgressBar progress;

  public final TextView typeIndicator;

  protected FeedItemViewModel mViewModel;

  protected PodcastSimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, LinearLayout descriptionHolder, TextView divider, TextView header,
      ImageView image, ProgressBar progress, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.descriptionHolder = descriptionHolder;
    this.header = header;
    this.image = image;
    this.progress = progress;
    this.typeIndicator = typeIndicator;
  }

  /**
   * Uses the default binding component; the four-argument form inflates the layout and returns the
   * binding for it.
   */
  public static PodcastSimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodcastSimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.podcast_simple_item, root, attachToRoot, component);
  }

  /**
   * Returns the last model given to setViewModel, or null before any has been set.
   */
  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
