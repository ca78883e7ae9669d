/*
 * Holds direct references to the nine views of a large card layout, plus protected slots for the
 * values a concrete subclass binds into it. The constructor hands the binding component, root view
 * and local field count to ViewDataBinding, then stores each view once in a final field. Text,
 * colour and drawable values arrive as plain resource objects. Badge, content description,
 * metadata, long-click label and progress arrive as StateFlow holders that carry a current value
 * and later updates.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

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

public abstract class ComponentCardLargeVariantABinding extends ViewDataBinding {
  public final MaterialButton chip;

  public final Space clip;

  public final ConstraintLayout componentCardLargeVariantA;

  public final View image;

  public final MarkdownMaterialTextView metadata;

  public final LinearProgressIndicator progressIndicator;

  public final TextView subtitle;

  public final TextView supertitle;

  public final TextView title;

  protected ItemViewModel mIgnored;

  protected DrawableResource mFallbackImageResource;

  protected String mImageId;

  protected StateFlow<BadgeItemViewModel> mBadge;

  protected StateFlow<TextResource> mContentDescriptionResource;

  protected ColorResource mImageTint;

  protected DrawableResource mImageBackgroundResource;

  protected TextResource mSupertitleResource;

  protected TextResource mTitleResource;

  protected TextResource mSubtitleResource;

  protected StateFlow<TextResource> mMetadataResource;

  protected boolean mNonCanonicalTextOrder;

  /**
   * Progress comes as a StateFlow of the current value, while mMaxProgress is a plain nullable
   * Integer, so the upper bound changes only when the field itself is reassigned.
   */
  protected StateFlow<Integer> mProgress;

  protected Integer mMaxProgress;

  protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;

  protected TextResource mClickAccessibilityLabelResource;

  protected View.OnLongClickListener mOnLongClickListener;

  protected View.OnClickListener mOnClickListener;

  /**
   * Each parameter after _localFieldCount fills the public final field of the same name, so a
   * subclass must pass the views in this parameter order; the fields cannot change afterwards.
   */
  protected ComponentCardLargeVariantABinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton chip, Space clip,
      ConstraintLayout componentCardLargeVariantA, View image, MarkdownMaterialTextView metadata,
      LinearProgressIndicator progressIndicator, TextView subtitle, TextView supertitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.clip = clip;
    this.componentCardLargeVariantA = componentCardLargeVariantA;
    this.image = image;
    this.metadata = metadata;
    this.progressIndicator = progressIndicator;
    this.subtitle = subtitle;
    this.supertitle = supertitle;
    this.title = title;
  }
}
