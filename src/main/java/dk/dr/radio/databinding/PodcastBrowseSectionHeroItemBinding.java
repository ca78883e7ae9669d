/*
 * Declares the binding contract for the podcast_browse_section_hero_item layout. The layout holds
 * a ViewPager2 of hero items, an included pager indicator binding, a container and a view used as
 * an accessibility heading. Callers obtain an instance through inflate and then supply a
 * HeroSectionViewModel via setViewModel. The concrete subclass reads that model and pushes its
 * values into these views.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import dk.dr.radio.R;
import dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel;

public abstract class PodcastBrowseSectionHeroItemBinding extends ViewDataBinding {
  @NonNull
  public final View accessibilityHeadingDummy;

  @NonNull
  public final ConstraintLayout heroContainer;

  @NonNull
  public final HorizontalPagerIndicatorBinding pagerIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The implementation reads this on each binding pass and in its click and page-change handlers.
   * While it is null, those handlers do nothing.
   */
  @Bindable
  protected HeroSectionViewModel mViewModel;

  protected PodcastBrowseSectionHeroItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View accessibilityHeadingDummy, ConstraintLayout heroContainer,
      HorizontalPagerIndicatorBinding pagerIndicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityHeadingDummy = accessibilityHeadingDummy;
    this.heroContainer = heroContainer;
    this.pagerIndicator = pagerIndicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static PodcastBrowseSectionHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so the app-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastBrowseSectionHeroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastBrowseSectionHeroItemBinding>inflateInternal(inflater, R.layout.podcast_browse_section_hero_item, root, attachToRoot, component);
  }

  @Nullable
  public HeroSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel viewModel);
}
