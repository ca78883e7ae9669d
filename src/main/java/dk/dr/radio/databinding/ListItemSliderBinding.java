/*
 * Base of the binding for the list_item__slider layout. It holds the text view and nine bindable
 * variables. Each setter is abstract, so only a subclass writes the matching protected field. Each
 * getter here just reads that field back, so it returns null or 0 until a value has been stored.
 * The static inflate methods create the layout and its binding in one call, and the shorter one
 * supplies the default binding component.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dk.dr.radio.R;

public abstract class ListItemSliderBinding extends ViewDataBinding {
  /**
   * Handed in through the constructor and final, so it stays the same view for the binding's whole
   * life.
   */
  @NonNull
  public final android.widget.TextView text;

  /**
   * The four float fields start at 0 and the object fields at null. A getter called before its
   * setter returns those defaults.
   */
  @Bindable
  protected float mFromValue;

  @Bindable
  protected float mValue;

  @Bindable
  protected dk.dr.radio.resource.TextResource mTextResource;

  @Bindable
  protected io.brivafen.mvvm.list.ItemViewModel mIgnored;

  @Bindable
  protected float mStepSize;

  @Bindable
  protected float mToValue;

  @Bindable
  protected dk.dr.radio.resource.TextResource mContentDescriptionResource;

  @Bindable
  protected com.google.android.material.slider.LabelFormatter mLabelFormatter;

  @Bindable
  protected com.google.android.material.slider.Slider.OnChangeListener mOnChangeListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ListItemSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * Abstract: storing the value and any rebinding are left to the subclass. The getter below only
   * reflects what the subclass stored.
   */
  public abstract void setFromValue(float fromValue);

  public float getFromValue() {
    return mFromValue;
  }

  public abstract void setValue(float value);

  public float getValue() {
    return mValue;
  }

  public abstract void setTextResource(@Nullable dk.dr.radio.resource.TextResource textResource);

  @Nullable
  public dk.dr.radio.resource.TextResource getTextResource() {
    return mTextResource;
  }

  public abstract void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel ignored);

  @Nullable
  public io.brivafen.mvvm.list.ItemViewModel getIgnored() {
    return mIgnored;
  }

  public abstract void setStepSize(float stepSize);

  public float getStepSize() {
    return mStepSize;
  }

  public abstract void setToValue(float toValue);

  public float getToValue() {
    return mToValue;
  }

  public abstract void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource contentDescriptionResource);

  @Nullable
  public dk.dr.radio.resource.TextResource getContentDescriptionResource() {
    return mContentDescriptionResource;
  }

  public abstract void setLabelFormatter(@Nullable com.google.android.material.slider.LabelFormatter labelFormatter);

  @Nullable
  public com.google.android.material.slider.LabelFormatter getLabelFormatter() {
    return mLabelFormatter;
  }

  public abstract void setOnChangeListener(@Nullable com.google.android.material.slider.Slider.OnChangeListener onChangeListener);

  @Nullable
  public com.google.android.material.slider.Slider.OnChangeListener getOnChangeListener() {
    return mOnChangeListener;
  }

  @NonNull
  public static ListItemSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component so that callers need not pass one. LayoutInflater
    // honours attachToRoot only when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.list_item__slider with the given component and returns the
    // binding typed as this class.
    return ViewDataBinding.<ListItemSliderBinding>inflateInternal(inflater, R.layout.list_item__slider, root, attachToRoot, component);
  }
}
