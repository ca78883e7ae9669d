/*
 * Abstract binding for podcast_category_item, exposing its image view, an optional type indicator
 * and the bound FeedItemViewModel. Both inflate methods load the layout through
 * ViewDataBinding.inflateInternal and cast the result, and a subclass implements setViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public abstract class PodcastCategoryItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView image;
    /**
     * Marked nullable, unlike image, so callers must check it before use.
     */
    @Nullable
    public final TextView typeIndicator;

    /**
     * Null until a subclass's setViewModel stores a value; read through getViewModel.
     */
    protected FeedItemViewModel mViewModel;

    protected PodcastCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView image, TextView typeIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.typeIndicator = typeIndicator;
    }

    public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PodcastCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, dk.dr.radio.R.layout.podcast_category_item, root, attachToRoot, component);
    }

  @Nullable
  public FeedItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel);
}
