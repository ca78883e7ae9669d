package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.episode.TrackItemVM;

/**
 * Views of one track row and its TrackItemVM; the four views are fixed at construction.
 */
public abstract class EpisodeTrackItemBinding extends ViewDataBinding {
  public final ImageView playBtnInclude;

  public final TextView startTime;

  public final TextView trackSubtitle;

  public final TextView trackTitle;

  protected TrackItemVM mViewModel;

  protected EpisodeTrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playBtnInclude, TextView startTime, TextView trackSubtitle, TextView trackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playBtnInclude = playBtnInclude;
    this.startTime = startTime;
    this.trackSubtitle = trackSubtitle;
    this.trackTitle = trackTitle;
  }

  @Nullable
  public TrackItemVM getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.episode.TrackItemVM viewModel);
}
