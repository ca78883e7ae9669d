/*
 * Base binding for a dialog screen layout with a header, a message inside a NestedScrollView, a
 * text input field and a button bar with positive and negative buttons. The static inflate methods
 * build it from R.layout.default_dialog_screen2. A subclass implements setViewModel, and
 * getViewModel returns mViewModel.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2;

public abstract class DefaultDialogScreen2Binding extends ViewDataBinding {
    public final ButtonBarLayout buttons;
    public final Button dialogBtnNegative;
    public final Button dialogBtnPositive;
    public final TextView dialogHeader;
    public final TextView dialogMessage;
    public final NestedScrollView dialogMessageContainer;
    public final TextInputLayout inputField;
    public final Space spacer;
    protected DRDialogScreenViewModel2 mViewModel;

    protected DefaultDialogScreen2Binding(Object _bindingComponent, View _root,
            int _localFieldCount, ButtonBarLayout buttons, Button dialogBtnNegative,
            Button dialogBtnPositive, TextView dialogHeader, TextView dialogMessage,
            NestedScrollView dialogMessageContainer, TextInputLayout inputField, Space spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttons = buttons;
        this.dialogBtnNegative = dialogBtnNegative;
        this.dialogBtnPositive = dialogBtnPositive;
        this.dialogHeader = dialogHeader;
        this.dialogMessage = dialogMessage;
        this.dialogMessageContainer = dialogMessageContainer;
        this.inputField = inputField;
        this.spacer = spacer;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component. root and
     * attachToRoot have their usual LayoutInflater meaning.
     */
    public static DefaultDialogScreen2Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DefaultDialogScreen2Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates the layout and returns its binding typed as this class.
        return ViewDataBinding.<DefaultDialogScreen2Binding>inflateInternal(inflater, R.layout.default_dialog_screen2, root, attachToRoot, component);
    }

    /**
     * Each subclass decides how the view model is stored and applied to the views.
     */
    public abstract void setViewModel(DRDialogScreenViewModel2 viewModel);

  @Nullable
  public DRDialogScreenViewModel2 getViewModel() {
    return mViewModel;
  }
}
