/*
 * Abstract data-binding class for the landing page screen layout. It keeps final references to the
 * back button and the title view, and a protected LandingPageViewModel field for subclasses to
 * fill.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.landing.LandingPageViewModel;

public abstract class LandingPageScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView titleAsToolbar;

  protected LandingPageViewModel mViewModel;

  protected LandingPageScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, View divider, TextView titleAsToolbar) {
    // Passes the binding component, root and observed-field count to the base class before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleAsToolbar = titleAsToolbar;
  }
}
