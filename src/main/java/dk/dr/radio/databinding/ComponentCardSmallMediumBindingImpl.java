/*
 * Binds a card layout to its view-model values: title, supertitle, subtitle, markdown metadata, a
 * remote image, a badge chip, a progress bar, an indicator animation and a secondary action
 * button. Each setter stores its value, sets that value's bit in mDirtyFlags and asks for a
 * rebind. Seven of the values are StateFlows registered in observed slots 0 to 6; their emissions
 * return through onFieldChange and set the same bits. executeBindings later takes and clears the
 * flags under the lock, derives text, colours, visibility and sizes only for the dirty groups,
 * then pushes the results onto the views. invalidateAll, which the constructor calls, sets a
 * single bit that makes every group refresh on the first pass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.core.managers.AccessibilityBusiness;

/**
 * Besides the views the base class exposes as fields, it keeps three views of its own: the
 * secondary action button, the indicator animation and the Flow helper that orders the text views.
 */
public class ComponentCardSmallMediumBindingImpl extends ComponentCardSmallMediumBinding {

    /**
     * Both tables stay null because the layout has no included layouts and no views found only by
     * id, so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    /**
     * The indicator animation, shown or hidden from the indicatorVisible flow in executeBindings.
     */
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView mboundView3;
    /**
     * Referenced ids of this Flow set the order of the supertitle, title and subtitle views,
     * switched by nonCanonicalTextOrder.
     */
    @NonNull
    private final androidx.constraintlayout.helper.widget.Flow mboundView6;

    /**
     * Holds one bit per value: 0x1 to 0x40 are the seven observed flows, 0x80 to 0x200000 the
     * plain values, and 0x400000 means refresh everything. The starting value is replaced by
     * invalidateAll in the constructor before any pass can run.
     */
    private long mDirtyFlags = -1L;

