/*
 * Abstract binding for a grid feed row. It exposes the title button as a public view and keeps a
 * @Bindable row count and a RowItemViewModel, which a subclass writes and binds to the views. Only
 * the view model has a public getter here; setViewModel is left to the subclass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FeedItemGridBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.button.MaterialButton title;
  @Bindable
  protected int mRows;
  @Bindable
  protected dk.dr.radio.core.ui.model.RowItemViewModel mViewModel;

  protected FeedItemGridBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, com.google.android.material.button.MaterialButton title
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @Nullable
  public dk.dr.radio.core.ui.model.RowItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.core.ui.model.RowItemViewModel viewModel);
}
