/*
 * Declares typed handles to the series_screen views, including the nested binding of the top
 * container, and the bindable SeriesScreenViewModel that a concrete subclass binds. The inflate
 * overloads inflate R.layout.series_screen through the binding framework and return the subclass
 * instance. That instance's constructor passes the found views up to this constructor for storage.
 * The subclass's setViewModel writes mViewModel, and getViewModel reads it back.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.series.SeriesScreenViewModel;
import dk.dr.radio.view.DRTabLayout2;

public abstract class SeriesScreenBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView items;

    @NonNull
    public final DRTabLayout2 seasonsList;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * This field is a binding object rather than a view; the top container's views are reached
     * through it.
     */
    @NonNull
    public final SeriesTopItemBinding topContainer;

    @Bindable
    protected SeriesScreenViewModel mViewModel;

    protected SeriesScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, RecyclerView items, DRTabLayout2 seasonsList, MaterialToolbar toolbar,
        SeriesTopItemBinding topContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.items = items;
        this.seasonsList = seasonsList;
        this.toolbar = toolbar;
        this.topContainer = topContainer;
    }

    public abstract void setViewModel(@Nullable SeriesScreenViewModel viewModel);

    @NonNull
    public static SeriesScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeriesScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.series_screen and attaches it to root only when
        // attachToRoot is true.
        return ViewDataBinding.<SeriesScreenBinding>inflateInternal(inflater, R.layout.series_screen, root, attachToRoot, component);
    }

  @Nullable
  public SeriesScreenViewModel getViewModel() {
    return mViewModel;
  }
}
