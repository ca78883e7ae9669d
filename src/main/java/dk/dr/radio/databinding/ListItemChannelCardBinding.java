package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the six views of a channel card and its ten variables. Four variables are StateFlows whose
 * current value is read when binding; the others are plain values.
 */
public abstract class ListItemChannelCardBinding extends androidx.databinding.ViewDataBinding {
    // fields
    @NonNull
    public final android.widget.TextView channel;
    @NonNull
    public final android.widget.ImageView icon;
    /**
     * This view is located by its ID only, and no variable is bound to it.
     */
    @NonNull
    public final android.widget.Space iconBottom;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView playAni;
    // variables
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    protected dk.dr.radio.resource.DrawableResource mFallbackImageResource;
    protected kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> mContentDescriptionResource;
    protected dk.dr.radio.resource.DrawableResource mImageResource;
    protected java.lang.String mImageId;
    protected kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> mIndicatorVisible;
    protected dk.dr.radio.resource.TextResource mTitleResource;
    protected android.view.View.OnClickListener mOnClickListener;
    /**
     * Action target and action are consumed as a pair, together with the pair from the previous
     * bind.
     */
    protected kotlinx.coroutines.flow.StateFlow<java.lang.Float> mActionTarget;
    protected kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> mAction;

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
    protected ListItemChannelCardBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView channel
        , android.widget.ImageView icon
        , android.widget.Space iconBottom
        , android.widget.ImageView image
        , com.airbnb.lottie.LottieAnimationView lottieAnimationView
        , com.airbnb.lottie.LottieAnimationView playAni
    ) {
        super(bindingComponent, root, localFieldCount);
        this.channel = channel;
        this.icon = icon;
        this.iconBottom = iconBottom;
        this.image = image;
        this.lottieAnimationView = lottieAnimationView;
        this.playAni = playAni;
    }
}
