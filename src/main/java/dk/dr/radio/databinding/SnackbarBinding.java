/*
 * Declares the message text, image and action button of the snackbar layout, plus a bindable
 * MainViewModel slot. Subclasses supply setViewModel and bind these views from that model.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.root.MainViewModel;

public abstract class SnackbarBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView message;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView snackbarImage;
    @NonNull
    public final android.widget.Button tvAction;
    /**
     * Bindable field, written by setViewModel in the subclass and read back through getViewModel.
     */
    @Bindable
    protected MainViewModel mViewModel;

    protected SnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView message
        , androidx.appcompat.widget.AppCompatImageView snackbarImage
        , android.widget.Button tvAction
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.snackbarImage = snackbarImage;
        this.tvAction = tvAction;
    }
    public abstract void setViewModel(@Nullable MainViewModel ViewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
