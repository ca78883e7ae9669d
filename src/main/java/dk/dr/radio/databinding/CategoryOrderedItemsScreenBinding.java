package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.category.ordered.CategoryOrderedItemsViewModel;

public abstract class CategoryOrderedItemsScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleAsToolbar;

  @Bindable
  protected CategoryOrderedItemsViewModel mViewModel;

  protected CategoryOrderedItemsScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backBtn, RecyclerView recyclerView, TextView titleAsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.titleAsToolbar = titleAsToolbar;
  }

  public abstract void setViewModel(@Nullable CategoryOrderedItemsViewModel viewModel);

  @NonNull
  public static CategoryOrderedItemsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryOrderedItemsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryOrderedItemsScreenBinding>inflateInternal(inflater, R.layout.category_ordered_items_screen, root, attachToRoot, component);
  }
}
