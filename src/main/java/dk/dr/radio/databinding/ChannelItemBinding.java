/*
 * Declares the binding type for R.layout.channel_item, keeping a bindable ChannelItemViewModel
 * field and leaving setViewModel to the subclass that inflateInternal returns.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.ChannelItemViewModel;

public abstract class ChannelItemBinding extends ViewDataBinding {
  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a caller-supplied component, DataBindingUtil's default one is passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts its binding, which holds only if the layout is bound to this
    // type.
    return (ChannelItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.channel_item, root, attachToRoot, component);
  }

  @Bindable
  protected ChannelItemViewModel mViewModel;

  protected ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ChannelItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ChannelItemViewModel viewModel);
}
