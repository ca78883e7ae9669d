/*
 * Binds a large content card's views to its view-model values: supertitle, title, subtitle and
 * markdown metadata texts, a badge chip, a remote image with background and fallback, a progress
 * bar, a Compose countdown, content description, accessibility labels and click handlers. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. The StateFlow-backed
 * setters also register the flow under a local field id, so a later value change comes back
 * through onFieldChange and marks the same bit. executeBindings then takes and clears the bits
 * under the object lock. It derives text, colors, visibility and enabled state, and writes only to
 * the views whose bits are set.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dk.dr.radio.core.managers.AccessibilityBusiness;
import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.lottie.Lottie;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.noties.markwon.movement.MovementMethodPlugin;

import kotlinx.coroutines.flow.StateFlow;

import se.drametor.markdownview.MarkdownMaterialTextView;

public class ComponentCardLargeBindingSw600dpImpl extends ComponentCardLargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views are declared, so mapBindings finds the nine
        // views only through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit set of pending changes, one bit per variable or flow, with 0x100000 meaning refresh
     * everything; it starts with every bit set until the constructor's invalidateAll replaces it.
     * It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ComponentCardLargeBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the number of bound views; mapBindings returns them as an array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ComponentCardLargeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the count of local observable fields, ids 0 to 5, that onFieldChange switches
        // over; the array indices must match the order of the parent's view parameters.
        super(bindingComponent, root, 6
            , (MaterialButton) bindings[7]
            , null
            , (View) bindings[0]
            , (ComposeView) bindings[8]
            , (ImageView) bindings[1]
            , (MarkdownMaterialTextView) bindings[3]
            , (LinearProgressIndicator) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Binding tags are cleared once the views are mapped so they no longer carry layout
        // markers; the root then gets its own tag so the binding can be found from the root view.
        this.chip.setTag(null);
        this.componentCardLarge.setTag(null);
        this.countdown.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full bind so every view gets its initial state even before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100000 is included in every mask tested in executeBindings, so this single bit
                // makes the next pass refresh every view group. It replaces any bits already
                // pending rather than adding to them.
                mDirtyFlags = 0x100000L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are folded into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including ones set by StateFlow changes that have not yet been
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable by its BR id to the matching typed setter; an id this layout does
        // not declare leaves it false, so callers can tell the variable was not taken. The cast
        // fails with ClassCastException if the value has the wrong type for that id.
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
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        // Registering under local field 0 makes later emissions of the flow call onFieldChange(0,
        // …), which sets the same 0x1 bit as this setter; passing null drops the old registration.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        // Plain values need no registration: only this setter changes them, so the dirty bit is
        // set here and nowhere else.
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    public void setCountdownInvocation(@Nullable ComposeInvocation CountdownInvocation) {
        this.mCountdownInvocation = CountdownInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.countdownInvocation);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Local field 1 ties this flow to bit 0x2 in onChangeContentDescriptionResource.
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
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        // Local field 2 ties this flow to bit 0x4, which drives the whole chip block.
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
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
    }
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        // Local field 4 ties this flow to bit 0x10; id 3 is left to the card-hero field handled in
        // onFieldChange.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
    }
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        // Local field 5 ties this flow to bit 0x20, which covers both the bar's progress and its
        // visibility.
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
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    public void setSupertitleResource(@Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        // A null here is allowed and later maps the bar's maximum to 100.
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to the handler for its local field id; each
        // handler marks that field's dirty bit only when fieldId is 0 and returns whether it did.
        // Unknown ids return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 1 :
                return onChangeContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 2 :
                return onChangeBadge((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel>) object, fieldId);
            case 3 :
                return onChangeComponentCardHero((dk.dr.radio.databinding.ComponentCardHeroBinding) object, fieldId);
            case 4 :
                return onChangeLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 5 :
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // fieldId 0 is the only id these handlers react to; any other id marks nothing.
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
    private boolean onChangeComponentCardHero(dk.dr.radio.databinding.ComponentCardHeroBinding ComponentCardHero, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works from one consistent set of
        // values even if a setter runs meanwhile.
        StateFlow<TextResource> metadataResource = mMetadataResource;
        DrawableResource imageBackgroundResource = mImageBackgroundResource;
        ComposeInvocation countdownInvocation = mCountdownInvocation;
        StateFlow<TextResource> contentDescriptionResource = mContentDescriptionResource;
        View.OnClickListener onClickListener = mOnClickListener;
        StateFlow<BadgeItemViewModel> badge = mBadge;
        TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        String imageId = mImageId;
        StateFlow<TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        TextResource subtitleResource = mSubtitleResource;
        View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        StateFlow<Integer> progress = mProgress;
        DrawableResource fallbackImageResource = mFallbackImageResource;
        TextResource titleResource = mTitleResource;
        TextResource supertitleResource = mSupertitleResource;
        Integer maxProgress = mMaxProgress;

        TextResource metadataResourceGetValue = null;
        boolean metadataResourceGetValueNotNull = false;
        String metadataResourceGetValueAsString = null;
        // Runs when the metadata flow changed (0x1) or on a full refresh (0x100000). Besides the
        // text, it records whether the value is non-null in a local branch bit (0x4000000 or
        // 0x2000000), and that bit later decides whether isEmpty is read.
        if ((dirtyFlags & 0x100001L) != 0) {
            if (metadataResource != null) {
                // read metadataResource.getValue()
                metadataResourceGetValue = metadataResource.getValue();
            }
            CharSequence metadataResourceGetValueAsText = null;
            if (metadataResourceGetValue != null) {
                // read metadataResource.getValue().asText(context)
                metadataResourceGetValueAsText = metadataResourceGetValue.asText(getRoot().getContext());
            }
            metadataResourceGetValueNotNull = metadataResourceGetValue != null;
            if (metadataResourceGetValueNotNull) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
            if (metadataResourceGetValueAsText != null) {
                // read metadataResource.getValue().asText(context).toString()
                metadataResourceGetValueAsString = metadataResourceGetValueAsText.toString();
            }
        }
        Drawable imageBackgroundResourceAsDrawable = null;
        if ((dirtyFlags & 0x100040L) != 0) {
            if (imageBackgroundResource != null) {
                // read imageBackgroundResource.asDrawable(context)
                imageBackgroundResourceAsDrawable = imageBackgroundResource.asDrawable(getRoot().getContext());
            }
        }
        CharSequence contentDescriptionResourceGetValueAsText = null;
        // A null flow or value leaves the description null, which clears any description set
        // before.
        if ((dirtyFlags & 0x100002L) != 0) {
            TextResource contentDescriptionResourceGetValue = null;
            if (contentDescriptionResource != null) {
                // read contentDescriptionResource.getValue()
                contentDescriptionResourceGetValue = contentDescriptionResource.getValue();
            }
            if (contentDescriptionResourceGetValue != null) {
                // read contentDescriptionResource.getValue().asText(context)
                contentDescriptionResourceGetValueAsText = contentDescriptionResourceGetValue.asText(getRoot().getContext());
            }
        }
        Integer badgeLottieAnimationResource = null;
        ColorResource badgeTextColor = null;
        boolean badgeGetValueNotNull = false;
        boolean badgeHasLottieAnimation = false;
        int badgeTextColorAsColor = 0;
        int badgeBackgroundAsColor = 0;
        CharSequence badgeTextAsText = null;
        // A null badge value leaves every derived part at its default: no text, color 0, no icon
        // and the chip hidden. Branch bit 0x100000000 is set only when the badge has a Lottie
        // animation, and only then is a drawable built below.
        if ((dirtyFlags & 0x100004L) != 0) {
            BadgeItemViewModel badgeValue = null;
            if (badge != null) {
                // read badge.getValue()
                badgeValue = badge.getValue();
            }
            ColorResource badgeBackground = null;
            TextResource badgeText = null;
            if (badgeValue != null) {
                badgeBackground = badgeValue.getBackground();
                badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                badgeTextColor = badgeValue.getTextColor();
                badgeText = badgeValue.getText();
            }
            badgeGetValueNotNull = badgeValue != null;
            if (badgeBackground != null) {
                // read badge.getValue().getBackground().asColor(context)
                badgeBackgroundAsColor = badgeBackground.asColor(getRoot().getContext());
            }
            badgeHasLottieAnimation = badgeLottieAnimationResource != null;
            if (badgeHasLottieAnimation) {
                    dirtyFlags |= 0x100000000L;
            }
            else {
                    dirtyFlags |= 0x80000000L;
            }
            if (badgeTextColor != null) {
                // read badge.getValue().getTextColor().asColor(context)
                badgeTextColorAsColor = badgeTextColor.asColor(getRoot().getContext());
            }
            if (badgeText != null) {
                // read badge.getValue().getText().asText(context)
                badgeTextAsText = badgeText.asText(getRoot().getContext());
            }
        }
        TextResource longClickAccessibilityLabelResourceGetValue = null;
        boolean isLongClickEnabled = false;
        // 0x104210 groups the long-click label (0x10), click label (0x200) and long-click listener
        // (0x4000): the accessibility-labels call needs the label value whenever any of the three
        // changed.
        if ((dirtyFlags & 0x104210L) != 0) {
            if (longClickAccessibilityLabelResource != null) {
                // read longClickAccessibilityLabelResource.getValue()
                longClickAccessibilityLabelResourceGetValue = longClickAccessibilityLabelResource.getValue();
            }
            // The enabled flag is recomputed only for changes to the label or the long-click
            // listener, which are the two inputs of the setOnLongClick call.
            if ((dirtyFlags & 0x104010L) != 0) {
                boolean longClickLabelIsEmpty = false;
                if (longClickAccessibilityLabelResourceGetValue != null) {
                    // read longClickAccessibilityLabelResource.getValue().isEmpty()
                    longClickLabelIsEmpty = longClickAccessibilityLabelResourceGetValue.isEmpty();
                }
                if (longClickLabelIsEmpty) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                // long click is only enabled for a non-empty label while accessibility is on
                isLongClickEnabled = longClickLabelIsEmpty ? false : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
            }
        }
        boolean subtitleResourceNotNull = false;
        CharSequence subtitleResourceAsText = null;
        // Bit 0x400000000 marks a non-null subtitle, and only then is isEmpty checked further
        // down; a null subtitle gives null text and hides the view.
        if ((dirtyFlags & 0x102000L) != 0) {
            if (subtitleResource != null) {
                // read subtitleResource.asText(context)
                subtitleResourceAsText = subtitleResource.asText(getRoot().getContext());
            }
            subtitleResourceNotNull = subtitleResource != null;
            if (subtitleResourceNotNull) {
                    dirtyFlags |= 0x400000000L;
            }
            else {
                    dirtyFlags |= 0x200000000L;
            }
        }
        int progressUnbox = 0;
        boolean progressGtZero = false;
        if ((dirtyFlags & 0x100020L) != 0) {
            // read progress.getValue()
            progressUnbox = safeUnbox(progress != null ? progress.getValue() : null);
            // read progress.getValue() > 0
            progressGtZero = progressUnbox > 0;
        }
        boolean titleResourceNotNull = false;
        CharSequence titleResourceAsText = null;
        // The non-null branch bit 0x40000000 gates the isEmpty read below, so isEmpty is never
        // called on a null title.
        if ((dirtyFlags & 0x120000L) != 0) {
            titleResourceNotNull = titleResource != null;
            if (titleResourceNotNull) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
            if (titleResource != null) {
                // read titleResource.asText(context)
                titleResourceAsText = titleResource.asText(getRoot().getContext());
            }
        }
        boolean supertitleResourceNotNull = false;
        CharSequence supertitleResourceAsText = null;
        if ((dirtyFlags & 0x140000L) != 0) {
            supertitleResourceNotNull = supertitleResource != null;
            if (supertitleResourceNotNull) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
            if (supertitleResource != null) {
                // read supertitleResource.asText(context)
                supertitleResourceAsText = supertitleResource.asText(getRoot().getContext());
            }
        }
        boolean maxProgressIsNull = false;
        // The null check runs on a maxProgress change or a full refresh; branch bits 0x1000000 and
        // 0x800000 record which way it went.
        if ((dirtyFlags & 0x180000L) != 0) {
            // read maxProgress == null
            maxProgressIsNull = maxProgress == null;
            if (maxProgressIsNull) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }
        }
        // read (maxProgress == null) ? 100 : maxProgress
        int maxProgressOrDefault = (dirtyFlags & 0x180000L) != 0 ? (maxProgressIsNull ? 100 : maxProgress.intValue()) : 0;
        boolean subtitleResourceIsNotEmpty = false;
        // Reached only if the subtitle was non-null in this pass, so the null guard inside never
        // takes effect.
        if ((dirtyFlags & 0x400000000L) != 0) {
            subtitleResourceIsNotEmpty = !(subtitleResource != null ? subtitleResource.isEmpty() : false);
        }
        boolean metadataResourceGetValueIsNotEmpty = false;
        if ((dirtyFlags & 0x4000000L) != 0) {
            metadataResourceGetValueIsNotEmpty = !(metadataResourceGetValue != null ? metadataResourceGetValue.isEmpty() : false);
        }
        boolean titleResourceIsNotEmpty = false;
        if ((dirtyFlags & 0x40000000L) != 0) {
            titleResourceIsNotEmpty = !(titleResource != null ? titleResource.isEmpty() : false);
        }
        LottieDrawable badgeLottieDrawable = null;
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Builds the animated badge icon from the animation resource, tinted with the badge
            // text color; -1 is passed through to the Lottie helper unchanged.
            badgeLottieDrawable = Lottie.lottieDrawable(getRoot().getContext(), safeUnbox(badgeLottieAnimationResource), badgeTextColor, -1);
        }
        boolean supertitleResourceIsNotEmpty = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
            supertitleResourceIsNotEmpty = !(supertitleResource != null ? supertitleResource.isEmpty() : false);
        }
        // A view is visible only when its group is dirty, the value is non-null and the value is
        // non-empty: a null metadata value gives false, and so does an empty one.
        boolean metadataVisible = (dirtyFlags & 0x100001L) != 0 && metadataResourceGetValueNotNull && metadataResourceGetValueIsNotEmpty;
        boolean supertitleVisible = (dirtyFlags & 0x140000L) != 0 && supertitleResourceNotNull && supertitleResourceIsNotEmpty;
        boolean titleVisible = (dirtyFlags & 0x120000L) != 0 && titleResourceNotNull && titleResourceIsNotEmpty;
        // Clears the drawable whenever the badge group is not dirty or the badge has no animation,
        // so bindIcon gets null and removes any previous icon.
        if ((dirtyFlags & 0x100004L) == 0 || !badgeHasLottieAnimation) {
            badgeLottieDrawable = null;
        }
        boolean subtitleVisible = (dirtyFlags & 0x102000L) != 0 && subtitleResourceNotNull && subtitleResourceIsNotEmpty;
        // batch finished
        if ((dirtyFlags & 0x100004L) != 0) {
            // api target 1

            MaterialButtonBindingAdapterKt.bindIcon(this.chip, badgeLottieDrawable);
            TextViewBindingAdapter.setText(this.chip, badgeTextAsText);
            this.chip.setTextColor(badgeTextColorAsColor);
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeGetValueNotNull, null, null, null, null);
            if(getBuildSdkInt() >= 21) {
                // api target 21

                this.chip.setBackgroundTintList(Converters.convertColorToColorStateList(badgeBackgroundAsColor));
            }
        }
        // These run only on a full refresh, since no setter sets 0x100000. They fix the chip icon
        // at the start or end, and they set the markdown plugin with no movement method.
        if ((dirtyFlags & 0x100000L) != 0) {
            // api target 1

            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, true);
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, MovementMethodPlugin.none());
        }
        if ((dirtyFlags & 0x100002L) != 0) {
            if(getBuildSdkInt() >= 4) {
                // api target 4

                ((ConstraintLayout) this.componentCardLarge).setContentDescription(contentDescriptionResourceGetValueAsText);
            }
        }
        if ((dirtyFlags & 0x100210L) != 0) {
            // api target 1

            ViewBindingAdapterKt.setAccessibilityLabels((ConstraintLayout) this.componentCardLarge,
                    clickAccessibilityLabelResource, longClickAccessibilityLabelResourceGetValue, null, null, null);
        }
        if ((dirtyFlags & 0x104010L) != 0) {
            // api target 1

            ViewBindingAdapter.setOnLongClick((ConstraintLayout) this.componentCardLarge, onLongClickListener, isLongClickEnabled);
        }
        if ((dirtyFlags & 0x100100L) != 0) {
            // api target 1

            ViewBindingAdapterKt.setOnClickListener((ConstraintLayout) this.componentCardLarge, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x100080L) != 0) {
            // api target 1

            ComposeBindingAdapterKt.setComposeInvocation(this.countdown, countdownInvocation, null);
        }
        if ((dirtyFlags & 0x100040L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.image, imageBackgroundResourceAsDrawable);
        }
        if ((dirtyFlags & 0x110400L) != 0) {
            // api target 1

            ImageViewBindingAdapterKt.setRemoteImageId(this.image, null, imageId, fallbackImageResource, null, null);
        }
        if ((dirtyFlags & 0x100001L) != 0) {
            // api target 1

            this.metadata.setMarkdown(metadataResourceGetValueAsString);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x180000L) != 0) {
            // api target 1

            this.progressIndicator.setMax(maxProgressOrDefault);
        }
        if ((dirtyFlags & 0x100020L) != 0) {
            // api target 1

            this.progressIndicator.setProgress(progressUnbox);
            // Visibility follows progressGtZero, so the bar hides when progress falls back to 0
            // and shows again on any later positive value.
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressGtZero, null, null, null, null);
        }
        if ((dirtyFlags & 0x102000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x140000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.supertitle, supertitleResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.title, titleResourceAsText);
            // Title visibility uses the same rule as the other texts: the view is hidden if the
            // value is null or empty.
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
}
