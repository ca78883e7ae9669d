/*
 * Declares the typed binding for one play list row: a play button, a markdown description, a
 * Lottie animation indicator and a start-time text. They are bound to a
 * ContentPlayingItemViewModel that an implementing subclass applies in setViewModel.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import dk.dr.radio.ui.root.ContentPlayingItemViewModel;

import se.drametor.markdownview.MarkdownMaterialTextView;

@SuppressWarnings("unchecked")
public abstract class PlayerFullscreenPlayListItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionPlay;
    @NonNull
    public final MarkdownMaterialTextView description;
    @NonNull
    public final LottieAnimationView indicator;
    @NonNull
    public final TextView startTime;

    /**
     * Bindable field returned by getViewModel; subclasses assign it in setViewModel.
     */
    @Bindable
    protected ContentPlayingItemViewModel mViewModel;
    /**
     * The subclass constructor supplies the view references; _localFieldCount is the number of
     * observables that the subclass tracks.
     */
    protected PlayerFullscreenPlayListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionPlay, MarkdownMaterialTextView description, LottieAnimationView indicator
        , TextView startTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionPlay = actionPlay;
        this.description = description;
        this.indicator = indicator;
        this.startTime = startTime;
    }

  @Nullable
  public ContentPlayingItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.root.ContentPlayingItemViewModel viewModel);
}
