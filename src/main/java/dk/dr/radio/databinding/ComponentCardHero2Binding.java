/*
 * Abstract binding for a hero card layout. It pairs fixed references to the card's views with
 * protected variables that describe what the card should show. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each supplied view in
 * a public final field. The binding variables come in two kinds: StateFlow fields hold values that
 * can change while the card is shown, and plain fields hold a single value.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import kotlinx.coroutines.flow.StateFlow;

import se.drametor.markdownview.MarkdownMaterialTextView;

public abstract class ComponentCardHero2Binding extends ViewDataBinding {
    /**
     * Each view argument is stored in the field of the same name. The parameter order differs from
     * the field declaration order, and several parameters share a type (five View and two
     * Guideline). Swapping two of these when calling would still compile but wire the wrong view.
     */
    protected ComponentCardHero2Binding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton chip, ConstraintLayout componentCardHero,
            ComposeView countdown, TextView description, View dummy, Guideline guidelineEnd,
            Guideline guidelineStart, View image, ImageView imageSmall, MarkdownMaterialTextView metadata,
            LinearProgressIndicator progressIndicator, TextView subtitle, TextView supertitle, TextView title,
            View topDummy, View view) {
        // Java requires the superclass setup to run before any field is assigned; _localFieldCount
        // is passed on unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.chip = chip;
        this.componentCardHero = componentCardHero;
        this.countdown = countdown;
        this.description = description;
        this.dummy = dummy;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.image = image;
        this.imageSmall = imageSmall;
        this.metadata = metadata;
        this.progressIndicator = progressIndicator;
        this.subtitle = subtitle;
        this.supertitle = supertitle;
        this.title = title;
        this.topDummy = topDummy;
        this.view = view;
    }

    /**
     * Fields are final, so the view set is fixed once the constructor returns.
     */
    public final ComposeView countdown;

    public final Guideline guidelineStart;

    public final View image;

    public final MarkdownMaterialTextView metadata;

    public final TextView title;

    public final MaterialButton chip;

    public final ConstraintLayout componentCardHero;

    public final TextView description;

    public final View dummy;

    public final Guideline guidelineEnd;

    public final ImageView imageSmall;

    public final LinearProgressIndicator progressIndicator;

    public final TextView subtitle;

    public final TextView supertitle;

    public final View topDummy;

    public final View view;

    /**
     * The protected variables start as null or false until a value is set.
     */
    protected StateFlow<BadgeItemViewModel> mBadge;

    protected TextResource mClickAccessibilityLabelResource;

    protected StateFlow<TextResource> mContentDescriptionResource;

    protected ComposeInvocation mCountdownInvocation;

    /**
     * Like mIsPennantBadge and mNonCanonicalTextOrder, this defaults to false.
     */
    protected boolean mEnlargeImage;

    protected DrawableResource mFallbackImageResource;

    protected ItemViewModel mIgnored;

    protected DrawableResource mImageBackgroundResource;

    protected String mImageBlurHash;

    protected String mImageId;

    protected ColorResource mImageTint;

    protected boolean mIsPennantBadge;

    protected StateFlow<TextResource> mLongClickAccessibilityLabelResource;

    /**
     * Being a boxed Integer, this can be null, unlike a primitive, while the current value arrives
     * separately through the mProgress flow.
     */
    protected Integer mMaxProgress;

    protected StateFlow<TextResource> mMetadataResource;

    protected boolean mNonCanonicalTextOrder;

    protected View.OnClickListener mOnClickListener;

    protected View.OnLongClickListener mOnLongClickListener;

    protected StateFlow<Integer> mProgress;

    protected StateFlow<TextResource> mSubtitleResource;

    protected TextResource mSupertitleResource;

    protected StateFlow<TextResource> mTitleResource;
}
