/*
 * Declares the main screen's binding: final references to its bottom navigation bar, the Compose
 * view hosting the mini player and the navigation host container, plus three bindable variables
 * for the mini-player invocation and two view models. The setters are abstract; the subclass
 * stores the value, marks it dirty and schedules a rebind. The getters here just return the last
 * stored value, which is null until a setter runs.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.dr.radio.ui.player.ControlsViewModel;
import dk.dr.radio.ui.root.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ComposeView miniPlayerContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @Bindable
  protected ComposeInvocation mMiniPlayerInvocation;

  @Bindable
  protected ControlsViewModel mControlsViewModel;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The three views come from the inflated layout and stay fixed for the binding's lifetime;
   * _localFieldCount is passed to the base as the number of observed field slots.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ComposeView miniPlayerContainer,
      FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.miniPlayerContainer = miniPlayerContainer;
    this.navHostFragment = navHostFragment;
  }

  public abstract void setMiniPlayerInvocation(@Nullable ComposeInvocation MiniPlayerInvocation);

  public abstract void setControlsViewModel(@Nullable ControlsViewModel ControlsViewModel);

  public abstract void setViewModel(@Nullable MainViewModel ViewModel);

  @Nullable
  public ComposeInvocation getMiniPlayerInvocation() {
    return mMiniPlayerInvocation;
  }

  @Nullable
  public ControlsViewModel getControlsViewModel() {
    return mControlsViewModel;
  }

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
