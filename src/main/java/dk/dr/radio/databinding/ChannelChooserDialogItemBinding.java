/*
 * Base binding for one item in the channel chooser dialog: it keeps the channelLogo image view and
 * a ChannelItemViewModel slot, and exposes the model through getViewModel. Storing a new model and
 * scheduling its rebind are left to the subclass's setViewModel.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel;

public abstract class ChannelChooserDialogItemBinding extends ViewDataBinding {

    @Bindable
    protected ChannelChooserDialogViewModel.ChannelItemViewModel mViewModel;
    @NonNull
    public final ImageView channelLogo;

    protected ChannelChooserDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView channelLogo) {
        super(_bindingComponent, _root, _localFieldCount);

        this.channelLogo = channelLogo;

    }

  @Nullable
  public ChannelChooserDialogViewModel.ChannelItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so each concrete binding decides how a new model is stored and bound to channelLogo.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel viewModel);
}
