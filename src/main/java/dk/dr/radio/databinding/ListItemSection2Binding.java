/*
 * Declares the variables of a section row as protected fields: text, content description, four
 * padding resources, gravity, a click listener, a clickable StateFlow and an item model. The
 * concrete binding writes these fields in its setters and reads them when binding. Seven setters
 * are declared abstract here. The gravity, click-listener and clickable setters exist only on the
 * concrete class, so code holding this type reaches them through setVariable.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSection2Binding extends ViewDataBinding {
  // variables
  protected dk.dr.radio.resource.DimensionResource mPaddingBottom;
  protected dk.dr.radio.resource.DimensionResource mPaddingEnd;
  protected dk.dr.radio.resource.TextResource mTextResource;
  protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
  protected kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> mClickable;
  protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
  protected android.view.View.OnClickListener mOnClickListener;
  protected dk.dr.radio.resource.DimensionResource mPaddingStart;
  /**
   * Stays 0 until setGravity is called, and that 0 is what gets applied.
   */
  protected int mGravity;
  protected dk.dr.radio.resource.DimensionResource mPaddingTop;

  /**
   * localFieldCount is the number of observable slots; the concrete class passes 1, for the
   * clickable flow.
   */
  protected ListItemSection2Binding(Object bindingComponent, @NonNull View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource PaddingBottom);
  public abstract void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd);
  public abstract void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource);
  public abstract void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored);
  public abstract void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource);
  public abstract void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart);
  public abstract void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop);
}
