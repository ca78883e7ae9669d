/*
 * Holds the two views of a live-spot feed element, a Lottie animation and a header text, together
 * with the FeedItemViewModel they display. A subclass implements setViewModel, which stores the
 * model and arranges for the views to be refreshed from it.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class SpotForLiveElementBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView spotForLiveAnimation;
    @NonNull
    public final TextView spotForLiveHeader;
    /**
     * Bindable, so listeners on this binding can be told when the model is replaced. Read back
     * unchanged through getViewModel, and null until a model is set.
     */
    @Bindable
    protected FeedItemViewModel mViewModel;
    protected SpotForLiveElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LottieAnimationView spotForLiveAnimation, TextView spotForLiveHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spotForLiveAnimation = spotForLiveAnimation;
        this.spotForLiveHeader = spotForLiveHeader;
    }
    public abstract void setViewModel(@Nullable FeedItemViewModel viewModel);

  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }
}
