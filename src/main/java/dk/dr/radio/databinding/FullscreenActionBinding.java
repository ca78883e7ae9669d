/*
 * Declares the views and bindable variables of the fullscreen__action layout: a header, a body
 * text, three buttons that each have a text resource and a click listener, and a top guideline.
 * Each variable lives in a protected field that the getters here return, while the setters are
 * abstract and left to a concrete subclass. The inflate methods create that subclass's instance
 * from the layout.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class FullscreenActionBinding extends ViewDataBinding {
  /**
   * Backing fields for the getters below. They are protected so that a subclass's setter
   * implementations can write them.
   */
  protected View.OnClickListener mActionOnClickListener;

  protected TextResource mActionTextResource;

  protected TextResource mBodyTextResource;

  protected TextResource mHeaderTextResource;

  /**
   * mIgnored is stored and returned like the other variables, but nothing in this class reads it.
   */
  protected ItemViewModel mIgnored;

  protected View.OnClickListener mSecondaryActionOnClickListener;

  protected TextResource mSecondaryActionTextResource;

  protected View.OnClickListener mTertiaryActionOnClickListener;

  protected TextResource mTertiaryActionTextResource;

  /**
   * Final view references handed in by the subclass constructor; they point at the inflated views
   * for the binding's whole life.
   */
  @NonNull
  public final Button action;

  @NonNull
  public final TextView body;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button secondaryAction;

  @NonNull
  public final Button tertiaryAction;

  /**
   * _localFieldCount sizes the parent's table of observed fields, and the view arguments are
   * stored as given.
   */
  protected FullscreenActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button action, TextView body, Guideline guidelineTop, TextView header,
      Button secondaryAction, Button tertiaryAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.body = body;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.secondaryAction = secondaryAction;
    this.tertiaryAction = tertiaryAction;
  }

  /**
   * Shorthand that supplies DataBindingUtil's default component to the four-argument overload.
   */
  @NonNull
  public static FullscreenActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FullscreenActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fullscreen__action and returns its binding as this type.
    // root and attachToRoot follow LayoutInflater's usual meaning.
    return ViewDataBinding.<FullscreenActionBinding>inflateInternal(inflater, R.layout.fullscreen__action, root, attachToRoot, component);
  }

  /**
   * Every setter is abstract, so the concrete subclass decides how each value reaches the views.
   */
  public abstract void setActionOnClickListener(@Nullable View.OnClickListener actionOnClickListener);

  public abstract void setActionTextResource(@Nullable TextResource actionTextResource);

  public abstract void setBodyTextResource(@Nullable TextResource bodyTextResource);

  public abstract void setHeaderTextResource(@Nullable TextResource headerTextResource);

  public abstract void setSecondaryActionOnClickListener(@Nullable View.OnClickListener secondaryActionOnClickListener);

  public abstract void setSecondaryActionTextResource(@Nullable TextResource secondaryActionTextResource);

  public abstract void setTertiaryActionOnClickListener(@Nullable View.OnClickListener tertiaryActionOnClickListener);

  public abstract void setTertiaryActionTextResource(@Nullable TextResource tertiaryActionTextResource);

  @Nullable
  public View.OnClickListener getActionOnClickListener() {
    return mActionOnClickListener;
  }

  @Nullable
  public TextResource getActionTextResource() {
    return mActionTextResource;
  }

  @Nullable
  public TextResource getBodyTextResource() {
    return mBodyTextResource;
  }

  @Nullable
  public TextResource getHeaderTextResource() {
    return mHeaderTextResource;
  }

  /**
   * Only the getter is implemented here; setIgnored below is abstract like the other setters.
   */
  @Nullable
  public ItemViewModel getIgnored() {
    return mIgnored;
  }

  public abstract void setIgnored(@Nullable ItemViewModel ignored);

  @Nullable
  public View.OnClickListener getSecondaryActionOnClickListener() {
    return mSecondaryActionOnClickListener;
  }

  @Nullable
  public TextResource getSecondaryActionTextResource() {
    return mSecondaryActionTextResource;
  }

  @Nullable
  public View.OnClickListener getTertiaryActionOnClickListener() {
    return mTertiaryActionOnClickListener;
  }

  @Nullable
  public TextResource getTertiaryActionTextResource() {
    return mTertiaryActionTextResource;
  }
}
