/*
 * Binds one row of a content list. Every accepted setVariable call stores its value and schedules
 * a full rebind. executeBindings then re-registers the observed flows, reads their current values,
 * and pushes padding, click handlers, image, progress bars, texts, badge chip and secondary action
 * into the views. A single dirty bit in mDirtyFlags carries every request. The setters, the flow
 * callbacks and the bind pass share that bit under the object's lock, so any change redraws the
 * whole row.
 */
package dk.dr.radio.databinding;

import android.content.Context;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.BR;
import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.BadgeItemViewModel;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds one list spot row. The eleven StateFlow variables are observed as local fields 0..10, and
 * any change rebinds the whole row.
 */
public class ComponentListBindingImpl extends ComponentListBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only button_barrier is looked up by id, landing in slot 15. mapBindings fills the
        // remaining slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_barrier, 15);
    }

    public ComponentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 16 slots, matching the indices 0 to 15 cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ComponentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the local field count, matching the eleven StateFlow registrations numbered 0 to
        // 10 in executeBindings. Slot 15 becomes the first view argument, and slot 0, the root
        // container, the fourth.
        super(bindingComponent, root, 11
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            );
        this.checkable.setTag(null);
        this.chip.setTag(null);
        this.container.setTag(null);
        this.hasBeenPlayedIcon.setTag(null);
        this.holder.setTag(null);
        this.image.setTag(null);
        this.metadata.setTag(null);
        this.moreButton.setTag(null);
        this.progressIndicator.setTag(null);
        this.progressIndicatorLayout.setTag(null);
        this.progressIndicatorTablet.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        this.underlying.setTag(null);
        this.videoIcon.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then requests the
        // first bind, since no variable has been set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting rather than OR-ing is enough, because 0x1 is the only flag this class uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id stores its value, using unchecked casts for the flow types. clickable goes
        // through safeUnbox, so a null Boolean becomes false. An unknown id returns false before
        // any notification or rebind.
        if (BR.badge == variableId) mBadge = (StateFlow<BadgeItemViewModel>) variable;
        else if (BR.clickAccessibilityLabelResource == variableId) mClickAccessibilityLabelResource = (TextResource) variable;
        else if (BR.clickable == variableId) mClickable = safeUnbox((Boolean) variable);
        else if (BR.contentDescriptionResource == variableId) mContentDescriptionResource = (StateFlow<TextResource>) variable;
        else if (BR.fallbackImageResource == variableId) mFallbackImageResource = (DrawableResource) variable;
        else if (BR.fallbackImageUri == variableId) mFallbackImageUri = (Uri) variable;
        else if (BR.hasBeenPlayed == variableId) mHasBeenPlayed = (StateFlow<Boolean>) variable;
        else if (BR.hasVideo == variableId) mHasVideo = (Boolean) variable;
        else if (BR.ignored == variableId) mIgnored = (ItemViewModel) variable;
        else if (BR.imageBlurHash == variableId) mImageBlurHash = (String) variable;
        else if (BR.imageId == variableId) mImageId = (String) variable;
        else if (BR.imageTint == variableId) mImageTint = (ColorResource) variable;
        else if (BR.isTablet == variableId) mIsTablet = (StateFlow<Boolean>) variable;
        else if (BR.longClickAccessibilityLabelResource == variableId) mLongClickAccessibilityLabelResource = (StateFlow<TextResource>) variable;
        else if (BR.maxProgress == variableId) mMaxProgress = (Integer) variable;
        else if (BR.metadataResource == variableId) mMetadataResource = (StateFlow<TextResource>) variable;
        else if (BR.onClickListener == variableId) mOnClickListener = (View.OnClickListener) variable;
        else if (BR.onLongClickListener == variableId) mOnLongClickListener = (View.OnLongClickListener) variable;
        else if (BR.onSecondaryActionClickListener == variableId) mOnSecondaryActionClickListener = (View.OnClickListener) variable;
        else if (BR.paddingBottom == variableId) mPaddingBottom = (DimensionResource) variable;
        else if (BR.paddingEnd == variableId) mPaddingEnd = (DimensionResource) variable;
        else if (BR.paddingStart == variableId) mPaddingStart = (DimensionResource) variable;
        else if (BR.paddingTop == variableId) mPaddingTop = (DimensionResource) variable;
        else if (BR.progress == variableId) mProgress = (StateFlow<Integer>) variable;
        else if (BR.secondaryActionChecked == variableId) mSecondaryActionChecked = (StateFlow<Boolean>) variable;
        else if (BR.showMoreAsSecondary == variableId) mShowMoreAsSecondary = (StateFlow<Boolean>) variable;
        else if (BR.subtitleResource == variableId) mSubtitleResource = (StateFlow<TextResource>) variable;
        else if (BR.supertitleResource == variableId) mSupertitleResource = (TextResource) variable;
        else if (BR.titleMaxLines == variableId) mTitleMaxLines = (Integer) variable;
        else if (BR.titleResource == variableId) mTitleResource = (StateFlow<TextResource>) variable;
        else return false;
        // Every accepted variable triggers the same whole-row rebind. There is no per-variable
        // bit, so setting one padding value rebinds every view.
        notifyPropertyChanged(variableId);
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed flow feeds the same full rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Notifications for a specific property id are ignored; only a whole-object change marks
        // the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while the views are
        // being updated sets the bit again and leads to another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Returns early when no request is pending, for example on a second executeBindings
        // straight after a pass.
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        Context context = getRoot().getContext();
        // Registration runs on every pass, so a flow replaced through setVariable has its
        // observation moved to the new flow. Slots 0 to 10 must stay distinct and within the 11
        // local fields given to the base constructor.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, mBadge);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, mContentDescriptionResource);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, mHasBeenPlayed);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, mIsTablet);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, mLongClickAccessibilityLabelResource);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, mMetadataResource);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 6, mProgress);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 7, mSecondaryActionChecked);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 8, mShowMoreAsSecondary);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 9, mSubtitleResource);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 10, mTitleResource);
        // Snapshots each flow's current value. A missing flow or a null value becomes null, or
        // becomes false or 0 through safeUnbox for the booleans and the progress.
        BadgeItemViewModel badge = mBadge != null ? mBadge.getValue() : null;
        TextResource contentDescription = mContentDescriptionResource != null ? mContentDescriptionResource.getValue() : null;
        boolean hasBeenPlayed = safeUnbox(mHasBeenPlayed != null ? mHasBeenPlayed.getValue() : null);
        boolean isTablet = safeUnbox(mIsTablet != null ? mIsTablet.getValue() : null);
        TextResource longClickLabel = mLongClickAccessibilityLabelResource != null ? mLongClickAccessibilityLabelResource.getValue() : null;
        TextResource metadata = mMetadataResource != null ? mMetadataResource.getValue() : null;
        int progress = safeUnbox(mProgress != null ? mProgress.getValue() : null);
        // Kept as a Boolean so that null can mean there is no checkable secondary action.
        Boolean secondaryChecked = mSecondaryActionChecked != null ? mSecondaryActionChecked.getValue() : null;
        boolean showMore = safeUnbox(mShowMoreAsSecondary != null ? mShowMoreAsSecondary.getValue() : null);
        TextResource subtitle = mSubtitleResource != null ? mSubtitleResource.getValue() : null;
        TextResource title = mTitleResource != null ? mTitleResource.getValue() : null;

        // A missing dimension leaves that side at 0 pixels.
        this.container.setPaddingRelative(
            mPaddingStart != null ? mPaddingStart.asSize(context) : 0,
            mPaddingTop != null ? mPaddingTop.asSize(context) : 0,
            mPaddingEnd != null ? mPaddingEnd.asSize(context) : 0,
            mPaddingBottom != null ? mPaddingBottom.asSize(context) : 0);
        this.container.setContentDescription(contentDescription != null ? contentDescription.asText(context) : null);
        ViewBindingAdapterKt.setOnClickListener(this.container, null, null, mClickable, mOnClickListener);
        // The long-click handler is enabled only when a listener is present.
        androidx.databinding.adapters.ViewBindingAdapter.setOnLongClick(this.container, mOnLongClickListener, mOnLongClickListener != null);
        ViewBindingAdapterKt.setAccessibilityLabels(this.container, mClickAccessibilityLabelResource, longClickLabel, null, null, null);

        ImageViewBindingAdapterKt.setRemoteImageId(this.image, mImageId, null, mFallbackImageResource, mFallbackImageUri, null, mImageBlurHash, null, null);
        // A null or transparent tint removes any tint instead of applying one.
        this.image.setSupportImageTintList(mImageTint != null && !mImageTint.isTransparent() ? mImageTint.asColorStateList(context) : null);
        // mHasVideo goes through safeUnbox, so a null value hides the video icon.
        VisibilityBindingAdapters.setVisibleTransitions(this.videoIcon, safeUnbox(mHasVideo), null, null, null, null);
        VisibilityBindingAdapters.setVisibleTransitions(this.hasBeenPlayedIcon, hasBeenPlayed, null, null, null, null);

        // The scale defaults to 100 when no maximum is set; progress 30 then fills 30 percent of
        // the bar.
        int maxProgress = mMaxProgress != null ? mMaxProgress : 100;
        // At most one bar shows. With progress 30 and isTablet false, the phone bar's layout is
        // shown and the tablet bar is hidden; with progress 0 both are hidden. Both bars get the
        // same max and progress, so switching isTablet needs no other update.
        boolean progressVisible = progress > 0;
        this.progressIndicator.setMax(maxProgress);
        this.progressIndicator.setProgress(progress);
        this.progressIndicatorTablet.setMax(maxProgress);
        this.progressIndicatorTablet.setProgress(progress);
        VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicatorLayout, progressVisible && !isTablet, null, null, null, null);
        VisibilityBindingAdapters.setVisibleTransitions(this.progressIndicatorTablet, progressVisible && isTablet, null, null, null, null);

        // The supertitle is a plain variable, while the title and subtitle come from flow
        // snapshots. All three go through setText, which hides empty ones.
        setText(this.supertitle, mSupertitleResource, context);
        setText(this.title, title, context);
        // With null, the title keeps whatever max lines it already had.
        if (mTitleMaxLines != null) this.title.setMaxLines(mTitleMaxLines);
        setText(this.underlying, subtitle, context);
        // Empty metadata both hides the view and resets its markdown to an empty string.
        boolean metadataVisible = metadata != null && !metadata.isEmpty();
        this.metadata.setMarkdown(metadataVisible ? metadata.asText(context).toString() : "");
        VisibilityBindingAdapters.setVisibleTransitions(this.metadata, metadataVisible, null, null, null, null);

        // The chip gets a Lottie icon only when the badge has an animation resource; otherwise
        // null is bound.
        MaterialButtonBindingAdapterKt.bindIcon(this.chip, badge != null && badge.getLottieAnimationResource() != null
            ? dk.dr.radio.lottie.Lottie.lottieDrawable(context, badge.getLottieAnimationResource(), badge.getIconColor(), -1) : null);
        MaterialButtonBindingAdapterKt.setStartOrStop(this.chip, badge != null);
        TextViewBindingAdapter.setText(this.chip, badge != null ? badge.getText().asText(context) : null);
        // Text colour and background tint are applied only with a badge. Without one, the chip
        // keeps its earlier colours but is hidden just below.
        if (badge != null) {
            this.chip.setTextColor(badge.getTextColor().asColor(context));
            this.chip.setBackgroundTintList(badge.getBackground().asColorStateList(context));
        }
        VisibilityBindingAdapters.setVisibleTransitions(this.chip, badge != null, null, null, null, null);

        // The more button and the checkable share the secondary click listener. At most one of
        // them is visible, because the checkable needs showMore to be false and a non-null checked
        // state.
        VisibilityBindingAdapters.setVisibleTransitions(this.moreButton, showMore, null, null, null, null);
        ViewBindingAdapterKt.setOnClickListener(this.moreButton, null, null, null, mOnSecondaryActionClickListener);
        VisibilityBindingAdapters.setVisibleTransitions(this.checkable, !showMore && secondaryChecked != null, null, null, null, null);
        MaterialButtonBindingAdapterKt.setChecked2(this.checkable, secondaryChecked);
        ViewBindingAdapterKt.setOnClickListener(this.checkable, null, null, null, mOnSecondaryActionClickListener);
    }

    /** A null or empty text hides its view. */
    private static void setText(android.widget.TextView view, @Nullable TextResource text, Context context) {
        // Hidden views also get null text, so text from an earlier bind is not left behind.
        boolean visible = text != null && !text.isEmpty();
        TextViewBindingAdapter.setText(view, visible ? text.asText(context) : null);
        VisibilityBindingAdapters.setVisibleTransitions(view, visible, null, null, null, null);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
