/*
 * Holds the channel screen's back button, channel icon, divider and RecyclerView as public final
 * references supplied by a subclass, plus a bindable ChannelViewModel field.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.ui.search.channel.ChannelViewModel;

public abstract class ChannelScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected and bindable; this type declares no getter or setter for it.
   */
  @Bindable
  protected ChannelViewModel mViewModel;

  /**
   * Each view reference is assigned once here; _localFieldCount passes straight to
   * ViewDataBinding.
   */
  protected ChannelScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ImageView channelIcon, View divider, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.channelIcon = channelIcon;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }
}
