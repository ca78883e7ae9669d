/*
 * Declares the base for the downloads screen binding. It exposes the back button and the toolbar
 * title view, plus a mViewModel slot that the implementing subclass fills and binds.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.mycontent.mydownloads.MyDownloadViewModel;

public abstract class MyDownloadScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView titleAsToolbar;

  protected MyDownloadViewModel mViewModel;

  protected MyDownloadScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, View divider, TextView titleAsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleAsToolbar = titleAsToolbar;
  }
}
