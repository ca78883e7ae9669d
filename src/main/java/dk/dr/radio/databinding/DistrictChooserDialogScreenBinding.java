/*
 * Holds the back button and view-model slot for a district chooser dialog layout; a subclass
 * implements setViewModel and the binding work.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel;

public abstract class DistrictChooserDialogScreenBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageButton backBtn;
  // variables
  protected DistrictChooserDialogViewModel mViewModel;
  protected DistrictChooserDialogScreenBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ImageButton backBtn,
      @NonNull View divider, @NonNull TextView titleAsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
  }

  @Nullable
  public DistrictChooserDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.DistrictChooserDialogViewModel viewModel);
}
