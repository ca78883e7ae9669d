/*
 * Holds the swipe-background container and the view-model slot for the deletable series row, and
 * inflates the simple_series_item_deleteable layout. Subclasses supply setViewModel, which stores
 * the model and passes it on to the included series row.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel;

public abstract class SimpleSeriesItemDeleteableBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout swipebackgroundContainer;
    /**
     * Bindable field, written by setViewModel in the subclass and returned by getViewModel.
     */
    @Bindable
    protected DeletableSeriesItemViewModel mViewModel;

    protected SimpleSeriesItemDeleteableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout swipebackgroundContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipebackgroundContainer = swipebackgroundContainer;
    }
    @NonNull
    public static SimpleSeriesItemDeleteableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the overload below takes an explicit
        // component instead.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SimpleSeriesItemDeleteableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only supplies layout parameters, and the inflated row
        // is not added to it.
        return ViewDataBinding.<SimpleSeriesItemDeleteableBinding>inflateInternal(inflater, R.layout.simple_series_item_deleteable, root, attachToRoot, component);
    }

  @Nullable
  public DeletableSeriesItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel viewModel);
}
