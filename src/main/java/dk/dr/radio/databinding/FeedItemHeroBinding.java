/*
 * Holds the views of the hero feed row layout (three background images, the root ConstraintLayout,
 * a page indicator, a ViewPager2 and a title button) together with two bindable variables, a
 * recycled view pool and the row's view model. Subclasses find the views and apply the variables
 * to them when bindings run.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.rd.PageIndicatorView;

import dk.dr.radio.ui.page.PageViewModel;

public abstract class FeedItemHeroBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundA;

  @NonNull
  public final ImageView backgroundB;

  @NonNull
  public final ImageView backgroundC;

  @NonNull
  public final ConstraintLayout feedItemHero;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialButton title;

  @Bindable
  protected RecyclerView.RecycledViewPool mRecycledViewPool;

  @Bindable
  protected PageViewModel.HeroRowItemViewModel mViewModel;

  /**
   * Subclasses pass each view found in their layout; FeedItemHeroBindingSw600dpImpl passes null
   * for the three background images and the page indicator, so those fields hold null there.
   */
  protected FeedItemHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundA, ImageView backgroundB, ImageView backgroundC,
      ConstraintLayout feedItemHero, PageIndicatorView pageIndicator, ViewPager2 pager,
      MaterialButton title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundA = backgroundA;
    this.backgroundB = backgroundB;
    this.backgroundC = backgroundC;
    this.feedItemHero = feedItemHero;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.title = title;
  }
}
