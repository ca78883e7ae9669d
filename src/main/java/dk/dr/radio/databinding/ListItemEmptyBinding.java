/*
 * Declares the state a row layout binds: nullable icon, text and padding resources plus an item
 * view model. These are held in protected fields that the implementing class assigns through its
 * setters and reads when it binds. The root LinearLayout comes in through the constructor and is
 * exposed as a final public field.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemEmptyBinding extends ViewDataBinding {
    @Nullable
    protected dk.dr.radio.resource.DrawableResource mIconResource;
    @Nullable
    protected dk.dr.radio.resource.DimensionResource mPaddingBottom;
    @Nullable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    @Nullable
    protected dk.dr.radio.resource.DrawableResource mSecondIconResource;
    @Nullable
    protected dk.dr.radio.resource.TextResource mTitleTextResource;
    @Nullable
    protected dk.dr.radio.resource.TextResource mSecondMessageTextResource;
    @Nullable
    protected dk.dr.radio.resource.DimensionResource mPaddingTop;
    @Nullable
    protected dk.dr.radio.resource.TextResource mMessageTextResource;
    @Nullable
    protected dk.dr.radio.resource.DimensionResource mPaddingStart;
    @Nullable
    protected dk.dr.radio.resource.DimensionResource mPaddingEnd;

    /**
     * _localFieldCount goes straight to the base class. The LinearLayout is stored only after that
     * call returns, so the field is still null during the base constructor.
     */
    protected ListItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout listItemEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.listItemEmpty = listItemEmpty;
    }

    public final android.widget.LinearLayout listItemEmpty;
}
