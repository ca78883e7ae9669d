/*
 * Declares the bound values and views of a row layout: two boolean flags, title, subtitle and
 * content-description text resources, an image id and blur-hash string, an item view model, and
 * separate background and icon click listeners. The values sit in protected fields for the
 * implementing class to store and read; the booleans start false and the rest start null. The five
 * views are an animation view, an image, a button and two text views, and they are passed in by
 * the subclass and kept in final public fields.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemFeaturedPlayerBinding extends ViewDataBinding {
    protected boolean mInPlayer;
    @Nullable
    protected io.brivafen.mvvm.list.ItemViewModel mIgnored;
    @Nullable
    protected dk.dr.radio.resource.TextResource mTitleResource;
    protected boolean mIsPlaying;
    @Nullable
    protected android.view.View.OnClickListener mOnBackgroundClickListener;
    @Nullable
    protected dk.dr.radio.resource.TextResource mSubtitleResource;
    @Nullable
    protected String mImageId;
    @Nullable
    protected dk.dr.radio.resource.TextResource mContentDescriptionResource;
    @Nullable
    protected String mImageBlurHash;
    @Nullable
    protected android.view.View.OnClickListener mOnIconClickListener;

    /**
     * The views are assigned only after the base constructor returns, so every view field is still
     * null while that constructor runs.
     */
    protected ListItemFeaturedPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView equalizer
        , android.widget.ImageView image
        , com.google.android.material.button.MaterialButton queueButton
        , android.widget.TextView subtitle
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.equalizer = equalizer;
        this.image = image;
        this.queueButton = queueButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    public final com.airbnb.lottie.LottieAnimationView equalizer;
    public final android.widget.ImageView image;
    public final com.google.android.material.button.MaterialButton queueButton;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;
}
