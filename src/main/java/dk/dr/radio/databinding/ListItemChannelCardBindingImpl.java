/*
 * Binds a channel card row. Plain setters store resources, an image id and a click listener. Four
 * StateFlow setters also register their flow in a numbered observation slot, so each emission
 * comes back through onFieldChange. Both routes set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads the flows' current values, converts resources and updates only views
 * whose bits are set, with 0x400 from invalidateAll covering all of them. The play animation
 * adapter is given the previous and new action values, and executeBindings keeps the new pair in
 * the mOld fields for the next pass.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.R;

public class ListItemChannelCardBindingImpl extends ListItemChannelCardBinding {

    /**
     * Null because the card has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // icon_bottom is found by id into slot 6. It has no binding expression, so the constructor
        // never clears its tag and executeBindings never touches it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_bottom, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // previous action values, handed to the adapter together with the new ones
    @Nullable
    private dk.dr.radio.databinding.Action mOldActionGetValue;
    /**
     * Both stay null until the first pass that covers bits 0x4, 0x8 or 0x400. The adapter's first
     * call therefore sees null as the previous pair.
     */
    @Nullable
    private java.lang.Float mOldActionTargetGetValue;

    public ListItemChannelCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots. Slot 0 is the root, 1 the image, 2 playAni, 3 the channel
        // text, 4 the icon, 5 the indicator animation and 6 the Space found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemChannelCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves one observation slot per StateFlow: 0 content
        // description, 1 indicator, 2 action target and 3 action.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Space) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            );
        this.channel.setTag(null);
        this.icon.setTag(null);
        this.image.setTag(null);
        this.lottieAnimationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playAni.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x400, which every mask in executeBindings contains, so the next pass
                // redoes every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. The StateFlow casts check only the raw type, not the element
        // type.
        boolean variableSet = true;
        if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (20 == variableId) {
            setFallbackImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) variable);
        }
        else if (34 == variableId) {
            setImageResource((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (33 == variableId) {
            setImageId((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setIndicatorVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) variable);
        }
        else if (87 == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (55 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setActionTarget((kotlinx.coroutines.flow.StateFlow<java.lang.Float>) variable);
        }
        else if (1 == variableId) {
            setAction((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: there is no bit and no rebind, and executeBindings never reads
     * mIgnored.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setFallbackImageResource(@Nullable dk.dr.radio.resource.DrawableResource FallbackImageResource) {
        this.mFallbackImageResource = FallbackImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource) {
        // Moves observation slot 0 to the new flow before storing it. Later emissions then mark
        // bit 0x1 through onFieldChange, just as this setter does.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ContentDescriptionResource);
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setImageResource(@Nullable dk.dr.radio.resource.DrawableResource ImageResource) {
        this.mImageResource = ImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setIndicatorVisible(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> IndicatorVisible) {
        // Slot 1 and bit 0x2, in the same pattern as the content description flow.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, IndicatorVisible);
        this.mIndicatorVisible = IndicatorVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setActionTarget(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Float> ActionTarget) {
        // Slot 2 and bit 0x4. The action target is always read together with the action.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, ActionTarget);
        this.mActionTarget = ActionTarget;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setAction(@Nullable kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> Action) {
        // Slot 3 and bit 0x8. The action is always read together with the action target.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, Action);
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration. Each handler sets the
        // same bit as the matching setter, and an unknown slot returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContentDescriptionResource((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 1 :
                return onChangeIndicatorVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeActionTarget((kotlinx.coroutines.flow.StateFlow<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeAction((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentDescriptionResource(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource, int fieldId) {
        // Only fieldId 0, the change of the whole value, counts. Returning true makes the base
        // class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndicatorVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> IndicatorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionTarget(kotlinx.coroutines.flow.StateFlow<java.lang.Float> ActionTarget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAction(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> Action, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so bits set by emissions during the
        // pass trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DrawableResource FallbackImageResource = mFallbackImageResource;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ContentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.DrawableResource ImageResource = mImageResource;
        java.lang.String ImageId = mImageId;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> IndicatorVisible = mIndicatorVisible;
        dk.dr.radio.resource.TextResource TitleResource = mTitleResource;
        android.view.View.OnClickListener OnClickListener = mOnClickListener;
        kotlinx.coroutines.flow.StateFlow<java.lang.Float> ActionTarget = mActionTarget;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> Action = mAction;
        java.lang.CharSequence contentDescriptionResourceGetValueAsText = null;
        android.graphics.drawable.Drawable imageResourceAsDrawable = null;
        boolean indicatorVisibleGetValueSafeUnbox = false;
        java.lang.CharSequence titleResourceAsText = null;
        java.lang.Float actionTargetGetValue = null;
        dk.dr.radio.databinding.Action actionGetValue = null;

        if ((dirtyFlags & 0x401L) != 0) {
            // The flow's value is read at bind time, not taken from the emission, so several
            // emissions before one pass collapse to the latest. A null flow or null value gives
            // null text.
            dk.dr.radio.resource.TextResource contentDescriptionResourceGetValue = (ContentDescriptionResource != null ? ContentDescriptionResource.getValue() : null);
            contentDescriptionResourceGetValueAsText = (contentDescriptionResourceGetValue != null ? contentDescriptionResourceGetValue.asText(getRoot().getContext()) : null);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            imageResourceAsDrawable = ImageResource != null ? ImageResource.asDrawable(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // safeUnbox turns a null flow or null Boolean into false.
            indicatorVisibleGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(IndicatorVisible != null ? IndicatorVisible.getValue() : null);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            titleResourceAsText = TitleResource != null ? TitleResource.asText(getRoot().getContext()) : null;
        }
        // Mask 0x40c covers 0x4, 0x8 and 0x400. Both values are read when either flow changes,
        // because the adapter takes them as a pair.
        if ((dirtyFlags & 0x40cL) != 0) {
            actionTargetGetValue = (ActionTarget != null ? ActionTarget.getValue() : null);
            actionGetValue = (Action != null ? Action.getValue() : null);
        }

        if ((dirtyFlags & 0x500L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channel, titleResourceAsText);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, imageResourceAsDrawable);
        }
        // Mask 0x4a0 covers 0x80 (image id), 0x20 (fallback) and 0x400. Either change passes both
        // values to the adapter again.
        if ((dirtyFlags & 0x4a0L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.image, null, ImageId, FallbackImageResource, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.lottieAnimationView, indicatorVisibleGetValueSafeUnbox, null, null, null, null);
        }
        if ((dirtyFlags & 0x401L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.mboundView0.setContentDescription(contentDescriptionResourceGetValueAsText);
        }
        // Mask 0x600 covers the click listener bit 0x200 or a full bind. The listener goes on the
        // whole card root.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, OnClickListener);
        }
        if ((dirtyFlags & 0x40cL) != 0) {
            // The adapter receives the previous pair and then the current one. On the first pass
            // this is null, null followed by whatever the flows hold.
            LottieAnimationViewBindingAdapterKt.setAction(this.playAni, mOldActionGetValue, mOldActionTargetGetValue, actionGetValue, actionTargetGetValue);
        }
        // The old values are replaced only after the adapter call, so the next call sees this
        // pass's pair as previous. Passes without these bits leave them unchanged.
        if ((dirtyFlags & 0x40cL) != 0) {
            mOldActionGetValue = actionGetValue;
            mOldActionTargetGetValue = actionTargetGetValue;
        }
    }

    // one bit per variable; the highest bit forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
