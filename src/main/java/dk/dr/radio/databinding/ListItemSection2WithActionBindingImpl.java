/*
 * Binds a list row made of a LinearLayout root, an action Button and an included
 * ListItemSection2Binding to nine variables. Each setter stores its value, sets one bit in
 * mDirtyFlags under the lock and requests a rebind. executeBindings then takes and clears those
 * bits and pushes only the changed values. It forwards text, content description, paddings and the
 * ignored model to the included binding. It applies the action text, its visibility and the click
 * listener to the Button itself, and finally runs the included binding's own pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach the included binding as well
 * as this one.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSection2WithActionBindingImpl extends ListItemSection2WithActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots; setIncludes(0, ...) says the view in slot 0 (the root) holds the
        // included layout, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"list_item__section_2"},
            new int[] {2},
            new int[] {dk.dr.radio.R.layout.list_item__section_2});
        // No views beyond the three slots are looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * Receives every value except the action listener and action text, which stay on mboundView1.
     */
    @NonNull
    private final dk.dr.radio.databinding.ListItemSection2Binding mboundView01;

    public ListItemSection2WithActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a three-element array in the order root
        // layout, button, included binding, which is the order the private constructor's casts
        // depend on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSection2WithActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (dk.dr.radio.databinding.ListItemSection2Binding) bindings[2];
        // Registers the included binding as contained by this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(root);
        // Must run after all three views are assigned, because invalidateAll calls into
        // mboundView01.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x200 is part of every mask checked in
                // executeBindings, so the next pass re-applies all nine values.
                mDirtyFlags = 0x200L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers waiting on this row also
        // wait for its header.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, which tells the caller the variable is not part of this
        // layout; a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setActionOnClickListener((View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (4 == variableId) {
            setActionTextResource((dk.dr.radio.resource.TextResource) variable);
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter below follows the same order: store the field, set its bit under the same lock
     * executeBindings uses, notify the property id, then request a rebind.
     */
    public void setActionOnClickListener(@Nullable View.OnClickListener ActionOnClickListener) {
        this.mActionOnClickListener = ActionOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource paddingBottom) {
        this.mPaddingBottom = paddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource textResource) {
        this.mTextResource = textResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setActionTextResource(@Nullable dk.dr.radio.resource.TextResource actionTextResource) {
        this.mActionTextResource = actionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource paddingTop) {
        this.mPaddingTop = paddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    /**
     * Unlike in ListItemSectionBindingImpl, this setter marks bit 0x20, so the value does reach
     * the included binding through the 0x220 check.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel ignored) {
        this.mIgnored = ignored;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource paddingStart) {
        this.mPaddingStart = paddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource contentDescriptionResource) {
        this.mContentDescriptionResource = contentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource paddingEnd) {
        this.mPaddingEnd = paddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so any lifecycle-aware values inside it follow
        // this row.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // With no observed fields there is never a change to record, so nothing is marked dirty
        // here.
        return false;

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a setter that runs during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared, so a value set after the snapshot is still
        // applied on the following pass.
        android.view.View.OnClickListener actionOnClickListener = mActionOnClickListener;
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        dk.dr.radio.resource.TextResource actionTextResource = mActionTextResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        io.brivafen.mvvm.list.ItemViewModel ignored = mIgnored;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        java.lang.CharSequence actionTextResourceAsText = null;
        boolean actionTextResourceIsEmpty = false;
        boolean actionTextResourceIsNotEmpty = false;

        // Action text is resolved only when bit 0x8 (action text) or 0x200 (full invalidation) is
        // set.
        if ((dirtyFlags & 0x208L) != 0) {



                // With a null action resource the text stays null and actionTextResourceIsEmpty
                // stays false, so actionTextResourceIsNotEmpty becomes true and the button gets
                // null text with true passed for visibility.
                if (actionTextResource != null) {
                    // read actionTextResource.asText(getRoot().getContext())
                    actionTextResourceAsText = actionTextResource.asText(getRoot().getContext());
                    // read actionTextResource.isEmpty()
                    actionTextResourceIsEmpty = actionTextResource.isEmpty();
                }

            actionTextResourceIsNotEmpty = !actionTextResourceIsEmpty;
        }
        // batch finished
        if ((dirtyFlags & 0x280L) != 0) {
            // api target 1

            this.mboundView01.setContentDescriptionResource(contentDescriptionResource);
        }
        // Each forward to the included binding is gated by its own bit plus 0x200; for example,
        // setPaddingTop sets only 0x10, and of these checks only the 0x210 one then matches.
        if ((dirtyFlags & 0x220L) != 0) {
            // api target 1

            this.mboundView01.setIgnored(ignored);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // api target 1

            this.mboundView01.setPaddingBottom(paddingBottom);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // api target 1

            this.mboundView01.setPaddingEnd(paddingEnd);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // api target 1

            this.mboundView01.setPaddingStart(paddingStart);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // api target 1

            this.mboundView01.setPaddingTop(paddingTop);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // api target 1

            this.mboundView01.setTextResource(textResource);
        }
        // Text and visibility share one check so the button's label and its shown state always
        // come from the same resource value.
        if ((dirtyFlags & 0x208L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, actionTextResourceAsText);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView1, actionTextResourceIsNotEmpty, null, null, null, null);
        }
        // The listener is passed as the last argument, with null for the three before it.
        if ((dirtyFlags & 0x201L) != 0) {
            // api target 1

            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView1, null, null, null, actionOnClickListener);
        }
        // Runs last so the included binding applies the values its setters above just queued in
        // the same frame.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionOnClickListener
        flag 1 (0x2L): paddingBottom
        flag 2 (0x4L): textResource
        flag 3 (0x8L): actionTextResource
        flag 4 (0x10L): paddingTop
        flag 5 (0x20L): ignored
        flag 6 (0x40L): paddingStart
        flag 7 (0x80L): contentDescriptionResource
        flag 8 (0x100L): paddingEnd
        flag 9 (0x200L): null
    flag mapping end*/
}
