/*
 * Binds the views of a hero card layout to a set of observable and plain variables and refreshes
 * them in batches. Each setter stores its value, ORs one bit into mDirtyFlags under a lock and
 * requests a rebind; executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. StateFlow inputs are registered under local field ids, so a new flow value
 * reaches onFieldChange and sets the same bit its setter would. Bit 0x400000 is the full-rebind
 * bit that invalidateAll writes and that every update block tests. Bits from 0x800000 upward are
 * set only inside executeBindings, to record which branch a null check took. The constructor maps
 * the views, clears their tags and calls invalidateAll, so the first bind fills every view.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieDrawable;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.lottie.Lottie;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.TextResource;

import io.noties.markwon.movement.MovementMethodPlugin;

/**
 * Fills the view fields of ComponentCardHero2Binding for this layout. The variable fields it
 * writes (mMetadataResource and the rest) come from the base class. mDirtyFlags is the only state
 * declared here, and it is read and written only inside synchronized(this) blocks.
 */
public class ComponentCardHero2BindingImpl extends ComponentCardHero2Binding  {

    /**
     * This layout includes no other layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no binding
     * expression. mapBindings finds these views by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 10 come after the tagged slots 0 to 7, which is why the array built by
        // mapBindings has 11 entries in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.top_dummy, 9);
        sViewsWithIds.put(R.id.dummy, 10);
    }
    /**
     * The root ConstraintLayout in slot 0. It takes the card's click and long-click listeners, its
     * content description and its accessibility labels.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects the inflated tree into an 11-slot array, eight tagged views plus the three id-only
     * views above, and passes it to the private constructor.
     */
    public ComponentCardHero2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ComponentCardHero2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local field ids, 0 through 6, that onFieldChange
        // dispatches on. Each cast takes a view from its slot. Where null is passed, the
        // base-class view field gets no view from this layout.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , null
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , null
            , null
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[2]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            );
        // The binding tags on these views are needed only while mapBindings looks the views up, so
        // they are cleared once the views are held in fields.
        this.chip.setTag(null);
        this.countdown.setTag(null);
        this.description.setTag(null);
        this.image.setTag(null);
        this.imageSmall.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metadata.setTag(null);
        this.title.setTag(null);
        // Links the root view back to this binding so it can be found from the view.
        setRootTag(root);
        // Must come last, after every view field is assigned. It schedules the first bind, and
        // that bind runs every update block because each block's mask includes bit 0x400000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces whatever bits are pending, including the all-ones starting value of the field,
        // with the single full-rebind bit. The lock keeps this write from interleaving with
        // setters and onFieldChange handlers that OR bits into the same field.
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        // Only schedules executeBindings; no view is touched inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a change not yet applied to the views, whether it came from a setter,
        // a flow emission or invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids are the generated BR constants. Casts are unchecked, so a value of the wrong type
     * throws ClassCastException, and an unknown id returns false so the caller can try elsewhere.
     * Variable BR.enlargeImage must be a non-null Boolean, because setEnlargeImage unboxes it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only in the final else, so a recognised id reports success
        // even when the value passed is null.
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
        else if (dk.dr.radio.BR.progress == variableId) {
            setProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) variable);
        }
        else if (dk.dr.radio.BR.onLongClickListener == variableId) {
            setOnLongClickListener((android.view.View.OnLongClickListener) variable);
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
     * Registering under local field id 0 replaces any previously observed flow, so later emissions
     * of this flow reach onChangeMetadataResource and set bit 0x1. The bit is also set here
     * directly, so the flow's current value is read on the next bind even if it never emits again.
     */
    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners observing this binding object. The views change
        // only later, when the rebind that requestRebind schedules runs executeBindings.
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        this.mImageBackgroundResource = ImageBackgroundResource;
    }
    /**
     * A plain setter: it only sets its bit (0x100) and requests a rebind. A change made inside the
     * same ComposeInvocation object afterwards is not observed.
     */
    public void setCountdownInvocation(@Nullable ComposeInvocation CountdownInvocation) {
        this.mCountdownInvocation = CountdownInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.countdownInvocation);
        super.requestRebind();
    }
    /**
     * Observed under local field id 1 with bit 0x2. Its resolved text becomes the root's content
     * description.
     */
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    /**
     * Bit 0x200 gates only the block that installs this listener on the root view.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    /**
     * Observed under local field id 2 with bit 0x4. That one bit drives every chip property and
     * also the top margin of the metadata view.
     */
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    /**
     * Bit 0x400 shares its update block with the long-click label flow's bit 0x8 (mask 0x400408),
     * so a change to either label reapplies both.
     */
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    /**
     * Bit 0x800 is one of three bits, together with 0x4000 (blur hash) and 0x40000 (fallback),
     * that reload both image views (mask 0x444800).
     */
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setIsPennantBadge(boolean IsPennantBadge) {
        this.mIsPennantBadge = IsPennantBadge;
    }
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
    }
    public void setImageBlurHash(@Nullable java.lang.String ImageBlurHash) {
        this.mImageBlurHash = ImageBlurHash;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBlurHash);
        super.requestRebind();
    }
    /**
     * Observed under local field id 3. Its bit 0x8 makes executeBindings re-read the flow's
     * current value for the accessibility labels.
     */
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, LongClickAccessibilityLabelResource);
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
    /**
     * Observed under local field id 4 with bit 0x10. That bit gates the description view's text
     * and visibility.
     */
    public void setSubtitleResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> SubtitleResource) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, SubtitleResource);
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        this.mProgress = Progress;
    }
    /**
     * Bit 0x10000 gates only the call that sets the long-click listener on the root.
     */
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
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
    /**
     * Takes a primitive, so a null from setVariable fails while unboxing, before this method runs.
     * Bit 0x80000 gates the block that chooses between the large and the small image view.
     */
    public void setEnlargeImage(boolean EnlargeImage) {
        this.mEnlargeImage = EnlargeImage;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.enlargeImage);
        super.requestRebind();
    }
    /**
     * Observed under local field id 6 with bit 0x40. That bit gates the title view's text and
     * visibility.
     */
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
    }
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
    }

    /**
     * localFieldId is the id given to updateStateFlowRegistration in the matching setter. The
     * returned boolean tells the framework whether a rebind is needed, and an id outside 0 to 6
     * returns false.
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
        return false;
    }
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // Only fieldId 0 counts as a change of the flow's value. Any other fieldId is ignored and
        // returns false, so no rebind is scheduled for it. The other handlers below follow the
        // same rule, each with its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeSubtitleResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> SubtitleResource, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeTitleResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> TitleResource, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step. A setter that runs while this
        // pass is in progress sets a fresh bit and schedules another pass, so its change is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every variable field into a local once, so the whole pass works from one snapshot
        // even if a setter replaces a field meanwhile.
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        ComposeInvocation countdownInvocation = mCountdownInvocation;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        java.lang.String imageId = mImageId;
        java.lang.String imageBlurHash = mImageBlurHash;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> subtitleResource = mSubtitleResource;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        boolean enlargeImage = mEnlargeImage;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> titleResource = mTitleResource;
        // These defaults are what a view receives when its input, or any link in the chain leading
        // to it, is null: no text, color 0, a margin of 0, no drawable.
        TextResource metadataResourceValue = null;
        CharSequence metadataResourceValueAsText = null;
        boolean metadataResourceValueNotNull = false;
        String metadataResourceValueAsTextToString = null;
        boolean metadataResourceValueIsNotEmpty = false;
        boolean metadataVisible = false;
        TextResource contentDescriptionResourceValue = null;
        CharSequence contentDescriptionResourceValueAsText = null;
        BadgeItemViewModel badgeValue = null;
        boolean badgeValueNotNull = false;
        ColorResource badgeBackgroundColorValue = null;
        Integer badgeLottieAnimationResourceGetValue = null;
        ColorResource badgeTextColorGetValue = null;
        TextResource badgeTextValue = null;
        ColorResource badgeIconColorGetValue = null;
        int badgeBackgroundColorValueGetValueOrColor = 0;
        boolean badgeLottieAnimationResourceNotNull = false;
        float metadataMarginTop = 0.0F;
        int badgeTextColorGetValueOrColor = 0;
        CharSequence badgeTextValueAsText = null;
        int badgeIconColorGetValueOrColor = 0;
        float chipPaddingEnd = 0.0F;
        LottieDrawable badgeLottieDrawable = null;
        TextResource longClickAccessibilityLabelResourceGetValue = null;
        TextResource subtitleResourceValue = null;
        boolean subtitleResourceValueIsEmpty = false;
        CharSequence subtitleResourceValueAsText = null;
        boolean subtitleVisible = false;
        boolean imageSmallVisible = false;
        TextResource titleResourceValue = null;
        boolean titleResourceValueNotNull = false;
        CharSequence titleResourceValueAsText = null;
        boolean titleResourceValueIsNotEmpty = false;
        boolean titleVisible = false;

        // Runs when the metadata bit 0x1 or the full-rebind bit is set. A null flow and a flow
        // holding null both leave the value and the text null.
        if ((dirtyFlags & 0x400001L) != 0) {
                if (metadataResource != null) {
                    // read metadataResource.value
                    metadataResourceValue = metadataResource.getValue();
                }

                if (metadataResourceValue != null) {
                    // read metadataResource.value.asText(root.context)
                    metadataResourceValueAsText = metadataResourceValue.asText(getRoot().getContext());
                }
                // read metadataResource.value != null
                metadataResourceValueNotNull = (metadataResourceValue != null);
                // Records the outcome of the null check as a branch bit: 0x1000000 when a value is
                // present, 0x800000 when it is not. Only 0x1000000 is tested later, where isEmpty
                // is read.
                if (metadataResourceValueNotNull) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
                // The markdown view takes a String, so toString drops any spans carried by the
                // resolved text.
                if (metadataResourceValueAsText != null) {
                    // read metadataResource.value.asText(root.context).toString()
                    metadataResourceValueAsTextToString = metadataResourceValueAsText.toString();
                }
        }
        if ((dirtyFlags & 0x400002L) != 0) {
                if (contentDescriptionResource != null) {
                    // read contentDescriptionResource.value
                    contentDescriptionResourceValue = contentDescriptionResource.getValue();
                }

                if (contentDescriptionResourceValue != null) {
                    // read contentDescriptionResource.value.asText(root.context)
                    contentDescriptionResourceValueAsText = contentDescriptionResourceValue.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x400004L) != 0) {
                if (badge != null) {
                    // read badge.value
                    badgeValue = badge.getValue();
                }

                // The badge's five properties are read only from a non-null badge. A missing badge
                // leaves them all null, and the colors derived from them stay 0.
                if (badgeValue != null) {
                    badgeBackgroundColorValue = badgeValue.getBackground();
                    badgeLottieAnimationResourceGetValue = badgeValue.getLottieAnimationResource();
                    badgeTextColorGetValue = badgeValue.getTextColor();
                    badgeTextValue = badgeValue.getText();
                    badgeIconColorGetValue = badgeValue.getIconColor();
                }
                // read badge.value != null
                badgeValueNotNull = (badgeValue != null);
                if (badgeValueNotNull) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
                if (badgeBackgroundColorValue != null) {
                    badgeBackgroundColorValueGetValueOrColor = badgeBackgroundColorValue.asColor(getRoot().getContext());
                }
                // An animation is defined as a non-null animation resource on a badge that itself
                // exists.
                badgeLottieAnimationResourceNotNull = (badgeLottieAnimationResourceGetValue != null);
                // metadata is pushed down below a visible badge
                if (badgeValueNotNull) {
                    metadataMarginTop = metadata.getResources().getDimension(R.dimen.keyline_8);
                }
                else {
                    metadataMarginTop = metadata.getResources().getDimension(R.dimen.keyline_0);
                }
                // 0x104000000 combines 0x100000000, which later triggers building the Lottie
                // drawable, with 0x4000000. 0x82000000 marks the no-animation branch.
                if (badgeLottieAnimationResourceNotNull) {
                    dirtyFlags |= 0x104000000L;
                }
                else {
                    dirtyFlags |= 0x82000000L;
                }
                if (badgeTextColorGetValue != null) {
                    badgeTextColorGetValueOrColor = badgeTextColorGetValue.asColor(getRoot().getContext());
                }
                if (badgeTextValue != null) {
                    badgeTextValueAsText = badgeTextValue.asText(getRoot().getContext());
                }
                if (badgeIconColorGetValue != null) {
                    badgeIconColorGetValueOrColor = badgeIconColorGetValue.asColor(getRoot().getContext());
                }
                // A chip carrying an animated icon gets keyline_0 as end padding, and a chip
                // without one gets keyline_4.
                if (badgeLottieAnimationResourceNotNull) {
                    chipPaddingEnd = chip.getResources().getDimension(R.dimen.keyline_0);
                }
                else {
                    chipPaddingEnd = chip.getResources().getDimension(R.dimen.keyline_4);
                }
        }
        // The mask also includes bit 0x400 of the plain click label, so the long-click flow's
        // value is re-read whenever either label changes, and again on a full rebind.
        if ((dirtyFlags & 0x400408L) != 0) {
                if (longClickAccessibilityLabelResource != null) {
                    // read longClickAccessibilityLabelResource.value
                    longClickAccessibilityLabelResourceGetValue = longClickAccessibilityLabelResource.getValue();
                }
        }
        if ((dirtyFlags & 0x400010L) != 0) {
                if (subtitleResource != null) {
                    // read subtitleResource.value
                    subtitleResourceValue = subtitleResource.getValue();
                }

                // Example: if the flow is null or holds null, isEmpty stays false, so
                // subtitleVisible becomes true and the description is shown with null text. Only a
                // non-null value whose isEmpty() returns true hides it.
                if (subtitleResourceValue != null) {
                    // read subtitleResource.value.isEmpty
                    subtitleResourceValueIsEmpty = subtitleResourceValue.isEmpty();
                    // read subtitleResource.value.asText(root.context)
                    subtitleResourceValueAsText = subtitleResourceValue.asText(getRoot().getContext());
                }
                subtitleVisible = !subtitleResourceValueIsEmpty;
        }
        if ((dirtyFlags & 0x480000L) != 0) {
                // The inverse of enlargeImage, so exactly one of the two image views is made
                // visible whenever bit 0x80000 or a full rebind runs this.
                imageSmallVisible = !enlargeImage;
        }
        if ((dirtyFlags & 0x400040L) != 0) {
                if (titleResource != null) {
                    // read titleResource.value
                    titleResourceValue = titleResource.getValue();
                }
                // read titleResource.value != null
                titleResourceValueNotNull = (titleResourceValue != null);
                // Same scheme as the metadata branch bits: 0x40000000 when a title value is
                // present, 0x20000000 when it is not.
                if (titleResourceValueNotNull) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
                if (titleResourceValue != null) {
                    // read titleResource.value.asText(root.context)
                    titleResourceValueAsText = titleResourceValue.asText(getRoot().getContext());
                }
        }

        if ((dirtyFlags & 0x1000000L) != 0) {
            // The bit is set above only when the value was non-null in this pass, so isEmpty() is
            // read on a real value here.
            metadataResourceValueIsNotEmpty = !(metadataResourceValue != null ? metadataResourceValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            titleResourceValueIsNotEmpty = !(titleResourceValue != null ? titleResourceValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Runs only when 0x100000000 was set above, that is, only when the animation resource
            // is non-null, so safeUnbox receives a value. The badge's text color is passed along
            // with the resource.
            badgeLottieDrawable = Lottie.lottieDrawable(getRoot().getContext(), ViewDataBinding.safeUnbox(badgeLottieAnimationResourceGetValue), badgeTextColorGetValue, -1);
        }
        if ((dirtyFlags & 0x400001L) != 0) {
            // Example: a null value gives false; a value whose isEmpty() returns true also gives
            // false; any other value gives true.
            metadataVisible = metadataResourceValueNotNull ? metadataResourceValueIsNotEmpty : false;
        }
        if ((dirtyFlags & 0x400040L) != 0) {
            // Same rule as for the metadata: the title is visible only for a non-null, non-empty
            // value.
            titleVisible = titleResourceValueNotNull ? titleResourceValueIsNotEmpty : false;
        }
        // the chip only gets an icon when the badge has an animation
        if ((dirtyFlags & 0x400004L) == 0 || !badgeLottieAnimationResourceNotNull) {
            badgeLottieDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x400004L) != 0) {
            // All chip properties are written together whenever the badge bit or the full-rebind
            // bit is set. A null badge therefore clears the icon and text, sets both text color
            // and icon tint to 0, and hides the chip.
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, badgeLottieDrawable);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeValueNotNull);
            ViewBindingAdapter.setPaddingEnd(this.chip, chipPaddingEnd);
            TextViewBindingAdapter.setText(this.chip, badgeTextValueAsText);
            this.chip.setTextColor(badgeTextColorGetValueOrColor);
            this.chip.setIconTint(Converters.convertColorToColorStateList(badgeIconColorGetValueOrColor));
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeValueNotNull, null, null, null, null);
            // The metadata margin is applied in the badge block rather than the metadata block,
            // because it depends only on whether a badge is present.
            ViewBindingAdapterKt.setOnLayoutMargins(this.metadata, null, null, null, null, ConvertersKt.convertPixelsToDimensionResource(metadataMarginTop), null, null);
            // The background tint is applied only on API 21 and later. On older versions the
            // chip's background is left unchanged.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.chip.setBackgroundTintList(Converters.convertColorToColorStateList(badgeBackgroundColorValueGetValueOrColor));
            }
        }
        if ((dirtyFlags & 0x400100L) != 0) {
            // Bit 0x100 hands the stored ComposeInvocation to the countdown ComposeView, and a
            // null invocation is passed through as it is.
            ComposeBindingAdapterKt.setComposeInvocation(this.countdown, countdownInvocation, null);
        }
        if ((dirtyFlags & 0x400010L) != 0) {
            TextViewBindingAdapter.setText(this.description, subtitleResourceValueAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.description, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x444800L) != 0) {
            // Both image views load the same id, fallback and blur hash. Because bit 0x80000 is
            // not in this mask, toggling enlargeImage only switches visibility and starts no new
            // image load.
            ImageViewBindingAdapterKt.setRemoteImageId((ImageView) this.image, imageId, null, fallbackImageResource, null, null, imageBlurHash, null, null);
            ImageViewBindingAdapterKt.setRemoteImageId(this.imageSmall, imageId, null, fallbackImageResource, null, null, imageBlurHash, null, null);
        }
        if ((dirtyFlags & 0x480000L) != 0) {
            // Example: with enlargeImage true the large image is shown and the small one hidden;
            // with false, the reverse.
            VisibilityBindingAdapters.setVisibleTransitions((ImageView) this.image, enlargeImage, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.imageSmall, imageSmallVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x400002L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionResourceValueAsText);
            }
        }
        if ((dirtyFlags & 0x410000L) != 0) {
            this.mboundView0.setOnLongClickListener(onLongClickListener);
        }
        if ((dirtyFlags & 0x400408L) != 0) {
            // The click label is passed as a plain TextResource, while the long-click label is the
            // current value read from its flow, which may be null.
            ViewBindingAdapterKt.setAccessibilityLabels(this.mboundView0, clickAccessibilityLabelResource, longClickAccessibilityLabelResourceGetValue, null, null, null);
        }
        if ((dirtyFlags & 0x400200L) != 0) {
            // Installs the stored listener on the root view. A null listener is passed through to
            // the adapter unchanged.
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x400001L) != 0) {
            // Text and visibility come from the same pass, so a value that becomes empty or null
            // hides the metadata view on that rebind.
            this.metadata.setMarkdown(metadataResourceValueAsTextToString);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            // Gated by the full-rebind bit alone, so the plugin is set on the first bind and again
            // after each invalidateAll, never on ordinary variable changes.
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, MovementMethodPlugin.none());
        }
        if ((dirtyFlags & 0x400040L) != 0) {
            // Title text and visibility are applied together. A null or empty title hides the
            // view.
            TextViewBindingAdapter.setText(this.title, titleResourceValueAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
