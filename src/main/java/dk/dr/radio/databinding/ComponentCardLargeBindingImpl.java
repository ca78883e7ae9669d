/*
 * Binds the large card by relaying every input to an included hero card binding instead of
 * touching views itself. Each setter stores its value, sets one bit in mDirtyFlags under a lock
 * and requests a rebind. executeBindings then snapshots and clears those bits, calls only the hero
 * setters whose bits, or the all bit, are set, and finally runs the hero's pending bindings. Five
 * inputs are StateFlows registered as observed local fields 0, 1 and 3 to 5. A new emission
 * re-marks their bit through onFieldChange, so the same forwarding repeats. setLifecycleOwner
 * passes the owner down so both bindings observe under it.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

public class ComponentCardLargeBindingImpl extends ComponentCardLargeBinding {
    /**
     * Describes the single include: the root at index 0 contains component__card_hero. Its binding
     * goes into slot 1 of a two-slot bindings array, and slot 0 is the root view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"component__card_hero"},
            new int[] {1},
            new int[] {dk.dr.radio.R.layout.component__card_hero});
        // No views outside the include need id lookups here, so there is no id table.
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the inflated root and fills the two-slot array the private constructor
     * unpacks. The root view goes in slot 0 and the hero binding in slot 1.
     */
    public ComponentCardLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentCardLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match onFieldChange cases 0 to 5. Only the nested binding and root view
        // are passed; every other view parameter gets null.
        super(bindingComponent, root, 6
            , null, (dk.dr.radio.databinding.ComponentCardHeroBinding) bindings[1]
            , (android.view.View) bindings[0], null, null, null, null, null, null
            , null);
        // Ties the hero binding to this one, so that its rebinds are driven from this binding's
        // pass.
        setContainedBinding(this.componentCardHero);
        // Clears the tag that mapBindings used to find the root. Then setRootTag marks the root as
        // owned by this binding.
        this.componentCardLarge.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. This replaces the all-ones starting value of mDirtyFlags
        // with just the all bit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x100000, not each input bit. Every mask in executeBindings includes that bit,
     * so the next pass calls all 18 hero setters. The hero is also invalidated, so it redraws its
     * own views even if the forwarded values are unchanged.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        componentCardHero.invalidateAll();
        requestRebind();
    }

    /**
     * True while any bit is unconsumed here, under the lock the setters use, or while the hero
     * still has work. That way a pending child bind is not reported as finished.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (componentCardHero.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable id to the matching typed setter with an unchecked cast, so a value of
     * the wrong type fails with ClassCastException. Ids are checked in a fixed chain, and the
     * first match wins.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.onLongClickListener == variableId) {
            setOnLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (dk.dr.radio.BR.progress == variableId) {
            setProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) variable);
        }
        else if (dk.dr.radio.BR.countdownInvocation == variableId) {
            setCountdownInvocation((ComposeInvocation) variable);
        }
        else if (dk.dr.radio.BR.ignored == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (dk.dr.radio.BR.fallbackImageResource == variableId) {
            setFallbackImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.contentDescriptionResource == variableId) {
            setContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.imageId == variableId) {
            setImageId((java.lang.String) variable);
        }
        else if (dk.dr.radio.BR.titleResource == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (dk.dr.radio.BR.imageTint == variableId) {
            setImageTint((dk.dr.radio.resource.ColorResource) variable);
        }
        else if (dk.dr.radio.BR.metadataResource == variableId) {
            setMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.longClickAccessibilityLabelResource == variableId) {
            setLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.imageBackgroundResource == variableId) {
            setImageBackgroundResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.nonCanonicalTextOrder == variableId) {
            // Casting to Boolean and passing it to a boolean parameter unboxes it, so a null value
            // here throws NullPointerException.
            setNonCanonicalTextOrder((java.lang.Boolean) variable);
        }
        else if (dk.dr.radio.BR.badge == variableId) {
            setBadge((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel>) variable);
        }
        else if (dk.dr.radio.BR.clickAccessibilityLabelResource == variableId) {
            setClickAccessibilityLabelResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.supertitleResource == variableId) {
            setSupertitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.maxProgress == variableId) {
            setMaxProgress((java.lang.Integer) variable);
        }
        else if (dk.dr.radio.BR.subtitleResource == variableId) {
            setSubtitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else {
            // An id this binding does not declare is not an error. The false result lets the
            // caller know nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter pattern for the plain inputs: store the value, OR its bit into mDirtyFlags under the
     * lock, notify property observers, then request a rebind. Rebinds are deferred, so several
     * setters in a row accumulate bits and lead to one pass. For example, setting title then
     * imageId leaves 0x800 | 0x400 = 0xC00.
     */
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        // Registers the new flow in observed slot 0, which onFieldChange maps back to
        // onChangeProgress. Registering a different flow in that slot replaces the listener on the
        // previous one.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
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
    /**
     * Only stores the value. No bit, notification or rebind follows, and executeBindings never
     * reads it.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Slot 1 here must stay equal to the case for this flow in onFieldChange, or its emissions
        // would set the wrong bit.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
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
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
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
    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        // Slot 3: slot 2 belongs to the nested hero binding in onFieldChange.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    /**
     * Takes a primitive, so the flag always holds true or false, never null.
     */
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.nonCanonicalTextOrder);
        super.requestRebind();
    }
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setSupertitleResource(@Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }

    /**
     * Flow observation in both bindings follows this owner, so it must reach the hero as well as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.componentCardHero.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change on an observed slot to its handler. Returning true asks for a rebind, and an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 2 :
                return onChangeComponentCardHero((dk.dr.radio.databinding.ComponentCardHeroBinding) object, fieldId);
            case 3 :
                return onChangeMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 4 :
                return onChangeLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 5 :
                return onChangeBadge((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the only change that marks bit 0x1 and asks for a rebind. Any other id is
     * ignored and returns false.
     */
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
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
    /**
     * Bit 0x4 appears in no mask in executeBindings, so a hero change only leads to the final
     * executeBindingsOn call.
     */
    private boolean onChangeComponentCardHero(dk.dr.radio.databinding.ComponentCardHeroBinding ComponentCardHero, int fieldId) {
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
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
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
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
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
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits in one locked step. Any setter that runs during this pass
     * marks fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is copied to a local once, so every check in this pass sees the same values
        // even if a setter replaces a field meanwhile.
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> progress = mProgress;
        java.lang.Integer progressGetValue = null;
        ComposeInvocation countdownInvocation = mCountdownInvocation;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource contentDescriptionResourceGetValue = null;
        java.lang.String imageId = mImageId;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        dk.dr.radio.resource.ColorResource imageTint = mImageTint;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        dk.dr.radio.resource.TextResource metadataResourceGetValue = null;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        dk.dr.radio.resource.TextResource longClickAccessibilityLabelResourceGetValue = null;
        dk.dr.radio.resource.DrawableResource imageBackgroundResource = mImageBackgroundResource;
        boolean nonCanonicalTextOrder = mNonCanonicalTextOrder;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        dk.dr.radio.core.ui.model.BadgeItemViewModel badgeGetValue = null;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        dk.dr.radio.resource.TextResource supertitleResource = mSupertitleResource;
        java.lang.Integer maxProgress = mMaxProgress;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;

        // A flow's current value is read only when its own bit or the all bit is set and the flow
        // is not null.
        if ((dirtyFlags & 0x100001L) != 0) {



                if (progress != null) {
                    // read mProgress.getValue()
                    progressGetValue = progress.getValue();
                }
        }
        if ((dirtyFlags & 0x100002L) != 0) {



                if (contentDescriptionResource != null) {
                    // read mContentDescriptionResource.getValue()
                    contentDescriptionResourceGetValue = contentDescriptionResource.getValue();
                }
        }
        if ((dirtyFlags & 0x100008L) != 0) {



                if (metadataResource != null) {
                    // read mMetadataResource.getValue()
                    metadataResourceGetValue = metadataResource.getValue();
                }
        }
        if ((dirtyFlags & 0x100010L) != 0) {



                if (longClickAccessibilityLabelResource != null) {
                    // read mLongClickAccessibilityLabelResource.getValue()
                    longClickAccessibilityLabelResourceGetValue = longClickAccessibilityLabelResource.getValue();
                }
        }
        if ((dirtyFlags & 0x100020L) != 0) {



                if (badge != null) {
                    // read mBadge.getValue()
                    badgeGetValue = badge.getValue();
                }
        }
        // The flow object, not its current value, is handed to the hero, so later emissions reach
        // it through its own observation. Mask 0x100020 is the badge bit plus the all bit.
        if ((dirtyFlags & 0x100020L) != 0) {

            this.componentCardHero.setBadge(badge);
        }
        // Worked mask: setClickAccessibilityLabelResource sets 0x10000, and 0x10000 & 0x110000 is
        // nonzero, so this call runs. After invalidateAll, 0x100000 & 0x110000 is nonzero too.
        if ((dirtyFlags & 0x110000L) != 0) {

            this.componentCardHero.setClickAccessibilityLabelResource(clickAccessibilityLabelResource);
        }
        if ((dirtyFlags & 0x100080L) != 0) {

            this.componentCardHero.setCountdownInvocation(countdownInvocation);
        }
        if ((dirtyFlags & 0x100002L) != 0) {

            this.componentCardHero.setContentDescriptionResource(contentDescriptionResource);
        }
        if ((dirtyFlags & 0x100200L) != 0) {

            this.componentCardHero.setFallbackImageResource(fallbackImageResource);
        }
        if ((dirtyFlags & 0x104000L) != 0) {

            this.componentCardHero.setImageBackgroundResource(imageBackgroundResource);
        }
        if ((dirtyFlags & 0x100400L) != 0) {

            this.componentCardHero.setImageId(imageId);
        }
        if ((dirtyFlags & 0x102000L) != 0) {

            this.componentCardHero.setImageTint(imageTint);
        }
        if ((dirtyFlags & 0x100010L) != 0) {

            this.componentCardHero.setLongClickAccessibilityLabelResource(longClickAccessibilityLabelResource);
        }
        // For example, if only setMaxProgress ran, dirtyFlags is 0x40000. It matches 0x140000 here
        // and no other mask, so this is the single hero setter called.
        if ((dirtyFlags & 0x140000L) != 0) {

            this.componentCardHero.setMaxProgress(maxProgress);
        }
        if ((dirtyFlags & 0x100008L) != 0) {

            this.componentCardHero.setMetadataResource(metadataResource);
        }
        if ((dirtyFlags & 0x108000L) != 0) {

            this.componentCardHero.setNonCanonicalTextOrder(nonCanonicalTextOrder);
        }
        if ((dirtyFlags & 0x101000L) != 0) {

            this.componentCardHero.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x100040L) != 0) {

            this.componentCardHero.setOnLongClickListener(onLongClickListener);
        }
        // Progress uses bit 0x1, which both setProgress and an emission from the observed flow
        // set. Either path re-forwards the same flow object.
        if ((dirtyFlags & 0x100001L) != 0) {

            this.componentCardHero.setProgress(progress);
        }
        // Mask 0x180000 is the subtitle bit 0x80000 plus the all bit 0x100000.
        if ((dirtyFlags & 0x180000L) != 0) {

            this.componentCardHero.setSubtitleResource(subtitleResource);
        }
        if ((dirtyFlags & 0x120000L) != 0) {

            this.componentCardHero.setSupertitleResource(supertitleResource);
        }
        if ((dirtyFlags & 0x100800L) != 0) {

            this.componentCardHero.setTitleResource(titleResource);
        }
        // Runs the hero's pending bindings now, after all forwarded setters. This way the hero
        // draws every new value in this same pass rather than on a later frame.
        executeBindingsOn(componentCardHero);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): contentDescriptionResource
        flag 2 (0x4L): componentCardHero
        flag 3 (0x8L): metadataResource
        flag 4 (0x10L): longClickAccessibilityLabelResource
        flag 5 (0x20L): badge
        flag 6 (0x40L): onLongClickListener
        flag 7 (0x80L): countdownInvocation
        flag 9 (0x200L): fallbackImageResource
        flag 10 (0x400L): imageId
        flag 11 (0x800L): titleResource
        flag 12 (0x1000L): onClickListener
        flag 13 (0x2000L): imageTint
        flag 14 (0x4000L): imageBackgroundResource
        flag 15 (0x8000L): nonCanonicalTextOrder
        flag 16 (0x10000L): clickAccessibilityLabelResource
        flag 17 (0x20000L): supertitleResource
        flag 18 (0x40000L): maxProgress
        flag 19 (0x80000L): subtitleResource
        flag 20 (0x100000L): all
    flag mapping end*/
}
