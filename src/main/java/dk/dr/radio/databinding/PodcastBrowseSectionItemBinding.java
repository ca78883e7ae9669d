/*
 * Declares the binding contract for the podcast_browse_section_item layout, which pairs a title
 * TextView with a RecyclerView for one browse section. Instances come from the static inflate
 * methods, which build the binding registered for that layout id. A BrowseSectionViewModel handed
 * in through setViewModel drives the binding, and the concrete subclass decides how its values
 * reach the two views.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel;

public abstract class PodcastBrowseSectionItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Holds the model for this row; it stays null until a subclass assigns it.
   */
  @Bindable
  protected BrowseSectionViewModel mViewModel;

  protected PodcastBrowseSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static PodcastBrowseSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastBrowseSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastBrowseSectionItemBinding>inflateInternal(inflater, R.layout.podcast_browse_section_item, root, attachToRoot, component);
  }

  @Nullable
  public BrowseSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel);
}
