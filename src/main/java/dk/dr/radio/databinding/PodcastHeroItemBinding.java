/*
 * Declares the hero item's view references and its FeedItemViewModel slot, and inflates
 * R.layout.podcast_hero_item into a binding of this type. A subclass supplies setViewModel and the
 * code that pushes view model values into these views.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class PodcastHeroItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionHolder;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout hero;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final TextView typeContent;

  @NonNull
  public final TextView typeIndicator;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel; it is null until a view model
   * is set.
   */
  protected FeedItemViewModel mViewModel;

  /**
   * The subclass passes the views in exactly this parameter order. _localFieldCount tells
   * ViewDataBinding how many observables the binding may watch.
   */
  protected PodcastHeroItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGuideDummy, TextView anchorMetatext, TextView channelName, ImageView cover,
      TextView description, LinearLayout descriptionHolder, TextView divider, TextView divider2,
      TextView header, ConstraintLayout hero, ProgressBar progress, TextView seriesTitle,
      TextView typeContent, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelName = channelName;
    this.cover = cover;
    this.description = description;
    this.descriptionHolder = descriptionHolder;
    this.divider = divider;
    this.divider2 = divider2;
    this.header = header;
    this.hero = hero;
    this.progress = progress;
    this.seriesTitle = seriesTitle;
    this.typeContent = typeContent;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static PodcastHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's application-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and returns the binding created for it; component is handed to that binding.
    return ViewDataBinding.<PodcastHeroItemBinding>inflateInternal(inflater, R.layout.podcast_hero_item, root, attachToRoot, component);
  }

  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
