/*
 * Declares the typed view holder for the simple episode list row. It exposes the row's views as
 * final fields, keeps the bound SimpleEpisodeItemViewModel, and offers inflate factories for the
 * simple_episode_item layout. Subclasses supply setViewModel, which stores the model and schedules
 * the views to be refreshed, while getViewModel only returns what was last stored.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel;

public abstract class SimpleEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityGroup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView title;

  /**
   * Model read by the subclass on each rebind. It stays null until setViewModel is called and may
   * be set back to null.
   */
  @Bindable
  protected SimpleEpisodeItemViewModel mViewModel;

  protected SimpleEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, ConstraintLayout container, TextView divider, ImageView imageView,
      ProgressBar progress, TextView textView5, TextView title, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.container = container;
    this.imageView = imageView;
    this.progress = progress;
    this.textView5 = textView5;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SimpleEpisodeItemViewModel viewModel);

  @NonNull
  public static SimpleEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot true the row is added to root
    // at once; with false, root only supplies layout parameters.
    return ViewDataBinding.<SimpleEpisodeItemBinding>inflateInternal(inflater, R.layout.simple_episode_item, root, attachToRoot, component);
  }

  @Nullable
  public SimpleEpisodeItemViewModel getViewModel() {
    return mViewModel;
  }
}
