/*
 * Declares the binding for a feed column layout: a RecyclerView column, its ConstraintLayout
 * container and a title button, plus variables for a concrete subclass to bind. Those variables
 * are the column view model, a child-recycling flag, a shared view pool, a view-type mapping, a
 * content description resource and a flow of position and offset pairs. Only the view model has a
 * getter and an abstract setter here; the other variables are protected fields left to the
 * implementation.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FeedItemColumnBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView column;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout feedItemColumn;
    @NonNull
    public final com.google.android.material.button.MaterialButton title;

    @Nullable
    protected dk.dr.radio.core.ui.model.ColumnItemViewModel mViewModel;
    @Nullable
    protected Boolean mRecycleChildrenOnDetach;
    @Nullable
    protected androidx.recyclerview.widget.RecyclerView.RecycledViewPool mRecycledViewPool;
    @Nullable
    protected dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter.ViewTypes<io.brivafen.mvvm.list.ItemViewModel> mViewTypes;
    @Nullable
    protected dk.dr.radio.resource.TextResource mItemsContentDescriptionResource;
    @Nullable
    protected kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.kotlin.IntPair> mCurrentPositionAndOffset;

    /**
     * The three views are taken from the inflated layout and fixed at construction; the local
     * field count is passed up to size the base class's observer slots.
     */
    protected FeedItemColumnBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView column, androidx.constraintlayout.widget.ConstraintLayout feedItemColumn, com.google.android.material.button.MaterialButton title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.column = column;
        this.feedItemColumn = feedItemColumn;
        this.title = title;
    }

  @Nullable
  public dk.dr.radio.core.ui.model.ColumnItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and request a rebind of the views that use it.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.core.ui.model.ColumnItemViewModel viewModel);
}
