/*
 * Declares the view fields and inflate entry points for an EPG entry row bound to an
 * EPGEntryItemViewModel. Subclasses pass the constructor views already found in the layout, and it
 * stores them as public fields next to the protected mViewModel. Both inflate overloads end in
 * inflateInternal with the live_epg_entry_item layout; the three-argument form supplies the
 * default binding component.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.live.EPGEntryItemViewModel;

public abstract class LiveEpgEntryItemBinding extends ViewDataBinding {
  protected EPGEntryItemViewModel mViewModel;

  public final TextView divider;

  public final TextView epgTitle;

  public final ImageView imageEpgEntry;

  public final TextView nowInfo;

  public final TextView startTime;

  protected LiveEpgEntryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView divider, TextView epgTitle, View guideDummy, ImageView imageEpgEntry,
      TextView nowInfo, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.epgTitle = epgTitle;
    this.imageEpgEntry = imageEpgEntry;
    this.nowInfo = nowInfo;
    this.startTime = startTime;
  }

  @NonNull
  public static LiveEpgEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveEpgEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root, which may be null.
    return ViewDataBinding.<LiveEpgEntryItemBinding>inflateInternal(inflater, R.layout.live_epg_entry_item, root, attachToRoot, component);
  }
}
