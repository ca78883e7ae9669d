package dk.dr.radio.databinding;

import android.view.View;

/**
 * Base for a checked list row with five variables and no view fields. localFieldCount is passed to
 * ViewDataBinding unchanged.
 */
public abstract class ListItemCheckedBinding extends androidx.databinding.ViewDataBinding {
    // variables
    protected boolean mChecked;
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    protected android.view.View.OnClickListener mOnClickListener;
    protected dk.dr.radio.resource.TextResource mTextResource;

    /**
     * @param bindingComponent The binding component responsible for
     *                         creating this binding (for data binding within binding adapters).
     * @param root The view this binding is bound to. This is used to find
     *             other views and to set the binding on this view via
     *             {@link View#setTag(int, Object)}.
     * @param localFieldCount  The number of fields required by your
     *                         binding. This can require more fields than
     *                         your layout declares to account for included layouts.
     */
    protected ListItemCheckedBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
