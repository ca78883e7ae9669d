/*
 * Binds one CheckedTextView, the layout root, to four values: a text resource, a
 * content-description resource, a click listener and a checked flag. Each setter stores its value,
 * sets its own bit in mDirtyFlags under the object lock, notifies its property id and requests a
 * rebind. executeBindings later takes and clears those bits, resolves text resources against the
 * root view's Context, and writes only the changed values into the view. The constructor ends with
 * invalidateAll, so the first pass writes every value even if no setter was called.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.resource.TextResource;

public class ListItemCheckedBindingImpl extends ListItemCheckedBinding  {

    /**
     * Both lookup tables are null, so mapBindings collects only the tagged bound views, which here
     * is the single root view.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.CheckedTextView checkedTextView;

    /**
     * mapBindings walks root and returns an array with 1 slot; index 0 holds the root
     * CheckedTextView, which the private constructor then casts and keeps.
     */
    public ListItemCheckedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemCheckedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        this.checkedTextView = (android.widget.CheckedTextView) bindings[0];
        // Clearing the tag removes the layout's binding marker from the view once it has been
        // mapped.
        this.checkedTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask checked in executeBindings, so all bindings run
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the all-bindings bit left by
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids that don't match return false, so the caller learns the variable isn't used by this
        // layout; a matched id with an object of the wrong type fails with ClassCastException at
        // the cast.
        boolean variableSet = true;
            if (13 == variableId) {
                setContentDescriptionResource((TextResource) variable);
            }
            else if (84 == variableId) {
                setTextResource((TextResource) variable);
            }
            else if (55 == variableId) {
                setOnClickListener((android.view.View.OnClickListener) variable);
            }
            else if (9 == variableId) {
                // The Boolean is unboxed into setChecked's primitive parameter, so a null value
                // throws NullPointerException here.
                setChecked((java.lang.Boolean) variable);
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
     * Every setter keeps the same order: store the field, set its bit under the lock, notify this
     * id, then request a rebind. The bit must be set before requestRebind so the scheduled pass
     * sees it. The bits are 0x1 description, 0x2 text, 0x4 listener and 0x8 checked.
     */
    public void setContentDescriptionResource(@Nullable TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTextResource(@Nullable TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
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
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so all the view writes below use values from the
        // same moment.
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean checked = mChecked;

        java.lang.CharSequence contentDescriptionResourceAsTextGetRootContext = null;
        java.lang.CharSequence textResourceAsTextGetRootContext = null;

        // For example, after only setContentDescriptionResource, dirtyFlags is 0x1. Since 0x1 &
        // 0x21 is non-zero, the description is resolved, while 0x1 & 0x22 is zero, so the text is
        // left as it was.
        if ((dirtyFlags & 0x21L) != 0) {



                // A null resource leaves the local null, so the view's description is set to null
                // rather than keeping an older value.
                if (contentDescriptionResource != null) {
                    // read contentDescriptionResource.asText(getRoot().getContext())
                    contentDescriptionResourceAsTextGetRootContext = contentDescriptionResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {



                if (textResource != null) {
                    // read textResource.asText(getRoot().getContext())
                    textResourceAsTextGetRootContext = textResource.asText(getRoot().getContext());
                }
        }
        // Bit 0x8 or the all-bindings bit pushes the stored primitive, which is false until
        // setChecked is first called.
        if ((dirtyFlags & 0x28L) != 0) {

            this.checkedTextView.setChecked(checked);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            if(getBuildSdkInt() >= 4) {

                this.checkedTextView.setContentDescription(contentDescriptionResourceAsTextGetRootContext);
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The library text adapter skips the write when the new text equals the current one,
            // so an unchanged resource does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkedTextView, textResourceAsTextGetRootContext);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            ViewBindingAdapterKt.setOnClickListener(this.checkedTextView, null, null, null, onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
