/*
 * Gives typed access to the category_ordered_items_screen layout. inflate builds the binding, the
 * constructor keeps the layout's list view, and the view model is held for data binding while its
 * setter is left to a subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.category.ordered.CategoryOrderedItemsViewModel;

/**
 * Binding for the category_ordered_items_screen layout, driven by a CategoryOrderedItemsViewModel.
 */
public abstract class CategoryOrderedItemsScreenBinding extends ViewDataBinding {
  /**
   * The list view from the layout, passed in by the constructor and fixed for the binding's
   * lifetime.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This class never writes the field, so getViewModel returns null until a subclass assigns it.
   */
  @Bindable
  protected CategoryOrderedItemsViewModel mViewModel;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable fields a subclass may
   * register.
   */
  protected CategoryOrderedItemsScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable CategoryOrderedItemsViewModel viewModel);

  @Nullable
  public CategoryOrderedItemsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default DataBindingComponent. root supplies layout params, and attachToRoot
   * decides whether the new view is added to root.
   */
  @NonNull
  public static CategoryOrderedItemsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CategoryOrderedItemsScreenBinding>inflateInternal(inflater, R.layout.category_ordered_items_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
