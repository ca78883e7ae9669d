/*
 * Binds the district_item layout to a DistrictItemViewModel. The two inflate overloads create the
 * binding, the second taking an explicit binding component, and getViewModel returns the model
 * last held in mViewModel, which subclasses set through setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.dialogs.DistrictItemViewModel;

public abstract class DistrictItemBinding extends ViewDataBinding {
  // variables
  protected DistrictItemViewModel mViewModel;
  /**
   * _localFieldCount is passed unchanged to ViewDataBinding as the number of observed local
   * fields.
   */
  protected DistrictItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @NonNull
  public static DistrictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component set as default in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static DistrictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates district_item. root supplies the layout params, and attachToRoot decides
    // whether the view is also added to root.
    return ViewDataBinding.<DistrictItemBinding>inflateInternal(inflater, R.layout.district_item, root, attachToRoot, component);
  }

  @Nullable
  public DistrictItemViewModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  /**
   * Abstract, so each concrete binding decides how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.DistrictItemViewModel viewModel);
}
