/*
 * Exposes the eleven views of the live_screen2 layout as public final fields and holds one
 * bindable LiveRadioViewModel. Callers obtain it from inflate, which builds the concrete binding
 * for R.layout.live_screen2, then hand a model to the abstract setViewModel, which a subclass
 * implements. The view fields are set only in the constructor, so references taken from them stay
 * valid for the binding's lifetime.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.LiveRadioViewModel;
import dk.dr.radio.view.DRTabLayout2;

public abstract class LiveScreen2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MotionLayout bottomSheet;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final MaterialButton district;

  @NonNull
  public final BottomSheetDragHandleView handle;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final DRTabLayout2 tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected LiveRadioViewModel mViewModel;

  /**
   * Stores the eleven already-found views in the order they are passed; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected LiveScreen2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MotionLayout bottomSheet, ImageView channelIcon, MaterialButton district,
      BottomSheetDragHandleView handle, RecyclerView items, Layer layer, ViewPager2 pager,
      DRTabLayout2 tabs, TextView title, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomSheet = bottomSheet;
    this.channelIcon = channelIcon;
    this.district = district;
    this.handle = handle;
    this.items = items;
    this.layer = layer;
    this.pager = pager;
    this.tabs = tabs;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable LiveRadioViewModel viewModel);

  @NonNull
  public static LiveScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one. As with
    // LayoutInflater, root supplies layout parameters and is attached to only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.live_screen2 through inflateInternal and returns the result typed as
    // LiveScreen2Binding.
    return ViewDataBinding.<LiveScreen2Binding>inflateInternal(inflater, R.layout.live_screen2, root, attachToRoot, component);
  }

  @Nullable
  public LiveRadioViewModel getViewModel() {
    // Returns the stored model, which is null until one has been set.
    return mViewModel;
  }
}
