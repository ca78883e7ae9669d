/*
 * Declares the binding for a profile list item: public avatar, icon, subtitle and title views, and
 * protected fields for their sources and a click listener, which ListItemProfileBindingImpl fills
 * in.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemProfileBinding extends ViewDataBinding {
  public final TextView avatar;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  protected DrawableResource mIconResource;

  protected ItemViewModel mIgnored;

  /**
   * This is a boxed Character, so it can be null; ListItemProfileBindingImpl turns it into the
   * avatar's one-character text.
   */
  protected Character mAvatarCharacter;

  protected TextResource mTitleResource;

  protected View.OnClickListener mOnClickListener;

  protected TextResource mSubtitleResource;

  protected ListItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatar, ImageView icon, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }
}
