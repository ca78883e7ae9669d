/*
 * Declares the views of one episode track row and the TrackItemVM slot that the concrete binding
 * fills, with a getter for the current model and an inflate that builds the row from
 * R.layout.episode_track_item.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

import dk.dr.radio.ui.episode.TrackItemVM;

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

  /**
   * Returns the mViewModel slot, which is null until a subclass assigns it.
   */
  @Nullable
  public TrackItemVM getViewModel() {
    return mViewModel;
  }

  /**
   * Passes null as the binding component instead of DataBindingUtil.getDefaultComponent(), and
   * there is no overload that takes a component.
   */
  @NonNull
  public static EpisodeTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EpisodeTrackItemBinding>inflateInternal(inflater, R.layout.episode_track_item, root, attachToRoot, null);
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.episode.TrackItemVM viewModel);
}
