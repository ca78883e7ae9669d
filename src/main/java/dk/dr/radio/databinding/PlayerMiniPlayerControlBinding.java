/*
 * Holds final references to the eight views of the mini player controls layout and the
 * ControlsViewModel bound to them. A subclass supplies the views to the constructor and implements
 * setViewModel to store the model that getViewModel returns.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.ui.player.ControlsViewModel;
import dk.dr.radio.view.ToggleableLottieButton;

public abstract class PlayerMiniPlayerControlBinding extends ViewDataBinding {

    @NonNull
    public final ImageView floor;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    @NonNull
    public final ImageView logo;

    /**
     * A view stub wrapper; the media route view is only present after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy mediaRouter;

    @NonNull
    public final ToggleableLottieButton playPauseButton;

    /**
     * loadingIndicator is circular and this one is linear; they are separate views and can be
     * driven independently.
     */
    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Null until the subclass stores a model through setViewModel.
     */
    @Bindable
    protected ControlsViewModel mViewModel;

    /**
     * Arguments are stored unchanged in the fields of the same name; their order must match what
     * the subclass passes.
     */
    protected PlayerMiniPlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView floor, CircularProgressIndicator loadingIndicator, ImageView logo
        , ViewStubProxy mediaRouter, ToggleableLottieButton playPauseButton, LinearProgressIndicator progressIndicator
        , TextView subtitle, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floor = floor;
        this.loadingIndicator = loadingIndicator;
        this.logo = logo;
        this.mediaRouter = mediaRouter;
        this.playPauseButton = playPauseButton;
        this.progressIndicator = progressIndicator;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ControlsViewModel viewModel);

  @Nullable
  public ControlsViewModel getViewModel() {
    return mViewModel;
  }
}
