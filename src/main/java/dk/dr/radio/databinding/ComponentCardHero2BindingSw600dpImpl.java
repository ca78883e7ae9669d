/*
 * Binds a card layout's views to a set of plain and observable inputs. Each setter stores its
 * input, sets one bit in mDirtyFlags and requests a rebind. executeBindings later reads every
 * input, works out text, colours, sizes and visibility, and updates only the views whose inputs
 * changed. Seven inputs are StateFlows registered under local ids 0 to 6; when one emits,
 * onFieldChange marks the same bit its setter uses. mDirtyFlags is the state shared between
 * callers and the binding pass, and it is read and written under a lock on this. Bit 0x400000, set
 * by invalidateAll, is part of every view-update mask, so it forces a full refresh.
 */
package dk.dr.radio.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieDrawable;

import dk.dr.radio.R;
import dk.dr.radio.core.managers.AccessibilityBusiness;
import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.lottie.Lottie;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.view.ClippableImageView;

import io.noties.markwon.movement.MovementMethodPlugin;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Keeps the bound inputs and the view references handed to the superclass. Three inputs
 * (nonCanonicalTextOrder, ignored and enlargeImage) are only stored: no view is updated from them
 * and setting them requests no rebind.
 */
public class ComponentCardHero2BindingSw600dpImpl extends ComponentCardHero2Binding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two guideline ids to slots 9 and 10 of the bindings array. mapBindings locates the
     * other views through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
    }

    public ComponentCardHero2BindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots, indexes 0 to 10, one per view; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ComponentCardHero2BindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields and must match the ids 0 to 6 used by
        // updateStateFlowRegistration and onFieldChange. The null arguments leave those superclass
        // view fields empty for this layout.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , null
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.view.View) bindings[1]
            , null
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[3]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , null
            , null
            );
        // Clears the tags that mapBindings used to find each view, so the views no longer carry
        // them once they are bound.
        this.chip.setTag(null);
        this.componentCardHero.setTag(null);
        this.countdown.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones mDirtyFlags with the full-refresh bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending per-input bits are dropped. No update is
                // lost, because every view-update mask in executeBindings includes 0x400000.
                mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including between construction and the first binding
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use, so the caller can tell that the
        // variable was ignored. A value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        if (dk.dr.radio.BR.metadataResource == variableId) {
            setMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.imageBackgroundResource == variableId) {
            setImageBackgroundResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.countdownInvocation == variableId) {
            setCountdownInvocation((ComposeInvocation) variable);
        }
        else if (dk.dr.radio.BR.contentDescriptionResource == variableId) {
            setContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (dk.dr.radio.BR.badge == variableId) {
            setBadge((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel>) variable);
        }
        else if (dk.dr.radio.BR.clickAccessibilityLabelResource == variableId) {
            setClickAccessibilityLabelResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.imageId == variableId) {
            setImageId((java.lang.String) variable);
        }
        else if (dk.dr.radio.BR.isPennantBadge == variableId) {
            // The setter takes a primitive boolean, so a null Boolean throws NullPointerException
            // while being unboxed here. The same applies to ids BR.nonCanonicalTextOrder and BR.enlargeImage.
            setIsPennantBadge((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.imageTint == variableId) {
            setImageTint((dk.dr.radio.resource.ColorResource) variable);
        }
        else if (dk.dr.radio.BR.imageBlurHash == variableId) {
            setImageBlurHash((java.lang.String) variable);
        }
        else if (dk.dr.radio.BR.longClickAccessibilityLabelResource == variableId) {
            setLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.nonCanonicalTextOrder == variableId) {
            setNonCanonicalTextOrder((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.subtitleResource == variableId) {
            setSubtitleResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.onLongClickListener == variableId) {
            setOnLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (dk.dr.radio.BR.progress == variableId) {
            setProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) variable);
        }
        else if (dk.dr.radio.BR.ignored == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (dk.dr.radio.BR.fallbackImageResource == variableId) {
            setFallbackImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.enlargeImage == variableId) {
            setEnlargeImage((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.titleResource == variableId) {
            setTitleResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.supertitleResource == variableId) {
            setSupertitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.maxProgress == variableId) {
            setMaxProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * StateFlow setter pattern: updateStateFlowRegistration moves the observer from the old flow
     * to the new one under local id 0, then the field is stored, bit 0x1 is set, observers of the
     * property are notified and a rebind is requested. The other flow setters use ids 1 to 6 and
     * bits 0x2 to 0x40.
     */
    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    /**
     * Plain setters follow the same steps without a flow registration. Each owns one bit, here
     * 0x80, that the matching update block in executeBindings tests.
     */
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    public void setCountdownInvocation(@Nullable ComposeInvocation CountdownInvocation) {
        this.mCountdownInvocation = CountdownInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.countdownInvocation);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 drives the chip's start margin and horizontal translation in executeBindings.
     */
    public void setIsPennantBadge(boolean IsPennantBadge) {
        this.mIsPennantBadge = IsPennantBadge;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.isPennantBadge);
        super.requestRebind();
    }
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageTint);
        super.requestRebind();
    }
    public void setImageBlurHash(@Nullable java.lang.String ImageBlurHash) {
        this.mImageBlurHash = ImageBlurHash;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBlurHash);
        super.requestRebind();
    }
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    /**
     * Only stores the value; no dirty bit is set and no rebind is requested. setIgnored and
     * setEnlargeImage behave the same way.
     */
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
    }
    public void setSubtitleResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> SubtitleResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, SubtitleResource);
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    public void setEnlargeImage(boolean EnlargeImage) {
        this.mEnlargeImage = EnlargeImage;
    }
    public void setTitleResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> TitleResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 6, TitleResource);
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    public void setSupertitleResource(@Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

    /**
     * Called when a registered flow emits. localFieldId is the index given to
     * updateStateFlowRegistration: 0 metadata, 1 content description, 2 badge, 3 long-click label,
     * 4 subtitle, 5 progress, 6 title. Returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 1 :
                return onChangeContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 2 :
                return onChangeBadge((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel>) object, fieldId);
            case 3 :
                return onChangeLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 4 :
                return onChangeSubtitleResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 5 :
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeTitleResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // fieldId 0 means the flow's value as a whole changed. Any other id returns false and
        // leaves the flags untouched; each onChange method below follows this rule with its own
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> SubtitleResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> TitleResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during the pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every input is read into a local once. A setter called while the pass runs takes effect
        // in the next pass.
        StateFlow<TextResource> metadataResource = mMetadataResource;
        DrawableResource imageBackgroundResource = mImageBackgroundResource;
        ComposeInvocation countdownInvocation = mCountdownInvocation;
        StateFlow<TextResource> contentDescriptionResource = mContentDescriptionResource;
        View.OnClickListener onClickListener = mOnClickListener;
        StateFlow<BadgeItemViewModel> badge = mBadge;
        TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        String imageId = mImageId;
        boolean isPennantBadge = mIsPennantBadge;
        ColorResource imageTint = mImageTint;
        String imageBlurHash = mImageBlurHash;
        StateFlow<TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        StateFlow<TextResource> subtitleResource = mSubtitleResource;
        View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        StateFlow<Integer> progress = mProgress;
        DrawableResource fallbackImageResource = mFallbackImageResource;
        StateFlow<TextResource> titleResource = mTitleResource;
        TextResource supertitleResource = mSupertitleResource;
        Integer maxProgress = mMaxProgress;
        boolean subtitleVisible = false;
        // Stays 0 unless the chip is a pennant, and is read only through chipTranslationX.
        float translationX = 0.0f;

        // The extra high bits in dirtyFlags track which conditional branches need evaluating below
        boolean metadataResourceNotNull;
        TextResource metadataResourceValue;
        String metadataMarkdown;
        // Each block computes values only when its input bit or the full-refresh bit is set. The
        // higher bits ORed into the local dirtyFlags record which side of a null or empty test was
        // taken, and later steps read those bits. They live only in the local copy and are never
        // stored back.
        if ((dirtyFlags & 0x400001L) != 0) {
            if (metadataResource != null) {
                metadataResourceValue = metadataResource.getValue();
            } else {
                metadataResourceValue = null;
            }
            CharSequence metadataText;
            if (metadataResourceValue != null) {
                metadataText = metadataResourceValue.asText(getRoot().getContext());
            } else {
                metadataText = null;
            }
            // Only 0x10000000 (value present) is read later, at the metadataNotEmpty step, so the
            // emptiness test runs only on a non-null value.
            metadataResourceNotNull = metadataResourceValue != null;
            if (metadataResourceNotNull) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
            if (metadataText != null) {
                metadataMarkdown = metadataText.toString();
            } else {
                metadataMarkdown = null;
            }
        } else {
            metadataResourceNotNull = false;
            metadataMarkdown = null;
            metadataResourceValue = null;
        }
        Drawable imageBackground;
        // A null resource gives a null drawable. When bit 0x80 or the full-refresh bit is set,
        // that null is still passed on and clears the image background.
        if ((dirtyFlags & 0x400080L) != 0 && imageBackgroundResource != null) {
            imageBackground = imageBackgroundResource.asDrawable(getRoot().getContext());
        } else {
            imageBackground = null;
        }
        CharSequence contentDescription;
        if ((dirtyFlags & 0x400002L) != 0) {
            TextResource contentDescriptionResourceValue;
            if (contentDescriptionResource != null) {
                contentDescriptionResourceValue = contentDescriptionResource.getValue();
            } else {
                contentDescriptionResourceValue = null;
            }
            if (contentDescriptionResourceValue != null) {
                contentDescription = contentDescriptionResourceValue.asText(getRoot().getContext());
            } else {
                contentDescription = null;
            }
        } else {
            contentDescription = null;
        }
        int badgeBackgroundColor;
        int badgeTextColorValue;
        boolean badgeNotNull;
        Integer badgeLottieAnimationResource;
        boolean badgeLottieAnimationResourceNotNull;
        CharSequence badgeText;
        int badgeIconColor;
        float chipPaddingEnd;
        ColorResource badgeTextColor;
        // Reads the badge flow's current value. Each colour falls back to 0 when the badge or that
        // part of it is null, and text and animation fall back to null.
        if ((dirtyFlags & 0x400004L) != 0) {
            BadgeItemViewModel badgeValue;
            if (badge != null) {
                badgeValue = badge.getValue();
            } else {
                badgeValue = null;
            }
            TextResource badgeTextResource;
            ColorResource badgeIconColorResource;
            ColorResource badgeBackground;
            if (badgeValue != null) {
                badgeBackground = badgeValue.getBackground();
                badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                badgeTextColor = badgeValue.getTextColor();
                badgeTextResource = badgeValue.getText();
                badgeIconColorResource = badgeValue.getIconColor();
            } else {
                badgeTextColor = null;
                badgeTextResource = null;
                badgeIconColorResource = null;
                badgeBackground = null;
                badgeLottieAnimationResource = null;
            }
            badgeNotNull = badgeValue != null;
            if (badgeBackground != null) {
                badgeBackgroundColor = badgeBackground.asColor(getRoot().getContext());
            } else {
                badgeBackgroundColor = 0;
            }
            // 0x40000000000 marks that an animation id exists and is tested before the Lottie
            // drawable is built; the paired bits mark the opposite case.
            badgeLottieAnimationResourceNotNull = badgeLottieAnimationResource != null;
            if (badgeLottieAnimationResourceNotNull) {
                dirtyFlags |= 0x40001000000L;
            } else {
                dirtyFlags |= 0x20000800000L;
            }
            if (badgeTextColor != null) {
                badgeTextColorValue = badgeTextColor.asColor(getRoot().getContext());
            } else {
                badgeTextColorValue = 0;
            }
            if (badgeTextResource != null) {
                badgeText = badgeTextResource.asText(getRoot().getContext());
            } else {
                badgeText = null;
            }
            badgeIconColor = badgeIconColorResource != null ? badgeIconColorResource.asColor(getRoot().getContext()) : 0;
            // Chip end padding is keyline_0 when an animation icon is shown and keyline_8 when it
            // is not.
            if (badgeLottieAnimationResourceNotNull) {
                chipPaddingEnd = this.chip.getResources().getDimension(R.dimen.keyline_0);
            } else {
                chipPaddingEnd = this.chip.getResources().getDimension(R.dimen.keyline_8);
            }
        } else {
            chipPaddingEnd = 0.0f;
            badgeNotNull = false;
            badgeTextColorValue = 0;
            badgeLottieAnimationResourceNotNull = false;
            badgeIconColor = 0;
            badgeBackgroundColor = 0;
            badgeTextColor = null;
            badgeText = null;
            badgeLottieAnimationResource = null;
        }
        boolean imageTintNotNull;
        if ((dirtyFlags & 0x446800L) != 0) {
            imageTintNotNull = imageTint != null;
            if (imageTintNotNull) {
                dirtyFlags |= 0x4000000000L;
            } else {
                dirtyFlags |= 0x2000000000L;
            }
        } else {
            imageTintNotNull = false;
        }
        float chipTranslationX;
        float chipMarginStart;
        // Example: if keyline_8 resolves to 24 px, a pennant chip gets start margin 0 and
        // translationX -24, while a normal chip gets start margin 24 and translationX 0. The bits
        // ORed below are not read again in this pass.
        if ((dirtyFlags & 0x401000L) != 0) {
            if (isPennantBadge) {
                dirtyFlags |= 0x400400000000L;
            } else {
                dirtyFlags |= 0x200200000000L;
            }
            if (isPennantBadge) {
                chipMarginStart = 0.0f;
            } else {
                chipMarginStart = this.chip.getResources().getDimension(R.dimen.keyline_8);
            }
            if (isPennantBadge) {
                translationX = -this.chip.getResources().getDimension(R.dimen.keyline_8);
            }
            chipTranslationX = translationX;
        } else {
            chipTranslationX = 0.0f;
            chipMarginStart = 0.0f;
        }
        TextResource longClickAccessibilityLabelResourceValue;
        boolean longClickable;
        // The mask includes 0x400, the click-label bit, because the accessibility-label update
        // needs the long-click label value even when only the click label changed.
        if ((dirtyFlags & 0x410408L) != 0) {
            if (longClickAccessibilityLabelResource != null) {
                longClickAccessibilityLabelResourceValue = longClickAccessibilityLabelResource.getValue();
            } else {
                longClickAccessibilityLabelResourceValue = null;
            }
            // Long-click enablement depends only on the long-click label flow, the long-click
            // listener and a full refresh, not on the click label.
            if ((dirtyFlags & 0x410008L) != 0) {
                boolean longClickLabelEmpty;
                if (longClickAccessibilityLabelResourceValue != null) {
                    longClickLabelEmpty = longClickAccessibilityLabelResourceValue.isEmpty();
                } else {
                    longClickLabelEmpty = false;
                }
                if (longClickLabelEmpty) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
                // An empty label always disables long click. A non-empty label, or a null one (not
                // counted as empty), enables it only while TalkBack is on. TalkBack state is read
                // only during a pass, and nothing in this class rebinds when it changes.
                longClickable = longClickLabelEmpty ? false : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
            } else {
                longClickable = false;
            }
        } else {
            longClickable = false;
            longClickAccessibilityLabelResourceValue = null;
        }
        boolean subtitleResourceNotNull;
        TextResource subtitleResourceValue;
        CharSequence subtitleText;
        if ((dirtyFlags & 0x400010L) != 0) {
            if (subtitleResource != null) {
                subtitleResourceValue = subtitleResource.getValue();
            } else {
                subtitleResourceValue = null;
            }
            if (subtitleResourceValue != null) {
                subtitleText = subtitleResourceValue.asText(getRoot().getContext());
            } else {
                subtitleText = null;
            }
            subtitleResourceNotNull = subtitleResourceValue != null;
            if (subtitleResourceNotNull) {
                dirtyFlags |= 0x100000000000L;
            } else {
                dirtyFlags |= 0x80000000000L;
            }
        } else {
            subtitleResourceNotNull = false;
            subtitleResourceValue = null;
            subtitleText = null;
        }
        int progressValue;
        boolean progressVisible;
        if ((dirtyFlags & 0x400020L) != 0) {
            // safeUnbox turns a null flow or a null value into 0. Example: a value of 30 shows the
            // bar, while 0 or a negative value hides it.
            progressValue = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
            progressVisible = progressValue > 0;
        } else {
            progressValue = 0;
            progressVisible = false;
        }
        boolean titleResourceNotNull;
        TextResource titleResourceValue;
        CharSequence titleText;
        if ((dirtyFlags & 0x400040L) != 0) {
            if (titleResource != null) {
                titleResourceValue = titleResource.getValue();
            } else {
                titleResourceValue = null;
            }
            titleResourceNotNull = titleResourceValue != null;
            if (titleResourceNotNull) {
                dirtyFlags |= 0x10000000000L;
            } else {
                dirtyFlags |= 0x8000000000L;
            }
            if (titleResourceValue != null) {
                titleText = titleResourceValue.asText(getRoot().getContext());
            } else {
                titleText = null;
            }
        } else {
            titleResourceNotNull = false;
            titleResourceValue = null;
            titleText = null;
        }
        boolean supertitleResourceNotNull;
        CharSequence supertitleText;
        if ((dirtyFlags & 0x500000L) != 0) {
            supertitleResourceNotNull = supertitleResource != null;
            if (supertitleResourceNotNull) {
                dirtyFlags |= 0x1000000000L;
            } else {
                dirtyFlags |= 0x800000000L;
            }
            if (supertitleResource != null) {
                supertitleText = supertitleResource.asText(getRoot().getContext());
            } else {
                supertitleText = null;
            }
        } else {
            supertitleResourceNotNull = false;
            supertitleText = null;
        }
        boolean maxProgressNull;
        // A null max selects the default below; the two bits record which case was taken.
        if ((dirtyFlags & 0x600000L) != 0) {
            maxProgressNull = maxProgress == null;
            if (maxProgressNull) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
        } else {
            maxProgressNull = false;
        }
        boolean imageTintVisible;
        // Runs only when a tint exists. A transparent tint counts as not visible, so it is never
        // applied to the image.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            imageTintVisible = !(imageTint != null ? imageTint.isTransparent() : false);
        } else {
            imageTintVisible = false;
        }
        // A null maxProgress gives 100. Example: a null max with progress 30 draws a bar 30% full;
        // a max of 60 with the same progress draws it half full.
        int progressMax = (dirtyFlags & 0x600000L) != 0 ? maxProgressNull ? 100 : maxProgress.intValue() : 0;
        boolean subtitleNotEmpty = (dirtyFlags & 0x100000000000L) != 0 ? !(subtitleResourceValue != null ? subtitleResourceValue.isEmpty() : false) : false;
        boolean metadataNotEmpty = (dirtyFlags & 0x10000000L) != 0 ? !(metadataResourceValue != null ? metadataResourceValue.isEmpty() : false) : false;
        boolean titleVisible = (dirtyFlags & 0x10000000000L) != 0 ? !(titleResourceValue != null ? titleResourceValue.isEmpty() : false) : false;
        LottieDrawable chipIcon;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            // A null animation id would unbox to 0, but this line runs only when the id is
            // non-null.
            int lottieAnimationResource = ViewDataBinding.safeUnbox(badgeLottieAnimationResource);
            // The animation is tinted with the badge's text colour resource; -1 is passed as the
            // last argument.
            chipIcon = Lottie.lottieDrawable(getRoot().getContext(), lottieAnimationResource, badgeTextColor, -1);
        } else {
            chipIcon = null;
        }
        boolean supertitleVisible = (dirtyFlags & 0x1000000000L) != 0
                ? !(supertitleResource != null ? supertitleResource.isEmpty() : false) : false;
        // Metadata is shown only when its value is non-null and not empty. Example: a null value
        // gives false without an emptiness check, and an empty text also gives false.
        boolean metadataVisible = (dirtyFlags & 0x400001L) != 0 ? !metadataResourceNotNull ? false : metadataNotEmpty : false;
        // Supertitle and title use the same rule: they are visible only for a non-null value that
        // is not empty.
        if ((dirtyFlags & 0x500000L) == 0 || !supertitleResourceNotNull) {
            supertitleVisible = false;
        }
        // The tint decision is taken again for every image-related change, because the image
        // request below needs it even when only the id, blur hash or fallback changed.
        if ((dirtyFlags & 0x446800L) != 0) {
            if (!imageTintNotNull) {
                imageTintVisible = false;
            }
            if (imageTintVisible) {
                dirtyFlags |= 0x100000000L;
            } else {
                dirtyFlags |= 0x80000000L;
            }
        } else {
            imageTintVisible = false;
        }
        if ((dirtyFlags & 0x400040L) == 0 || !titleResourceNotNull) {
            titleVisible = false;
        }
        // Drops the Lottie drawable when the badge has no animation id, so bindIcon receives null
        // and the chip shows no animated icon.
        if ((dirtyFlags & 0x400004L) == 0 || !badgeLottieAnimationResourceNotNull) {
            chipIcon = null;
        }
        if ((dirtyFlags & 0x400010L) != 0 && subtitleResourceNotNull) {
            subtitleVisible = subtitleNotEmpty;
        }
        ColorStateList imageTintList = (dirtyFlags & 0x100000000L) != 0 && imageTint != null
                ? imageTint.asColorStateList(getRoot().getContext()) : null;
        // Example: a transparent tint, or no tint at all, yields null, so the remote image loads
        // untinted; only a non-transparent tint produces a colour list.
        ColorStateList imageTintListOrNull = (dirtyFlags & 0x446800L) != 0 ? !imageTintVisible ? null : imageTintList : null;

        // Text, colours, icon, padding and visibility are all pushed together whenever the badge
        // flow emits or a full refresh runs. The chip is shown only when a badge value exists.
        if ((dirtyFlags & 0x400004L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, chipIcon);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeNotNull);
            ViewBindingAdapter.setPaddingEnd(this.chip, chipPaddingEnd);
            TextViewBindingAdapter.setText(this.chip, badgeText);
            this.chip.setTextColor(badgeTextColorValue);
            this.chip.setIconTint(Converters.convertColorToColorStateList(badgeIconColor));
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeNotNull, null, null, null, null);
            // The background tint is applied only on API 21 and above; on older devices the chip
            // keeps its existing background tint.
            if (getBuildSdkInt() >= 21) {
                this.chip.setBackgroundTintList(Converters.convertColorToColorStateList(badgeBackgroundColor));
            }
        }
        // Placement uses layout-time adapters, and the start margin in pixels is converted before
        // it is passed.
        if ((dirtyFlags & 0x401000L) != 0) {
            ViewBindingAdapterKt.translationXOnLayout(this.chip, chipTranslationX);
            ViewBindingAdapterKt.setOnLayoutMargins(this.chip, null, null, null, null,
                    ConvertersKt.convertPixelsToDimensionResource(chipMarginStart), null, null);
        }
        // The content description is set on the card root, and a null value clears it.
        if ((dirtyFlags & 0x400002L) != 0 && getBuildSdkInt() >= 4) {
            this.componentCardHero.setContentDescription(contentDescription);
        }
        // Bit 0x400 (click label) or 0x8 (long-click label flow) reapplies both labels, because
        // the adapter takes them in a single call.
        if ((dirtyFlags & 0x400408L) != 0) {
            ViewBindingAdapterKt.setAccessibilityLabels(this.componentCardHero, clickAccessibilityLabelResource,
                    longClickAccessibilityLabelResourceValue, null, null, null);
        }
        // Bit 0x10000 (listener) or 0x8 (label) reapplies the listener together with the
        // long-clickable flag computed above.
        if ((dirtyFlags & 0x410008L) != 0) {
            ViewBindingAdapter.setOnLongClick(this.componentCardHero, onLongClickListener, longClickable);
        }
        if ((dirtyFlags & 0x400200L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.componentCardHero, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x400100L) != 0) {
            ComposeBindingAdapterKt.setComposeInvocation(this.countdown, countdownInvocation, null);
        }
        // Runs for bit 0x80 or a full refresh and uses the drawable computed earlier, which may be
        // null.
        if ((dirtyFlags & 0x400080L) != 0) {
            ViewBindingAdapter.setBackground((ClippableImageView) this.image, imageBackground);
        }
        // A change to any of the id, tint, blur hash or fallback bits reissues the whole image
        // request with all four current values.
        if ((dirtyFlags & 0x446800L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId((ClippableImageView) this.image, imageId, null,
                    fallbackImageResource, null, imageTintListOrNull, imageBlurHash, null, null);
        }
        // The markdown text and the metadata visibility are updated together, so a null value
        // leaves the view hidden and empty.
        if ((dirtyFlags & 0x400001L) != 0) {
            this.metadata.setMarkdown(metadataMarkdown);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        // No setter sets 0x400000 on its own, so this plugin is applied only after construction or
        // after invalidateAll.
        if ((dirtyFlags & 0x400000L) != 0) {
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, MovementMethodPlugin.none());
        }
        // setMax runs before setProgress. Example: with an old max of 100, a new max of 200 and
        // progress 150, setting the max first keeps the progress from being clamped to 100.
        if ((dirtyFlags & 0x600000L) != 0) {
            this.progressIndicator.setMax(progressMax);
        }
        if ((dirtyFlags & 0x400020L) != 0) {
            this.progressIndicator.setProgress(progressValue);
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x400010L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        // Bit 0x100000 (supertitle) or a full refresh updates the text and visibility from the
        // supertitle values computed above.
        if ((dirtyFlags & 0x500000L) != 0) {
            TextViewBindingAdapter.setText(this.supertitle, supertitleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x400040L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
    /**
     * The all-ones start value is replaced in the constructor by invalidateAll. Only setters,
     * onChange methods and invalidateAll write this field; the higher branch bits exist only in
     * executeBindings' local copy.
     */
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
