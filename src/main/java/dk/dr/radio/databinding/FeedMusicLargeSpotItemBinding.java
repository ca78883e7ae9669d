/*
 * Base binding for the large spot feed row: it holds the eight view references found in the
 * inflated feed_music_large_spot_item layout and the current FeedItemViewModel. The inflate
 * methods build a concrete binding from that layout. Subclasses implement setViewModel, and
 * getViewModel returns whatever is in mViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public abstract class FeedMusicLargeSpotItemBinding extends ViewDataBinding {

    protected dk.dr.radio.ui.feedscreen.FeedItemViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields a concrete subclass tracks;
     * the views are assigned once here and, being final, never change.
     */
    protected FeedMusicLargeSpotItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView description
        , android.widget.TextView divider
        , android.widget.TextView durationIndicator
        , android.widget.TextView header
        , android.widget.ImageView image
        , android.widget.ProgressBar progress
        , android.widget.TextView seriesHeader
        , android.widget.TextView typeIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.divider = divider;
        this.durationIndicator = durationIndicator;
        this.header = header;
        this.image = image;
        this.progress = progress;
        this.seriesHeader = seriesHeader;
        this.typeIndicator = typeIndicator;
    }
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView divider;
    @NonNull
    public final android.widget.TextView durationIndicator;
    @NonNull
    public final android.widget.TextView header;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView seriesHeader;
    @NonNull
    public final android.widget.TextView typeIndicator;

    @NonNull
    public static FeedMusicLargeSpotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FeedMusicLargeSpotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout by its resource id and returns the binding created for it, attaching
        // to root only when attachToRoot is true.
        return ViewDataBinding.<FeedMusicLargeSpotItemBinding>inflateInternal(inflater, R.layout.feed_music_large_spot_item, root, attachToRoot, component);
    }

  @Nullable
  public dk.dr.radio.ui.feedscreen.FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations are expected to store the model in mViewModel so that getViewModel can return
   * it.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
