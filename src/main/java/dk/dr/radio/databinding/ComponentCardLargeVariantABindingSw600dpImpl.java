/*
 * Turns a set of card variables into view state for a layout with a badge chip, an image, markdown
 * metadata, a progress bar, three text lines and a clickable root container. Setters store a
 * value, set a bit in mDirtyFlags and ask for a rebind. StateFlow variables are also registered,
 * so that later emissions set the same bit through onFieldChange. executeBindings takes and clears
 * the bits, recomputes only the values whose inputs changed and writes them to the views.
 * mDirtyFlags is the state shared by all these paths, guarded by synchronized(this), and the
 * constructor's call to invalidateAll makes the first pass write every view.
 */
package dk.dr.radio.databinding;

import android.view.View;

/**
 * Holds the view references declared by the base class and derives their content. All view writes
 * happen in executeBindings, on the pass that requestRebind schedules.
 */
public class ComponentCardLargeVariantABindingSw600dpImpl extends ComponentCardLargeVariantABinding {

    /**
     * Both tables are null, so mapBindings gets no include or id lookup tables and fills its
     * 8-slot array from the tagged views alone.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // Bits 0x1-0x20000 mark changed variables, 0x40000 a full rebind; higher bits are derived during executeBindings
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns an array of 8 views by index, which the
     * private constructor casts to the view types the base class expects.
     */
    public ComponentCardLargeVariantABindingSw600dpImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComponentCardLargeVariantABindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching the StateFlow registration ids 0
        // to 4 used by the flow setters and by onFieldChange. A layout whose view types differ
        // from these casts fails here with ClassCastException.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[3]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings read as binding markers, so no marker value stays on
        // the views.
        this.chip.setTag(null);
        this.componentCardLargeVariantA.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        // Links the root view back to this binding, so a lookup by root view finds this instance.
        setRootTag(root);
        // Schedules the first pass as a full rebind, so every view gets a value before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the full-rebind bit 0x40000 is part of every
                // view-writing mask in executeBindings, so other pending bits add nothing and the
                // next pass recomputes all views.
                mDirtyFlags = 0x40000L;
        }
        // Called after the lock is released, so the scheduled pass can take the lock itself.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including the initial -1; only executeBindings resets the
            // flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Routes a generic variable id to its typed setter. It returns false for ids this layout
        // does not declare, so a caller can tell the variable was not taken. A value of the wrong
        // type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (dk.dr.radio.BR.metadataResource == variableId) {
            setMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.imageBackgroundResource == variableId) {
            setImageBackgroundResource((dk.dr.radio.resource.DrawableResource) variable);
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

    /**
     * Flow setter pattern, also used for slots 1 to 4 below: register the flow, store the field,
     * mark the bit, notify property listeners, then schedule a pass. The field is stored before
     * the bit is set, so the pass that the bit triggers reads the new flow.
     */
    public void setMetadataResource(@androidx.annotation.Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        // Registers the flow in local slot 0, the id that onFieldChange switches on, so each new
        // value emitted marks bit 0x1 again.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    /**
     * Plain variables are not observed. A new drawable is only shown after this setter or
     * invalidateAll runs again, and it is read with the root context during the next pass.
     */
    public void setImageBackgroundResource(@androidx.annotation.Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    /**
     * Slot 1 and bit 0x2; only the flow's current value at pass time becomes the root's content
     * description.
     */
    public void setContentDescriptionResource(@androidx.annotation.Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    public void setOnClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    /**
     * Slot 2 and bit 0x4 drive every chip property: icon, text, text color, background tint and
     * visibility.
     */
    public void setBadge(@androidx.annotation.Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    /**
     * Bit 0x80 joins the long-click label in mask 0x40088, so both labels are passed again
     * whenever either changes.
     */
    public void setClickAccessibilityLabelResource(@androidx.annotation.Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    /**
     * Bit 0x100 shares mask 0x44100 with the fallback drawable, so a change to either reloads the
     * image with both values.
     */
    public void setImageId(@androidx.annotation.Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setImageTint(@androidx.annotation.Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
    }
    /**
     * Slot 3 and bit 0x8 feed two outputs: the accessibility labels and whether long click is
     * enabled.
     */
    public void setLongClickAccessibilityLabelResource(@androidx.annotation.Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
    }
    public void setSubtitleResource(@androidx.annotation.Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 sits only in the long-click masks, so a new listener re-runs the label emptiness
     * check and the TalkBack query too.
     */
    public void setOnLongClickListener(@androidx.annotation.Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    /**
     * Slot 4 and bit 0x10 drive both the progress value and the bar's visibility.
     */
    public void setProgress(@androidx.annotation.Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
        super.requestRebind();
    }
    public void setIgnored(@androidx.annotation.Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    /**
     * Bit 0x4000 re-runs the remote image call, which receives the image id as well.
     */
    public void setFallbackImageResource(@androidx.annotation.Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 re-runs the title text, its null check and its emptiness check.
     */
    public void setTitleResource(@androidx.annotation.Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 does the same for the supertitle.
     */
    public void setSupertitleResource(@androidx.annotation.Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    /**
     * Bit 0x20000, paired with 0x40000 in mask 0x60000, is the only trigger for setMax.
     */
    public void setMaxProgress(@androidx.annotation.Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

    /**
     * Called with the local slot of the flow that emitted; slots 0 to 4 match the ids passed to
     * updateStateFlowRegistration by the five flow setters. Returning true asks for a rebind,
     * while an unknown slot returns false and changes nothing.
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
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the flow value itself, marks the metadata bit; any other field id reports
     * no change. The four handlers below follow the same rule for their own bits.
     */
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setter that runs during this pass
        // then sets bits for the next pass instead of having them wiped at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every field is copied into a local once, so the whole pass works from one consistent set
        // of values even if a setter runs meanwhile.
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        dk.dr.radio.resource.TextResource metadataResourceValue = null;
        boolean metadataResourceValueNotNull = false;
        java.lang.String metadataText = null;
        dk.dr.radio.resource.DrawableResource imageBackgroundResource = mImageBackgroundResource;
        android.graphics.drawable.Drawable imageBackground = null;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource contentDescriptionResourceValue = null;
        java.lang.CharSequence contentDescription = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        dk.dr.radio.core.ui.model.BadgeItemViewModel badgeValue = null;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        boolean badgeValueNotNull = false;
        java.lang.Integer badgeLottieAnimationResource = null;
        boolean badgeLottieAnimationResourceNotNull = false;
        dk.dr.radio.resource.ColorResource badgeTextColor = null;
        int chipTextColor = 0;
        int chipBackgroundColor = 0;
        java.lang.CharSequence chipText = null;
        com.airbnb.lottie.LottieDrawable chipIcon = null;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        java.lang.String imageId = mImageId;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        dk.dr.radio.resource.TextResource longClickAccessibilityLabelResourceValue = null;
        boolean longClickEnabled = false;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;
        boolean subtitleResourceNotNull = false;
        java.lang.CharSequence subtitleText = null;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> progress = mProgress;
        int progressValue = 0;
        java.lang.Integer progressValue1 = null;
        boolean progressVisible = false;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        boolean titleResourceNotNull = false;
        java.lang.CharSequence titleText = null;
        dk.dr.radio.resource.TextResource supertitleResource = mSupertitleResource;
        boolean supertitleResourceNotNull = false;
        java.lang.CharSequence supertitleText = null;
        java.lang.Integer maxProgress = mMaxProgress;
        boolean maxProgressNull = false;
        int maxProgressValue = 0;

        // Metadata group (bit 0x1 or full rebind). For example, a flow holding a non-empty text
        // gives metadataText, sets derived bit 0x1000000, and later makes metadataVisible true.
        if ((dirtyFlags & 0x40001L) != 0) {
                if (metadataResource != null) {
                    metadataResourceValue = metadataResource.getValue();
                }
                java.lang.CharSequence metadataResourceValueText = null;
                if (metadataResourceValue != null) {
                    // Text resources resolve against the root view's context, the same context
                    // that every asText, asColor and asDrawable call in this pass uses.
                    metadataResourceValueText = metadataResourceValue.asText(getRoot().getContext());
                }
                metadataResourceValueNotNull = (metadataResourceValue != null);
            if ((dirtyFlags & 0x40001L) != 0) {
                // Records presence as derived bit 0x1000000, or absence as 0x800000. The emptiness
                // check further down runs only when 0x1000000 was set.
                if (metadataResourceValueNotNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                // The markdown view receives a String; a null resource or null text leaves
                // metadataText null.
                if (metadataResourceValueText != null) {
                    metadataText = metadataResourceValueText.toString();
                }
        }
        // The drawable stays null when no background resource is set, and that null is then
        // applied to the image.
        if ((dirtyFlags & 0x40020L) != 0) {
                if (imageBackgroundResource != null) {
                    imageBackground = imageBackgroundResource.asDrawable(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x40002L) != 0) {
                if (contentDescriptionResource != null) {
                    contentDescriptionResourceValue = contentDescriptionResource.getValue();
                }
                if (contentDescriptionResourceValue != null) {
                    contentDescription = contentDescriptionResourceValue.asText(getRoot().getContext());
                }
        }
        // With no badge, every output keeps its default: colors 0, no text, no icon.
        // badgeValueNotNull stays false, which hides the chip below.
        if ((dirtyFlags & 0x40004L) != 0) {
                if (badge != null) {
                    badgeValue = badge.getValue();
                }
                dk.dr.radio.resource.ColorResource badgeBackground = null;
                dk.dr.radio.resource.TextResource badgeText = null;
                if (badgeValue != null) {
                    badgeBackground = badgeValue.getBackground();
                    badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                    badgeTextColor = badgeValue.getTextColor();
                    badgeText = badgeValue.getText();
                }
                badgeValueNotNull = (badgeValue != null);
                if (badgeBackground != null) {
                    chipBackgroundColor = badgeBackground.asColor(getRoot().getContext());
                }
                // Derived bit 0x40000000 means the badge carries an animation resource, and
                // 0x20000000 means it does not; only the first leads to building the chip icon.
                badgeLottieAnimationResourceNotNull = (badgeLottieAnimationResource != null);
                if ((dirtyFlags & 0x40004L) != 0) {
                    if (badgeLottieAnimationResourceNotNull) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if (badgeTextColor != null) {
                    chipTextColor = badgeTextColor.asColor(getRoot().getContext());
                }
                if (badgeText != null) {
                    chipText = badgeText.asText(getRoot().getContext());
                }
        }
        // Mask 0x41088 includes bit 0x80 because the accessibility-labels call also needs the
        // current long-click label, so a new click label must re-read the long-click flow.
        if ((dirtyFlags & 0x41088L) != 0) {
                if (longClickAccessibilityLabelResource != null) {
                    longClickAccessibilityLabelResourceValue = longClickAccessibilityLabelResource.getValue();
                }
            // The narrower mask 0x41008 leaves out the click label, since long-click enablement
            // depends only on the long-click label and the long-click listener.
            if ((dirtyFlags & 0x41008L) != 0) {
                boolean longClickAccessibilityLabelResourceValueIsEmpty = false;
                if (longClickAccessibilityLabelResourceValue != null) {
                    longClickAccessibilityLabelResourceValueIsEmpty = longClickAccessibilityLabelResourceValue.isEmpty();
                }
                if ((dirtyFlags & 0x41008L) != 0) {
                    // Derived bit 0x100000 marks an empty label and 0x80000 a non-empty one;
                    // neither bit is tested later in this pass.
                    if (longClickAccessibilityLabelResourceValueIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // An empty label gives false. A non-empty label, or no label at all (the emptiness
                // test stays false), gives whatever the TalkBack check returns. For example, a
                // label of "Play" with TalkBack off gives false.
                longClickEnabled = ((longClickAccessibilityLabelResourceValueIsEmpty) ? (false) : (dk.dr.radio.core.managers.AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext())));
            }
        }
        // Subtitle group: derived bit 0x100000000 means present and 0x80000000 means absent, and
        // only a present subtitle gets its emptiness check.
        if ((dirtyFlags & 0x40800L) != 0) {
                if (subtitleResource != null) {
                    subtitleText = subtitleResource.asText(getRoot().getContext());
                }
                subtitleResourceNotNull = (subtitleResource != null);
            if ((dirtyFlags & 0x40800L) != 0) {
                if (subtitleResourceNotNull) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }
        // safeUnbox turns a missing value into 0. A progress of 0 hides the bar, while 35 shows it
        // at 35 against the current max.
        if ((dirtyFlags & 0x40010L) != 0) {
                if (progress != null) {
                    progressValue1 = progress.getValue();
                }
                progressValue = androidx.databinding.ViewDataBinding.safeUnbox(progressValue1);
                progressVisible = (progressValue) > (0);
        }
        // Title group: derived bit 0x10000000 means present and 0x8000000 means absent.
        if ((dirtyFlags & 0x48000L) != 0) {
                titleResourceNotNull = (titleResource != null);
            if ((dirtyFlags & 0x48000L) != 0) {
                if (titleResourceNotNull) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
                if (titleResource != null) {
                    titleText = titleResource.asText(getRoot().getContext());
                }
        }
        // Supertitle group: derived bit 0x4000000 means present and 0x2000000 means absent.
        if ((dirtyFlags & 0x50000L) != 0) {
                supertitleResourceNotNull = (supertitleResource != null);
            if ((dirtyFlags & 0x50000L) != 0) {
                if (supertitleResourceNotNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                if (supertitleResource != null) {
                    supertitleText = supertitleResource.asText(getRoot().getContext());
                }
        }
        // Derived bit 0x400000 marks a missing max and 0x200000 a set one.
        if ((dirtyFlags & 0x60000L) != 0) {
                maxProgressNull = (maxProgress) == (null);
            if ((dirtyFlags & 0x60000L) != 0) {
                if (maxProgressNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x60000L) != 0) {
                // a missing max progress falls back to 100
                maxProgressValue = ((maxProgressNull) ? (100) : (maxProgress));
        }
        // The emptiness checks below depend on derived bits set in the blocks above, so they must
        // stay after them. Each runs only when its value is known to be non-null, so the null
        // branch of the ternary is never taken there.
        boolean subtitleNotEmpty = false;
        if ((dirtyFlags & 0x100000000L) != 0) {
                subtitleNotEmpty = !((subtitleResource != null) ? (subtitleResource.isEmpty()) : (false));
        }
        boolean metadataNotEmpty = false;
        if ((dirtyFlags & 0x1000000L) != 0) {
                metadataNotEmpty = !((metadataResourceValue != null) ? (metadataResourceValue.isEmpty()) : (false));
        }
        boolean titleNotEmpty = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
                titleNotEmpty = !((titleResource != null) ? (titleResource.isEmpty()) : (false));
        }
        // Built only when the badge has an animation resource, so safeUnbox never meets null here.
        // The badge text color is passed along with it.
        if ((dirtyFlags & 0x40000000L) != 0) {
                chipIcon = dk.dr.radio.lottie.Lottie.lottieDrawable(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(badgeLottieAnimationResource), badgeTextColor, -1);
        }
        boolean supertitleNotEmpty = false;
        if ((dirtyFlags & 0x4000000L) != 0) {
                supertitleNotEmpty = !((supertitleResource != null) ? (supertitleResource.isEmpty()) : (false));
        }
        // A text view is visible only when its group is dirty, its value is present and the value
        // is not empty. When the group is not dirty, the false result is never applied, because
        // the matching view update below tests the same mask.
        boolean metadataVisible = ((dirtyFlags & 0x40001L) != 0) ? ((metadataResourceValueNotNull) ? (metadataNotEmpty) : (false)) : (false);
        boolean supertitleVisible = ((dirtyFlags & 0x50000L) != 0 && supertitleResourceNotNull) ? (supertitleNotEmpty) : (false);
        boolean titleVisible = ((dirtyFlags & 0x48000L) != 0 && titleResourceNotNull) ? (titleNotEmpty) : (false);
        // Drops the icon whenever the badge has no animation, so bindIcon receives null and the
        // chip carries no icon.
        if ((dirtyFlags & 0x40004L) == 0 || !badgeLottieAnimationResourceNotNull) {
                chipIcon = null;
        }
        boolean subtitleVisible = ((dirtyFlags & 0x40800L) != 0 && subtitleResourceNotNull) ? (subtitleNotEmpty) : (false);

        // All chip properties are written together whenever the badge flow or a full rebind marks
        // bit 0x4, so a badge that turns null clears the text, colors and icon and hides the chip.
        if ((dirtyFlags & 0x40004L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, chipIcon);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeValueNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chip, chipText);
            this.chip.setTextColor(chipTextColor);
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeValueNotNull, null, null, null, null);
            // setBackgroundTintList needs API 21. A badge without a background passes color 0
            // here.
            if (getBuildSdkInt() >= 21) {
                this.chip.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(chipBackgroundColor));
            }
        }
        // These writes use no variables, so they run only on a full rebind, once after each
        // invalidateAll.
        if ((dirtyFlags & 0x40000L) != 0) {
            // Passes the negative of the keyline_8 dimension, read from the chip's own resources.
            ViewBindingAdapterKt.translationXOnLayout(this.chip, -this.chip.getResources().getDimension(dk.dr.radio.R.dimen.keyline_8));
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, io.noties.markwon.movement.MovementMethodPlugin.none());
        }
        if ((dirtyFlags & 0x40002L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.componentCardLargeVariantA.setContentDescription(contentDescription);
            }
        }
        if ((dirtyFlags & 0x40088L) != 0) {
            // Both labels are passed on every change of either one; the long-click label is the
            // value the flow held when the pass started.
            ViewBindingAdapterKt.setAccessibilityLabels(this.componentCardLargeVariantA, clickAccessibilityLabelResource, longClickAccessibilityLabelResourceValue, null, null, null);
        }
        if ((dirtyFlags & 0x41008L) != 0) {
            // The androidx adapter sets the listener and makes the root long-clickable only when
            // longClickEnabled is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnLongClick(this.componentCardLargeVariantA, onLongClickListener, longClickEnabled);
        }
        if ((dirtyFlags & 0x40040L) != 0) {
            // Runs again whenever the click listener changes or a full rebind happens; a null
            // listener is passed through as it is.
            ViewBindingAdapterKt.setOnClickListener(this.componentCardLargeVariantA, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x40020L) != 0) {
            // The image view gets its background from the image background resource, or null when
            // none is set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground((android.widget.ImageView) this.image, imageBackground);
        }
        if ((dirtyFlags & 0x44100L) != 0) {
            // Image id and fallback drawable always travel together, so changing either one
            // reloads the image with both values.
            ImageViewBindingAdapterKt.setRemoteImageId((android.widget.ImageView) this.image, null, imageId, fallbackImageResource, null, null);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
            // The text is written before the visibility change, so a view that becomes visible
            // already shows its new content.
            this.metadata.setMarkdown(metadataText);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            // setMax runs before setProgress on a full rebind. ProgressBar clamps progress to the
            // current max, so a new max has to be in place before a progress value above the old
            // max arrives.
            this.progressIndicator.setMax(maxProgressValue);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            // The value is written before the visibility change, so a bar that appears already
            // shows the current progress.
            this.progressIndicator.setProgress(progressValue);
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x40800L) != 0) {
            // A null subtitle sets empty text and hides the view; an empty one sets its text but
            // stays hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // Same rule as the subtitle: text first, then visibility, both under mask 0x50000.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supertitle, supertitleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            // Same rule for the title, under mask 0x48000.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
}
