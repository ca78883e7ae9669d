/*
 * Holds six views of a theme screen (black and white back buttons, a divider, the list, the
 * toolbar title and the top bar background) together with the ThemeViewModel they display. A
 * subclass assigns these from the layout and implements setViewModel. getViewModel returns
 * whatever was last stored, which may be null.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.ui.theme.ThemeViewModel;

public abstract class ThemeScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backBtnBlack;
    @NonNull
    public final ImageView backBtnWhite;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleAsToolbar;
    @NonNull
    public final View topbarBackground;
    /**
     * Bindable, so replacing the model can be announced to listeners on this binding.
     */
    @Bindable
    protected ThemeViewModel mViewModel;
    protected ThemeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageButton backBtnBlack, ImageView backBtnWhite, View divider,
                                 RecyclerView recyclerView, TextView titleAsToolbar, View topbarBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtnBlack = backBtnBlack;
        this.backBtnWhite = backBtnWhite;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.titleAsToolbar = titleAsToolbar;
        // Every view arrives from the subclass constructor and is stored once; the fields are
        // final and are never reassigned.
        this.topbarBackground = topbarBackground;
    }

  @Nullable
  public ThemeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ThemeViewModel viewModel);
}
