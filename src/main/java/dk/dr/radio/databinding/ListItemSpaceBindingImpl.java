/*
 * Binds a single Space list item whose size comes from two DimensionResource variables, by passing
 * them to setOnLayoutMargins on the root view. Each setter that affects the view stores its value,
 * sets its bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those
 * bits under the object's lock and applies both values in one call. The ignored variable is only
 * stored and takes no part in binding.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;

public class ListItemSpaceBindingImpl extends ListItemSpaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.Space mboundView0;

    public ListItemSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped, the root Space at index 0, and there are no included layouts or
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.Space) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the initial sizes, even when
        // they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the full-rebind bit
                // 0x8, which the single check in executeBindings still matches.
                mDirtyFlags = 0x8L;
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
        // Returns false for an unknown id so the caller can tell this layout declares no such
        // variable.
        boolean variableSet = true;
            if (dk.dr.radio.BR.widthResource == variableId) {
                setWidthResource((DimensionResource) variable);
            }
            else if (dk.dr.radio.BR.ignored == variableId) {
                setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
            }
            else if (dk.dr.radio.BR.heightResource == variableId) {
                setHeightResource((DimensionResource) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setWidthResource(@Nullable DimensionResource WidthResource) {
        this.mWidthResource = WidthResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.widthResource);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        // Sets no dirty bit and requests no rebind, so changing this value alone never makes
        // executeBindings run.
        this.mIgnored = Ignored;
    }
    public void setHeightResource(@Nullable DimensionResource HeightResource) {
        this.mHeightResource = HeightResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.heightResource);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter called during binding marks
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DimensionResource widthResource = mWidthResource;
        DimensionResource heightResource = mHeightResource;
        // 0xd is width 0x1, height 0x4 and full rebind 0x8; for example, setHeightResource alone
        // leaves 0x4, which matches, so both sizes are reapplied together.
        if ((dirtyFlags & 0xdL) != 0) {
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnLayoutMargins(this.mboundView0, widthResource, heightResource, null, null, null, null, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing is ever reported as changed.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
