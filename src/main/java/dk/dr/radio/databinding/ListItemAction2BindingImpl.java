/*
 * Binds a single Button, the layout root, to a click listener and a text resource. The two setters
 * each set a bit in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits, then pushes only the changed values onto the button. The constructor marks
 * everything dirty, so the first pass applies both values. setIgnored only stores its value; it
 * sets no flag and requests no rebind.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemAction2BindingImpl extends ListItemAction2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.Button mboundView0;

    // long used to indicate dirty flags
    private long mDirtyFlags = -1L;

    public ListItemAction2BindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array with the root view; no included layouts and no
        // id-only views are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemAction2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so nothing is observed here; that is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.Button) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the invalidate-all bit. executeBindings tests the masks 0x9 and 0xa, and both
            // contain 0x8, so a full invalidation reapplies both the listener and the text.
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
        boolean variableSet = true;
        // Unknown variable ids leave variableSet false, so the caller learns that this layout has
        // no such variable.
        if (dk.dr.radio.BR.actionOnClickListener == variableId) {
            setActionOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (dk.dr.radio.BR.actionTextResource == variableId) {
            setActionTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (dk.dr.radio.BR.ignored == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActionOnClickListener(@Nullable android.view.View.OnClickListener ActionOnClickListener) {
        this.mActionOnClickListener = ActionOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.actionOnClickListener);
        super.requestRebind();
    }
    public void setActionTextResource(@Nullable dk.dr.radio.resource.TextResource ActionTextResource) {
        this.mActionTextResource = ActionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.actionTextResource);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this sets no dirty bit and sends no notification, so a new value
     * alone never changes the view.
     */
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
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter running during the pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener actionOnClickListener = mActionOnClickListener;
        dk.dr.radio.resource.TextResource actionTextResource = mActionTextResource;
        java.lang.CharSequence actionTextResourceGetTextContextGetContext = null;

        if (((dirtyFlags & 0x9L) != 0) || ((dirtyFlags & 0xaL) != 0)) {

                // Example: with only the listener changed, dirtyFlags is 0x1, and 0x1 & 0xa is 0,
                // so asText is skipped and the text stays untouched. When the resource is null but
                // its bit is set, the text stays null and setText below blanks the button.
                if (((dirtyFlags & 0xaL) != 0) && (actionTextResource != null)) {
                    // read actionTextResource.asText(context)
                    actionTextResourceGetTextContextGetContext = actionTextResource.asText(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, actionTextResourceGetTextContextGetContext);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The three nulls fill the adapter's other parameters; only the plain click listener
            // is bound.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, (android.view.View.OnClickListener) actionOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): actionOnClickListener
        flag 1 (0x2L): actionTextResource
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
