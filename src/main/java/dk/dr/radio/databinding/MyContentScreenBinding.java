/*
 * Holds the app bar, toolbar, tab layout and RecyclerView of R.layout.my_content_screen plus one
 * bindable MyContentViewModel, and creates the binding by inflating that layout. Callers inflate,
 * then pass a view model to setViewModel, which a subclass implements.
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

import dk.dr.radio.R;

public abstract class MyContentScreenBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView content;
    @NonNull
    public final dk.dr.radio.view.DRTabLayout2 tabs;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @Bindable
    protected dk.dr.radio.ui.mycontent.MyContentViewModel mViewModel;

    protected MyContentScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar, androidx.recyclerview.widget.RecyclerView content, dk.dr.radio.view.DRTabLayout2 tabs, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.content = content;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }
    /**
     * Abstract here, so the concrete binding returned by inflate decides how the value is stored
     * and applied.
     */
    public abstract void setViewModel(@Nullable dk.dr.radio.ui.mycontent.MyContentViewModel ViewModel);
    @NonNull
    public static MyContentScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyContentScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through inflateInternal with the fixed layout id; root and attachToRoot act as
        // in LayoutInflater.inflate.
        return ViewDataBinding.<MyContentScreenBinding>inflateInternal(inflater, R.layout.my_content_screen, root, attachToRoot, component);
    }

  @Nullable
  public dk.dr.radio.ui.mycontent.MyContentViewModel getViewModel() {
    // Returns whatever was last stored in mViewModel, which is null until a view model is set.
    return mViewModel;
  }
}
