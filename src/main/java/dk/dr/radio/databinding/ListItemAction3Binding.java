/*
 * Abstract binding for a list item with a message text view and one action button. It exposes both
 * views as final fields and declares bindable holders for the message and action texts, the
 * action's click listener, an ItemViewModel and four padding dimensions, one per edge.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemAction3Binding extends ViewDataBinding {
    @NonNull
    public final Button action;
    @NonNull
    public final TextView message;
    @Bindable
    protected TextResource mActionTextResource;
    @Bindable
    protected ItemViewModel mIgnored;
    @Bindable
    protected View.OnClickListener mActionOnClickListener;
    @Bindable
    protected TextResource mMessageTextResource;
    @Bindable
    protected DimensionResource mPaddingBottom;
    @Bindable
    protected DimensionResource mPaddingEnd;
    @Bindable
    protected DimensionResource mPaddingTop;
    @Bindable
    protected DimensionResource mPaddingStart;

    /**
     * Passes the root view and local field count to ViewDataBinding, then stores the two views
     * that the subclass resolved.
     */
    protected ListItemAction3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , Button action
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.message = message;
    }

}
