/*
 * Typed binding for the scrubbar_item layout that exposes three resource variables: color,
 * foreground and vertical padding. The inflate methods create the view tree and return the
 * matching concrete subclass. Subclasses implement the setters, which fill the protected fields
 * that the getters return.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;

public abstract class ScrubbarItemBinding extends ViewDataBinding {

  protected ColorResource mColor;

  protected DrawableResource mForeground;

  protected DimensionResource mVerticalPadding;

  @NonNull
  public static ScrubbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the app's default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrubbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The returned binding is for R.layout.scrubbar_item; attachToParent decides whether the root
    // joins parent.
    return ViewDataBinding.<ScrubbarItemBinding>inflateInternal(inflater, R.layout.scrubbar_item, parent, attachToParent, component);
  }

  protected ScrubbarItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing subclass is responsible for storing the value in mColor and scheduling a
   * rebind.
   */
  public abstract void setColor(@Nullable ColorResource color);

  public abstract void setForeground(@Nullable DrawableResource foreground);

  public abstract void setVerticalPadding(@Nullable DimensionResource verticalPadding);

  @Nullable
  public ColorResource getColor() {
    // Returns null until a color has been set.
    return mColor;
  }

  @Nullable
  public DrawableResource getForeground() {
    return mForeground;
  }

  @Nullable
  public DimensionResource getVerticalPadding() {
    return mVerticalPadding;
  }
}
