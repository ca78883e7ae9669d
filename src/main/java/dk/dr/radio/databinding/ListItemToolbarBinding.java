/*
 * Base binding for a toolbar list item. It holds the MaterialToolbar and three variables, logo,
 * header and ignored, which the implementation fills through setVariable; unlike the other base
 * classes here, these fields carry no @Bindable.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

    protected DrawableResource mLogo;

    protected TextResource mHeader;

    protected ItemViewModel mIgnored;

  protected ListItemToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
