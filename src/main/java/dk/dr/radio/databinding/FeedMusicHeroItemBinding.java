/*
 * Declares the binding for the music hero item layout, with public references to eleven views such
 * as the header, description, image, progress bar and the duration and channel indicators, plus
 * the FeedItemViewModel variable. The static inflate methods build it from
 * R.layout.feed_music_hero_item. setViewModel is left abstract, while getViewModel returns the
 * protected mViewModel field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class FeedMusicHeroItemBinding extends ViewDataBinding {
  @NonNull
  public final View blockBg;

  @NonNull
  public final TextView channelIndicator;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView durationIndicator;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView seriesHeader;

  @NonNull
  public final TextView typeIndicator;

  protected FeedItemViewModel mViewModel;

  /**
   * The view arguments are kept in same-named public final fields, so callers reach the views
   * directly, and _localFieldCount goes to the base class as the number of observable slots.
   */
  protected FeedMusicHeroItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView anchorMetatext, View blockBg, TextView channelIndicator, TextView description,
      TextView divider, TextView divider2, TextView durationIndicator, TextView header,
      ImageView image, ProgressBar progress, TextView seriesHeader, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockBg = blockBg;
    this.channelIndicator = channelIndicator;
    this.description = description;
    this.divider = divider;
    this.divider2 = divider2;
    this.durationIndicator = durationIndicator;
    this.header = header;
    this.image = image;
    this.progress = progress;
    this.seriesHeader = seriesHeader;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static FeedMusicHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedMusicHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, attaching it only when attachToRoot
    // is true, and returns the binding typed as this class.
    return ViewDataBinding.<FeedMusicHeroItemBinding>inflateInternal(inflater, R.layout.feed_music_hero_item, root, attachToRoot, component);
  }

  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable FeedItemViewModel viewModel);
}
