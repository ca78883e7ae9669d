/*
 * Abstract base for a queue info list item; it holds two text resources and an ItemViewModel that
 * the subclass's setters fill in and its binding pass reads.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemQueueInfoBinding extends ViewDataBinding {
    // variables
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    protected dk.dr.radio.resource.TextResource mTextResource;
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;

    protected ListItemQueueInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
