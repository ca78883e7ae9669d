/*
 * Binds a ComposeView, the layout root, to a single ComposeInvocation value. setComposeInvocation
 * stores the value, sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags
 * and, when bit 0x1 or the all-bindings bit 0x4 is set, hands the view and the value to
 * ComposeBindingAdapterKt.setComposeInvocation. Because the constructor ends with invalidateAll,
 * the first pass always applies the current value, null included.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemComposeBindingImpl extends ListItemComposeBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ListItemComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one slot, and the root ComposeView at index 0 is passed on to the
        // superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[0]
            );
        // The view's tag is cleared only after the superclass has received the view, which is why
        // it is reached through the inherited field.
        this.composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of every mask checked in executeBindings, so all bindings run
                mDirtyFlags = 0x4L;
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
        // Ids that this layout does not use return false; a wrong object type for id 12 fails at
        // the cast.
        boolean variableSet = true;
            if (12 == variableId) {
                setComposeInvocation((ComposeInvocation) variable);
            }
            else if (31 == variableId) {
                setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the invocation as changed, and the same id 12 that setVariable matches is
     * passed to notifyPropertyChanged.
     */
    public void setComposeInvocation(@Nullable ComposeInvocation ComposeInvocation) {
        this.mComposeInvocation = ComposeInvocation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter that runs during this
        // pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComposeInvocation composeInvocation = mComposeInvocation;
        // The 0x5 mask covers the setter's bit 0x1 and the all-bindings bit 0x4. A null invocation
        // is passed through unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

                dk.dr.radio.databinding.ComposeBindingAdapterKt.setComposeInvocation(this.composeView, composeInvocation, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
