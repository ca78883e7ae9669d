/*
 * Holds the views of the hero card layout and declares its bindable inputs, leaving the setters to
 * a subclass. The view fields are fixed once, in the constructor. The setters take the values that
 * the protected @Bindable fields hold. Inputs that can change after they are set are typed as
 * StateFlow rather than as plain values: badge, progress, metadata, content description and the
 * long-click label. ComponentCardLargeBindingImpl holds one of these and forwards its own inputs
 * to these setters.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.view.ClippableImageView;

import io.brivafen.mvvm.list.ItemViewModel;

import kotlinx.coroutines.flow.StateFlow;

import se.drametor.markdownview.MarkdownMaterialTextView;

/**
 * Public view fields are final and marked non-null. The protected fields carry the current input
 * values for the subclass to read when it binds.
 */
public abstract class ComponentCardHeroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton chip;

  @NonNull
  public final ConstraintLayout componentCardHero;

  @NonNull
  public final ComposeView countdown;

  /**
   * The two guidelines carry no data and no input refers to them. They are exposed only so callers
   * can reach the layout's edges.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ClippableImageView image;

  @NonNull
  public final MarkdownMaterialTextView metadata;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView supertitle;

  @NonNull
  public final TextView title;

  /**
   * A StateFlow rather than a value, like the other inputs whose content can change after the
   * setter runs.
   */
  @Bindable
  protected StateFlow<BadgeItemViewModel> mBadge;

  @Bindable
  protected TextResource mClickAccessibilityLabelResource;

  @Bindable
  protected StateFlow<TextResource> mContentDescriptionResource;

  @Bindable
  protected ComposeInvocation mCountdownInvocation;

  @Bindable
  protected DrawableResource mFallbackImageResource;

  @Bindable
  protected ItemViewModel mIgnored;

  @Bindable
  protected DrawableResource mImageBackgroundResource;

  @Bindable
  protected String mImageId;

  @Bindable
  protected ColorResource mImageTint;

  @Bindable
  protected boolean mIsPennantBadge;

  @Bindable
  protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;

  /**
   * Boxed Integer, so unlike the boolean inputs it can hold null when no maximum is given.
   */
  @Bindable
  protected Integer mMaxProgress;

  @Bindable
  protected StateFlow<TextResource> mMetadataResource;

  /**
   * A primitive, so it reads false until a setter stores something else.
   */
  @Bindable
  protected boolean mNonCanonicalTextOrder;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  @Bindable
  protected View.OnLongClickListener mOnLongClickListener;

  @Bindable
  protected StateFlow<Integer> mProgress;

  @Bindable
  protected TextResource mSubtitleResource;

  @Bindable
  protected TextResource mSupertitleResource;

  @Bindable
  protected TextResource mTitleResource;

  /**
   * Passes the binding component, root and the count of observable slots up to ViewDataBinding,
   * then keeps the views the subclass resolved from the layout. The slot count sizes the listener
   * table that flow and child-binding observation use.
   */
  protected ComponentCardHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton chip, ConstraintLayout componentCardHero, ComposeView countdown,
      Guideline guidelineEnd, Guideline guidelineStart, ClippableImageView image,
      MarkdownMaterialTextView metadata, LinearProgressIndicator progressIndicator, TextView subtitle,
      TextView supertitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.componentCardHero = componentCardHero;
    this.countdown = countdown;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.metadata = metadata;
    this.progressIndicator = progressIndicator;
    this.subtitle = subtitle;
    this.supertitle = supertitle;
    this.title = title;
  }

  /**
   * Every object-typed setter here accepts null, as its annotation marks.
   */
  public abstract void setBadge(@Nullable StateFlow<BadgeItemViewModel> badge);

  public abstract void setClickAccessibilityLabelResource(
      @Nullable TextResource clickAccessibilityLabelResource);

  public abstract void setContentDescriptionResource(
      @Nullable StateFlow<TextResource> contentDescriptionResource);

  public abstract void setCountdownInvocation(@Nullable ComposeInvocation countdownInvocation);

  public abstract void setFallbackImageResource(@Nullable DrawableResource fallbackImageResource);

  public abstract void setImageBackgroundResource(
      @Nullable DrawableResource imageBackgroundResource);

  public abstract void setImageId(@Nullable String imageId);

  public abstract void setImageTint(@Nullable ColorResource imageTint);

  public abstract void setLongClickAccessibilityLabelResource(
      @Nullable StateFlow<TextResource> longClickAccessibilityLabelResource);

  public abstract void setMaxProgress(@Nullable Integer maxProgress);

  public abstract void setMetadataResource(@Nullable StateFlow<TextResource> metadataResource);

  /**
   * Takes a primitive, so this setter cannot receive null. Through setVariable, a null Boolean
   * fails on unboxing before it gets here.
   */
  public abstract void setNonCanonicalTextOrder(boolean nonCanonicalTextOrder);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  public abstract void setOnLongClickListener(@Nullable View.OnLongClickListener onLongClickListener);

  public abstract void setProgress(@Nullable StateFlow<Integer> progress);

  public abstract void setSubtitleResource(@Nullable TextResource subtitleResource);

  public abstract void setSupertitleResource(@Nullable TextResource supertitleResource);

  public abstract void setTitleResource(@Nullable TextResource titleResource);
}
