/*
 * Declares the binding for the inline login item layout, exposing only its button as a field. It
 * holds a LoginInlineDialogItemViewModel that a subclass binds through setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.continuelistening.LoginInlineDialogItemViewModel;

public abstract class MyContentLoginInlineItemBinding extends ViewDataBinding {
  @NonNull
  public final Button continueListeningBtn;

  protected LoginInlineDialogItemViewModel mViewModel;

  /**
   * The message and title text views and the guideDummy view are passed in but not kept, so only
   * the button is reachable from code.
   */
  protected MyContentLoginInlineItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueListeningBtn, TextView continueListeningMessage,
      TextView continueListeningTitle, View guideDummy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueListeningBtn = continueListeningBtn;
  }

  @NonNull
  public static MyContentLoginInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyContentLoginInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MyContentLoginInlineItemBinding>inflateInternal(inflater, R.layout.my_content_login_inline_item, root, attachToRoot, component);
  }

  @Nullable
  public LoginInlineDialogItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable LoginInlineDialogItemViewModel viewModel);
}
