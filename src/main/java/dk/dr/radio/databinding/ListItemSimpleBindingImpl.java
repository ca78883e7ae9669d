/*
 * Binds a simple row whose root is one TextView to seven variables: text, content description,
 * start and end icons, icon padding, a click listener and an ignored model. Setters record a dirty
 * bit and request a rebind. executeBindings resolves each changed resource against the root view's
 * context and applies it to the TextView. Values that are null fall back to null drawables, null
 * text or zero padding.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSimpleBindingImpl extends ListItemSimpleBinding {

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

    public ListItemSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, filled with the root TextView the constructor casts from index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // 0x80 is included in every mask in executeBindings, so a full invalidation
                // re-applies all six bound values.
                mDirtyFlags = 0x80L;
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
        // Seven ids are handled here; an unknown id returns false and a value of the wrong type
        // fails at its cast.
        boolean variableSet = true;
        if (77 == variableId) {
            setStartIcon((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (29 == variableId) {
            setIconPadding((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (19 == variableId) {
            setEndIcon((dk.dr.radio.resource.DrawableResource) variable);
        }
        else if (55 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStartIcon(@Nullable dk.dr.radio.resource.DrawableResource startIcon) {
        this.mStartIcon = startIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource textResource) {
        this.mTextResource = textResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setIconPadding(@Nullable dk.dr.radio.resource.DimensionResource iconPadding) {
        this.mIconPadding = iconPadding;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Stores the value only: no dirty bit or rebind follows, and executeBindings never reads
     * mIgnored.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel ignored) {
        this.mIgnored = ignored;
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource contentDescriptionResource) {
        this.mContentDescriptionResource = contentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setEndIcon(@Nullable dk.dr.radio.resource.DrawableResource endIcon) {
        this.mEndIcon = endIcon;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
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
            // Taking and clearing the bits in one locked step keeps changes made during the pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DrawableResource startIcon = mStartIcon;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        dk.dr.radio.resource.DimensionResource iconPadding = mIconPadding;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.DrawableResource endIcon = mEndIcon;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.graphics.drawable.Drawable startIconAsDrawableMStartIconGetRoot = null;

        java.lang.CharSequence textResourceAsTextMTextResourceGetRoot = null;

        int iconPaddingAsOffsetIconPaddingGetRootIconPadding = 0;

        java.lang.CharSequence contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot = null;

        android.graphics.drawable.Drawable endIconAsDrawableMEndIconGetRoot = null;

        // Each resource is resolved only when its own bit or 0x80 is set, and only against the
        // root's context.
        if ((dirtyFlags & 0x81L) != 0) {



                if (startIcon != null) {
                    // read startIcon.asDrawable(getRoot().getContext())
                    startIconAsDrawableMStartIconGetRoot = startIcon.asDrawable(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x82L) != 0) {



                if (textResource != null) {
                    // read textResource.asText(getRoot().getContext())
                    textResourceAsTextMTextResourceGetRoot = textResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {



                // A null padding resource leaves the offset at 0, so setCompoundDrawablePadding(0)
                // is applied.
                if (iconPadding != null) {
                    // read iconPadding.asOffset(getRoot().getContext())
                    iconPaddingAsOffsetIconPaddingGetRootIconPadding = iconPadding.asOffset(getRoot().getContext());
                }
        }
        // 0x90 is content description (0x10) or full invalidation (0x80).
        if ((dirtyFlags & 0x90L) != 0) {



                if (contentDescriptionResource != null) {
                    // read contentDescriptionResource.asText(getRoot().getContext())
                    contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot = contentDescriptionResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0xa0L) != 0) {



                if (endIcon != null) {
                    // read endIcon.asDrawable(getRoot().getContext())
                    endIconAsDrawableMEndIconGetRoot = endIcon.asDrawable(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x90L) != 0) {
            // api target 4
            if(getBuildSdkInt() >= 4) {

                // Skipped entirely when the build SDK is below 4.
                this.mboundView0.setContentDescription(contentDescriptionResourceAsTextMContentDescriptionResourceGetRoot);
            }
        }
        // A null startIcon resolves to a null drawable, which is passed on and so sets no start
        // drawable.
        if ((dirtyFlags & 0x81L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView0, startIconAsDrawableMStartIconGetRoot);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView0, endIconAsDrawableMEndIconGetRoot);
        }
        // Uses the padding between the text and its start and end drawables, so it only has a
        // visible effect once an icon is set.
        if ((dirtyFlags & 0x84L) != 0) {
            // api target 1

            this.mboundView0.setCompoundDrawablePadding(iconPaddingAsOffsetIconPaddingGetRootIconPadding);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textResourceAsTextMTextResourceGetRoot);
        }
        // 0xc0 is the listener bit (0x40) plus 0x80, so a listener change alone rebinds only this
        // call and leaves the text and icons untouched.
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startIcon
        flag 1 (0x2L): textResource
        flag 2 (0x4L): iconPadding
        flag 3 (0x8L): ignored
        flag 4 (0x10L): contentDescriptionResource
        flag 5 (0x20L): endIcon
        flag 6 (0x40L): onClickListener
        flag 7 (0x80L): null
    flag mapping end*/
}
