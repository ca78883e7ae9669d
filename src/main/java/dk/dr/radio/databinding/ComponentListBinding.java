/*
 * Base binding for a list item layout. It holds final references to sixteen views, passed once by
 * a subclass constructor, and protected fields for the layout's variables, which a subclass reads
 * when binding. Several variables are StateFlow values, so they carry a current value that can
 * change after the variable is set. The others, such as the padding resources, click listeners and
 * image ids, are plain references. The view references cannot change after construction.
 */
package dk.dr.radio.databinding;

import android.net.Uri;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import kotlinx.coroutines.flow.StateFlow;

public abstract class ComponentListBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline buttonBarrier;
    public final com.google.android.material.button.MaterialButton checkable;
    public final com.google.android.material.button.MaterialButton chip;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView hasBeenPlayedIcon;
    public final android.widget.FrameLayout holder;
    public final androidx.appcompat.widget.AppCompatImageView image;
    public final se.drametor.markdownview.MarkdownMaterialTextView metadata;
    public final com.google.android.material.button.MaterialButton moreButton;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;
    public final android.widget.FrameLayout progressIndicatorLayout;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicatorTablet;
    public final android.widget.TextView supertitle;
    public final android.widget.TextView title;
    public final android.widget.TextView underlying;
    public final android.widget.ImageView videoIcon;
    /**
     * The badge is supplied as a flow of BadgeItemViewModel rather than as one fixed value.
     */
    protected StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> mBadge;
    protected TextResource mClickAccessibilityLabelResource;
    /**
     * Primitive, so it reads false until set. By contrast, mHasVideo, mMaxProgress and
     * mTitleMaxLines are boxed and can hold null.
     */
    protected boolean mClickable;
    protected StateFlow<TextResource> mContentDescriptionResource;
    /**
     * There are two fallback image sources, a drawable resource and a Uri, next to the image id
     * and blur hash fields.
     */
    protected DrawableResource mFallbackImageResource;
    protected Uri mFallbackImageUri;
    protected StateFlow<Boolean> mHasBeenPlayed;
    protected Boolean mHasVideo;
    protected ItemViewModel mIgnored;
    protected String mImageBlurHash;
    protected String mImageId;
    protected ColorResource mImageTint;
    protected StateFlow<Boolean> mIsTablet;
    /**
     * Only the long-click label is a flow; the plain-click label in
     * mClickAccessibilityLabelResource is a fixed TextResource.
     */
    protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;
    protected Integer mMaxProgress;
    protected StateFlow<TextResource> mMetadataResource;
    protected android.view.View.OnClickListener mOnClickListener;
    protected android.view.View.OnLongClickListener mOnLongClickListener;
    protected android.view.View.OnClickListener mOnSecondaryActionClickListener;
    protected DimensionResource mPaddingBottom;
    protected DimensionResource mPaddingEnd;
    protected DimensionResource mPaddingStart;
    protected DimensionResource mPaddingTop;
    /**
     * Current progress comes as a flow, while its upper bound mMaxProgress is a plain nullable
     * Integer.
     */
    protected StateFlow<Integer> mProgress;
    protected StateFlow<Boolean> mSecondaryActionChecked;
    protected StateFlow<Boolean> mShowMoreAsSecondary;
    protected StateFlow<TextResource> mSubtitleResource;
    protected TextResource mSupertitleResource;
    protected Integer mTitleMaxLines;
    protected StateFlow<TextResource> mTitleResource;

    /**
     * Views arrive in the same alphabetical order as the fields, and each is stored in its
     * same-named final field.
     */
    protected ComponentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.Guideline buttonBarrier,
            com.google.android.material.button.MaterialButton checkable,
            com.google.android.material.button.MaterialButton chip,
            androidx.constraintlayout.widget.ConstraintLayout container,
            android.widget.ImageView hasBeenPlayedIcon, android.widget.FrameLayout holder,
            androidx.appcompat.widget.AppCompatImageView image,
            se.drametor.markdownview.MarkdownMaterialTextView metadata,
            com.google.android.material.button.MaterialButton moreButton,
            com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator,
            android.widget.FrameLayout progressIndicatorLayout,
            com.google.android.material.progressindicator.LinearProgressIndicator progressIndicatorTablet,
            android.widget.TextView supertitle, android.widget.TextView title,
            android.widget.TextView underlying, android.widget.ImageView videoIcon) {
        // _localFieldCount is handed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBarrier = buttonBarrier;
        this.checkable = checkable;
        this.chip = chip;
        this.container = container;
        this.hasBeenPlayedIcon = hasBeenPlayedIcon;
        this.holder = holder;
        this.image = image;
        this.metadata = metadata;
        this.moreButton = moreButton;
        this.progressIndicator = progressIndicator;
        this.progressIndicatorLayout = progressIndicatorLayout;
        this.progressIndicatorTablet = progressIndicatorTablet;
        this.supertitle = supertitle;
        this.title = title;
        this.underlying = underlying;
        this.videoIcon = videoIcon;
    }
}
