package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.TabsItemViewModel;

/**
 * Binding for my_content_tabs_item, the tab row of the older my-content list (MyContentAdapter).
 */
public abstract class MyContentTabsItemBinding extends ViewDataBinding {
  protected TabsItemViewModel mViewModel;

  protected MyContentTabsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MyContentTabsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MyContentTabsItemBinding>inflateInternal(inflater, R.layout.my_content_tabs_item, root, attachToRoot, null);
  }

  @Nullable
  public TabsItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TabsItemViewModel viewModel);
}
