/*
 * Abstract binding for the player screen: it holds the layout's drag handle, view pager, tab
 * layout and ComposeView, which are set once in the constructor, and the PlayerViewModel that a
 * subclass stores through setViewModel. getViewModel returns that field, which is null until a
 * model is set.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import dk.dr.radio.ui.player.PlayerViewModel;
import dk.dr.radio.view.DRTabLayout2;

public abstract class PlayerScreenBinding extends ViewDataBinding {

    @NonNull
    public final BottomSheetDragHandleView handle;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final DRTabLayout2 playerTabs;
    @NonNull
    public final ComposeView videoContent;

    @Bindable
    protected PlayerViewModel mViewModel;

    /**
     * A subclass passes in the four views after locating them in the inflated layout;
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    protected PlayerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.bottomsheet.BottomSheetDragHandleView handle
        , androidx.viewpager2.widget.ViewPager2 pager
        , dk.dr.radio.view.DRTabLayout2 playerTabs
        , androidx.compose.ui.platform.ComposeView videoContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.handle = handle;
        this.pager = pager;
        this.playerTabs = playerTabs;
        this.videoContent = videoContent;
    }

    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
