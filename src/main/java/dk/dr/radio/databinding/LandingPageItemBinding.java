/*
 * Abstract data-binding class for the landing page item layout. It holds final references to the
 * layout's child views, including the nested live-spot binding, and it holds the
 * LandingItemViewModel being shown. The static inflate methods build an instance through
 * ViewDataBinding.inflateInternal from R.layout.landing_page_item. Subclasses implement
 * setViewModel and assign mViewModel. getViewModel returns that field unchanged, so it returns
 * null until a model has been set.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.R;
import dk.dr.radio.ui.landing.LandingItemViewModel;

public abstract class LandingPageItemBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityGroup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SpotForLiveElementBinding spotForLiveBlock;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeIndicator;

  protected LandingItemViewModel mViewModel;

  protected LandingPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, TextView anchorMetatext, ConstraintLayout container,
      TextView description, TextView divider, ImageView imageView,
      LottieAnimationView lottieAnimationView, ProgressBar progress,
      SpotForLiveElementBinding spotForLiveBlock, TextView title, TextView typeIndicator) {
    // _localFieldCount sizes the base class's table of observed fields. The concrete subclass
    // passes 7, which matches the slots 0 to 6 that it registers and handles in onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.container = container;
    this.description = description;
    this.divider = divider;
    this.imageView = imageView;
    this.lottieAnimationView = lottieAnimationView;
    this.progress = progress;
    this.spotForLiveBlock = spotForLiveBlock;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static LandingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil and then delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LandingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates landing_page_item and returns its generated binding. When
    // attachToRoot is false, root is used only to supply layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<LandingPageItemBinding>inflateInternal(inflater, R.layout.landing_page_item, root, attachToRoot, component);
  }

  @Nullable
  public LandingItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass and not during this call.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.landing.LandingItemViewModel viewModel);
}
