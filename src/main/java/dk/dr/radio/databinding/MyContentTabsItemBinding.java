package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.TabsItemViewModel;

public abstract class MyContentTabsItemBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @Bindable
  protected TabsItemViewModel mViewModel;

  protected MyContentTabsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
  }

  public abstract void setViewModel(@Nullable TabsItemViewModel viewModel);

  @NonNull
  public static MyContentTabsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyContentTabsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyContentTabsItemBinding>inflateInternal(inflater, R.layout.my_content_tabs_item, root, attachToRoot, component);
  }

  @Nullable
  public TabsItemViewModel getViewModel() {
    return mViewModel;
  }
}
