/*
 * Declares the views of the channel chooser dialog screen, namely a progress indicator, the
 * channel list and a toolbar, along with its view model variable. The static inflate methods build
 * an instance from the channel_chooser_dialog_screen layout, and a concrete subclass implements
 * setViewModel and the rebinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel;

public abstract class ChannelChooserDialogScreenBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds whatever setViewModel last stored. getViewModel returns it unchanged, so it may be null.
   */
  @Bindable
  protected ChannelChooserDialogViewModel mViewModel;

  protected ChannelChooserDialogScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressIndicator progressBar, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ChannelChooserDialogViewModel viewModel);

  @NonNull
  public static ChannelChooserDialogScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the process-wide default binding component
    // from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelChooserDialogScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. attachToRoot decides whether
    // the inflated view is added to root.
    return ViewDataBinding.<ChannelChooserDialogScreenBinding>inflateInternal(inflater, R.layout.channel_chooser_dialog_screen, root, attachToRoot, component);
  }

  @Nullable
  public ChannelChooserDialogViewModel getViewModel() {
    return mViewModel;
  }
}