    public ComponentCardSmallMediumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 views indexed by their tag number; index 0 is the root
        // card, and the private constructor picks each view by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ComponentCardSmallMediumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the number of observed slots, matching ids 0 to 6 used by
        // updateStateFlowRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[5]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared on every bound view so the binding tags read by mapBindings are not
        // left on them; only the root gets a tag again, from setRootTag.
        this.chip.setTag(null);
        this.componentCardSmallMedium.setTag(null);
        this.image.setTag(null);
        // The secondary action button; executeBindings gives it its click listener, a 68 touch
        // target and visibility from the secondaryActionChecked flow.
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.helper.widget.Flow) bindings[6];
        this.mboundView6.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, because the rebind it requests runs
        // executeBindings, which touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400000 is part of every group mask in
                // executeBindings, so this single bit already makes every group refresh and every
                // view update.
                mDirtyFlags = 0x400000L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next pass collapse into one update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and onChange methods use, so a bit set on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids are BR constants. Ids this layout does not declare return false, so the caller can tell
     * the variable was not taken. Ids BR.medium and BR.nonCanonicalTextOrder are unboxed to boolean, so a null value for them
     * throws NullPointerException. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true for every id matched below; only the final else turns it false.
        boolean variableSet = true;
        if (dk.dr.radio.BR.metadataResource == variableId) {
            setMetadataResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.imageBackgroundResource == variableId) {
            setImageBackgroundResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.medium == variableId) {
            setMedium((boolean) variable);
        }
        else if (dk.dr.radio.BR.contentDescriptionResource == variableId) {
            setContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (dk.dr.radio.BR.indicatorVisible == variableId) {
            setIndicatorVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) variable);
        }
        else if (dk.dr.radio.BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (dk.dr.radio.BR.onSecondaryActionClickListener == variableId) {
            setOnSecondaryActionClickListener((android.view.View.OnClickListener) variable);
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
            setNonCanonicalTextOrder((boolean) variable);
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
            // setIgnored is the only setter that marks nothing dirty, so passing this id returns
            // true without causing a rebind.
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (dk.dr.radio.BR.fallbackImageResource == variableId) {
            setFallbackImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (dk.dr.radio.BR.titleResource == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.secondaryActionChecked == variableId) {
            setSecondaryActionChecked((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) variable);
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
        // Registers the new flow in slot 0 before storing it, so later emissions of that flow
        // reach onFieldChange with local id 0 and mark bit 0x1 again.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            // Bit 0x1 selects the metadata group in executeBindings, whose mask is 0x400001 (this
            // bit or full refresh).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            // Bit 0x80 only drives the image background; it turns the resource into a Drawable and
            // sets it on the image.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    public void setMedium(boolean Medium) {
        this.mMedium = Medium;
        synchronized(this) {
            // Bit 0x100 drives the size group: image margin, subtitle and title line counts, and
            // title text appearance.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.medium);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Slot 1; emissions mark 0x2, which resets the card's content description.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    public void setIndicatorVisible(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> IndicatorVisible) {
        // Slot 2; emissions mark 0x4, which toggles the indicator animation's visibility.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, IndicatorVisible);
        this.mIndicatorVisible = IndicatorVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.indicatorVisible);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // Bit 0x200 only rebinds the card's click listener; no other value is derived from it.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    public void setOnSecondaryActionClickListener(@Nullable android.view.View.OnClickListener OnSecondaryActionClickListener) {
        // Bit 0x400 only rebinds the secondary button's click listener.
        this.mOnSecondaryActionClickListener = OnSecondaryActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onSecondaryActionClickListener);
        super.requestRebind();
    }
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        // Slot 3; emissions mark 0x8, and the badge group then rebuilds the chip's text, colours,
        // icon and visibility from the new value.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        // Bit 0x800 shares mask 0x410810 with the long-click label, so a new click label also
        // rereads that flow's current value.
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        // Bit 0x1000 belongs to mask 0x441000 together with the fallback image, so a change to
        // either reloads the remote image.
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        // Bit 0x2000 recomputes whether a tint is applied at all, as well as the tint list itself.
        this.mImageTint = ImageTint;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageTint);
        super.requestRebind();
    }
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        // Slot 4; bit 0x10 belongs to the long-click mask 0x410010 and the accessibility-label
        // mask 0x400810, so both the long-click state and the labels are rebound.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setNonCanonicalTextOrder(boolean NonCanonicalTextOrder) {
        // Bit 0x4000 rebuilds the id array handed to the Flow helper.
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.nonCanonicalTextOrder);
        super.requestRebind();
    }
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        // Bit 0x8000 resets the subtitle text and its visibility.
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        // Bit 0x10000 sits in mask 0x410010, so the listener is rebound together with a fresh
        // long-click enabled flag.
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        // Slot 5; emissions mark 0x20, which updates the progress value and whether the bar shows.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // never reads mIgnored.
        this.mIgnored = Ignored;
    }
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        // Bit 0x40000 is in the image-load mask 0x441000, so the remote image is reloaded with the
        // new fallback.
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    public void setSecondaryActionChecked(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> SecondaryActionChecked) {
        // Slot 6; emissions mark 0x40, which updates the secondary button's visibility.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, SecondaryActionChecked);
        this.mSecondaryActionChecked = SecondaryActionChecked;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.secondaryActionChecked);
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
            // Bit 0x200000 plus the full-refresh bit makes mask 0x600000, which recomputes the
            // progress bar maximum.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateStateFlowRegistration by the matching
        // setter; unknown ids return false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMetadataResource((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeContentDescriptionResource((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 2 :
                return onChangeIndicatorVisible((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 3 :
                return onChangeBadge((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 4 :
                return onChangeLongClickAccessibilityLabelResource((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 5 :
                return onChangeProgress((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 6 :
                return onChangeSecondaryActionChecked((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // Only BR._all is accepted, since a flow emission stands for its whole value; returning
        // true lets the base class schedule a rebind for the bit just set.
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            return true;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            return true;
    }
    private boolean onChangeIndicatorVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> IndicatorVisible, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
            return true;
    }
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
            return true;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
            return true;
    }
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
            return true;
    }
    private boolean onChangeSecondaryActionChecked(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> SecondaryActionChecked, int fieldId) {
        if (fieldId != dk.dr.radio.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
            return true;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a change that arrives while this pass
        // runs sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        dk.dr.radio.resource.DrawableResource imageBackgroundResource = mImageBackgroundResource;
        boolean medium = mMedium;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> indicatorVisible = mIndicatorVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener onSecondaryActionClickListener = mOnSecondaryActionClickListener;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        java.lang.String imageId = mImageId;
        dk.dr.radio.resource.ColorResource imageTint = mImageTint;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        boolean nonCanonicalTextOrder = mNonCanonicalTextOrder;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> progress = mProgress;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> secondaryActionChecked = mSecondaryActionChecked;
        dk.dr.radio.resource.TextResource supertitleResource = mSupertitleResource;
        java.lang.Integer maxProgress = mMaxProgress;

        dk.dr.radio.resource.TextResource metadataResourceValue = null;
        java.lang.CharSequence metadataResourceValueAsText = null;
        boolean metadataResourceValueNotNull = false;
        java.lang.String metadataResourceValueAsTextString = null;
        android.graphics.drawable.Drawable imageBackgroundResourceAsDrawable = null;
        float mediumImageSize = 0;
        int subtitleMaxLines = 0;
        int titleMaxLines = 0;
        int titleTextAppearance = 0;
        java.lang.CharSequence contentDescriptionResourceValueAsText = null;
        boolean indicatorVisibleValueUnbox = false;
        dk.dr.radio.resource.ColorResource badgeTextColor = null;
        java.lang.Integer badgeLottieAnimationResource = null;
        java.lang.CharSequence badgeTextAsText = null;
        boolean badgeLottieAnimationResourceNotNull = false;
        int badgeBackgroundAsColor = 0;
        int badgeTextColorAsColor = 0;
        boolean badgeValueNotNull = false;
        java.lang.CharSequence clickAccessibilityLabelResourceAsText = null;
        boolean imageTintNotNull = false;
        dk.dr.radio.resource.TextResource longClickAccessibilityLabelResourceValue = null;
        boolean longClickAccessibilityEnabled = false;
        int[] textOrderIds = null;
        java.lang.CharSequence subtitleResourceAsText = null;
        boolean subtitleResourceNotNull = false;
        int progressValueUnbox = 0;
        boolean progressVisible = false;
        boolean titleResourceNotNull = false;
        java.lang.CharSequence titleResourceAsText = null;
        boolean secondaryActionCheckedValueNotNull = false;
        boolean supertitleResourceNotNull = false;
        java.lang.CharSequence supertitleResourceAsText = null;
        boolean maxProgressNull = false;
        boolean imageTintIsTransparentInv = false;
        int maxProgressValue = 0;
        boolean subtitleResourceIsEmptyInv = false;
        boolean metadataResourceValueIsEmptyInv = false;
        boolean titleResourceIsEmptyInv = false;
        com.airbnb.lottie.LottieDrawable badgeLottieDrawable = null;
        boolean supertitleResourceIsEmptyInv = false;
        boolean metadataVisible = false;
        boolean titleVisible = false;
        boolean subtitleVisible = false;
        android.content.res.ColorStateList imageTintAsColorStateList = null;

        // Metadata group: reads the flow's current value, turns it into text with the root's
        // context and remembers whether a value was present.
        if ((dirtyFlags & 0x400001L) != 0) {

                    if (metadataResource != null) {
                        // read metadataResource.value
                        metadataResourceValue = metadataResource.getValue();
                    }


                    if (metadataResourceValue != null) {
                        metadataResourceValueAsText = metadataResourceValue.asText(getRoot().getContext());
                    }
                    // read metadataResource.value != null
                    metadataResourceValueNotNull = (metadataResourceValue) != (null);
            // Bits from 0x800000 upward are used only inside this pass (mDirtyFlags was already
            // cleared) to record which branch a value took; here 0x10000000 means a value exists
            // and gates the emptiness check further down.
            if((dirtyFlags & 0x400001L) != 0) {
                if(metadataResourceValueNotNull) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }


                    // The metadata view takes a String, so the text is flattened here; with no
                    // value it stays null.
                    if (metadataResourceValueAsText != null) {
                        metadataResourceValueAsTextString = metadataResourceValueAsText.toString();
                    }
        }
        if (((dirtyFlags & 0x400080L) != 0) && (imageBackgroundResource != null)) {
            imageBackgroundResourceAsDrawable = imageBackgroundResource.asDrawable(getRoot().getContext());
        }
        if ((dirtyFlags & 0x400100L) != 0) {
            if((dirtyFlags & 0x400100L) != 0) {
                // Records the chosen branch of medium in local-only bits; the size values below
                // are computed straight from medium itself.
                if(medium) {
                        dirtyFlags |= 0x11440000000L;
                }
                else {
                        dirtyFlags |= 0x8a20000000L;
                }
            }
                    // read medium ? @dimen/square_image_size__large : @dimen/scalable_square_image_size__small
                    mediumImageSize = ((medium) ? (componentCardSmallMedium.getResources().getDimension(R.dimen.square_image_size__large)) : (componentCardSmallMedium.getResources().getDimension(R.dimen.scalable_square_image_size__small)));
                    // Example: medium true gives 3 subtitle lines, the large square image size and
                    // the XS header style; false gives 2 lines, the small scalable size and the
                    // XXS style. The title is limited to 2 lines either way.
                    subtitleMaxLines = ((medium) ? (3) : (2));
                    titleMaxLines = 2;
                    titleTextAppearance = ((medium) ? (R.style.TextAppearance_DR_Header_XS_SemiBold) : (R.style.TextAppearance_DR_Header_XXS_SemiBold));
        }
        if ((dirtyFlags & 0x400002L) != 0) {
                    dk.dr.radio.resource.TextResource contentDescriptionResourceValue = null;

                    if (contentDescriptionResource != null) {
                        // read contentDescriptionResource.value
                        contentDescriptionResourceValue = contentDescriptionResource.getValue();
                    }


                    if (contentDescriptionResourceValue != null) {
                        contentDescriptionResourceValueAsText = contentDescriptionResourceValue.asText(getRoot().getContext());
                    }
        }
        if ((dirtyFlags & 0x400004L) != 0) {
                    java.lang.Boolean indicatorVisibleValue = null;

                    if (indicatorVisible != null) {
                        // read indicatorVisible.value
                        indicatorVisibleValue = indicatorVisible.getValue();
                    }


                    // safeUnbox turns a missing flow or a null value into false, so the indicator
                    // hides in both cases.
                    indicatorVisibleValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(indicatorVisibleValue);
        }
        if ((dirtyFlags & 0x400008L) != 0) {
                    dk.dr.radio.core.ui.model.BadgeItemViewModel badgeValue = null;
                    dk.dr.radio.resource.ColorResource badgeBackground = null;
                    dk.dr.radio.resource.TextResource badgeText = null;

                    if (badge != null) {
                        // read badge.value
                        badgeValue = badge.getValue();
                    }


                    // All four badge parts stay null when the flow or its value is null; the chip
                    // then hides, since visibility follows badgeValueNotNull.
                    if (badgeValue != null) {
                        badgeBackground = badgeValue.getBackground();
                        badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                        badgeTextColor = badgeValue.getTextColor();
                        badgeText = badgeValue.getText();
                    }


                    // read badge.value != null
                    badgeValueNotNull = (badgeValue) != (null);


                    if (badgeBackground != null) {
                        badgeBackgroundAsColor = badgeBackground.asColor(getRoot().getContext());
                    }


                    // read badge.value.lottieAnimationResource != null
                    badgeLottieAnimationResourceNotNull = (badgeLottieAnimationResource) != (null);
            // Bit 0x1000000000000 marks that the badge has an animation resource and gates
            // building the Lottie drawable further down.
            if((dirtyFlags & 0x400008L) != 0) {
                if(badgeLottieAnimationResourceNotNull) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }


                    // Colours stay 0 when the badge has no text colour; that 0 is still passed to
                    // setTextColor.
                    if (badgeTextColor != null) {
                        badgeTextColorAsColor = badgeTextColor.asColor(getRoot().getContext());
                    }


                    if (badgeText != null) {
                        badgeTextAsText = badgeText.asText(getRoot().getContext());
                    }
        }
        // Mask 0x400810 also fires on the long-click label bit 0x10; the click label text is
        // recomputed whenever either label changes.
        if (((dirtyFlags & 0x400810L) != 0) && (clickAccessibilityLabelResource != null)) {
            clickAccessibilityLabelResourceAsText = clickAccessibilityLabelResource.asText(getRoot().getContext());
        }
        if ((dirtyFlags & 0x402000L) != 0) {

                    // read imageTint != null
                    imageTintNotNull = (imageTint) != (null);
            if((dirtyFlags & 0x402000L) != 0) {
                if(imageTintNotNull) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
        }
        // The long-click flow value is read for both the labels (mask 0x400810) and the long-click
        // state (mask 0x410010); the inner test narrows to the second.
        if ((dirtyFlags & 0x410810L) != 0) {

                    if (longClickAccessibilityLabelResource != null) {
                        // read longClickAccessibilityLabelResource.value
                        longClickAccessibilityLabelResourceValue = longClickAccessibilityLabelResource.getValue();
                    }
            if ((dirtyFlags & 0x410010L) != 0) {
                    boolean longClickAccessibilityLabelResourceValueIsEmpty = false;

                    // When the flow or its value is null, isEmpty stays false, so the TalkBack
                    // check below still runs.
                    if (longClickAccessibilityLabelResourceValue != null) {
                        // read longClickAccessibilityLabelResource.value.isEmpty()
                        longClickAccessibilityLabelResourceValueIsEmpty = longClickAccessibilityLabelResourceValue.isEmpty();
                    }
                if((dirtyFlags & 0x410010L) != 0) {
                    if(longClickAccessibilityLabelResourceValueIsEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // long click is only offered with a label and while accessibility is enabled
                    if (!longClickAccessibilityLabelResourceValueIsEmpty) {
                        // Example: with a non-empty label and TalkBack off this is false, and the
                        // card is bound as not long-clickable even though a listener is set.
                        longClickAccessibilityEnabled = AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
                    }
            }
        }
        if ((dirtyFlags & 0x404000L) != 0) {
            if((dirtyFlags & 0x404000L) != 0) {
                if(nonCanonicalTextOrder) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
                    // Example: nonCanonicalTextOrder true orders the Flow as title, supertitle,
                    // subtitle; false gives supertitle, title, subtitle.
                    if (nonCanonicalTextOrder) {
                        textOrderIds = new int[]{R.id.title, R.id.supertitle, R.id.subtitle};
                    }
                    else {
                        textOrderIds = new int[]{R.id.supertitle, R.id.title, R.id.subtitle};
                    }
        }
        if ((dirtyFlags & 0x408000L) != 0) {

                    if (subtitleResource != null) {
                        subtitleResourceAsText = subtitleResource.asText(getRoot().getContext());
                    }


                    // read subtitleResource != null
                    subtitleResourceNotNull = (subtitleResource) != (null);
            // Bit 0x4000000000000 records a non-null subtitle and gates its emptiness check
            // further down.
            if ((dirtyFlags & 0x408000L) != 0) {
                if (subtitleResourceNotNull) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x400020L) != 0) {
                    java.lang.Integer progressValue = null;

                    if (progress != null) {
                        // read progress.value
                        progressValue = progress.getValue();
                    }


                    // A null flow or null value unboxes to 0, so the bar hides; any value of 1 or
                    // more shows it.
                    progressValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(progressValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(progress.value) > 0
                    progressVisible = (progressValueUnbox) > (0);
        }
        if ((dirtyFlags & 0x480000L) != 0) {

                    // read titleResource != null
                    titleResourceNotNull = (titleResource) != (null);
            // Bit 0x400000000000 records a non-null title and gates its emptiness check further
            // down.
            if ((dirtyFlags & 0x480000L) != 0) {
                if (titleResourceNotNull) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }


                    if (titleResource != null) {
                        titleResourceAsText = titleResource.asText(getRoot().getContext());
                    }
        }
        // The secondary button shows whenever the flow holds any value, true or false; only
        // presence matters here, not the flag itself.
        if ((dirtyFlags & 0x400040L) != 0) {
                    java.lang.Boolean secondaryActionCheckedValue = null;

                    if (secondaryActionChecked != null) {
                        // read secondaryActionChecked.value
                        secondaryActionCheckedValue = secondaryActionChecked.getValue();
                    }
                    // read secondaryActionChecked.value != null
                    secondaryActionCheckedValueNotNull = (secondaryActionCheckedValue) != (null);
        }
        if ((dirtyFlags & 0x500000L) != 0) {

                    // read supertitleResource != null
                    supertitleResourceNotNull = (supertitleResource) != (null);
            // Bit 0x4000000000 records a non-null supertitle and gates its emptiness check further
            // down.
            if ((dirtyFlags & 0x500000L) != 0) {
                if (supertitleResourceNotNull) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }


                    if (supertitleResource != null) {
                        supertitleResourceAsText = supertitleResource.asText(getRoot().getContext());
                    }
        }
        if ((dirtyFlags & 0x600000L) != 0) {

                    // read maxProgress == null
                    maxProgressNull = (maxProgress) == (null);
            // Records in local bits which branch the max took; the value itself is chosen further
            // down from maxProgressNull.
            if((dirtyFlags & 0x600000L) != 0) {
                if(maxProgressNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }
        // Entered only when the tint was found non-null at 625, so isTransparent is asked just of
        // a present tint.
        if ((dirtyFlags & 0x40000000000L) != 0) {
                    boolean imageTintIsTransparent = false;

                    if (imageTint != null) {
                        // read imageTint.isTransparent
                        imageTintIsTransparent = imageTint.isTransparent();
                    }
                    // read !imageTint.isTransparent
                    imageTintIsTransparentInv = !imageTintIsTransparent;
        }
        // Example: a null maxProgress gives a maximum of 100; a value of 40 gives 40.
        if ((dirtyFlags & 0x600000L) != 0) {
                    // read maxProgress == null ? 100 : maxProgress
                    maxProgressValue = ((maxProgressNull) ? (100) : (maxProgress.intValue()));
        }
        // Runs only for a non-null subtitle; subtitleResourceIsEmptyInv ends up true when the
        // subtitle has content.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
                    boolean subtitleResourceIsEmpty = false;

                    if (subtitleResource != null) {
                        subtitleResourceIsEmpty = subtitleResource.isEmpty();
                    }
                    subtitleResourceIsEmptyInv = !subtitleResourceIsEmpty;
        }
        // Entered only for a non-null metadata value, through bit 0x10000000 set at 514.
        if ((dirtyFlags & 0x10000000L) != 0) {
                    boolean metadataResourceValueIsEmpty = false;

                    if (metadataResourceValue != null) {
                        metadataResourceValueIsEmpty = metadataResourceValue.isEmpty();
                    }
                    metadataResourceValueIsEmptyInv = !metadataResourceValueIsEmpty;
        }
        if ((dirtyFlags & 0x400000000000L) != 0) {
                    boolean titleResourceIsEmpty = false;

                    if (titleResource != null) {
                        titleResourceIsEmpty = titleResource.isEmpty();
                    }
                    titleResourceIsEmptyInv = !titleResourceIsEmpty;
        }
        // A -1 is passed as the last argument; the badge text colour is passed as well.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
                    int badgeLottieAnimationResourceUnbox = androidx.databinding.ViewDataBinding.safeUnbox(badgeLottieAnimationResource);
                    badgeLottieDrawable = dk.dr.radio.lottie.Lottie.lottieDrawable(getRoot().getContext(), badgeLottieAnimationResourceUnbox, badgeTextColor, -1);
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {
                    boolean supertitleResourceIsEmpty = false;

                    if (supertitleResource != null) {
                        supertitleResourceIsEmpty = supertitleResource.isEmpty();
                    }
                    supertitleResourceIsEmptyInv = !supertitleResourceIsEmpty;
        }
        // Metadata shows only when a value exists and is not empty; a null value gives false
        // without calling isEmpty.
        if ((dirtyFlags & 0x400001L) != 0) {
                    metadataVisible = ((metadataResourceValueNotNull) ? (metadataResourceValueIsEmptyInv) : (false));
        }
        // Forces the supertitle hidden when its group is not dirty or it is null, so a null
        // supertitle never shows.
        if (((dirtyFlags & 0x500000L) == 0) || !supertitleResourceNotNull) {
                    supertitleResourceIsEmptyInv = false;
        }
        // The tint is applied only when it is non-null and not transparent; the branch bit set
        // here (0x100000000) gates building the colour state list.
        if ((dirtyFlags & 0x402000L) != 0) {
                    // read imageTint != null && !imageTint.isTransparent
                    imageTintIsTransparentInv = ((imageTintNotNull) ? (imageTintIsTransparentInv) : (false));
            if((dirtyFlags & 0x402000L) != 0) {
                if(imageTintIsTransparentInv) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }
        else {
                    // Outside the tint group the flag is false, and the check at 849 then also
                    // drops any tint list.
                    imageTintIsTransparentInv = false;
        }
        if ((dirtyFlags & 0x480000L) != 0) {
                    // Example: a title that is non-null but empty gives titleVisible false; a null
                    // title also gives false.
                    titleVisible = ((titleResourceNotNull) ? (titleResourceIsEmptyInv) : (false));
        }
        // Drops the drawable when the badge group is not dirty or has no animation, so the chip
        // icon is bound as null instead of a stale one.
        if (((dirtyFlags & 0x400008L) == 0) || !badgeLottieAnimationResourceNotNull) {
                    badgeLottieDrawable = null;
        }
        // Left false for a null subtitle; otherwise visible exactly when the subtitle is not
        // empty.
        if (((dirtyFlags & 0x408000L) != 0) && subtitleResourceNotNull) {
                    subtitleVisible = subtitleResourceIsEmptyInv;
        }
        if (((dirtyFlags & 0x100000000L) != 0) && (imageTint != null)) {
                    imageTintAsColorStateList = imageTint.asColorStateList(getRoot().getContext());
        }
        // With no tint or a transparent one the list is null, and setSupportImageTintList(null)
        // removes any earlier tint.
        if (((dirtyFlags & 0x402000L) == 0) || !imageTintIsTransparentInv) {
                    imageTintAsColorStateList = null;
        }
        // batch finished
        if ((dirtyFlags & 0x400008L) != 0) {
            // The chip is bound as a whole from one badge value, so text, colours, icon and
            // visibility never come from different badges.
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, badgeLottieDrawable);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeValueNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chip, badgeTextAsText);
            this.chip.setTextColor(badgeTextColorAsColor);
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeValueNotNull, null, null, null, null);
            // setBackgroundTintList exists from API 21, so older devices keep the layout's chip
            // background.
            if(getBuildSdkInt() >= 21) {
                    this.chip.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(badgeBackgroundAsColor));
            }
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            // Runs only on a full refresh: the chip is shifted left by the keyline_8 dimension,
            // the secondary button gets a 68 touch target, and metadata text gets a markdown
            // plugin without link movement.
            ViewBindingAdapterKt.translationXOnLayout(this.chip, -this.chip.getResources().getDimension(R.dimen.keyline_8));
            ViewBindingAdapterKt.touchTargetEnsured(this.mboundView2, 68.0F);
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, io.noties.markwon.movement.MovementMethodPlugin.none());
        }
        if ((dirtyFlags & 0x400002L) != 0) {
            // This check passes on every level from API 4 up; the text comes from the
            // content-description flow's current value.
            if(getBuildSdkInt() >= 4) {
                    this.componentCardSmallMedium.setContentDescription(contentDescriptionResourceValueAsText);
            }
        }
        if ((dirtyFlags & 0x400810L) != 0) {
            // The click label text is converted back into a resource, while the long-click label
            // is passed as the flow's TextResource value.
            ViewBindingAdapterKt.setAccessibilityLabels(this.componentCardSmallMedium, ConvertersKt.convertCharSequenceToResource(clickAccessibilityLabelResourceAsText), longClickAccessibilityLabelResourceValue, null, null, null);
        }
        if ((dirtyFlags & 0x410010L) != 0) {
            // The third argument sets whether the card is long-clickable, so a listener set
            // without label and TalkBack does not make the card long-clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnLongClick(this.componentCardSmallMedium, onLongClickListener, longClickAccessibilityEnabled);
        }
        if ((dirtyFlags & 0x400100L) != 0) {
            // The image size in pixels is converted to a dimension resource and passed as the
            // card's first margin argument, so medium and small cards get different spacing.
            ViewBindingAdapterKt.setOnLayoutMargins(this.componentCardSmallMedium, ConvertersKt.convertPixelsToDimensionResource(mediumImageSize), null, null, null, null, null, null);
            this.subtitle.setMaxLines(subtitleMaxLines);
            this.title.setMaxLines(titleMaxLines);
            // setTextAppearance(int) needs API 23; on older devices the title keeps the appearance
            // from its layout.
            if(getBuildSdkInt() >= 23) {
                    this.title.setTextAppearance(titleTextAppearance);
            }
        }
        if ((dirtyFlags & 0x400200L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.componentCardSmallMedium, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x402000L) != 0) {
            // Receives either a real tint or null, which removes the tint (see 849).
            this.image.setSupportImageTintList(imageTintAsColorStateList);
        }
        if ((dirtyFlags & 0x400080L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.image, imageBackgroundResourceAsDrawable);
        }
        // Missing imageId or fallback values are passed on as null.
        if ((dirtyFlags & 0x441000L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.image, imageId, null, fallbackImageResource, null, null);
        }
        if ((dirtyFlags & 0x400040L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView2, secondaryActionCheckedValueNotNull, null, null, null, null);
        }
        if ((dirtyFlags & 0x400400L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.mboundView2, null, null, null, onSecondaryActionClickListener);
        }
        if ((dirtyFlags & 0x400004L) != 0) {
            // Uses the unboxed flag, so the indicator hides when the flow or its value is null.
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView3, indicatorVisibleValueUnbox, null, null, null, null);
        }
        if ((dirtyFlags & 0x404000L) != 0) {
            // The Flow helper lays out its referenced views in array order, so this array decides
            // which text line comes first.
            this.mboundView6.setReferencedIds(textOrderIds);
        }
        if ((dirtyFlags & 0x400001L) != 0) {
            this.metadata.setMarkdown(metadataResourceValueAsTextString);
            // Text is set even when the view is hidden; visibility follows metadataVisible from
            // 817.
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            // The max block comes before the progress block, so when both change in one pass the
            // new progress is checked against the new maximum.
            this.progressIndicator.setMax(maxProgressValue);
        }
        if ((dirtyFlags & 0x400020L) != 0) {
            this.progressIndicator.setProgress(progressValueUnbox);
            // The bar shows only for a progress above 0.
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x408000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsText);
            // Subtitle text is set first; visibility follows subtitleVisible, false for null or
            // empty subtitles.
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x500000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supertitle, supertitleResourceAsText);
            // Visibility uses supertitleResourceIsEmptyInv, true only for a non-null, non-empty
            // supertitle.
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleResourceIsEmptyInv, null, null, null, null);
        }
        if ((dirtyFlags & 0x480000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleResourceAsText);
            // The title hides when its resource is null or empty.
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
}
