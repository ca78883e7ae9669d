/*
 * Base binding for the page screen layout. It holds the root ConstraintLayout, the
 * VerticalRecyclerView of rows and the status bar background image, along with bindable view model
 * and recycled view pool variables. Instances come from inflate, which uses the default binding
 * component and inflates R.layout.page_screen through inflateInternal. The concrete subclass
 * supplies setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.page.PageViewModel;
import dk.dr.radio.view.recycler.VerticalRecyclerView;

public abstract class PageScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout page;

  @NonNull
  public final VerticalRecyclerView rows;

  @NonNull
  public final ImageView statusBarBackground;

  @Bindable
  protected PageViewModel mViewModel;

  @Bindable
  protected RecyclerView.RecycledViewPool mRecyclerViewPool;

  protected PageScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout page, VerticalRecyclerView rows, ImageView statusBarBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.page = page;
    this.rows = rows;
    this.statusBarBackground = statusBarBackground;
  }

  public abstract void setViewModel(@Nullable PageViewModel viewModel);

  public static PageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers without a custom binding
    // component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, as with LayoutInflater;
    // root may be null.
    return ViewDataBinding.<PageScreenBinding>inflateInternal(inflater, R.layout.page_screen, root, attachToRoot, component);
  }

}
