/*
 * Binds a single DRSwitch, which is the root view of its layout, to ten values: checked state,
 * change listener, enabled flag, label text, content description, text appearance and four
 * paddings. Each setter stores a value, sets its bit in mDirtyFlags under the lock, notifies
 * observers and requests a rebind. executeBindings then takes and clears the bits and writes only
 * the changed properties. During that pass, padding resources are converted to pixels and text
 * resources to strings against the root's context. Bit 0x800 from invalidateAll is part of every
 * mask, so it forces all writes.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSwitchBindingImpl extends ListItemSwitchBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-index lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final dk.dr.radio.view.DRSwitch mboundView0;

    public ListItemSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 view. Index 0 is the root itself, a DRSwitch, so there is no
        // separate container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange can always return
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (dk.dr.radio.view.DRSwitch) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones initial dirty value with the invalidateAll bit and
        // schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 alone suffices, because every mask tested in executeBindings includes it.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by id to the matching setter and returns false for unknown ids. The boolean
        // and int ids unbox the Object, so a null value throws NullPointerException instead of
        // being ignored.
        boolean variableSet = true;
        if (54 == variableId) {
            setOnCheckedChangedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (83 == variableId) {
            setTextAppearance((int) variable);
        }
        else if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (9 == variableId) {
            setChecked((boolean) variable);
        }
        else if (64 == variableId) {
            setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (63 == variableId) {
            setPaddingStart((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (62 == variableId) {
            setPaddingEnd((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (18 == variableId) {
            setEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnCheckedChangedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnCheckedChangedListener) {
        // Every setter below uses the same pattern with its own bit: store the field, OR the bit
        // in under the lock, notify observers of the id, request a rebind.
        this.mOnCheckedChangedListener = OnCheckedChangedListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public void setTextAppearance(int TextAppearance) {
        this.mTextAppearance = TextAppearance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        // Only stores the value; it sets no bit and requests no rebind.
        this.mIgnored = Ignored;
    }
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits together means a setter called during this pass keeps
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangedListener = mOnCheckedChangedListener;
        int textAppearance = mTextAppearance;
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        boolean checked = mChecked;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        boolean enabled = mEnabled;

        long dirtyFlagsLocal = dirtyFlags;

        // Pixel values start at 0. A null DimensionResource whose bit is set therefore applies
        // padding 0 rather than keeping the old padding.
        float paddingBottomAsPixelsGetRootGetContext = 0;
        float paddingTopAsPixelsGetRootGetContext = 0;
        float paddingStartAsPixelsGetRootGetContext = 0;
        float paddingEndAsPixelsGetRootGetContext = 0;
        // Worked example: after setPaddingBottom alone, dirtyFlagsLocal is 0x4. Then 0x4 & 0x804
        // is 0x4, so bottom is converted here and applied below, while 0x4 & 0x820 is 0, so top is
        // neither converted nor written.
        if ((dirtyFlagsLocal & 0x804L) != 0) {
            if(paddingBottom != null) {
                // read paddingBottom.asPixels(getRoot().getContext())
                paddingBottomAsPixelsGetRootGetContext = paddingBottom.asPixels(getRoot().getContext());
            }
        }
        CharSequence textResourceAsTextGetRootGetContext = null;
        if ((dirtyFlagsLocal & 0x808L) != 0) {
            if (textResource != null) {
            // read textResource.asText(getRoot().getContext())
            textResourceAsTextGetRootGetContext = textResource.asText(getRoot().getContext());
            }
        }
        CharSequence contentDescriptionResourceAsTextGetRootGetContext = null;
        // A null content description resource leaves the string null, which clears the switch's
        // description below.
        if ((dirtyFlagsLocal & 0x900L) != 0) {
        if(contentDescriptionResource != null) {
        // read contentDescriptionResource.asText(getRoot().getContext())
        contentDescriptionResourceAsTextGetRootGetContext = contentDescriptionResource.asText(getRoot().getContext());
        }
        }
        if ((dirtyFlagsLocal & 0x820L) != 0) {
            if(paddingTop != null) {
                // read paddingTop.asPixels(getRoot().getContext())
                paddingTopAsPixelsGetRootGetContext = paddingTop.asPixels(getRoot().getContext());
            }
        }
        // 0xa00 is the paddingEnd bit 0x200 plus the invalidateAll bit 0x800.
        if ((dirtyFlagsLocal & 0xa00L) != 0) {
            if(paddingEnd != null) {
                // read paddingEnd.asPixels(getRoot().getContext())
                paddingEndAsPixelsGetRootGetContext = paddingEnd.asPixels(getRoot().getContext());
            }
        }
        if ((dirtyFlagsLocal & 0x880L) != 0) {
            if(paddingStart != null) {
                // read paddingStart.asPixels(getRoot().getContext())
                paddingStartAsPixelsGetRootGetContext = paddingStart.asPixels(getRoot().getContext());
            }
        }

        // 0xc00 is the enabled bit 0x400 plus the invalidateAll bit 0x800.
        if ((dirtyFlagsLocal & 0xc00L) != 0) {
            this.mboundView0.setEnabled(enabled);
        }
        if ((dirtyFlagsLocal & 0x900L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionResourceAsTextGetRootGetContext);
            }
        }
        if ((dirtyFlagsLocal & 0x880L) != 0) {
            // Each padding is written only in a pass where its conversion above also ran, so a
            // stale pixel value is never applied.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView0, paddingStartAsPixelsGetRootGetContext);
        }
        if ((dirtyFlagsLocal & 0x820L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, paddingTopAsPixelsGetRootGetContext);
        }
        if ((dirtyFlagsLocal & 0xa00L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView0, paddingEndAsPixelsGetRootGetContext);
        }
        if ((dirtyFlagsLocal & 0x804L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, paddingBottomAsPixelsGetRootGetContext);
        }
        if ((dirtyFlagsLocal & 0x808L) != 0) {
            // The label goes through the TextView adapter, and a null string clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textResourceAsTextGetRootGetContext);
        }
        if ((dirtyFlagsLocal & 0x802L) != 0) {
            // TextView.setTextAppearance(int) exists from API 23, so on older builds a changed
            // appearance is not applied.
            if (getBuildSdkInt() >= 23) {
                this.mboundView0.setTextAppearance(textAppearance);
            }
        }
        // 0x811 joins the listener bit 0x1, the checked bit 0x10 and 0x800, so a change to either
        // value passes both to setListeners, together with null and true. Example:
        // setChecked(true) gives 0x10, which is non-zero against 0x811, so this call runs; the
        // 0xc00 enabled write is skipped because 0x10 & 0xc00 is 0.
        if ((dirtyFlagsLocal & 0x811L) != 0) {
            CompoundButtonBindingAdapterKt.setListeners(this.mboundView0, checked, onCheckedChangedListener, null, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCheckedChangedListener
        flag 1 (0x2L): textAppearance
        flag 2 (0x4L): paddingBottom
        flag 3 (0x8L): textResource
        flag 4 (0x10L): checked
        flag 5 (0x20L): paddingTop
        flag 7 (0x80L): paddingStart
        flag 8 (0x100L): contentDescriptionResource
        flag 9 (0x200L): paddingEnd
        flag 10 (0x400L): enabled
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
