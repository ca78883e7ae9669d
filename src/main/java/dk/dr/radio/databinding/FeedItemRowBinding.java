/*
 * Declares the binding for a feed row made of a title button and a RecyclerView. It holds public
 * references to those views and protected fields for the recycled view pool, the view types, the
 * adapter and the row view model. Only the view model has accessors, and setViewModel is left
 * abstract for a subclass.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import dk.dr.radio.core.ui.model.RowItemViewModel;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class FeedItemRowBinding extends ViewDataBinding {
  public final ConstraintLayout feedItemRow;

  public final RecyclerView row;

  public final MaterialButton title;

  protected RecyclerView.RecycledViewPool mRecycledViewPool;

  protected DRBindingRecyclerViewAdapter.ViewTypes<ItemViewModel> mViewTypes;

  protected DRBindingRecyclerViewAdapter<ItemViewModel> mAdapter;

  protected Boolean mRecycleChildrenOnDetach;

  protected TextResource mItemsContentDescriptionResource;

  protected RowItemViewModel mViewModel;

  protected FeedItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout feedItemRow, RecyclerView row, MaterialButton title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedItemRow = feedItemRow;
    this.row = row;
    this.title = title;
  }

  public abstract void setViewModel(RowItemViewModel viewModel);

  /**
   * Returns null until a subclass's setViewModel has stored a model in mViewModel.
   */
  @Nullable
  public RowItemViewModel getViewModel() {
    return mViewModel;
  }
}
