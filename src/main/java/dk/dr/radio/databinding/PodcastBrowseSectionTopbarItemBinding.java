/*
 * Abstract binding for podcast_browse_section_topbar_item that exposes no views and holds no view
 * model field. The two inflate overloads load that layout through ViewDataBinding.inflateInternal,
 * the first using DataBindingUtil's default component, and cast the result to this type.
 */
package dk.dr.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PodcastBrowseSectionTopbarItemBinding extends ViewDataBinding {

    protected PodcastBrowseSectionTopbarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The local field count is passed on unchanged; the concrete binding gives 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static PodcastBrowseSectionTopbarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PodcastBrowseSectionTopbarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PodcastBrowseSectionTopbarItemBinding)ViewDataBinding.inflateInternal(inflater, dk.dr.radio.R.layout.podcast_browse_section_topbar_item, root, attachToRoot, component);
    }
}
