/*
 * Declares the variables of a section row that carries an action as protected fields for a
 * concrete subclass to set and bind: text, content description, action text, action click
 * listener, four padding resources and an item model. No setters are declared here, and the
 * constructor only passes the observable field count to ViewDataBinding.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSection2WithActionBinding extends ViewDataBinding {
  // variables
  protected dk.dr.radio.resource.DimensionResource mPaddingTop;
  protected dk.dr.radio.resource.DimensionResource mPaddingBottom;
  protected dk.dr.radio.resource.TextResource mTextResource;
  protected dk.dr.radio.resource.DimensionResource mPaddingStart;
  protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
  protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
  protected android.view.View.OnClickListener mActionOnClickListener;
  protected dk.dr.radio.resource.TextResource mActionTextResource;
  protected dk.dr.radio.resource.DimensionResource mPaddingEnd;

  protected ListItemSection2WithActionBinding(Object bindingComponent, @NonNull View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
