/*
 * Holds an action's click listener and text resource for a concrete subclass to bind, plus an
 * ItemViewModel slot; it declares no view fields.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemAction2Binding extends ViewDataBinding {
  protected ItemViewModel mIgnored;

  protected View.OnClickListener mActionOnClickListener;

  protected TextResource mActionTextResource;

  protected ListItemAction2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
