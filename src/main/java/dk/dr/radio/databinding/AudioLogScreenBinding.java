/*
 * Base binding for the audio log screen: it holds the log list and toolbar references and the
 * AudioLogViewModel slot. It also offers static inflate helpers that build the layout and return
 * its binding. AudioLogScreenBindingImpl supplies the view wiring and setViewModel. The
 * three-argument inflate delegates to the four-argument one, passing the default binding
 * component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.R;
import dk.dr.radio.ui.audiolog.AudioLogViewModel;

public abstract class AudioLogScreenBinding extends ViewDataBinding {

    @Bindable
    protected AudioLogViewModel mViewModel;
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final MaterialToolbar toolbar;

    protected AudioLogScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView items
        , MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.items = items;

        this.toolbar = toolbar;

    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable AudioLogViewModel viewModel);

    @NonNull
    public static AudioLogScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil, which is null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AudioLogScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.audio_log_screen; with attachToRoot true, the inflated view is also
        // added to root.
        return ViewDataBinding.<AudioLogScreenBinding>inflateInternal(inflater, R.layout.audio_log_screen, root, attachToRoot, bindingComponent);
    }

  @Nullable
  public AudioLogViewModel getViewModel() {
    return mViewModel;
  }
}
