/*
 * Declares the binding for a user item layout: it holds the user-name text view and a protected
 * SettingsViewModel reference that a subclass's setViewModel fills and getViewModel returns.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.mycontent.settings.SettingsViewModel;

public abstract class SettingsUserItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView userName;
    protected SettingsViewModel mViewModel;
    /**
     * The local field count is passed to ViewDataBinding, which sizes its observer slots from it.
     */
    protected SettingsUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView userImage, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userName = userName;
    }
    public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }
}
