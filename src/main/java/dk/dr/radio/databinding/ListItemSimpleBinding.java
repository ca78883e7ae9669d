/*
 * Abstract base for a single-row list item that holds the icon padding, start and end icons,
 * content description, ignored model, click listener and text read by its implementation. Unlike
 * ListItemSectionBinding it declares no abstract setters.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

public abstract class ListItemSimpleBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    protected dk.dr.radio.resource.DimensionResource mIconPadding;
    @Nullable
    protected dk.dr.radio.resource.DrawableResource mEndIcon;
    @Nullable
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    @Nullable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    /**
     * Applied to the row's TextView only through the 0xc0 check in executeBindings.
     */
    @Nullable
    protected android.view.View.OnClickListener mOnClickListener;
    @Nullable
    protected dk.dr.radio.resource.TextResource mTextResource;
    @Nullable
    protected dk.dr.radio.resource.DrawableResource mStartIcon;

    protected ListItemSimpleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
