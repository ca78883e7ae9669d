/*
 * Declares the binding for a single channel row in the alarm editor, holding one bindable view
 * model whose setter is left to a subclass and whose getter returns null until it is set.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel;

public abstract class AlarmEditChooserChannelItemBinding extends ViewDataBinding {
  @Bindable
  protected AlarmEditViewModel mViewModel;

  protected AlarmEditChooserChannelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AlarmEditViewModel ViewModel);

  @Nullable
  public AlarmEditViewModel getViewModel() {
    return mViewModel;
  }
}
