/*
 * Declares the binding for a blank spacer item with no view fields: protected width and height
 * dimensions and an item view model, for a subclass to bind.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemSpaceBinding extends ViewDataBinding {
  protected ItemViewModel mIgnored;

  protected DimensionResource mWidthResource;

  protected DimensionResource mHeightResource;

  protected ListItemSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
