/*
 * Gives typed access to the onboarding_page_item layout: the body and title text views, the image,
 * a Flow helper, and the OnboardingPageViewModel the layout reads. The subclass stores the model
 * through setViewModel and then fills the views from it. getViewModel returns null until that
 * happens.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

import dk.dr.radio.ui.onboarding.OnboardingPageViewModel;

public abstract class OnboardingPageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final Flow description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected OnboardingPageViewModel mViewModel;

  protected OnboardingPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body, Flow description, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Nullable
  public OnboardingPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes null as the binding component rather than DataBindingUtil's default, and no overload
   * takes a component.
   */
  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OnboardingPageItemBinding>inflateInternal(inflater, R.layout.onboarding_page_item, root, attachToRoot, null);
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.onboarding.OnboardingPageViewModel viewModel);
}
