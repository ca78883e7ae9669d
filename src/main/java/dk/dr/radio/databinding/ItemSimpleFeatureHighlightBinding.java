/*
 * Abstract binding for a feature-highlight item with a title, a subtitle, a count indicator and
 * primary and secondary action buttons. It exposes the views as final fields and declares bindable
 * holders for the four texts, two click listeners and an ItemViewModel. Subclasses fill the
 * holders through their setters.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ItemSimpleFeatureHighlightBinding extends ViewDataBinding {
    @NonNull
    public final TextView countIndicator;
    @NonNull
    public final Button primaryAction;
    @NonNull
    public final Button secondaryAction;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @Bindable
    protected ItemViewModel mIgnored;
    @Bindable
    protected View.OnClickListener mOnPrimaryClickListener;
    @Bindable
    protected TextResource mCountIndicatorResource;
    @Bindable
    protected TextResource mPrimaryActionResource;
    @Bindable
    protected TextResource mTitleResource;
    @Bindable
    protected View.OnClickListener mOnSecondaryClickListener;
    @Bindable
    protected TextResource mSubtitleResource;
    @Bindable
    protected TextResource mSecondaryActionResource;

    /**
     * Hands the root view and local field count to ViewDataBinding, then stores the five views
     * that the subclass resolved.
     */
    protected ItemSimpleFeatureHighlightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countIndicator
        , Button primaryAction
        , Button secondaryAction
        , TextView subtitle
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countIndicator = countIndicator;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.subtitle = subtitle;
        this.title = title;
    }

}
