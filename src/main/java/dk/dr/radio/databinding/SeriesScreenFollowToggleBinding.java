/*
 * Holds the follow button view and the bindable SeriesScreenViewModel. The concrete subclass
 * implements setViewModel and writes mViewModel, which getViewModel returns unchanged.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import dk.dr.radio.ui.series.SeriesScreenViewModel;

public abstract class SeriesScreenFollowToggleBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton followAction;

    @Bindable
    protected SeriesScreenViewModel mViewModel;

    protected SeriesScreenFollowToggleBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialButton followAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followAction = followAction;
    }

  @Nullable
  public SeriesScreenViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.series.SeriesScreenViewModel viewModel);
}
