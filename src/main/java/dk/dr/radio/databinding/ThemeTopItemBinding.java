/*
 * Holds the description, image and title views of a theme header item with its
 * ThemeTopItemItemViewModel, and offers static inflate methods that build the binding from the
 * theme_top_item layout. The three-argument inflate uses DataBindingUtil's default component. The
 * four-argument form passes a caller's component on to ViewDataBinding.inflateInternal. A subclass
 * implements setViewModel, and getViewModel returns the stored model, which may be null.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.theme.ThemeTopItemItemViewModel;

public abstract class ThemeTopItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView themeImage;

  @NonNull
  public final TextView title;

  @Bindable
  protected ThemeTopItemItemViewModel mViewModel;

  protected ThemeTopItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView description, @NonNull ImageView themeImage,
      @NonNull TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.themeImage = themeImage;
    this.title = title;
  }

  @NonNull
  public static ThemeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThemeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding typed as ThemeTopItemBinding for the theme_top_item
    // layout.
    return ViewDataBinding.<ThemeTopItemBinding>inflateInternal(inflater, R.layout.theme_top_item, root, attachToRoot, component);
  }

  @Nullable
  public ThemeTopItemItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The fully qualified parameter type is the same ThemeTopItemItemViewModel that is imported
   * above.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.theme.ThemeTopItemItemViewModel viewModel);
}
