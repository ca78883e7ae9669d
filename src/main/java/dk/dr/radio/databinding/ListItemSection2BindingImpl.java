/*
 * Binds a section row made of a single TextView. It sets the text, content description, gravity,
 * four paddings and a click listener, and shows an end arrow when a StateFlow of booleans holds
 * true. Most setters store a value and set a bit in mDirtyFlags. setClickable also registers its
 * flow in observable slot 0, so later emissions reach onFieldChange and set the same bit.
 * executeBindings takes and clears the bits, converts dimension resources to pixels and text
 * resources to text through the root context, and updates only the properties whose bits are set.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class ListItemSection2BindingImpl extends ListItemSection2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup; mapBindings fills a single slot, the root TextView.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final android.widget.TextView mboundView0;

    public ListItemSection2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSection2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot, index 0, is reserved for the clickable flow.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-refresh bit, and every block in executeBindings tests it.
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
        // Unknown ids return false. Id 24 casts to int, which unboxes an Integer, so null there
        // throws NullPointerException. Id 11 is an unchecked cast, so the element type is not
        // verified.
        boolean variableSet = true;
        if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (55 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setGravity((int) variable);
        }
        else if (64 == variableId) {
            setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (63 == variableId) {
            setPaddingStart((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (11 == variableId) {
            setClickable((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) variable);
        }
        else if (62 == variableId) {
            setPaddingEnd((dk.dr.radio.resource.DimensionResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    @Override
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x20 re-runs the click-adapter block, which also re-reads the flow's value.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    /**
     * Bit 0x40 re-applies gravity as a raw int.
     */
    public void setGravity(int Gravity) {
        this.mGravity = Gravity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Points observable slot 0 at the new flow, so its later value changes arrive through
     * onFieldChange(0, ...) and set 0x1. Collection of the flow is tied to the binding's lifecycle
     * owner.
     */
    public void setClickable(@Nullable kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> Clickable) {
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, Clickable);
        this.mClickable = Clickable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the clickable flow, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeClickable((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the binding is dirty, so it requests a rebind; any other
     * field id returns false and nothing is scheduled.
     */
    private boolean onChangeClickable(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> Clickable, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so a change during this pass is kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        int gravity = mGravity;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> clickable = mClickable;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;

        float paddingBottomFastA = 0f;
        java.lang.CharSequence textResourceAsText = null;
        java.lang.CharSequence contentDescriptionResourceAsText = null;
        java.lang.Boolean clickableValue = null;
        float paddingTopFast = 0f;
        float paddingStartFast = 0f;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableViewGetContextBaseContextIcArrowRightSmall24dp = null;
        float paddingEndFast = 0f;

        // A null padding resource leaves its value at 0f, so clearing a padding sets it to zero
        // pixels.
        if ((dirtyFlags & 0x402L) != 0) {
                if(paddingBottom!=null) {
                        // read paddingBottom.asPixels(getRoot().getContext())
                        paddingBottomFastA = paddingBottom.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x480L) != 0) {
                if(paddingTop!=null) {
                        // read paddingTop.asPixels(getRoot().getContext())
                        paddingTopFast = paddingTop.asPixels(getRoot().getContext());
                }
        }
        // Example: setPaddingStart(r) sets 0x100, and 0x100 & 0x500 is nonzero, so r.asPixels is
        // read here and applied by setPaddingStart below. The other padding blocks are skipped.
        if ((dirtyFlags & 0x500L) != 0) {
                if(paddingStart!=null) {
                        // read paddingStart.asPixels(getRoot().getContext())
                        paddingStartFast = paddingStart.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x600L) != 0) {
                if(paddingEnd!=null) {
                        // read paddingEnd.asPixels(getRoot().getContext())
                        paddingEndFast = paddingEnd.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x404L) != 0) {
            // read textResource.asText(getRoot().getContext())
            textResourceAsText = (textResource) != (null) ? textResource.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x410L) != 0) {
            // read contentDescriptionResource.asText(getRoot().getContext())
            contentDescriptionResourceAsText = (contentDescriptionResource) != (null) ? contentDescriptionResource.asText(getRoot().getContext()) : null;
        }
        // The flow's current value is read on its own change (0x1), on a click-listener change
        // (0x20) or on a full refresh, because the click adapter below takes both. The arrow
        // drawable is recomputed only for 0x1 or a full refresh.
        if ((dirtyFlags & 0x421L) != 0) {
                if(clickable!=null) {
                        // read clickable.getValue()
                        clickableValue = clickable.getValue();
                }
            // clickable items show an arrow at the end
            if ((dirtyFlags & 0x401L) != 0) {
                // safeUnbox turns null into false, so a missing flow or a null value gives no
                // arrow.
                boolean clickableUnboxed = ViewDataBinding.safeUnbox(clickableValue);
                if ((dirtyFlags & 0x401L) != 0) {
                        dirtyFlags |= clickableUnboxed ? 0x1000L : 0x800L;
                }
                androidxAppcompatAppCompatResourcesGetDrawableViewGetContextBaseContextIcArrowRightSmall24dp = clickableUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.ic_arrow_right_small_24dp) : null;
            }
        }
        if ((dirtyFlags & 0x401L) != 0) {
            // A null drawable here removes any arrow shown before.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView0, androidxAppcompatAppCompatResourcesGetDrawableViewGetContextBaseContextIcArrowRightSmall24dp);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            this.mboundView0.setGravity(gravity);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView0, paddingStartFast);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, paddingTopFast);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView0, paddingEndFast);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, paddingBottomFastA);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textResourceAsText);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            // setContentDescription exists from API 4, hence the version check.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionResourceAsText);
            }
        }
        if ((dirtyFlags & 0x421L) != 0) {
            // Example: only setOnClickListener(l) ran, so the flags are 0x20. The flow value is
            // read, the arrow is left unchanged, and the adapter receives clickableValue and l. A
            // null flow passes null as clickableValue.
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, clickableValue, onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
