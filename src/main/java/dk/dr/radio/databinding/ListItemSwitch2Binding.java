/*
 * Declares the views and bindable values of a list row with an image, a title, markdown metadata
 * text and a switch. A generated subclass writes the protected fields through its setters and
 * reads them when it binds.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSwitch2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final se.drametor.markdownview.MarkdownMaterialTextView metadata;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final dk.dr.radio.view.DRSwitch toggle;
    @Bindable
    protected dk.dr.radio.resource.TextResource mTextResource;
    @Bindable
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    /**
     * The subclass stores this value but does not read it when binding.
     */
    @Bindable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    @Bindable
    protected android.widget.CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener;
    @Bindable
    protected dk.dr.radio.resource.TextResource mMetadataResource;
    @Bindable
    protected boolean mChecked;
    @Bindable
    protected android.net.Uri mImageUri;
    @Bindable
    protected boolean mEnabled;

    /**
     * The four views arrive already resolved from the inflated layout and are kept as public final
     * fields for direct access.
     */
    protected ListItemSwitch2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image, se.drametor.markdownview.MarkdownMaterialTextView metadata, android.widget.TextView title, dk.dr.radio.view.DRSwitch toggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.metadata = metadata;
        this.title = title;
        this.toggle = toggle;
    }
}
