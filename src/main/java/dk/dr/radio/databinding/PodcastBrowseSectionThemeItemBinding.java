/*
 * Abstract binding for the theme section item layout, exposing its description, header, image and
 * type indicator views plus the bound ThemeSectionViewModel. Both inflate methods load
 * podcast_browse_section_theme_item through ViewDataBinding.inflateInternal and cast the result,
 * and a concrete subclass implements setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel;

public abstract class PodcastBrowseSectionThemeItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView header;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView typeIndicator;

    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
     * is set.
     */
    protected ThemeSectionViewModel mViewModel;

    protected PodcastBrowseSectionThemeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description, TextView header, ImageView image, TextView typeIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.header = header;
        this.image = image;
        this.typeIndicator = typeIndicator;
    }

    /**
     * Uses DataBindingUtil's default component.
     */
    public static PodcastBrowseSectionThemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastBrowseSectionThemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PodcastBrowseSectionThemeItemBinding)ViewDataBinding.inflateInternal(inflater, dk.dr.radio.R.layout.podcast_browse_section_theme_item, root, attachToRoot, component);
    }

  @Nullable
  public ThemeSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel viewModel);
}
