/*
 * Declares typed handles to the search2_screen views and the bindable Search2ViewModel that a
 * concrete subclass binds. The inflate overloads inflate R.layout.search2_screen through the
 * binding framework and return the subclass instance. That instance's constructor passes the found
 * views up to this constructor, which stores each one in a final field. The subclass's
 * setViewModel writes mViewModel, and getViewModel reads it back.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dk.dr.radio.R;
import dk.dr.radio.ui.search2.Search2ViewModel;

public abstract class Search2ScreenBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final TextInputLayout input;

    @NonNull
    public final RecyclerView items;

    @NonNull
    public final ImageButton navigation;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final MaterialToolbar toolbar;

    @Bindable
    protected Search2ViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the view arguments
     * arrive already cast from the mapped bindings array.
     */
    protected Search2ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, Guideline guidelineEnd, Guideline guidelineStart, TextInputLayout input,
        RecyclerView items, ImageButton navigation, TextInputEditText searchInput,
        MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.input = input;
        this.items = items;
        this.navigation = navigation;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable Search2ViewModel viewModel);

    @NonNull
    public static Search2ScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Search2ScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.search2_screen and returns the binding created for it,
        // attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<Search2ScreenBinding>inflateInternal(inflater, R.layout.search2_screen, root, attachToRoot, component);
    }

  @Nullable
  public Search2ViewModel getViewModel() {
    return mViewModel;
  }
}
