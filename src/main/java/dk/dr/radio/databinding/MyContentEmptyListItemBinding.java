/*
 * Declares the view fields and the view model slot for the empty-list item layout: a title, an
 * icon, an info text, and an error/loading area with nested spinner and inline error bindings.
 * inflate builds an instance from the layout, and a subclass implements setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.EmptyContentItemViewModel;

public abstract class MyContentEmptyListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ConstraintLayout errorLoadingView;

  @NonNull
  public final TextView errorTitle;

  /**
   * This is the nested binding of an included layout, not a plain view; it carries its own view
   * model and rebinding.
   */
  @NonNull
  public final ErrorInlineItemBinding errorView;

  @NonNull
  public final AppCompatImageView followIc;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SpinnerItemBinding spinnerView;

  protected EmptyContentItemViewModel mViewModel;

  /**
   * The content layout is accepted here but not kept in a field.
   */
  protected MyContentEmptyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, TextView contentTitle, ConstraintLayout errorLoadingView, TextView errorTitle,
      ErrorInlineItemBinding errorView, AppCompatImageView followIc, TextView infoText,
      SpinnerItemBinding spinnerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTitle = contentTitle;
    this.errorLoadingView = errorLoadingView;
    this.errorTitle = errorTitle;
    this.errorView = errorView;
    this.followIc = followIc;
    this.infoText = infoText;
    this.spinnerView = spinnerView;
  }

  @NonNull
  public static MyContentEmptyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyContentEmptyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding, attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<MyContentEmptyListItemBinding>inflateInternal(inflater, R.layout.my_content_empty_list_item, root, attachToRoot, component);
  }

  @Nullable
  public EmptyContentItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.mycontent.EmptyContentItemViewModel viewModel);
}
