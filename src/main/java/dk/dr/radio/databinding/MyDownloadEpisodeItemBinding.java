package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dk.dr.radio.R;

public abstract class MyDownloadEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View accessibilityGroup;

  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final android.widget.TextView divider;

  @NonNull
  public final android.widget.TextView divider2;

  @NonNull
  public final android.widget.TextView episodeDuration;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.FrameLayout swipebackgroundContainer;

  @NonNull
  public final android.widget.TextView textView5;

  @NonNull
  public final android.widget.TextView timeLeft;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView typeIndicator;

  @Bindable
  protected dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem mViewModel;

  protected MyDownloadEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View accessibilityGroup,
      androidx.constraintlayout.widget.Barrier barrier,
      androidx.constraintlayout.widget.ConstraintLayout container,
      android.widget.TextView divider,
      android.widget.TextView divider2,
      android.widget.TextView episodeDuration,
      android.widget.ImageView imageView,
      android.widget.ProgressBar progress,
      android.widget.FrameLayout swipebackgroundContainer,
      android.widget.TextView textView5,
      android.widget.TextView timeLeft,
      android.widget.TextView title,
      android.widget.TextView typeIndicator) {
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

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem viewModel);

  @Nullable
  public dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyDownloadEpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDownloadEpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyDownloadEpisodeItemBinding>inflateInternal(inflater, R.layout.my_download_episode_item, root, attachToRoot, component);
  }
}
