/*
 * Declares typed references to the live screen's views and a slot for its LiveViewModel, and
 * leaves the binding logic to a concrete subclass such as LiveScreenBindingImpl. The subclass
 * constructor finds each view in the inflated layout and passes it up. Its setViewModel writes
 * mViewModel, which getViewModel only reads.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import dk.dr.radio.core.ui.tab.DRTabLayout;
import dk.dr.radio.ui.live.LiveViewModel;

public abstract class LiveScreenBinding extends ViewDataBinding {
  /**
   * Null until a view model is set. The subclass reads it on every binding pass, inverse update
   * and click, and skips view-model calls while it is null.
   */
  protected LiveViewModel mViewModel;

  public final AppCompatImageView channelIconView;

  public final LinearLayout districtSelector;

  public final TextView epgDistrictView;

  public final TextView epgTitleView;

  public final TextView errorHeader;

  public final FrameLayout errorInline;

  /**
   * A nested binding for an included layout rather than a View; its root view is reached through
   * getRoot().
   */
  public final FullScreenErrorBinding errorScreen;

  public final MotionLayout motionLayout;

  public final RecyclerView recyclerView;

  public final DRTabLayout tabLayout;

  public final ViewPager2 viewpager;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views arrive
   * already found in the inflated layout.
   */
  protected LiveScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View bottomSheetBg, AppCompatImageView channelIconView,
      AppCompatImageView districtArrowImageView, LinearLayout districtSelector,
      TextView epgDistrictView, TextView epgTitleView, TextView errorHeader, FrameLayout errorInline,
      FullScreenErrorBinding errorScreen, AppCompatImageView handle, TextView header,
      MotionLayout motionLayout, RecyclerView recyclerView, View tabDivider,
      DRTabLayout tabLayout, View titleContainer, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelIconView = channelIconView;
    this.districtSelector = districtSelector;
    this.epgDistrictView = epgDistrictView;
    this.epgTitleView = epgTitleView;
    this.errorHeader = errorHeader;
    this.errorInline = errorInline;
    this.errorScreen = errorScreen;
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  public LiveViewModel getViewModel() {
    return mViewModel;
  }
}
