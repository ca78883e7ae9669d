/*
 * Declares the typed view references of a downloaded episode row together with its view model
 * variable. A subclass passes the thirteen views to the protected constructor, after which each
 * field is fixed. The view model is written only through the subclass's setter and read back by
 * getViewModel. The single inflate method creates the row layout and its binding together.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem;

/**
 * Binding for my_download_episode_item, a downloaded episode row of the older downloads list.
 */
public abstract class MyDownloadEpisodeItemBinding extends ViewDataBinding {
  @NonNull public final View accessibilityGroup;
  @NonNull public final Barrier barrier;
  @NonNull public final ConstraintLayout container;
  @NonNull public final TextView divider;
  @NonNull public final TextView divider2;
  @NonNull public final TextView episodeDuration;
  @NonNull public final ImageView imageView;
  @NonNull public final ProgressBar progress;
  @NonNull public final FrameLayout swipebackgroundContainer;
  @NonNull public final TextView textView5;
  @NonNull public final TextView timeLeft;
  @NonNull public final TextView title;
  @NonNull public final TextView typeIndicator;

  protected SimpleDownloadViewModelItem mViewModel;

  protected MyDownloadEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, Barrier barrier, ConstraintLayout container, TextView divider,
      TextView divider2, TextView episodeDuration, ImageView imageView, ProgressBar progress,
      FrameLayout swipebackgroundContainer, TextView textView5, TextView timeLeft, TextView title,
      TextView typeIndicator) {
    // The base class uses _localFieldCount to size its table of observed fields, so the subclass
    // must pass the count its own bindings need.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.barrier = barrier;
    this.container = container;
    this.divider = divider;
    this.divider2 = divider2;
    this.episodeDuration = episodeDuration;
    this.imageView = imageView;
    this.progress = progress;
    this.swipebackgroundContainer = swipebackgroundContainer;
    this.textView5 = textView5;
    this.timeLeft = timeLeft;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @NonNull
  public static MyDownloadEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes null as the component instead of DataBindingUtil.getDefaultComponent(), so an
    // app-wide default component is never given to this binding. There is also no overload that
    // accepts one.
    return ViewDataBinding.<MyDownloadEpisodeItemBinding>inflateInternal(inflater, R.layout.my_download_episode_item, root, attachToRoot, null);
  }

  @Nullable
  public SimpleDownloadViewModelItem getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract: storing the value and scheduling a rebind belong to the subclass.
   */
  public abstract void setViewModel(@Nullable SimpleDownloadViewModelItem viewModel);
}
