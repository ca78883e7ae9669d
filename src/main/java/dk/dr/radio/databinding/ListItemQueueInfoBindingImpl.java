/*
 * Binds one root TextView's text and content description to two TextResource variables. Setters
 * store a value, mark a dirty bit, notify and ask for a rebind; executeBindings takes and clears
 * the flags under the lock, turns each dirty resource into text with the root's Context, and
 * writes only the properties whose bits were set. The ignored item model is stored but never
 * bound.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListItemQueueInfoBindingImpl extends ListItemQueueInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;

    public ListItemQueueInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemQueueInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange has nothing to handle;
        // bindings[0] is the root, cast to TextView.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks 0x9 and 0xa, so a full invalidation rewrites both text
                // and content description.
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
        // The id picks the setter; an unknown id returns false, and a value of the wrong type
        // fails at the cast.
        if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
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
     * Bit 0x1 marks the content description and 0x2 the text; both are read back in
     * executeBindings.
     */
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Only stored: no dirty bit is set and no rebind is asked for.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        java.lang.CharSequence contentDescriptionResourceAsText = null;
        java.lang.CharSequence textResourceAsText = null;

        // A null resource leaves the CharSequence null, and that null is still written below,
        // which clears any earlier description or text.
        if ((dirtyFlags & 0x9L) != 0 && contentDescriptionResource != null) {
            // read contentDescriptionResource.asText(view.getContext())
            contentDescriptionResourceAsText = contentDescriptionResource.asText(getRoot().getContext());
        }
        if ((dirtyFlags & 0xaL) != 0 && textResource != null) {
            // read textResource.asText(view.getContext())
            textResourceAsText = textResource.asText(getRoot().getContext());
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // The content description is written only when the build SDK level is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionResourceAsText);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, textResourceAsText);
        }
    }
    // bits 0-2 mark changed variables, bit 3 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
