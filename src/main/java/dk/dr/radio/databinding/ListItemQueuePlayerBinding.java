/*
 * Abstract base for a queue player list item. It exposes five views of the row as public final
 * fields: a checkbox, a drag indicator, an image, a title and a subtitle. It also holds protected
 * fields for the checked state, the check and click listeners, text resources, an image Uri and an
 * ignored item model, which a subclass fills in.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemQueuePlayerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkbox;
    @NonNull
    public final android.widget.ImageView dragIndicator;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;

    // variables
    protected boolean mChecked;
    protected CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener;
    protected View.OnClickListener mOnClickListener;
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    protected dk.dr.radio.resource.TextResource mTitleResource;
    protected dk.dr.radio.resource.TextResource mSubtitleResource;
    protected android.net.Uri mImageUri;

    protected ListItemQueuePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkbox
        , android.widget.ImageView dragIndicator
        , android.widget.ImageView image
        , android.widget.TextView subtitle
        , android.widget.TextView title
        ) {
        // The views are assigned after the superclass constructor, so they are set before a
        // subclass constructor can use them.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.dragIndicator = dragIndicator;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }
}
