/*
 * Declares the typed views of the simple feed item layout and how to inflate it. The inflate
 * methods create the binding for R.layout.feed_simple_item. The generated subclass fills in these
 * fields and implements setViewModel. getViewModel returns whatever view model was last stored in
 * mViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class FeedSimpleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionHolder;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LottieAnimationView spotForLiveAnimation;

  @NonNull
  public final TextView typeIndicator;

  protected FeedItemViewModel mViewModel;

  /**
   * The views arrive already located by the subclass in layout order; the divider is passed in but
   * not stored in a field.
   */
  protected FeedSimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, LinearLayout descriptionHolder, TextView divider, TextView header,
      ImageView image, ProgressBar progress, LottieAnimationView spotForLiveAnimation,
      TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.descriptionHolder = descriptionHolder;
    this.header = header;
    this.image = image;
    this.progress = progress;
    this.spotForLiveAnimation = spotForLiveAnimation;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static FeedSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root; root may be null when it
    // is not.
    return ViewDataBinding.<FeedSimpleItemBinding>inflateInternal(inflater, R.layout.feed_simple_item, root, attachToRoot, component);
  }

  @Nullable
  public FeedItemViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }

  /**
   * The subclass stores the value in mViewModel and schedules a rebind of the views.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
