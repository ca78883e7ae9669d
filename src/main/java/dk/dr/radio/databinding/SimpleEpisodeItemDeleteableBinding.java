/*
 * Declares the binding for the deletable episode row. It keeps a DeletableEpisodeItemViewModel,
 * exposes swipebackgroundContainer and provides inflate factories for
 * simple_episode_item_deleteable, leaving setViewModel to a subclass.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableEpisodeItemViewModel;

public abstract class SimpleEpisodeItemDeleteableBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout swipebackgroundContainer;

  /**
   * Null until setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected DeletableEpisodeItemViewModel mViewModel;

  protected SimpleEpisodeItemDeleteableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout swipebackgroundContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipebackgroundContainer = swipebackgroundContainer;
  }

  @NonNull
  public static SimpleEpisodeItemDeleteableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleEpisodeItemDeleteableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<SimpleEpisodeItemDeleteableBinding>inflateInternal(inflater, R.layout.simple_episode_item_deleteable, root, attachToRoot, component);
  }

  @Nullable
  public DeletableEpisodeItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable DeletableEpisodeItemViewModel viewModel);
}
