/*
 * Gives typed access to the onboarding_screen layout: the ViewPager2 pager, a page indicator, a
 * divider, a Flow helper, the primary and secondary action buttons, and the
 * OnboardingScreenViewModel the layout reads. The view fields are final and set once in the
 * constructor, so they are ready as soon as inflation returns. The concrete subclass's
 * setViewModel writes the model. getViewModel only returns the stored field and is null until a
 * model is set. Both inflate overloads build the binding through ViewDataBinding.inflateInternal
 * for R.layout.onboarding_screen.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.divider.MaterialDivider;
import com.rd.PageIndicatorView;

import dk.dr.radio.R;
import dk.dr.radio.ui.onboarding.OnboardingScreenViewModel;

public abstract class OnboardingScreenBinding extends ViewDataBinding {
  @NonNull
  public final Flow buttons;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final Button secondaryAction;

  @Bindable
  protected OnboardingScreenViewModel mViewModel;

  protected OnboardingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Flow buttons, MaterialDivider divider, PageIndicatorView pageIndicator, ViewPager2 pager,
      Button primaryAction, Button secondaryAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.divider = divider;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  public abstract void setViewModel(@Nullable OnboardingScreenViewModel viewModel);

  @NonNull
  public static OnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument form supplies DataBindingUtil's default component itself, so this overload
   * is only needed to pass a specific component.
   */
  @NonNull
  @Deprecated
  public static OnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<OnboardingScreenBinding>inflateInternal(inflater, R.layout.onboarding_screen, parent, attachToParent, component);
  }

  @Nullable
  public OnboardingScreenViewModel getViewModel() {
    return mViewModel;
  }
}
