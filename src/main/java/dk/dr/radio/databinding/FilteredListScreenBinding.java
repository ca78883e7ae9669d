/*
 * Declares the binding for a screen that shows a toolbar above a RecyclerView, bound to a
 * ColumnItemViewModel. The static inflate methods build it from the filtered_list_screen layout,
 * and a concrete subclass supplies setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public abstract class FilteredListScreenBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView items;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Stays null until a subclass's setViewModel stores a model, so getViewModel can return null.
     */
    protected dk.dr.radio.core.ui.model.ColumnItemViewModel mViewModel;

    protected FilteredListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView items, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.items = items;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable dk.dr.radio.core.ui.model.ColumnItemViewModel viewModel);

    @NonNull
    public static FilteredListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered through DataBindingUtil and passes on the
        // root and attachToRoot choice unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FilteredListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root as requested and returns the binding cast
        // to this type.
        return ViewDataBinding.<FilteredListScreenBinding>inflateInternal(inflater, R.layout.filtered_list_screen, root, attachToRoot, component);
    }

  @Nullable
  public dk.dr.radio.core.ui.model.ColumnItemViewModel getViewModel() {
    return mViewModel;
  }
}
