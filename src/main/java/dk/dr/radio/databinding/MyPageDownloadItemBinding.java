/*
 * Declares the base binding for a downloads-page row built from my_page_download_item. It exposes
 * the row's container, image, title, type indicator, swipe background and accessibility group.
 * Callers obtain an instance through the static inflate methods, then hand a
 * DownloadsItemViewModel to the subclass's setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel;

public abstract class MyPageDownloadItemBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityGroup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout swipebackgroundContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeIndicator;

  protected DownloadsItemViewModel mViewModel;

  protected MyPageDownloadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accessibilityGroup, ConstraintLayout container, TextView divider, ImageView imageView,
      FrameLayout swipebackgroundContainer, TextView title, TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityGroup = accessibilityGroup;
    this.container = container;
    this.imageView = imageView;
    this.swipebackgroundContainer = swipebackgroundContainer;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  /**
   * Uses the default binding component from DataBindingUtil. attachToRoot decides whether the
   * inflated row is added to root.
   */
  @NonNull
  public static MyPageDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates my_page_download_item and returns its binding cast to this type. The component may be
   * null.
   */
  @NonNull
  @Deprecated
  public static MyPageDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyPageDownloadItemBinding>inflateInternal(inflater, R.layout.my_page_download_item, root, attachToRoot, component);
  }

  /**
   * Returns the last view model stored by the subclass, or null before any has been set.
   */
  @Nullable
  public DownloadsItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementing subclass stores the view model and schedules the rebind.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel viewModel);
}
