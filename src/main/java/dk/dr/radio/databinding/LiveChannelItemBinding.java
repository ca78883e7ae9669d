/*
 * Declares the view fields and inflate entry points for a live channel list item bound to a
 * LiveEPGChannelItemViewModel. Subclasses pass the constructor views already found in the layout,
 * and it stores them as public fields next to the protected mViewModel. Both inflate overloads end
 * in inflateInternal with the live_channel_item layout; the three-argument form supplies the
 * default binding component.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.LiveEPGChannelItemViewModel;

public abstract class LiveChannelItemBinding extends ViewDataBinding {
  protected LiveEPGChannelItemViewModel mViewModel;

  public final View channelIcon;

  public final View clickArea;

  public final ImageView image;

  /**
   * This is the binding of an included layout, not a plain view, so it carries its own variables
   * and lifecycle.
   */
  public final PlayButtonSecondaryBinding playBtnInclude;

  public final TextView titleChannel;

  protected LiveChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, View channelIcon, View clickArea, ImageView image,
      PlayButtonSecondaryBinding playBtnInclude, TextView titleChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelIcon = channelIcon;
    this.clickArea = clickArea;
    this.image = image;
    this.playBtnInclude = playBtnInclude;
    this.titleChannel = titleChannel;
  }

  @NonNull
  public static LiveChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveChannelItemBinding>inflateInternal(inflater, R.layout.live_channel_item, root, attachToRoot, component);
  }
}
