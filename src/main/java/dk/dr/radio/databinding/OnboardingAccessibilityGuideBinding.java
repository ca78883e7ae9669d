/*
 * Gives typed access to the onboarding_accessibility_guide layout: its scroll view and toolbar as
 * final fields, plus the AccessibilityGuideViewModel the layout reads. The concrete subclass's
 * setViewModel stores the model in mViewModel and schedules a rebind. getViewModel only returns
 * that field, so it is null until a model is set.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel;

public abstract class OnboardingAccessibilityGuideBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView guide;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected AccessibilityGuideViewModel mViewModel;

  protected OnboardingAccessibilityGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView guide, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide = guide;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AccessibilityGuideViewModel viewModel);

  /**
   * Supplies DataBindingUtil's default component. When parent is null, LayoutInflater has nothing
   * to attach to, so attachToParent has no effect.
   */
  @NonNull
  public static OnboardingAccessibilityGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingAccessibilityGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingAccessibilityGuideBinding>inflateInternal(inflater, R.layout.onboarding_accessibility_guide, parent, attachToParent, component);
  }

  @Nullable
  public AccessibilityGuideViewModel getViewModel() {
    return mViewModel;
  }
}
