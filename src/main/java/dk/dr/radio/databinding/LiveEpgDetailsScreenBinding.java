/*
 * Exposes the six views of the live_epg_details_screen layout as public final fields and holds one
 * bindable EPGDetailsScreenViewModel. A caller creates it through inflate, which builds the
 * concrete binding for that layout, then passes a model to the abstract setViewModel, which a
 * subclass implements. Views are given once in the constructor and never replaced.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel;

import se.drametor.markdownview.MarkdownMaterialTextView;

public abstract class LiveEpgDetailsScreenBinding extends ViewDataBinding {
  @NonNull
  public final BottomSheetDragHandleView handle;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MarkdownMaterialTextView metadata;

  @NonNull
  public final ConstraintLayout spotContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected EPGDetailsScreenViewModel mViewModel;

  /**
   * The views arrive already found; the constructor only stores them, so each field stays fixed
   * for the life of the binding.
   */
  protected LiveEpgDetailsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomSheetDragHandleView handle, AppCompatImageView image,
      MarkdownMaterialTextView metadata, ConstraintLayout spotContainer, TextView title,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handle = handle;
    this.image = image;
    this.metadata = metadata;
    this.spotContainer = spotContainer;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable EPGDetailsScreenViewModel viewModel);

  @NonNull
  public static LiveEpgDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need none. As with LayoutInflater,
    // root provides layout parameters and is attached to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveEpgDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.live_epg_details_screen through inflateInternal and returns the binding
    // typed as this class.
    return ViewDataBinding.<LiveEpgDetailsScreenBinding>inflateInternal(inflater, R.layout.live_epg_details_screen, root, attachToRoot, component);
  }

  @Nullable
  public EPGDetailsScreenViewModel getViewModel() {
    // Returns the field as it stands, which is null until a model has been stored.
    return mViewModel;
  }
}
