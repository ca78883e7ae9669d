/*
 * Declares the typed view holder for the simple series list row. It exposes the row's views as
 * final fields, including a LottieAnimationView and a separate dataContainer inside the outer
 * container. It keeps the bound SimpleSeriesItemViewModel and offers inflate factories for the
 * simple_series_item layout. Binding model values to views is left to a subclass through
 * setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel;

public abstract class SimpleSeriesItemBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityGroup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView title;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it as last set.
   */
  @Bindable
  protected SimpleSeriesItemViewModel mViewModel;

  protected SimpleSeriesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, ConstraintLayout container, ConstraintLayout dataContainer,
      TextView divider, ImageView imageView, LottieAnimationView lottieAnimationView,
      TextView title, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.container = container;
    this.dataContainer = dataContainer;
    this.imageView = imageView;
    this.lottieAnimationView = lottieAnimationView;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SimpleSeriesItemViewModel viewModel);

  @NonNull
  public static SimpleSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates simple_series_item and returns its binding object. With attachToRoot false, the
    // caller must add the view to a parent itself.
    return ViewDataBinding.<SimpleSeriesItemBinding>inflateInternal(inflater, R.layout.simple_series_item, root, attachToRoot, component);
  }

  @Nullable
  public SimpleSeriesItemViewModel getViewModel() {
    return mViewModel;
  }
}
