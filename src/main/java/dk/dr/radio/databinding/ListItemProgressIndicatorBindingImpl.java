/*
 * Binds a list item's root FrameLayout to dimension values: its minimum height, its four paddings
 * and a width and height passed on to setOnLayoutMargins. Each setter stores its value, sets its
 * own bit in mDirtyFlags under the object lock, notifies the change and asks for a rebind.
 * executeBindings then takes and clears the flags, works out values only for the groups whose bits
 * are set, and writes only those groups to the view. The flags must be read and cleared in one
 * locked step so a setter called during a pass is kept for the next pass.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.resource.DimensionResource;

public class ListItemProgressIndicatorBindingImpl extends ListItemProgressIndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ListItemProgressIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for one bound view in root, with no included layouts and no extra view
        // ids, and the private constructor takes the resulting array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemProgressIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange has nothing
        // to handle; bindings[0] is the root, cast to FrameLayout and stored as
        // listItemProgressIndicator.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.listItemProgressIndicator.setTag(null);
        // invalidateAll comes last, so the first pass runs only after the view field and the root
        // tag are set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces every pending bit with bit 0x100 alone; every group mask in
                // executeBindings includes 0x100, so the next pass recomputes and writes every
                // property.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with all bits set, so this returns true until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id picks the setter, and an unknown id returns false so the caller can tell this
        // layout has no such variable; a value of the wrong type fails at the cast.
        if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (50 == variableId) {
            setMinHeightResource((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (93 == variableId) {
            setWidthResource((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (64 == variableId) {
            setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (28 == variableId) {
            setHeightResource((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (63 == variableId) {
            setPaddingStart((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (62 == variableId) {
            setPaddingEnd((dk.dr.radio.resource.DimensionResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every dimension setter keeps this order: store, set its bit, notify with the id that
     * setVariable maps to it, request a rebind; the bits are 0x1 bottom, 0x4 min height, 0x8
     * width, 0x10 top, 0x20 height, 0x40 start and 0x80 end.
     */
    public void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Only stored: no dirty bit is set and no rebind is asked for, so this value never reaches the
     * view.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setMinHeightResource(@Nullable dk.dr.radio.resource.DimensionResource MinHeightResource) {
        this.mMinHeightResource = MinHeightResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setWidthResource(@Nullable dk.dr.radio.resource.DimensionResource WidthResource) {
        this.mWidthResource = WidthResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setHeightResource(@Nullable dk.dr.radio.resource.DimensionResource HeightResource) {
        this.mHeightResource = HeightResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(62);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass, instead of its change being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.DimensionResource minHeightResource = mMinHeightResource;
        dk.dr.radio.resource.DimensionResource widthResource = mWidthResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.DimensionResource heightResource = mHeightResource;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        boolean paddingBottomNotNull = false;
        boolean minHeightResourceNotNull = false;
        boolean widthResourceIsNull = false;
        boolean heightResourceIsNull = false;
        boolean paddingTopNotNull = false;
        boolean paddingStartNotNull = false;
        boolean paddingEndNotNull = false;
        dk.dr.radio.resource.DimensionResource widthResourceFromSize = null;
        dk.dr.radio.resource.DimensionResource heightResourceFromSize = null;
        int minHeightResourceAsSize = 0;
        boolean paddingStartIsValid = false;
        boolean paddingEndIsValid = false;
        boolean paddingTopIsValid = false;
        boolean paddingBottomIsValid = false;
        float paddingStartAsPixels = 0f;
        float paddingBottomAsPixels = 0f;
        float paddingTopAsPixels = 0f;
        float paddingEndAsPixels = 0f;

        // Each group mask joins one variable's bit with 0x100; for example 0x101 is true when
        // paddingBottom changed or all were invalidated. The null check's outcome is written as a
        // higher bit in the local copy, and later steps test that bit rather than checking again.
        if ((dirtyFlags & 0x101L) != 0) {
            // read paddingBottom != null
            paddingBottomNotNull = (paddingBottom) != (null);
            if (paddingBottomNotNull) {
                dirtyFlags |= 0x40000000L;
            }
            else {
                dirtyFlags |= 0x20000000L;
            }
        }

        if ((dirtyFlags & 0x104L) != 0) {
            // read minHeightResource != null
            minHeightResourceNotNull = (minHeightResource) != (null);
            if (minHeightResourceNotNull) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }

        // Width and height share mask 0x128 because both go into one setOnLayoutMargins call, so a
        // change to either one recomputes both.
        if ((dirtyFlags & 0x128L) != 0) {
            // read widthResource == null
            widthResourceIsNull = (widthResource) == (null);
            // read heightResource == null
            heightResourceIsNull = (heightResource) == (null);
            if (widthResourceIsNull) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
            if (heightResourceIsNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }

        if ((dirtyFlags & 0x110L) != 0) {
            // read paddingTop != null
            paddingTopNotNull = (paddingTop) != (null);
            if (paddingTopNotNull) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
        }

        if ((dirtyFlags & 0x140L) != 0) {
            // read paddingStart != null
            paddingStartNotNull = (paddingStart) != (null);
            if (paddingStartNotNull) {
                dirtyFlags |= 0x1000000L;
            }
            else {
                dirtyFlags |= 0x800000L;
            }
        }

        if ((dirtyFlags & 0x180L) != 0) {
            // read paddingEnd != null
            paddingEndNotNull = (paddingEnd) != (null);
            if (paddingEndNotNull) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
        }

        if ((dirtyFlags & 0x128L) != 0) {
            // read heightResource == null ? DimensionResource.fromSize(-2) : heightResource
            heightResourceFromSize = (heightResourceIsNull) ? (DimensionResource.fromSize(-2)) : (heightResource);
            // read widthResource == null ? DimensionResource.fromSize(-1) : widthResource
            widthResourceFromSize = (widthResourceIsNull) ? (DimensionResource.fromSize(-1)) : (widthResource);
        }
        // asSize runs only on the non-null branch (bit 0x40000); the reset below zeroes the result
        // when the group is not dirty or the resource is null, so a null min height becomes
        // setMinimumHeight(0).
        if ((dirtyFlags & 0x40000L) != 0 && minHeightResource != null) {
            // read minHeightResource.asSize(view.getContext())
            minHeightResourceAsSize = minHeightResource.asSize(getRoot().getContext());
        }
        if ((dirtyFlags & 0x1000000L) != 0 && paddingStart != null) {
            // read paddingStart.isValid()
            paddingStartIsValid = paddingStart.isValid();
        }
        if ((dirtyFlags & 0x4000000L) != 0 && paddingEnd != null) {
            // read paddingEnd.isValid()
            paddingEndIsValid = paddingEnd.isValid();
        }
        if ((dirtyFlags & 0x1000L) != 0 && paddingTop != null) {
            // read paddingTop.isValid()
            paddingTopIsValid = paddingTop.isValid();
        }
        if ((dirtyFlags & 0x40000000L) != 0 && paddingBottom != null) {
            // read paddingBottom.isValid()
            paddingBottomIsValid = paddingBottom.isValid();
        }

        if ((dirtyFlags & 0x110L) != 0) {
            // A padding counts as valid only when it is non-null and isValid() is true; the
            // outcome sets another bit that decides whether asPixels runs.
            paddingTopIsValid = paddingTopNotNull && paddingTopIsValid;
            if (paddingTopIsValid) {
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x80000L;
            }
        }
        if ((dirtyFlags & 0x104L) == 0 || !minHeightResourceNotNull) {
            minHeightResourceAsSize = 0;
        }
        if ((dirtyFlags & 0x140L) != 0) {
            paddingStartIsValid = paddingStartNotNull && paddingStartIsValid;
            if (paddingStartIsValid) {
                dirtyFlags |= 0x400000L;
            }
            else {
                dirtyFlags |= 0x200000L;
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {
            paddingEndIsValid = paddingEndNotNull && paddingEndIsValid;
            if (paddingEndIsValid) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
        }
        if ((dirtyFlags & 0x101L) != 0) {
            paddingBottomIsValid = paddingBottomNotNull && paddingBottomIsValid;
            if (paddingBottomIsValid) {
                dirtyFlags |= 0x10000000L;
            }
            else {
                dirtyFlags |= 0x8000000L;
            }
        }

        // Pixels are computed only for paddings that passed the validity step, so asPixels is
        // never called on a null or invalid resource.
        if ((dirtyFlags & 0x400000L) != 0 && paddingStart != null) {
            // read paddingStart.asPixels(view.getContext())
            paddingStartAsPixels = paddingStart.asPixels(getRoot().getContext());
        }
        if ((dirtyFlags & 0x10000000L) != 0 && paddingBottom != null) {
            // read paddingBottom.asPixels(view.getContext())
            paddingBottomAsPixels = paddingBottom.asPixels(getRoot().getContext());
        }
        if ((dirtyFlags & 0x100000L) != 0 && paddingTop != null) {
            // read paddingTop.asPixels(view.getContext())
            paddingTopAsPixels = paddingTop.asPixels(getRoot().getContext());
        }
        if ((dirtyFlags & 0x4000L) != 0 && paddingEnd != null) {
            // read paddingEnd.asPixels(view.getContext())
            paddingEndAsPixels = paddingEnd.asPixels(getRoot().getContext());
        }
        // Any padding in a dirty group that is null or invalid is written as 0f, which clears an
        // earlier value. Example: paddingTop is set but isValid() is false, so bits 0x10, 0x1000
        // and 0x80000 are set, asPixels is skipped and setPaddingTop gets 0f.
        if ((dirtyFlags & 0x180L) == 0 || !paddingEndIsValid) {
            paddingEndAsPixels = 0f;
        }
        if ((dirtyFlags & 0x110L) == 0 || !paddingTopIsValid) {
            paddingTopAsPixels = 0f;
        }
        if ((dirtyFlags & 0x140L) == 0 || !paddingStartIsValid) {
            paddingStartAsPixels = 0f;
        }
        if ((dirtyFlags & 0x101L) == 0 || !paddingBottomIsValid) {
            paddingBottomAsPixels = 0f;
        }

        if ((dirtyFlags & 0x104L) != 0) {
            // Each write below is guarded by its group mask, so properties that did not change are
            // not written again.
            this.listItemProgressIndicator.setMinimumHeight(minHeightResourceAsSize);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.listItemProgressIndicator, paddingStartAsPixels);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.listItemProgressIndicator, paddingTopAsPixels);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.listItemProgressIndicator, paddingEndAsPixels);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.listItemProgressIndicator, paddingBottomAsPixels);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            // Width and height go in with their fallbacks already applied; the other five
            // arguments are always null.
            ViewBindingAdapterKt.setOnLayoutMargins(this.listItemProgressIndicator, widthResourceFromSize, heightResourceFromSize, null, null, null, null, null);
        }
    }
    // bits 0-7 mark changed variables, bit 8 a full rebind; higher bits are set per pass in executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
