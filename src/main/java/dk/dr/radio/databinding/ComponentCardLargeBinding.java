/*
 * Declares the large card binding, whose layout wraps a nested hero card binding and exposes it as
 * componentCardHero next to its own view fields. It declares no setters, so code holding only this
 * type passes inputs through ViewDataBinding.setVariable. ComponentCardLargeBindingImpl supplies
 * the setters and forwards each stored value to the nested hero binding.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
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

public abstract class ComponentCardLargeBinding extends ViewDataBinding {
  /**
   * In ComponentCardLargeBindingImpl, only componentCardHero and componentCardLarge receive views.
   * Chip and every field from countdown through title get null, so the shown widgets must be
   * reached through componentCardHero.
   */
  @NonNull
  public final MaterialButton chip;

  /**
   * Binding of the included hero layout. It receives every input below except mIgnored, and it
   * binds after this binding has forwarded them.
   */
  @NonNull
  public final ComponentCardHeroBinding componentCardHero;

  /**
   * The root view of this layout, typed only as View.
   */
  @NonNull
  public final View componentCardLarge;

  @NonNull
  public final ComposeView countdown;

  @NonNull
  public final ImageView image;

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

  /**
   * In the implementation this is stored by setIgnored but never forwarded. Setting it neither
   * marks a dirty bit nor requests a rebind.
   */
  @Bindable
  protected ItemViewModel mIgnored;

  @Bindable
  protected DrawableResource mImageBackgroundResource;

  @Bindable
  protected String mImageId;

  @Bindable
  protected ColorResource mImageTint;

  @Bindable
  protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;

  @Bindable
  protected Integer mMaxProgress;

  @Bindable
  protected StateFlow<TextResource> mMetadataResource;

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
   * Stores the views handed in by the implementation, some of which arrive as null there.
   */
  protected ComponentCardLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton chip, ComponentCardHeroBinding componentCardHero, View componentCardLarge,
      ComposeView countdown, ImageView image, MarkdownMaterialTextView metadata,
      LinearProgressIndicator progressIndicator, TextView subtitle, TextView supertitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.componentCardHero = componentCardHero;
    this.componentCardLarge = componentCardLarge;
    this.countdown = countdown;
    this.image = image;
    this.metadata = metadata;
    this.progressIndicator = progressIndicator;
    this.subtitle = subtitle;
    this.supertitle = supertitle;
    this.title = title;
  }
}
