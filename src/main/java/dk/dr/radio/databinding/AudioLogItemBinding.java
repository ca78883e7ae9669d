/*
 * Declares the view references and the view model slot for one audio log entry row.
 * AudioLogItemBindingImpl fills these from its mapped view array and binds them from a
 * LogItemViewModel. The public view fields are assigned once in the constructor. The model is held
 * in mViewModel and read through getViewModel; storing a new one is left to the subclass, which
 * also marks its own dirty state.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.audiolog.LogItemViewModel;

public abstract class AudioLogItemBinding extends ViewDataBinding {

    @Bindable
    protected LogItemViewModel mViewModel;
    @NonNull
    public final TextView appLayer;
    @NonNull
    public final TextView logMessage;
    @NonNull
    public final TextView logTag;
    @NonNull
    public final TextView reasonHeader;
    @NonNull
    public final View timelineIndicator;
    @NonNull
    public final View timelineIndicatorTop;

    protected AudioLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appLayer
        , TextView logMessage
        , TextView logTag
        , TextView reasonHeader
        , View timelineIndicator
        , View timelineIndicatorTop) {
        super(_bindingComponent, _root, _localFieldCount);

        this.appLayer = appLayer;

        this.logMessage = logMessage;

        this.logTag = logTag;

        this.reasonHeader = reasonHeader;

        this.timelineIndicator = timelineIndicator;

        this.timelineIndicatorTop = timelineIndicatorTop;

    }

  @Nullable
  public LogItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the model in mViewModel, sets its dirty bit, notifies the property
   * change and requests a rebind.
   */
  public abstract void setViewModel(@Nullable dk.dr.radio.ui.audiolog.LogItemViewModel viewModel);
}
