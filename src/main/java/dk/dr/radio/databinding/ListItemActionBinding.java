/*
 * Declares the view references and bindable variables for the action list row, which a subclass
 * binding fills and updates. The constructor stores the four views it receives (the action Button,
 * the footnote TextView, the root LinearLayout and the message TextView) in public final fields.
 * It passes the binding component, root and local field count on to ViewDataBinding. The protected
 * @Bindable fields keep the last values handed to the subclass setters, and executeBindings reads
 * them back when it refreshes the views.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemActionBinding extends ViewDataBinding {

    @NonNull
    public final Button action;
    @NonNull
    public final TextView footnote;
    @NonNull
    public final LinearLayout listItemAction;
    @NonNull
    public final TextView message;
    @Bindable
    protected android.view.View.OnClickListener mActionOnClickListener;
    @Bindable
    protected dk.dr.radio.resource.DimensionResource mPaddingBottom;
    @Bindable
    protected dk.dr.radio.resource.TextResource mFootnoteTextResource;
    @Bindable
    protected dk.dr.radio.resource.TextResource mActionTextResource;
    @Bindable
    protected dk.dr.radio.resource.DimensionResource mPaddingTop;
    @Bindable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    @Bindable
    protected dk.dr.radio.resource.TextResource mMessageTextResource;
    @Bindable
    protected dk.dr.radio.resource.DimensionResource mPaddingStart;
    @Bindable
    protected dk.dr.radio.resource.DimensionResource mPaddingEnd;
    /**
     * ListItemActionBindingImpl reads this flag to choose the row background: true picks a theme
     * surface color and false picks transparent.
     */
    @Bindable
    protected boolean mInnerBackground;

    protected ListItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button action
        , TextView footnote
        , LinearLayout listItemAction
        , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.footnote = footnote;
        this.listItemAction = listItemAction;
        this.message = message;
    }

}
