/*
 * Declares the views of the full-screen error layout (two buttons, title, body and the screen
 * container) and holds the DRFullScreenErrorViewModel they show; subclasses implement setViewModel
 * to store the model and schedule a rebind.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel;

public abstract class FullScreenErrorBinding extends ViewDataBinding {

    @NonNull
    public final Button dialogBtnNegative;
    @NonNull
    public final Button dialogBtnPositive;
    @NonNull
    public final TextView offlineBody;
    @NonNull
    public final ConstraintLayout offlineScreen;
    @NonNull
    public final TextView offlineTitle;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until a model is
     * set.
     */
    @Bindable
    protected DRFullScreenErrorViewModel mViewModel;

    /**
     * _localFieldCount is handed to the base class as the number of observable fields a subclass
     * may register.
     */
    protected FullScreenErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button dialogBtnNegative, Button dialogBtnPositive, TextView offlineBody,
        ConstraintLayout offlineScreen, TextView offlineTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogBtnNegative = dialogBtnNegative;
        this.dialogBtnPositive = dialogBtnPositive;
        this.offlineBody = offlineBody;
        this.offlineScreen = offlineScreen;
        this.offlineTitle = offlineTitle;
    }

    public abstract void setViewModel(@Nullable DRFullScreenErrorViewModel ViewModel);

  @Nullable
  public DRFullScreenErrorViewModel getViewModel() {
    return mViewModel;
  }
}
