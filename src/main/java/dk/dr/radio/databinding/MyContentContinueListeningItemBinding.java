/*
 * Base holder for one continue-listening row: it keeps the description, description holder,
 * header, image and progress views and the current ContinueListeningItemViewModel. Static
 * factories inflate R.layout.my_content_continue_listening_item and return its binding.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel;

public abstract class MyContentContinueListeningItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionHolder;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  protected ContinueListeningItemViewModel mViewModel;

  protected MyContentContinueListeningItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, LinearLayout descriptionHolder,
      TextView divider, TextView header, ImageView image, ProgressBar progress,
      TextView typeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.descriptionHolder = descriptionHolder;
    this.header = header;
    this.image = image;
    this.progress = progress;
  }

  @NonNull
  public static MyContentContinueListeningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyContentContinueListeningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout, adds it to root when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<MyContentContinueListeningItemBinding>inflateInternal(inflater, R.layout.my_content_continue_listening_item, root, attachToRoot, component);
  }

  @Nullable
  public ContinueListeningItemViewModel getViewModel() {
    // Returns the model last stored by setViewModel, or null before the first call.
    return mViewModel;
  }

  /**
   * The implementation stores the model and schedules a rebind that refreshes every view in the
   * row.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel viewModel);
}
