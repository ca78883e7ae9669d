/*
 * Binds a large card layout's nine views (badge chip, clip space, root ConstraintLayout, image,
 * markdown metadata, progress bar and three text views) to the layout's bindable variables. Most
 * setters store a value, set one bit in mDirtyFlags and request a rebind. The five StateFlow
 * setters also register their flow under a local id from 0 to 4, so each emission reaches
 * onFieldChange, which sets the same bit. executeBindings takes and clears the flags, computes
 * only the values whose bits are set, and pushes them to the views through binding adapters.
 * invalidateAll sets bit 0x40000, which each variable's mask in executeBindings includes, so a
 * full pass recomputes everything.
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

public class ComponentCardLargeVariantABindingImpl extends ComponentCardLargeVariantABinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by tag, mapped to their slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // clip goes to slot 8; the other eight views are found through their tags into slots 0 to
        // 7, which is why the constructor casts bindings[0] to bindings[8] in that fixed order.
        sViewsWithIds.put(dk.dr.radio.R.id.clip, 8);
    }

    /**
     * One bit per variable, one full-invalidation bit 0x40000, and higher branch bits that
     * executeBindings adds only to its local copy; starts at -1 so a binding is pending before the
     * constructor's invalidateAll narrows it to 0x40000.
     */
    private long mDirtyFlags = -1L;

    public ComponentCardLargeVariantABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the number of view slots that mapBindings fills, matching indices 0 to 8 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ComponentCardLargeVariantABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields, matching the local ids 0 to 4 used by
        // updateStateFlowRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.Space) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used to locate these views during mapping; clip was found by
        // id and is not in this list.
        this.chip.setTag(null);
        this.componentCardLargeVariantA.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        // Marks the root view with this binding, then invalidateAll schedules the first full pass
        // that fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40000 alone is enough: each variable's mask in
                // executeBindings includes it, so every value is recomputed.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings to ask, so only this object's own flags decide the
            // answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variableId values are the layout's generated binding variable ids
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true for any id this layout declares; unknown ids fall through to the final else
        // and return false so the caller knows nothing was set.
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

    public void setMetadataResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource) {
        // Registers the flow under local id 0 before storing it, so its later emissions arrive in
        // onFieldChange as case 0 and mark bit 0x1 again.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, MetadataResource);
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setImageBackgroundResource(@Nullable dk.dr.radio.resource.DrawableResource ImageBackgroundResource) {
        // A plain value with no observation: only bit 0x20 is set, and the background is refreshed
        // in the next executeBindings pass.
        this.mImageBackgroundResource = ImageBackgroundResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageBackgroundResource);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Observed under local id 1; bit 0x2 drives the root view's content description.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    /**
     * Sets bit 0x40, which executeBindings tests together with 0x40000 before reinstalling the
     * click listener on the root.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onClickListener);
        super.requestRebind();
    }
    public void setBadge(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge) {
        // Observed under local id 2; bit 0x4 drives every chip property at once.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, Badge);
        this.mBadge = Badge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.badge);
        super.requestRebind();
    }
    /**
     * Bit 0x80 also makes executeBindings reread the long-click label value, because both labels
     * go to setAccessibilityLabels together.
     */
    public void setClickAccessibilityLabelResource(@Nullable dk.dr.radio.resource.TextResource ClickAccessibilityLabelResource) {
        this.mClickAccessibilityLabelResource = ClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.clickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageId);
        super.requestRebind();
    }
    public void setImageTint(@Nullable dk.dr.radio.resource.ColorResource ImageTint) {
        this.mImageTint = ImageTint;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageTint);
        super.requestRebind();
    }
    public void setLongClickAccessibilityLabelResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource) {
        // Observed under local id 3; bit 0x8 feeds both the accessibility labels and whether long
        // click is enabled.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, LongClickAccessibilityLabelResource);
        this.mLongClickAccessibilityLabelResource = LongClickAccessibilityLabelResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.longClickAccessibilityLabelResource);
        super.requestRebind();
    }
    public void setNonCanonicalTextOrder(@Nullable boolean NonCanonicalTextOrder) {
        this.mNonCanonicalTextOrder = NonCanonicalTextOrder;
    }
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.subtitleResource);
        super.requestRebind();
    }
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onLongClickListener);
        super.requestRebind();
    }
    public void setProgress(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress) {
        // Observed under local id 4; bit 0x10 drives the progress value and the indicator's
        // visibility.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, Progress);
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.progress);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    /**
     * Bit 0x4000 shares the remote image call with imageId's bit 0x100, so changing either reloads
     * the image.
     */
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.fallbackImageResource);
        super.requestRebind();
    }
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.titleResource);
        super.requestRebind();
    }
    public void setSupertitleResource(@Nullable dk.dr.radio.resource.TextResource SupertitleResource) {
        this.mSupertitleResource = SupertitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.supertitleResource);
        super.requestRebind();
    }
    /**
     * Null is allowed; executeBindings then uses a maximum of 100.
     */
    public void setMaxProgress(@Nullable java.lang.Integer MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.maxProgress);
        super.requestRebind();
    }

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
    private boolean onChangeMetadataResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> MetadataResource, int fieldId) {
        // fieldId 0 signals that the flow's value itself changed; returning true lets the base
        // class schedule a rebind, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        // Same pattern as the metadata handler, marking bit 0x2 for the content description flow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadge(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> Badge, int fieldId) {
        // Same pattern, marking bit 0x4 so the whole chip is rebound from the new badge value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLongClickAccessibilityLabelResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> LongClickAccessibilityLabelResource, int fieldId) {
        // Same pattern, marking bit 0x8 so labels and long-click enabling are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> Progress, int fieldId) {
        // Same pattern, marking bit 0x10 so progress and its visibility are recomputed.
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter or flow emission that runs
        // during this pass sets bits in the cleared field and causes another pass, instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied to a local once so the whole pass works from one consistent set of
        // inputs even if a setter replaces a field meanwhile.
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> metadataResource = mMetadataResource;
        dk.dr.radio.resource.DrawableResource imageBackgroundResource = mImageBackgroundResource;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> contentDescriptionResource = mContentDescriptionResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BadgeItemViewModel> badge = mBadge;
        dk.dr.radio.resource.TextResource clickAccessibilityLabelResource = mClickAccessibilityLabelResource;
        java.lang.String imageId = mImageId;
        dk.dr.radio.resource.ColorResource imageTint = mImageTint;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> longClickAccessibilityLabelResource = mLongClickAccessibilityLabelResource;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> progress = mProgress;
        dk.dr.radio.resource.DrawableResource fallbackImageResource = mFallbackImageResource;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        dk.dr.radio.resource.TextResource supertitleResource = mSupertitleResource;
        java.lang.Integer maxProgress = mMaxProgress;
        // These defaults are what views receive when an input is null, e.g. color 0, null text and
        // false visibility.
        TextResource metadataResourceValue = null;
        boolean metadataResourceValueNonNull = false;
        String metadataResourceValueAsTextToString = null;
        Drawable imageBackgroundResourceAsDrawable = null;
        CharSequence contentDescriptionResourceValueAsText = null;
        boolean badgeValueNonNull = false;
        int badgeBackgroundAsColor = 0;
        Integer badgeLottieAnimationResource = null;
        boolean badgeLottieAnimationResourceNonNull = false;
        ColorResource badgeTextColor = null;
        int badgeTextColorAsColor = 0;
        CharSequence badgeTextAsText = null;
        boolean imageTintNonNull = false;
        TextResource longClickAccessibilityLabelResourceValue = null;
        boolean longClickEnabled = false;
        boolean subtitleResourceNonNull = false;
        CharSequence subtitleResourceAsText = null;
        int progressValue = 0;
        boolean progressValueGt0 = false;
        boolean titleResourceNonNull = false;
        CharSequence titleResourceAsText = null;
        boolean supertitleResourceNonNull = false;
        CharSequence supertitleResourceAsText = null;
        boolean maxProgressIsNull = false;
        boolean imageTintNotTransparent = false;
        int maxProgressOrDefault = 0;
        boolean subtitleResourceNotEmpty = false;
        boolean metadataResourceValueNotEmpty = false;
        boolean titleResourceNotEmpty = false;
        LottieDrawable badgeLottieDrawable = null;
        boolean supertitleVisible = false;
        boolean metadataVisible = false;
        boolean titleVisible = false;
        boolean subtitleVisible = false;
        ColorStateList imageTintAsColorStateList = null;
        ColorStateList imageTintList = null;

        // Mask 0x40001 means the metadata bit or a full invalidation; the branch bit set below
        // (0x1000000 for a non-null value, 0x800000 for null) decides whether the emptiness check
        // runs later.
        if ((dirtyFlags & 0x40001L) != 0) {
                    // read metadataResource.getValue()
                    metadataResourceValue = (metadataResource != null) ? metadataResource.getValue() : null;

                    // read metadataResource.getValue().asText(getRoot().getContext())
                    CharSequence metadataResourceValueAsText = (metadataResourceValue != null) ? metadataResourceValue.asText(getRoot().getContext()) : null;
                    metadataResourceValueNonNull = metadataResourceValue != null;
                if((dirtyFlags & 0x40001L) != 0) {
                    if(metadataResourceValueNonNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // Converted to String because the markdown view takes a String; a null value
                    // or null text stays null.
                    metadataResourceValueAsTextToString = (metadataResourceValueAsText != null) ? metadataResourceValueAsText.toString() : null;
        }
        if ((dirtyFlags & 0x40020L) != 0) {
                // Only a non-null resource is resolved; otherwise the image background is set to
                // null.
                if (imageBackgroundResource != null) {
                    // read imageBackgroundResource.asDrawable(getRoot().getContext())
                    imageBackgroundResourceAsDrawable = imageBackgroundResource.asDrawable(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x40002L) != 0) {
                    // read contentDescriptionResource.getValue()
                    TextResource contentDescriptionResourceValue = (contentDescriptionResource != null) ? contentDescriptionResource.getValue() : null;

                    // read contentDescriptionResource.getValue().asText(getRoot().getContext())
                    contentDescriptionResourceValueAsText = (contentDescriptionResourceValue != null) ? contentDescriptionResourceValue.asText(getRoot().getContext()) : null;
        }
        // A null flow or a null badge value leaves background and text color at 0, text null and
        // badgeValueNonNull false, which hides the chip.
        if ((dirtyFlags & 0x40004L) != 0) {
                    // read badge.getValue()
                    BadgeItemViewModel badgeValue = (badge != null) ? badge.getValue() : null;
                    ColorResource badgeBackground = null;
                    TextResource badgeText = null;
                    if (badgeValue != null) {
                        badgeBackground = badgeValue.getBackground();
                        badgeLottieAnimationResource = badgeValue.getLottieAnimationResource();
                        badgeTextColor = badgeValue.getTextColor();
                        badgeText = badgeValue.getText();
                    }
                    badgeValueNonNull = badgeValue != null;
                    badgeBackgroundAsColor = (badgeBackground != null) ? badgeBackground.asColor(getRoot().getContext()) : 0;
                    badgeLottieAnimationResourceNonNull = badgeLottieAnimationResource != null;
                if((dirtyFlags & 0x40004L) != 0) {
                    // Branch bit 0x400000000 means an animation resource exists, so the Lottie
                    // drawable is built later; 0x200000000 means none, and the icon is left null.
                    if(badgeLottieAnimationResourceNonNull) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                    badgeTextColorAsColor = (badgeTextColor != null) ? badgeTextColor.asColor(getRoot().getContext()) : 0;
                    badgeTextAsText = (badgeText != null) ? badgeText.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x40200L) != 0) {
                    // read imageTint != null
                    imageTintNonNull = imageTint != null;
                if((dirtyFlags & 0x40200L) != 0) {
                    // Only a non-null tint gets branch bit 0x40000000, which gates the
                    // transparency check further down.
                    if(imageTintNonNull) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
        }
        // The value is also read when only the click label (0x80) changed, since
        // setAccessibilityLabels needs both labels, but enabling is recomputed only for the
        // long-click label or listener bits.
        if ((dirtyFlags & 0x41088L) != 0) {
                    // read longClickAccessibilityLabelResource.getValue()
                    longClickAccessibilityLabelResourceValue = (longClickAccessibilityLabelResource != null) ? longClickAccessibilityLabelResource.getValue() : null;
                if((dirtyFlags & 0x41008L) != 0) {
                    // read longClickAccessibilityLabelResource.getValue().isEmpty()
                    boolean longClickAccessibilityLabelResourceValueIsEmpty = (longClickAccessibilityLabelResourceValue != null) ? longClickAccessibilityLabelResourceValue.isEmpty() : false;
                    if(longClickAccessibilityLabelResourceValueIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                    // long click is only enabled with a label and accessibility services on
                    longClickEnabled = longClickAccessibilityLabelResourceValueIsEmpty ? false : AccessibilityBusiness.isTalkbackEnabled(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x40800L) != 0) {
                    // read subtitleResource.asText(getRoot().getContext())
                    subtitleResourceAsText = (subtitleResource != null) ? subtitleResource.asText(getRoot().getContext()) : null;
                    // Branch bit 0x1000000000 marks a non-null subtitle whose emptiness is checked
                    // later; 0x800000000 marks null.
                    subtitleResourceNonNull = subtitleResource != null;
                if((dirtyFlags & 0x40800L) != 0) {
                    if(subtitleResourceNonNull) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
        }
        if ((dirtyFlags & 0x40010L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(progress.getValue())
                    progressValue = ViewDataBinding.safeUnbox((progress != null) ? progress.getValue() : null);
                    progressValueGt0 = progressValue > 0;
        }
        if ((dirtyFlags & 0x48000L) != 0) {
                    // read titleResource != null
                    titleResourceNonNull = titleResource != null;
                if((dirtyFlags & 0x48000L) != 0) {
                    if(titleResourceNonNull) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                    if (titleResource != null) {
                        // read titleResource.asText(getRoot().getContext())
                        titleResourceAsText = titleResource.asText(getRoot().getContext());
                    }
        }
        if ((dirtyFlags & 0x50000L) != 0) {
                    // read supertitleResource != null
                    supertitleResourceNonNull = supertitleResource != null;
                if((dirtyFlags & 0x50000L) != 0) {
                    if(supertitleResourceNonNull) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    if (supertitleResource != null) {
                        // read supertitleResource.asText(getRoot().getContext())
                        supertitleResourceAsText = supertitleResource.asText(getRoot().getContext());
                    }
        }
        if ((dirtyFlags & 0x60000L) != 0) {
                    // read maxProgress == null
                    maxProgressIsNull = maxProgress == null;
                if((dirtyFlags & 0x60000L) != 0) {
                    if(maxProgressIsNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
        }
        // Runs only when the tint is non-null, so isTransparent is never called on a missing tint.
        if ((dirtyFlags & 0x40000000L) != 0) {
                // read !imageTint.isTransparent()
                imageTintNotTransparent = !((imageTint != null) ? imageTint.isTransparent() : false);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
                // read maxProgress == null ? 100 : maxProgress.intValue()
                maxProgressOrDefault = maxProgressIsNull ? 100 : maxProgress.intValue();
        }
        // Runs only for a non-null subtitle; an empty subtitle gives false.
        if ((dirtyFlags & 0x1000000000L) != 0) {
                subtitleResourceNotEmpty = !((subtitleResource != null) ? subtitleResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
                metadataResourceValueNotEmpty = !((metadataResourceValue != null) ? metadataResourceValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
                titleResourceNotEmpty = !((titleResource != null) ? titleResource.isEmpty() : false);
        }
        // Built only when the badge has an animation resource; safeUnbox converts the boxed id,
        // and the badge text color is passed along with it.
        if ((dirtyFlags & 0x400000000L) != 0) {
                // read Lottie.lottieDrawable(getRoot().getContext(), badge.getValue().getLottieAnimationResource(), badge.getValue().getTextColor(), -1)
                badgeLottieDrawable = Lottie.lottieDrawable(getRoot().getContext(), ViewDataBinding.safeUnbox(badgeLottieAnimationResource), badgeTextColor, -1);
        }
        // Runs only for a non-null supertitle; an empty supertitle gives false.
        if ((dirtyFlags & 0x10000000L) != 0) {
                supertitleVisible = !((supertitleResource != null) ? supertitleResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
                // Metadata is shown only when the value is non-null and not empty; e.g. a null
                // value or empty text hides it.
                metadataVisible = metadataResourceValueNonNull ? metadataResourceValueNotEmpty : false;
        }
        // Forces false when the supertitle is null or unchanged, so only a non-null, non-empty
        // supertitle is shown.
        if ((dirtyFlags & 0x50000L) == 0 || !supertitleResourceNonNull) {
                supertitleVisible = false;
        }
        if ((dirtyFlags & 0x40200L) != 0) {
                // A null tint forces not-transparent to false; branch bit 0x4000000 then marks a
                // tint that must be resolved to a ColorStateList, 0x2000000 one that is skipped.
                if (!imageTintNonNull) {
                    imageTintNotTransparent = false;
                }
                if((dirtyFlags & 0x40200L) != 0) {
                    if(imageTintNotTransparent) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }
        else {
                imageTintNotTransparent = false;
        }
        if ((dirtyFlags & 0x48000L) != 0) {
                // Title is shown only when non-null and not empty.
                titleVisible = titleResourceNonNull ? titleResourceNotEmpty : false;
        }
        // Clears the drawable when the badge was not rebound or has no animation resource, so
        // bindIcon receives null.
        if ((dirtyFlags & 0x40004L) == 0 || !badgeLottieAnimationResourceNonNull) {
                badgeLottieDrawable = null;
        }
        // subtitleVisible stays false for a null subtitle and otherwise follows its non-empty
        // check.
        if ((dirtyFlags & 0x40800L) != 0 && subtitleResourceNonNull) {
                subtitleVisible = subtitleResourceNotEmpty;
        }
        // Resolved only for a non-null, non-transparent tint.
        if ((dirtyFlags & 0x4000000L) != 0 && imageTint != null) {
                // read imageTint.asColorStateList(getRoot().getContext())
                imageTintAsColorStateList = imageTint.asColorStateList(getRoot().getContext());
        }
        if ((dirtyFlags & 0x40200L) != 0) {
                // Example: a transparent or null tint yields a null list, which clears the image
                // tint instead of applying one.
                imageTintList = imageTintNotTransparent ? imageTintAsColorStateList : null;
        }

        // All chip properties change together from the badge value, so one bit refreshes icon,
        // side, text, color, visibility and background.
        if ((dirtyFlags & 0x40004L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.chip, badgeLottieDrawable);
            MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badgeValueNonNull);
            TextViewBindingAdapter.setText(this.chip, badgeTextAsText);
            this.chip.setTextColor(badgeTextColorAsColor);
            VisibilityBindingAdapters.setVisibleTransitions(this.chip, badgeValueNonNull, null, null, null, null);
            // Background tint lists are applied only on SDK 21 and above; older versions keep the
            // chip's existing background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.chip.setBackgroundTintList(Converters.convertColorToColorStateList(badgeBackgroundAsColor));
            }
        }
        // Only a full invalidation runs this block, since its inputs are layout constants rather
        // than variables: the chip shift by the negated keyline_8 dimension, the image's clip view
        // and the markdown plugin.
        if ((dirtyFlags & 0x40000L) != 0) {
            View chipView = this.chip;
            ViewBindingAdapterKt.translationXOnLayout(chipView, -chipView.getResources().getDimension(R.dimen.keyline_8));
            ((dk.dr.radio.view.ClippableImageView) this.image).setClipView(clip);
            MarkdownViewBindingAdapterKt.setPlugin(this.metadata, MovementMethodPlugin.none());
        }
        // Guarded on SDK level 4 and on bit 0x2 or full invalidation.
        if ((dirtyFlags & 0x40002L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.componentCardLargeVariantA.setContentDescription(contentDescriptionResourceValueAsText);
        }
        // Runs when the click label (0x80) or long-click label (0x8) changes, passing both labels
        // to the root view.
        if ((0x40088L & dirtyFlags) != 0) {
            ViewBindingAdapterKt.setAccessibilityLabels(this.componentCardLargeVariantA, clickAccessibilityLabelResource, longClickAccessibilityLabelResourceValue, null, null, null);
        }
        // Runs when the long-click listener (0x1000) or its label (0x8) changes, since both decide
        // longClickEnabled.
        if ((0x41008L & dirtyFlags) != 0) {
            ViewBindingAdapter.setOnLongClick(this.componentCardLargeVariantA, onLongClickListener, longClickEnabled);
        }
        // Reinstalls only the click listener when bit 0x40 or a full invalidation is set.
        if ((0x40040L & dirtyFlags) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.componentCardLargeVariantA, null, null, null, onClickListener);
        }
        // A null tint list clears any tint set in an earlier pass.
        if ((dirtyFlags & 0x40200L) != 0) {
            ((ClippableImageView) this.image).setSupportImageTintList(imageTintList);
        }
        if ((0x40020L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground((ClippableImageView) this.image, imageBackgroundResourceAsDrawable);
        }
        // Either imageId (0x100) or fallbackImageResource (0x4000) triggers the remote image
        // request with the current pair.
        if ((0x44100L & dirtyFlags) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId((ClippableImageView) this.image, imageId, null, fallbackImageResource, null, null);
        }
        if ((dirtyFlags & 0x40001L) != 0) {
            // The markdown text and its visibility share one bit, so text and shown state stay in
            // step.
            this.metadata.setMarkdown(metadataResourceValueAsTextToString);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            // The maximum is refreshed only for maxProgress changes or a full invalidation; it
            // defaults to 100.
            this.progressIndicator.setMax(maxProgressOrDefault);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            this.progressIndicator.setProgress(progressValue);
            VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicator, progressValueGt0, null, null, null, null);
        }
        if ((dirtyFlags & 0x40800L) != 0) {
            // Subtitle text and visibility are set together; a null subtitle gives null text and a
            // hidden view.
            TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // Supertitle text and visibility are set together; a null or empty supertitle is
            // hidden.
            TextViewBindingAdapter.setText(this.supertitle, supertitleResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, supertitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x48000L) != 0) {
            // Title text and visibility are set together; a null or empty title is hidden.
            TextViewBindingAdapter.setText(this.title, titleResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
}
