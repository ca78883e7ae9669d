/*
 * Abstract base for a single-text section row that holds the content description, ignored model
 * and text values read by its implementation, and declares only the text setter as abstract.
 */
package dk.dr.radio.databinding;

import androidx.annotation.Nullable;

public abstract class ListItemSectionBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    @Nullable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    @Nullable
    protected dk.dr.radio.resource.TextResource mTextResource;

    protected ListItemSectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The only setter declared here, so code that holds the base type can set the text but not the
     * other two values.
     */
    public abstract void setTextResource(@Nullable dk.dr.radio.resource.TextResource textResource);

}
