/*
 * Declares the views of an inline error item, with the included progress indicator layout held as
 * its own ListItemProgressIndicatorBinding, and the InlineErrorViewModel slot a subclass fills.
 * Static inflate methods build it from R.layout.error_inline_item; the three-argument one supplies
 * DataBindingUtil.getDefaultComponent() as the component.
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
import dk.dr.radio.ui.error.InlineErrorViewModel;

public abstract class ErrorInlineItemBinding extends ViewDataBinding {
  public final Button dialogBtnPositive;

  public final TextView errorBody;

  public final Button errorButton;

  public final TextView errorTitle;

  /**
   * The spinner is a nested binding rather than a view, so its views are reached through
   * spinnerView.getRoot() and its own fields.
   */
  public final ListItemProgressIndicatorBinding spinnerView;

  protected InlineErrorViewModel mViewModel;

  protected ErrorInlineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dialogBtnPositive, TextView errorBody, Button errorButton, TextView errorTitle,
      ListItemProgressIndicatorBinding spinnerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBtnPositive = dialogBtnPositive;
    this.errorBody = errorBody;
    this.errorButton = errorButton;
    this.errorTitle = errorTitle;
    this.spinnerView = spinnerView;
  }

  /**
   * Returns the current mViewModel, which is null until a subclass assigns it.
   */
  @Nullable
  public InlineErrorViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.error.InlineErrorViewModel viewModel);

  @NonNull
  public static ErrorInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that hands the caller's component, possibly null, to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ErrorInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ErrorInlineItemBinding>inflateInternal(inflater, R.layout.error_inline_item, root, attachToRoot, component);
  }
}
