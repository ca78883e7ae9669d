/*
 * Binding for the series spinner item layout; it exposes no view fields and passes only the root
 * and field count on to ViewDataBinding.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class SeriesSpinnerItemBinding extends ViewDataBinding {

  protected SeriesSpinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar2) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
