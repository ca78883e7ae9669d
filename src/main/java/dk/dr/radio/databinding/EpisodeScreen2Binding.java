/*
 * Exposes every view of the episode screen layout as a public final field, and offers static
 * inflate methods that build the binding from R.layout.episode_screen2. Callers use the
 * three-argument inflate, which supplies the default binding component and defers to the
 * four-argument form. That form asks ViewDataBinding.inflateInternal to create the concrete
 * binding for the layout. Attaching an EpisodeViewModel2 goes through setViewModel, which is
 * abstract, so storing and applying the model is left to the concrete subclass.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import dk.dr.radio.R;
import dk.dr.radio.ui.episode.EpisodeViewModel2;

import se.drametor.markdownview.MarkdownTextView;

public abstract class EpisodeScreen2Binding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView description;

  public final LottieAnimationView downloadBtn;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final ImageView image;

  public final RecyclerView indexPointEntries;

  public final MarkdownTextView metadata;

  public final MaterialButton playBtn;

  public final MaterialButton queueButton;

  public final LinearLayout rectification;

  public final Button rectificationAction;

  public final TextView rectificationText;

  public final TextView rectificationTitle;

  public final Flow secondaryActions;

  public final Button seriesAction;

  public final MaterialButton shareButton;

  public final MaterialButton subtitle;

  public final TextView title;

  public final MaterialToolbar toolbar;

  public final ConstraintLayout topContainer;

  /**
   * This is the model the concrete subclass reads while binding; it holds null until assigned.
   */
  protected EpisodeViewModel2 mViewModel;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores the
   * twenty-one views in the order they are listed as parameters, so a subclass must supply them in
   * exactly that order.
   */
  protected EpisodeScreen2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView description, LottieAnimationView downloadBtn,
      Guideline guidelineEnd, Guideline guidelineStart, ImageView image,
      RecyclerView indexPointEntries, MarkdownTextView metadata, MaterialButton playBtn,
      MaterialButton queueButton, LinearLayout rectification, Button rectificationAction,
      TextView rectificationText, TextView rectificationTitle, Flow secondaryActions,
      Button seriesAction, MaterialButton shareButton, MaterialButton subtitle, TextView title,
      MaterialToolbar toolbar, ConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.description = description;
    this.downloadBtn = downloadBtn;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.indexPointEntries = indexPointEntries;
    this.metadata = metadata;
    this.playBtn = playBtn;
    this.queueButton = queueButton;
    this.rectification = rectification;
    this.rectificationAction = rectificationAction;
    this.rectificationText = rectificationText;
    this.rectificationTitle = rectificationTitle;
    this.secondaryActions = secondaryActions;
    this.seriesAction = seriesAction;
    this.shareButton = shareButton;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  /**
   * The parameter is nullable, so an implementation must cope with an absent model.
   */
  public abstract void setViewModel(@Nullable EpisodeViewModel2 viewModel);

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the component, so any default
   * DataBindingComponent set for the app applies here. When attachToRoot is true, the inflated
   * view is added to root. When it is false, root only supplies layout parameters, and it may be
   * null.
   */
  @NonNull
  public static EpisodeScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This form is deprecated in favour of the three-argument one. It passes the given component,
   * which may be null, straight to inflateInternal together with the fixed layout
   * R.layout.episode_screen2.
   */
  @NonNull
  @Deprecated
  public static EpisodeScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpisodeScreen2Binding>inflateInternal(inflater, R.layout.episode_screen2, root, attachToRoot, component);
  }
}
