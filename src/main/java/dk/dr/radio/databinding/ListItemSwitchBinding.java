/*
 * Declares the bindable state of a switch list row: checked and enabled flags, a change listener,
 * label and content-description text, a text appearance, four padding dimensions and an
 * ItemViewModel slot. The fields are protected so the implementing subclass can store and read
 * them. No view fields are exposed, so the switch is reached through getRoot.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemSwitchBinding extends ViewDataBinding {
  @Bindable
  protected boolean mChecked;

  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener;

  @Bindable
  protected TextResource mContentDescriptionResource;

  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected ItemViewModel mIgnored;

  @Bindable
  protected DimensionResource mPaddingEnd;

  @Bindable
  protected DimensionResource mPaddingStart;

  @Bindable
  protected DimensionResource mPaddingTop;

  @Bindable
  protected DimensionResource mPaddingBottom;

  @Bindable
  protected TextResource mTextResource;

  @Bindable
  protected int mTextAppearance;

  protected ListItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
