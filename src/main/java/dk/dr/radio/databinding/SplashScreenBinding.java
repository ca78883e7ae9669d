/*
 * Declares the splash-screen binding type, holding its Lottie animation view and the splash view
 * model for a subclass that supplies setViewModel and does the actual binding.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.ui.splash.SplashViewModel;

public abstract class SplashScreenBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView splashAnimationView;

  @Bindable
  protected SplashViewModel mViewModel;

  protected SplashScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView splashAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashAnimationView = splashAnimationView;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);

  @Nullable
  public SplashViewModel getViewModel() {
    return mViewModel;
  }
}
