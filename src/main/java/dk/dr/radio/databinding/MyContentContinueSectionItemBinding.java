/*
 * Base holder for the continue-listening section layout: it keeps the section's RecyclerView and a
 * view model field for the subclass. Static factories inflate
 * R.layout.my_content_continue_section_item and return its binding.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel;

public abstract class MyContentContinueSectionItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected so the subclass can hold the bound model; nothing in this class sets it.
   */
  protected ContinueListeningSectionItemViewModel mViewModel;

  protected MyContentContinueSectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MyContentContinueSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyContentContinueSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the section layout, adds it to root when attachToRoot is true, and
    // returns the binding created for it, passing the given component through.
    return ViewDataBinding.<MyContentContinueSectionItemBinding>inflateInternal(inflater, R.layout.my_content_continue_section_item, root, attachToRoot, component);
  }
}
