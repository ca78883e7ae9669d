/*
 * Declares the two exposed views of a primary play button, playBtn and playBtnAni, plus the
 * PlayerViewModel slot that a subclass fills through setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.core.ui.player.PlayerViewModel;

public abstract class PlayButtonPrimaryBinding extends ViewDataBinding {
  @NonNull
  public final Button playBtn;

  @NonNull
  public final LottieAnimationView playBtnAni;

  /**
   * Null until setViewModel assigns it; getViewModel returns this field as it stands.
   */
  protected PlayerViewModel mViewModel;

  protected PlayButtonPrimaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button playBtn, LottieAnimationView playBtnAni, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playBtn = playBtn;
    this.playBtnAni = playBtnAni;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
