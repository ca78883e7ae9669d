/*
 * Declares the binding for a divider item with no view fields: a drawable and a height dimension
 * that ListItemDividerBindingImpl applies to its root view, plus an item view model field.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemDividerBinding extends ViewDataBinding {
  protected DrawableResource mResource;

  protected ItemViewModel mIgnored;

  protected DimensionResource mHeightResource;

  protected ListItemDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
