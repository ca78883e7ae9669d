/*
 * Abstract binding for the queue screen: it exposes the remove button and toolbar views and holds
 * the QueueViewModel that a subclass stores through setViewModel. The static inflate methods
 * inflate the player_fullscreen_queue layout and return its binding; the three-argument form
 * passes DataBindingUtil's default component to the four-argument one.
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

import dk.dr.radio.R;
import dk.dr.radio.ui.player.QueueViewModel;

public abstract class PlayerFullscreenQueueBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton removeAction;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @Bindable
    protected QueueViewModel mViewModel;

    protected PlayerFullscreenQueueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton removeAction
        , com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeAction = removeAction;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PlayerFullscreenQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayerFullscreenQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding for it; attachToRoot decides
        // whether the new view is added to root.
        return ViewDataBinding.<PlayerFullscreenQueueBinding>inflateInternal(inflater, R.layout.player_fullscreen_queue, root, attachToRoot, component);
    }

    /**
     * The implementation stores the model and schedules a rebind; null clears the bound values.
     */
    public abstract void setViewModel(@Nullable QueueViewModel viewModel);

  @Nullable
  public QueueViewModel getViewModel() {
    return mViewModel;
  }
}
