/*
 * Base type for a play-button binding that exposes no views, only a PlayerViewModel slot;
 * setViewModel is left to subclasses, and getViewModel returns mViewModel, null until assigned.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.player.PlayerViewModel;

public abstract class PlayButtonSecondaryBinding extends ViewDataBinding {
  protected PlayerViewModel mViewModel;

  protected PlayButtonSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
