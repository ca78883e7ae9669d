/*
 * Declares the typed binding for the player_fullscreen_play_list layout. It exposes the
 * RecyclerView, holds the IndexPointsViewModel, and its static inflate methods create the bound
 * implementation through ViewDataBinding.inflateInternal.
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

import dk.dr.radio.R;
import dk.dr.radio.ui.player.IndexPointsViewModel;

@SuppressWarnings("unchecked")
public abstract class PlayerFullscreenPlayListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView contentList;

    /**
     * Bindable, so the implementation's setViewModel can notify observers of this variable after
     * assigning it.
     */
    @Bindable
    protected IndexPointsViewModel mViewModel;
    protected PlayerFullscreenPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView contentList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentList = contentList;
    }
    public abstract void setViewModel(@Nullable IndexPointsViewModel ViewModel);

    @NonNull
    public static PlayerFullscreenPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayerFullscreenPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns its binding, cast to this type.
        return ViewDataBinding.<PlayerFullscreenPlayListBinding>inflateInternal(inflater, R.layout.player_fullscreen_play_list, root, attachToRoot, component);
    }

  @Nullable
  public IndexPointsViewModel getViewModel() {
    return mViewModel;
  }
}
