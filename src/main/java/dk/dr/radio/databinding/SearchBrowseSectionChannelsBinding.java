/*
 * Holds the views of a channels section, an included inline error binding and a recycler view,
 * plus its ChannelsSectionViewModel. inflate builds the search_browse_section_channels layout into
 * this type, and the implementing subclass binds the model through setViewModel.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.ChannelsSectionViewModel;

public abstract class SearchBrowseSectionChannelsBinding extends ViewDataBinding {
  /**
   * Binding of the included inline error layout; its views and model are reached through it.
   */
  public final ErrorInlineItemBinding error;

  public final RecyclerView recyclerView;

  protected ChannelsSectionViewModel mViewModel;

  protected SearchBrowseSectionChannelsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorInlineItemBinding error, RecyclerView recyclerView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.recyclerView = recyclerView;
  }

  public static SearchBrowseSectionChannelsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component, passing root and attachToRoot through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBrowseSectionChannelsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.search_browse_section_channels, root, attachToRoot, component);
  }

  @Nullable
  public ChannelsSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.search.ChannelsSectionViewModel viewModel);
}
