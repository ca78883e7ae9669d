/*
 * Declares the views of an error component inside a ConstraintLayout: a title, a message, a
 * progress bar, and primary and secondary action buttons grouped by a Flow helper. It also
 * declares bindable variables for texts, click listeners, paddings, compact mode and progress
 * visibility. The constructor only stores the views, and a subclass is left to set the variables
 * and apply them.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ComponentErrorBinding extends ViewDataBinding {
  @NonNull
  public final Flow buttons;

  @NonNull
  public final ConstraintLayout componentError;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final Button secondaryAction;

  @NonNull
  public final TextView title;

  /**
   * Typed as an ItemViewModel, and nothing shown here reads it.
   */
  @Bindable
  protected ItemViewModel mIgnored;

  /**
   * These two flags are kept as primitives, so before anything is set they default to false.
   */
  @Bindable
  protected boolean mIsCompact;

  @Bindable
  protected boolean mIsProgressVisible;

  /**
   * The texts are held as TextResource values rather than strings, and the other bindings here
   * turn such values into text with asText and a Context.
   */
  @Bindable
  protected TextResource mMessageTextResource;

  /**
   * One click handler each for the primary and secondary buttons.
   */
  @Bindable
  protected View.OnClickListener mOnPrimaryClickListener;

  @Bindable
  protected View.OnClickListener mOnSecondaryClickListener;

  /**
   * There are four paddings, one per side, each held as a DimensionResource.
   */
  @Bindable
  protected DimensionResource mPaddingBottom;

  @Bindable
  protected DimensionResource mPaddingEnd;

  @Bindable
  protected DimensionResource mPaddingStart;

  @Bindable
  protected DimensionResource mPaddingTop;

  @Bindable
  protected TextResource mPrimaryActionTextResource;

  @Bindable
  protected TextResource mSecondaryActionTextResource;

  @Bindable
  protected TextResource mTitleTextResource;

  /**
   * _localFieldCount is handed straight to the ViewDataBinding constructor, and every view is
   * stored in its public final field.
   */
  protected ComponentErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Flow buttons, ConstraintLayout componentError, TextView message, Button primaryAction,
      ContentLoadingProgressBar progress, Button secondaryAction, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.componentError = componentError;
    this.message = message;
    this.primaryAction = primaryAction;
    this.progress = progress;
    this.secondaryAction = secondaryAction;
    this.title = title;
  }
}
