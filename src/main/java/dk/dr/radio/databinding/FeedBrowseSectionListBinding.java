/*
 * Declares the views of the feed browse section list layout, a RecyclerView and a title, along
 * with its MusicSectionViewModel slot. The static inflate methods inflate that layout through data
 * binding and return the concrete binding for it. The view model is set through the abstract
 * setViewModel, which the concrete subclass implements, and is read back through getViewModel.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class FeedBrowseSectionListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView title;

    protected dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel mViewModel;

    protected FeedBrowseSectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static FeedBrowseSectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FeedBrowseSectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the feed_browse_section_list layout and casts the result, which relies on that
        // layout producing this binding type.
        return (FeedBrowseSectionListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, dk.dr.radio.R.layout.feed_browse_section_list, root, attachToRoot, component);
    }

  @Nullable
  public dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel viewModel);
}
