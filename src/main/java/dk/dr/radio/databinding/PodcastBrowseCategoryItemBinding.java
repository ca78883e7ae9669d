/*
 * Declares the binding contract for the podcast_browse_category_item layout. It exposes public
 * handles to the included inline error binding and to the RecyclerView, plus a bindable
 * CategoriesSectionViewModel. Callers inflate through the static methods, which build the binding
 * registered for that layout id. They then pass the view model to setViewModel, and the concrete
 * subclass turns it into view updates.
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
import dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel;

public abstract class PodcastBrowseCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ErrorInlineItemBinding error;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CategoriesSectionViewModel mViewModel;

  protected PodcastBrowseCategoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorInlineItemBinding error, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.recyclerView = recyclerView;
  }

  /**
   * Uses the default DataBindingComponent, so binding adapters come from the app-wide component.
   */
  @NonNull
  public static PodcastBrowseCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastBrowseCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding registered for that layout id.
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<PodcastBrowseCategoryItemBinding>inflateInternal(inflater, R.layout.podcast_browse_category_item, root, attachToRoot, component);
  }

  @Nullable
  public CategoriesSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel viewModel);
}
