/*
 * Binds the hero card layout's views to its variables, deciding each view's text, colors,
 * visibility and listeners from their values. Each setter stores its value, sets one bit in the
 * shared mDirtyFlags mask under the object's lock, and requests a rebind. executeBindings later
 * takes and clears that mask, computes every derived value from a snapshot of the fields, and
 * writes only the views whose bits were set. Five variables are StateFlows registered under local
 * field ids 0 to 4, so a new emitted value reaches onFieldChange and sets the same bit the setter
 * would. Bit 0x100000, set by invalidateAll, is part of every write mask, so it forces every view
 * to be rewritten.
 */
package dk.dr.radio.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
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
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;
import io.noties.markwon.movement.MovementMethodPlugin;

/**
 * Holds eleven mapped views; the stored variables are read only inside executeBindings, and text
 * and color resources are resolved there against the root view's context.
 */
public class ComponentCardHeroBindingImpl extends ComponentCardHeroBinding  {

    /**
     * Stays null because the layout pulls in no included layouts that would need their own
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry ids but no binding expressions, giving them fixed slots in the
        // bindings array: the two guidelines take slots 9 and 10, after the views in slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 9);
        sViewsWithIds.put(R.id.guideline_end, 10);
    }

    public ComponentCardHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an 11-slot array, slots 0 to 10, using
        // the views' binding tags plus sViewsWithIds; the private constructor then reads the views
        // out of that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ComponentCardHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching the five StateFlow setters that
        // register with ids 0 to 4. Each array slot is cast to a concrete view type, so a layout
        // whose view at that slot has another type fails here with ClassCastException.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (dk.dr.radio.view.ClippableImageView) bindings[1]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[3]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings read to place each view, now that the views are held in
        // fields.
        this.chip.setTag(null);
        this.componentCardHero.setTag(null);
        this.countdown.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Schedules the first bind; none of the views show any variable until executeBindings has
        // run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because the full-rebind bit alone is enough: every
                // write block in executeBindings tests a mask that includes 0x100000, so pending
                // per-variable bits add nothing.
                mDirtyFlags = 0x100000L;
        }
        // Only schedules the work; the view writes happen later in executeBindings, so several
        // setter calls before then are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is the same one the setters take, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to the typed setter. The casts are unchecked, so a
        // value of the wrong type fails with ClassCastException instead of being ignored.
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
            setIsPennantBadge((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.imageTint == variableId) {
            setImageTint((dk.dr.radio.resource.ColorResource) variable);
        }
        else if (dk.dr.radio.BR.longClickAccessibilityLabelResource == variableId) {
            setLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.nonCanonicalTextOrder == variableId) {
            setNonCanonicalTextOrder((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.subtitleResource == variableId) {
            setSubtitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.onLongClickListener == variableId) {
            setOnLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (dk.dr.radio.BR.progress == variableId) {
            setProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) variable);
        }
        else if (dk.dr.radio.BR.ignored == variableId) {
            setIgnored((ItemViewModel) variable);
        }
        else if (dk.dr.radio.BR.fallbackImageResource == variableId) {
            setFallbackImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.titleResource == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.supertitleResource == variableId) {
            setSupertitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.maxProgress == variableId) {
            setMaxProgress((java.lang.Integer) variable);
        }
        else {
            // An id this layout does not declare is reported back as false, so the caller can tell
            // the variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        // Registers this binding as the listener for the flow under local field id 0, replacing
        // whatever flow was registered under that id before; onFieldChange later receives that
        // same id.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding object itself; the view update still comes from
        // the dirty bit and the rebind request below.
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    @Override
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        // Plain values are not observed, so a change made inside the same object is only shown
        // after this setter, or invalidateAll, runs again.
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    @Override
    public void setCountdownInvocation(@Nullable ComposeInvocation CountdownInvocation) {
        this.mCountdownInvocation = CountdownInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.countdownInvocation);
        super.requestRebind();
    }
    @Override
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Uses local field id 1; onFieldChange maps that id back to bit 0x2.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    @Override
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        // Uses local field id 2, so each new BadgeItemViewModel emitted by the flow re-runs the
        // whole badge block in executeBindings.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    @Override
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    @Override
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setIsPennantBadge(boolean IsPennantBadge) {
        // Bit 0x400 drives only the chip's start margin and horizontal shift, not its visibility.
        this.mIsPennantBadge = IsPennantBadge;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.isPennantBadge);
        super.requestRebind();
    }
    @Override
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageTint);
        super.requestRebind();
    }
    @Override
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        // Uses local field id 3; bit 0x8 feeds both the accessibility labels and the long-click
        // enabling in executeBindings.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    @Override
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
    }
    @Override
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    @Override
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    @Override
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        // Uses local field id 4; each emitted value updates the bar's progress and its visibility.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
        super.requestRebind();
    }
    public void setIgnored(@Nullable ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    @Override
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            // Shares a write block with imageId, so changing only the fallback also re-requests
            // the remote image.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    @Override
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    @Override
    public void setSupertitleResource(@Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    @Override
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            // Bit 0x80000 rewrites only the indicator's maximum; the current progress has its own
            // bit 0x10.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateStateFlowRegistration in the setters: 0 metadata,
        // 1 content description, 2 badge, 3 long-click label, 4 progress. Returning true tells the
        // base class to request a rebind; false, for any other id, leaves the views alone.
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
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // fieldId 0 is the whole-object change id that flow emissions report; any other id is
        // ignored and no rebind follows.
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
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask in one locked step, so a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so that every computation in this pass works from the
        // same set of values.
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        dk.dr.radio.resource.DrawableResource imageBackgroundResource = mImageBackgroundResource;
        ComposeInvocation countdownInvocation = mCountdownInvocation;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        java.lang.String imageId = mImageId;
        boolean isPennantBadge = mIsPennantBadge;
        dk.dr.radio.resource.ColorResource imageTint = mImageTint;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> progress = mProgress;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        dk.dr.radio.resource.TextResource supertitleResource = mSupertitleResource;
        java.lang.Integer maxProgress = mMaxProgress;

        // Each block below runs when its variable's bit or the full-rebind bit is set; otherwise
        // its outputs keep defaults that are never written, because the matching write block is
        // skipped for the same mask.
        long metadataDirty = dirtyFlags & 0x100001L;
        boolean subtitleVisible = false;
        boolean hasMetadata;
        TextResource metadataValue;
        String metadataMarkdown;
        if (metadataDirty != 0) {
            if (metadataResource != null) {
                metadataValue = metadataResource.getValue();
            } else {
                metadataValue = null;
            }
            CharSequence metadataText;
            if (metadataValue != null) {
                // The text is resolved with the root view's context, so locale or configuration
                // changes need a rebind to show up.
                metadataText = metadataValue.asText(getRoot().getContext());
            } else {
                metadataText = null;
            }
            hasMetadata = metadataValue != null;
            if (hasMetadata) {
                // Bits from 0x800000 upward are set only on the local copy, never on mDirtyFlags;
                // they record which branch was taken so later blocks can test them, here 0x4000000
                // for metadata present.
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
            if (metadataText != null) {
                metadataMarkdown = metadataText.toString();
            } else {
                metadataMarkdown = null;
            }
        } else {
            hasMetadata = false;
            metadataValue = null;
            metadataMarkdown = null;
        }

        Drawable imageBackground;
        // A null resource gives a null background, which clears the image's background when
        // written.
        if ((dirtyFlags & 0x100020L) != 0 && imageBackgroundResource != null) {
            imageBackground = imageBackgroundResource.asDrawable(getRoot().getContext());
        } else {
            imageBackground = null;
        }

        CharSequence contentDescription;
        if ((dirtyFlags & 0x100002L) != 0) {
            TextResource contentDescriptionValue;
            if (contentDescriptionResource != null) {
                contentDescriptionValue = contentDescriptionResource.getValue();
            } else {
                contentDescriptionValue = null;
            }
            if (contentDescriptionValue != null) {
                contentDescription = contentDescriptionValue.asText(getRoot().getContext());
            } else {
                contentDescription = null;
            }
        } else {
            contentDescription = null;
        }

        // One snapshot of the badge flow feeds text, colors, icon and visibility, so those five
        // parts never come from two different badge values.
        long badgeDirty = dirtyFlags & 0x100004L;
        ColorResource badgeTextColor;
        boolean hasBadgeLottie;
        CharSequence badgeText;
        Integer badgeLottieAnimationResource;
        int badgeBackgroundColor;
        int badgeTextColorInt;
        boolean badgeVisible;
        if (badgeDirty != 0) {
            BadgeItemViewModel badgeValue;
            if (badge != null) {
                badgeValue = badge.getValue();
            } else {
                badgeValue = null;
            }
            TextResource badgeTextResource;
            ColorResource badgeBackground;
            if (badgeValue != null) {
                badgeBackground = badgeValue.getBackground();
                badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                badgeTextColor = badgeValue.getTextColor();
                badgeTextResource = badgeValue.getText();
            } else {
                badgeTextResource = null;
                badgeBackground = null;
                badgeTextColor = null;
                badgeLottieAnimationResource = null;
            }
            // The badge is shown whenever a badge value exists, even one whose text is null.
            badgeVisible = badgeValue != null;
            if (badgeBackground != null) {
                badgeBackgroundColor = badgeBackground.asColor(getRoot().getContext());
            } else {
                // A missing color becomes 0, which is a fully transparent color int, so a badge
                // without a background color gets a transparent tint.
                badgeBackgroundColor = 0;
            }
            hasBadgeLottie = badgeLottieAnimationResource != null;
            if (hasBadgeLottie) {
                // Marks that the badge has a Lottie animation; only with this bit set is the
                // animated icon built further down.
                dirtyFlags |= 0x4000000000L;
            } else {
                dirtyFlags |= 0x2000000000L;
            }
            badgeTextColorInt = badgeTextColor != null ? badgeTextColor.asColor(getRoot().getContext()) : 0;
            if (badgeTextResource != null) {
                badgeText = badgeTextResource.asText(getRoot().getContext());
            } else {
                badgeText = null;
            }
        } else {
            badgeTextColorInt = 0;
            hasBadgeLottie = false;
            badgeVisible = false;
            badgeBackgroundColor = 0;
            badgeText = null;
            badgeTextColor = null;
            badgeLottieAnimationResource = null;
        }

        // Pennant badges get no start margin and are shifted back by keyline_8 instead
        float chipStartMargin;
        float chipTranslationX;
        if ((dirtyFlags & 0x100400L) != 0) {
            // Worked example for a keyline_8 of 32px: a pennant badge gets margin 0 and
            // translationX -32, any other badge gets margin 32 and translationX 0, so both start
            // at the same edge before layout.
            dirtyFlags |= isPennantBadge ? 0x40040000000L : 0x20020000000L;
            chipStartMargin = isPennantBadge ? 0.0F : chip.getResources().getDimension(R.dimen.keyline_8);
            chipTranslationX = isPennantBadge ? -chip.getResources().getDimension(R.dimen.keyline_8) : 0.0F;
        } else {
            chipTranslationX = 0.0F;
            chipStartMargin = 0.0F;
        }

        boolean hasImageTint;
        if ((dirtyFlags & 0x100800L) != 0) {
            hasImageTint = imageTint != null;
            if (hasImageTint) {
                dirtyFlags |= 0x400000000L;
            } else {
                dirtyFlags |= 0x200000000L;
            }
        } else {
            hasImageTint = false;
        }

        boolean longClickEnabled;
        TextResource longClickAccessibilityLabel;
        // The outer mask includes 0x100 because the click label is written together with the
        // long-click label; the inner mask leaves it out because enabling the long click depends
        // only on the long-click label and the listener.
        if ((dirtyFlags & 0x104108L) != 0) {
            if (longClickAccessibilityLabelResource != null) {
                longClickAccessibilityLabel = longClickAccessibilityLabelResource.getValue();
            } else {
                longClickAccessibilityLabel = null;
            }
            if ((dirtyFlags & 0x104008L) != 0) {
                boolean longClickLabelEmpty;
                if (longClickAccessibilityLabel != null) {
                    // A null label flow or value leaves longClickLabelEmpty false, so only a
                    // present but empty label forces long click off; in every other case the
                    // TalkBack state decides.
                    longClickLabelEmpty = longClickAccessibilityLabel.isEmpty();
                } else {
                    longClickLabelEmpty = false;
                }
                dirtyFlags |= longClickLabelEmpty ? 0x400000L : 0x200000L;
                // Long click is only offered to accessibility users when a label exists
                longClickEnabled = longClickLabelEmpty ? false : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
            } else {
                longClickEnabled = false;
            }
        } else {
            longClickEnabled = false;
            longClickAccessibilityLabel = null;
        }

        long subtitleDirty = dirtyFlags & 0x102000L;
        boolean hasSubtitle;
        CharSequence subtitleAsText;
        if (subtitleDirty != 0) {
            if (subtitleResource != null) {
                // A null subtitle resource yields null text, which clears the subtitle view when
                // written.
                subtitleAsText = subtitleResource.asText(getRoot().getContext());
            } else {
                subtitleAsText = null;
            }
            hasSubtitle = subtitleResource != null;
            if (hasSubtitle) {
                dirtyFlags |= 0x10000000000L;
            } else {
                dirtyFlags |= 0x8000000000L;
            }
        } else {
            hasSubtitle = false;
            subtitleAsText = null;
        }

        boolean progressVisible;
        int progressValue;
        if ((dirtyFlags & 0x100010L) != 0) {
            // safeUnbox turns a null flow or null value into 0. Worked example: 0 hides the bar,
            // 35 shows it, and a negative value also hides it because only values above 0 count.
            progressValue = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
            progressVisible = progressValue > 0;
        } else {
            progressValue = 0;
            progressVisible = false;
        }

        long titleDirty = dirtyFlags & 0x120000L;
        boolean hasTitle;
        CharSequence titleAsText;
        if (titleDirty != 0) {
            hasTitle = titleResource != null;
            // Marks title present; titleVisible below is computed only under this bit.
            dirtyFlags |= hasTitle ? 0x1000000000L : 0x800000000L;
            if (titleResource != null) {
                titleAsText = titleResource.asText(getRoot().getContext());
            } else {
                titleAsText = null;
            }
        } else {
            hasTitle = false;
            titleAsText = null;
        }

        boolean hasSupertitle;
        CharSequence supertitleAsText;
        if ((dirtyFlags & 0x140000L) != 0) {
            hasSupertitle = supertitleResource != null;
            // Marks supertitle present; supertitleVisible is computed only under this bit and
            // reset otherwise.
            dirtyFlags |= hasSupertitle ? 0x100000000L : 0x80000000L;
            if (supertitleResource != null) {
                supertitleAsText = supertitleResource.asText(getRoot().getContext());
            } else {
                supertitleAsText = null;
            }
        } else {
            hasSupertitle = false;
            supertitleAsText = null;
        }

        boolean maxProgressMissing;
        if ((dirtyFlags & 0x180000L) != 0) {
            // A null maxProgress is recorded here so the maximum below can default instead of
            // unboxing null.
            maxProgressMissing = maxProgress == null;
            dirtyFlags |= maxProgressMissing ? 0x1000000L : 0x800000L;
        } else {
            maxProgressMissing = false;
        }

        boolean imageTintVisible;
        if ((dirtyFlags & 0x400000000L) != 0) {
            // A tint counts as visible only if it exists and is not transparent; a transparent
            // tint is later replaced by a null tint list.
            imageTintVisible = !(imageTint != null ? imageTint.isTransparent() : false);
        } else {
            imageTintVisible = false;
        }
        // Max progress defaults to 100 when unset
        int progressMax = (dirtyFlags & 0x180000L) != 0 ? maxProgressMissing ? 100 : maxProgress.intValue() : 0;
        boolean subtitleNotEmpty;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            // Runs only when a subtitle is present; subtitleNotEmpty turns into the view's
            // visibility further down.
            subtitleNotEmpty = !(subtitleResource != null ? subtitleResource.isEmpty() : false);
        } else {
            subtitleNotEmpty = false;
        }
        // Metadata is shown only when it is present and not empty; an empty TextResource hides the
        // view even though its markdown is still written.
        boolean metadataNotEmpty = (dirtyFlags & 0x4000000L) != 0 ? !(metadataValue != null ? metadataValue.isEmpty() : false) : false;
        boolean titleVisible;
        if ((dirtyFlags & 0x1000000000L) != 0) {
            titleVisible = !(titleResource != null ? titleResource.isEmpty() : false);
        } else {
            titleVisible = false;
        }
        LottieDrawable badgeIcon;
        if ((dirtyFlags & 0x4000000000L) != 0) {
            // The icon is built only when the badge names an animation; the badge text color and
            // white are passed along to colour the drawable.
            int lottieResource = ViewDataBinding.safeUnbox(badgeLottieAnimationResource);
            badgeIcon = Lottie.lottieDrawable(getRoot().getContext(), lottieResource, badgeTextColor, android.graphics.Color.WHITE);
        } else {
            badgeIcon = null;
        }
        boolean supertitleVisible = (dirtyFlags & 0x100000000L) != 0
                ? !(supertitleResource != null ? supertitleResource.isEmpty() : false) : false;
        // Metadata visibility falls to false whenever the metadata block did not run or no value
        // was present.
        boolean metadataVisible = metadataDirty != 0 ? hasMetadata ? metadataNotEmpty : false : false;
        // From here each visibility is forced false unless its dirty group ran and the value was
        // present, so a stale derived bit cannot show a view whose variable is null.
        if ((dirtyFlags & 0x140000L) == 0 || !hasSupertitle) {
            supertitleVisible = false;
        }
        long imageTintDirty = dirtyFlags & 0x100800L;
        if (imageTintDirty != 0) {
            if (!hasImageTint) {
                imageTintVisible = false;
            }
            // Records the final tint decision in bit 0x10000000, which gates building the
            // ColorStateList just below.
            dirtyFlags |= imageTintVisible ? 0x10000000L : 0x8000000L;
        } else {
            imageTintVisible = false;
        }
        if (titleDirty == 0 || !hasTitle) {
            titleVisible = false;
        }
        if (badgeDirty == 0 || !hasBadgeLottie) {
            // Without an animation resource the chip gets a null icon, which removes any icon from
            // a previous badge.
            badgeIcon = null;
        }
        if (subtitleDirty != 0 && hasSubtitle) {
            subtitleVisible = subtitleNotEmpty;
        }
        // The tint list is resolved only when the tint exists and is not transparent; in every
        // other case null is passed, which clears the image tint.
        ColorStateList imageTintList = (dirtyFlags & 0x10000000L) != 0 && imageTint != null
                ? imageTint.asColorStateList(getRoot().getContext()) : null;
        ColorStateList supportImageTintList;
        if (imageTintDirty != 0) {
            supportImageTintList = imageTintVisible ? imageTintList : null;
        } else {
            supportImageTintList = null;
        }

        if (badgeDirty != 0) {
            // The chip is written as a whole from one badge snapshot; badgeVisible drives both the
            // start-or-stop binding and the visibility transition.
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, badgeIcon);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeVisible);
            TextViewBindingAdapter.setText(this.chip, badgeText);
            this.chip.setTextColor(badgeTextColorInt);
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeVisible, null, null, null, null);
            // Background tint lists exist only from API 21, so on older devices the chip keeps its
            // layout background color.
            if (getBuildSdkInt() >= 21) {
                this.chip.setBackgroundTintList(Converters.convertColorToColorStateList(badgeBackgroundColor));
            }
        }
        if ((dirtyFlags & 0x100400L) != 0) {
            // Both values are applied at layout time through the project's adapters, and the
            // margin is converted from pixels into the form that adapter takes.
            ViewBindingAdapterKt.translationXOnLayout(this.chip, chipTranslationX);
            ViewBindingAdapterKt.setOnLayoutMargins(this.chip, null, null, null, null, ConvertersKt.convertPixelsToDimensionResource(chipStartMargin), null, null);
        }
        if ((dirtyFlags & 0x100002L) != 0) {
                if (getBuildSdkInt() >= 4) {
                    // A null description clears any description set by an earlier pass.
                    this.componentCardHero.setContentDescription(contentDescription);
                }
        }
        if ((dirtyFlags & 0x100108L) != 0) {
            // The click label and the long-click label are always passed together, so a change to
            // either rewrites both.
            ViewBindingAdapterKt.setAccessibilityLabels(this.componentCardHero, clickAccessibilityLabelResource, longClickAccessibilityLabel, null, null, null);
        }
        if ((dirtyFlags & 0x104008L) != 0) {
                // The listener is set even when long click is disabled; longClickEnabled only
                // decides whether the card is long-clickable.
                androidx.databinding.adapters.ViewBindingAdapter.setOnLongClick(this.componentCardHero, onLongClickListener, longClickEnabled);
        }
        if ((dirtyFlags & 0x100080L) != 0) {
            // Runs on full rebind or a new listener; a null listener is passed on to the adapter
            // as it is.
            ViewBindingAdapterKt.setOnClickListener(this.componentCardHero, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x100040L) != 0) {
            // The countdown ComposeView receives the invocation as given, including null.
            ComposeBindingAdapterKt.setComposeInvocation(this.countdown, countdownInvocation, null);
        }
        if (imageTintDirty != 0) {
            // A null list removes the tint, which covers both a missing tint and a transparent
            // one.
            this.image.setSupportImageTintList(supportImageTintList);
        }
        if ((dirtyFlags & 0x100020L) != 0) {
            ViewBindingAdapter.setBackground(this.image, imageBackground);
        }
        if ((dirtyFlags & 0x110200L) != 0) {
            // Image id and fallback travel together, so the adapter always sees the current pair.
            ImageViewBindingAdapterKt.setRemoteImageId(this.image, imageId, null, fallbackImageResource, null, null);
        }
        if ((dirtyFlags & 0x100001L) != 0) {
            // Null markdown is written when there is no metadata, so an earlier text does not
            // linger while the view fades out.
            this.metadata.setMarkdown(metadataMarkdown);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            // Runs only on a full rebind, so the plugin is installed once per invalidateAll and
            // not on every metadata change; MovementMethodPlugin.none() is Markwon's plugin that
            // installs no movement method.
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, MovementMethodPlugin.none());
        }
        if ((dirtyFlags & 0x180000L) != 0) {
            // Worked example: maxProgress null gives a maximum of 100, and maxProgress 60 gives
            // 60, so a progress of 30 then fills half the bar.
            this.progressIndicator.setMax(progressMax);
        }
        if ((dirtyFlags & 0x100010L) != 0) {
            // Progress and visibility are written together from the same snapshot value, so the
            // bar never shows a 0 it is about to hide.
            this.progressIndicator.setProgress(progressValue);
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressVisible, null, null, null, null);
        }
        if (subtitleDirty != 0) {
                // Text is written before the visibility transition, so a view that fades in shows
                // the new text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleAsText);
                VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x140000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supertitle, supertitleAsText);
                // A null supertitle resource writes null text and hides the view in the same pass.
                VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleVisible, null, null, null, null);
        }
        if (titleDirty != 0) {
                // An empty title resource still writes its text but ends with the title hidden,
                // because titleVisible requires a non-empty resource.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleAsText);
                VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
