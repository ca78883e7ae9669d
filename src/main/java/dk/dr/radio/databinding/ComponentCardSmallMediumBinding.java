/*
 * Declares the binding for a small or medium content card: nine public final view references that
 * callers can reach directly, plus protected variable fields that a concrete subclass reads and
 * writes when it binds. The constructor passes the binding component, the root and the
 * observed-field count to ViewDataBinding, then stores each view argument in the field of the same
 * name. Several variables are kotlinx StateFlow values, which always hold a current value and can
 * emit new ones. The rest are plain values that stay fixed until they are reassigned.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import kotlinx.coroutines.flow.StateFlow;

import se.drametor.markdownview.MarkdownMaterialTextView;

public abstract class ComponentCardSmallMediumBinding extends ViewDataBinding {
  public final MaterialButton chip;

  public final ConstraintLayout componentCardSmallMedium;

  public final AppCompatImageView image;

  public final MarkdownMaterialTextView metadata;

  public final LinearProgressIndicator progressIndicator;

  public final TextView subtitle;

  public final TextView supertitle;

  public final TextView title;

  public final ImageView videoIcon;

  protected StateFlow<Boolean> mSecondaryActionChecked;

  protected StateFlow<TextResource> mContentDescriptionResource;

  protected TextResource mClickAccessibilityLabelResource;

  protected StateFlow<BadgeItemViewModel> mBadge;

  protected String mImageId;

  protected String mImageBlurHash;

  protected DrawableResource mFallbackImageResource;

  protected ColorResource mImageTint;

  protected DrawableResource mImageBackgroundResource;

  /**
   * Primitive booleans start as false, whereas boxed fields such as mHasVideo and mMaxProgress
   * start as null until set.
   */
  protected boolean mMedium;

  protected boolean mNonCanonicalTextOrder;

  protected Integer mMaxProgress;

  protected StateFlow<Integer> mProgress;

  protected StateFlow<Boolean> mIndicatorVisible;

  protected Boolean mHasVideo;

  protected StateFlow<TextResource> mTitleResource;

  protected StateFlow<TextResource> mMetadataResource;

  protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;

  protected View.OnClickListener mOnSecondaryActionClickListener;

  protected ItemViewModel mIgnored;

  protected TextResource mSupertitleResource;

  protected StateFlow<TextResource> mSubtitleResource;

  protected View.OnClickListener mOnClickListener;

  protected View.OnLongClickListener mOnLongClickListener;

  /**
   * Each view argument is stored unchanged in its field, and _localFieldCount tells
   * ViewDataBinding how many observed fields to track for this binding.
   */
  protected ComponentCardSmallMediumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton chip, ConstraintLayout componentCardSmallMedium,
      AppCompatImageView image, MarkdownMaterialTextView metadata,
      LinearProgressIndicator progressIndicator, TextView subtitle, TextView supertitle,
      TextView title, ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.componentCardSmallMedium = componentCardSmallMedium;
    this.image = image;
    this.metadata = metadata;
    this.progressIndicator = progressIndicator;
    this.subtitle = subtitle;
    this.supertitle = supertitle;
    this.title = title;
    this.videoIcon = videoIcon;
  }
}
