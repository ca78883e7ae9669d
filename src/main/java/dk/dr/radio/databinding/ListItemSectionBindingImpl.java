/*
 * Binds a section row whose root is a single TextView to three variables: text, content
 * description and an ignored model. Setters record a dirty bit and request a rebind.
 * executeBindings resolves each changed resource against the root view's context and applies it to
 * the TextView. A null resource clears the text or description.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSectionBindingImpl extends ListItemSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView0;

    public ListItemSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot, filled with the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mboundView0 is assigned so the first pass has a view to write to.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in both masks in executeBindings, so a full invalidation re-applies
                // text and content description.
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
        // Ids 13, 84 and 31 are the only ones handled; anything else returns false.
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

    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource contentDescriptionResource) {
        this.mContentDescriptionResource = contentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource textResource) {
        this.mTextResource = textResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Only stores the value: no bit, notification or rebind follows, and no mask in
     * executeBindings uses it, so it never reaches the view.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel ignored) {
        this.mIgnored = ignored;
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Zero local fields were passed to the super constructor, so there is nothing to observe.
        return false;

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a setter racing with this pass marks its change
            // for the next pass.
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        java.lang.CharSequence contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot = null;

        java.lang.CharSequence textResourceAsTextMTextResourceGetRoot = null;

        // 0x9 is content description (0x1) or full invalidation (0x8); a null resource leaves the
        // resolved text null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (contentDescriptionResource != null) {
                    // read contentDescriptionResource.asText(getRoot().getContext())
                    contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot = contentDescriptionResource.asText(getRoot().getContext());
                }
        }
        // 0xa is text (0x2) or full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                if (textResource != null) {
                    // read textResource.asText(getRoot().getContext())
                    textResourceAsTextMTextResourceGetRoot = textResource.asText(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 4
            if(getBuildSdkInt() >= 4) {

                // Guarded by the build SDK check at level 4; below it the description is not set
                // at all.
                this.mboundView0.setContentDescription(contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot);
            }
        }
        // A null text resource passes null here, which clears the TextView.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textResourceAsTextMTextResourceGetRoot);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentDescriptionResource
        flag 1 (0x2L): textResource
        flag 2 (0x4L): ignored
        flag 3 (0x8L): null
    flag mapping end*/
}
