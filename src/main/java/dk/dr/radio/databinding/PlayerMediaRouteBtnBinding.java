/*
 * Base for a binding that exposes no view fields, only a bindable ControlsViewModel that a
 * subclass stores through setViewModel and getViewModel reads back.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.player.ControlsViewModel;

public abstract class PlayerMediaRouteBtnBinding extends ViewDataBinding {

    @Bindable
    protected ControlsViewModel mViewModel;

    protected PlayerMediaRouteBtnBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

  /**
   * Null until a model is set.
   */
  @Nullable
  public ControlsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ControlsViewModel viewModel);
}
