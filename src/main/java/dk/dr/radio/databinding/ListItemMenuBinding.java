/*
 * Declares the binding for a single-view menu item: start and end icons, text, a content
 * description, checked and clickable flags, a click listener and an item view model, all protected
 * for ListItemMenuBindingImpl to bind.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemMenuBinding extends ViewDataBinding {
  protected DrawableResource mStartIcon;

  protected TextResource mTextResource;

  protected boolean mChecked;

  protected ItemViewModel mIgnored;

  protected TextResource mContentDescriptionResource;

  protected boolean mClickable;

  protected DrawableResource mEndIcon;

  protected View.OnClickListener mOnClickListener;

  protected ListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
