/*
 * Declares the shape of the episode-row binding for a series season list. It exposes the row's ten
 * views as final fields and holds an episode item view model, whose assignment through the
 * abstract setViewModel is left to a subclass. The constructor only stores the views it is given,
 * and _localFieldCount tells the base class how many observable slots the subclass will use.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel;
import dk.dr.radio.view.ToggleableLottieButton;

import se.drametor.markdownview.MarkdownMaterialTextView;

public abstract class SeriesSeasonEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final MarkdownMaterialTextView body;

  @NonNull
  public final LottieAnimationView downloadAction;

  @NonNull
  public final TextView episodeHeaderText;

  @NonNull
  public final TextView metadata;

  @NonNull
  public final ToggleableLottieButton playBtnInclude;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton queueAction;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final Flow secondaryActions;

  /**
   * Returned as is by getViewModel, so it is null until something assigns it.
   */
  protected SeriesGroupEpisodeItemViewModel mViewModel;

  protected SeriesSeasonEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierTop, MarkdownMaterialTextView body, LottieAnimationView downloadAction,
      TextView episodeHeaderText, TextView metadata, ToggleableLottieButton playBtnInclude,
      LinearProgressIndicator progress, MaterialButton queueAction, TextView readMore, Flow secondaryActions) {
    // Every view argument is kept by reference without checks, so a null passed here ends up in a
    // field marked NonNull.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTop = barrierTop;
    this.body = body;
    this.downloadAction = downloadAction;
    this.episodeHeaderText = episodeHeaderText;
    this.metadata = metadata;
    this.playBtnInclude = playBtnInclude;
    this.progress = progress;
    this.queueAction = queueAction;
    this.readMore = readMore;
    this.secondaryActions = secondaryActions;
  }

  @Nullable
  public SeriesGroupEpisodeItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left abstract, so only a subclass decides how a new view model is stored and applied.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel);
}
