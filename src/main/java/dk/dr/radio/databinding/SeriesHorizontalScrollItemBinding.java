/*
 * Declares the binding for the series horizontal scroll item layout: public references to the
 * seasons tab layout, its bottom line and the enclosing section, plus the bindable view model that
 * the generated subclass reads. The static inflate methods build an instance from
 * R.layout.series_horizontal_scroll_item, and the variant without a component passes
 * DataBindingUtil's default component.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.tab.DRTabLayout;
import dk.dr.radio.ui.series.HorizontalItemViewModel;

public abstract class SeriesHorizontalScrollItemBinding extends ViewDataBinding {
  public final DRTabLayout seasonsList;

  public final View tabBottomLine;

  public final ConstraintLayout tabSection;

  /**
   * Returned by getViewModel; it is assigned only by the subclass's setViewModel, which also
   * schedules the rebind.
   */
  @Bindable
  protected HorizontalItemViewModel mViewModel;

  protected SeriesHorizontalScrollItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DRTabLayout seasonsList, View tabBottomLine,
      ConstraintLayout tabSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seasonsList = seasonsList;
    this.tabBottomLine = tabBottomLine;
    this.tabSection = tabSection;
  }

  @NonNull
  public static SeriesHorizontalScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeriesHorizontalScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeriesHorizontalScrollItemBinding>inflateInternal(inflater, R.layout.series_horizontal_scroll_item, root, attachToRoot, component);
  }

  @Nullable
  public HorizontalItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.series.HorizontalItemViewModel viewModel);
}
