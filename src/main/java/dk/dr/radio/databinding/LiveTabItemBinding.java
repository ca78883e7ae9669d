/*
 * Binds the two text views of the live_tab_item layout to typed fields so callers can reach them
 * without looking them up by id. Inflation goes through ViewDataBinding.inflateInternal, which
 * builds the concrete binding for that layout.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public abstract class LiveTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  protected LiveTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component, so the result
   * matches one made through DataBindingUtil.inflate.
   */
  @NonNull
  public static LiveTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveTabItemBinding>inflateInternal(inflater, R.layout.live_tab_item, root, attachToRoot, component);
  }
}
