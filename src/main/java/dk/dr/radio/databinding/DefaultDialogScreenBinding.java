/*
 * Holds the views and view-model slot for a dialog layout with a header, a message and negative
 * and positive buttons inside a button row. A subclass implements setViewModel and the binding
 * work.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.dialog.DRDialogViewModel;

public abstract class DefaultDialogScreenBinding extends ViewDataBinding {
  // views
  @NonNull
  public final LinearLayout buttonsContainer;
  @NonNull
  public final Button dialogBtnNegative;
  @NonNull
  public final Button dialogBtnPositive;
  @NonNull
  public final TextView dialogHeader;
  @NonNull
  public final TextView dialogMessage;
  // variables
  protected DRDialogViewModel mViewModel;
  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
   * registers; each view argument is stored unchanged in its public final field.
   */
  protected DefaultDialogScreenBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout buttonsContainer, @NonNull Button dialogBtnNegative,
      @NonNull Button dialogBtnPositive, @NonNull TextView dialogHeader,
      @NonNull TextView dialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.dialogBtnNegative = dialogBtnNegative;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogHeader = dialogHeader;
    this.dialogMessage = dialogMessage;
  }

  @Nullable
  public DRDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.core.ui.dialog.DRDialogViewModel viewModel);
}
