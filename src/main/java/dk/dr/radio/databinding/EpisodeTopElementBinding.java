/*
 * Declares the binding for the episode top element: public fields for each view, including a
 * Lottie download button and an included play-button binding, plus the bound EpisodeViewModel. The
 * constructor only stores the views it is given. Subclasses implement setViewModel, which
 * EpisodeScreenBindingImpl calls from its 0x402 block with the screen's own view model.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.ui.episode.EpisodeViewModel;

public abstract class EpisodeTopElementBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityGroup;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView divider3;

  @NonNull
  public final LottieAnimationView downloadBtn;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding for the included play button, so its views are reached through this field.
   */
  @NonNull
  public final PlayButtonPrimaryBinding playBtnInclude;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeContent;

  /**
   * Starts null; getViewModel returns it as it stands.
   */
  @Bindable
  protected EpisodeViewModel mViewModel;

  protected EpisodeTopElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, TextView channelName, TextView divider2, TextView divider3,
      LottieAnimationView downloadBtn, TextView duration, ImageView iconArrow, ImageView image,
      PlayButtonPrimaryBinding playBtnInclude, ImageView shareBtn, TextView subTitle, TextView title,
      TextView typeContent) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.channelName = channelName;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.downloadBtn = downloadBtn;
    this.duration = duration;
    this.iconArrow = iconArrow;
    this.image = image;
    this.playBtnInclude = playBtnInclude;
    this.shareBtn = shareBtn;
    this.subTitle = subTitle;
    this.title = title;
    this.typeContent = typeContent;
  }

  /**
   * May receive null, since the screen binding passes its view model unchecked.
   */
  public abstract void setViewModel(@Nullable EpisodeViewModel viewModel);

  @Nullable
  public EpisodeViewModel getViewModel() {
    return mViewModel;
  }
}
