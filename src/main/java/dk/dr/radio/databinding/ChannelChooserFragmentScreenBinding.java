/*
 * Gives typed access to the channel_chooser_fragment_screen layout: a back button, a divider, a
 * list and a title text that stands in for a toolbar. inflate builds the binding and the
 * constructor stores the four views. The ChannelChooserViewModel is held for data binding, while
 * its setter is left to a subclass.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.alarms.channelchooser.ChannelChooserViewModel;

/**
 * Binding for the channel_chooser_fragment_screen layout, driven by a ChannelChooserViewModel.
 */
public abstract class ChannelChooserFragmentScreenBinding extends ViewDataBinding {
  /**
   * The four view fields are final and set once by the constructor, in the same order as its
   * parameters.
   */
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleAsToolbar;

  /**
   * This class never writes the field, so getViewModel returns null until a subclass assigns it.
   */
  @Bindable
  protected ChannelChooserViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base, which uses it to size the observable-field
   * slots a subclass may register.
   */
  protected ChannelChooserFragmentScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backBtn, View divider, RecyclerView recyclerView,
      TextView titleAsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.titleAsToolbar = titleAsToolbar;
  }

  /**
   * Abstract here, so storing the model and scheduling a rebind are up to the implementation.
   */
  public abstract void setViewModel(@Nullable ChannelChooserViewModel viewModel);

  @Nullable
  public ChannelChooserViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default DataBindingComponent. root gives the layout params, and attachToRoot
   * chooses whether the view is also added to root.
   */
  @NonNull
  public static ChannelChooserFragmentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ChannelChooserFragmentScreenBinding>inflateInternal(inflater, R.layout.channel_chooser_fragment_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
