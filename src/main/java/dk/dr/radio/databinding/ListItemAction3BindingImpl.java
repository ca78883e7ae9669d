/*
 * Binds a three-view list row (a root LinearLayout, a message TextView and an action Button) to
 * text and dimension resources and a click listener held in fields of the base class. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and updates only the views whose bit, or the
 * invalidate-all bit 0x100, is set. Text and pixel values are resolved against the root view's
 * context during that pass, and the constructor ends with invalidateAll so the first pass writes
 * every view.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ListItemAction3BindingImpl extends ListItemAction3Binding  {

    /**
     * Both tables stay null; their only use is as the include and id arguments to mapBindings in
     * the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds one bit per variable changed since the last executeBindings, as listed in the flag
     * mapping at the end. Starting at -1 sets every bit, so hasPendingBindings is true even before
     * the constructor's invalidateAll narrows the mask to 0x100.
     */
    private long mDirtyFlags = -1L;

    public ListItemAction3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 bound views into the array that the private constructor
        // indexes: 0 is the root LinearLayout, 1 the message TextView and 2 the action Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemAction3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views are mapped, and setRootTag then attaches this binding to
        // the root view.
        this.action.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit and schedules a pass, so the first executeBindings
        // writes every view even though no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any earlier bits; nothing is lost because
                // every mask in executeBindings also contains 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, the invalidate-all bit included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setActionOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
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
        else if (48 == variableId) {
            setMessageTextResource((dk.dr.radio.resource.TextResource) variable);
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

    public void setActionOnClickListener(@Nullable android.view.View.OnClickListener ActionOnClickListener) {
        this.mActionOnClickListener = ActionOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPaddingBottom(@Nullable dk.dr.radio.resource.DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setActionTextResource(@Nullable dk.dr.radio.resource.TextResource ActionTextResource) {
        this.mActionTextResource = ActionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit (0x10 is unassigned in the mapping), sends no
     * change notification and requests no rebind, and executeBindings never reads it.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setMessageTextResource(@Nullable dk.dr.radio.resource.TextResource MessageTextResource) {
        this.mMessageTextResource = MessageTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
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
        // Reading and zeroing the flags inside one lock means a setter that runs during this pass
        // sets bits that survive for the next pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener actionOnClickListener = mActionOnClickListener;
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.TextResource actionTextResource = mActionTextResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.TextResource messageTextResource = mMessageTextResource;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;

        // Each mask pairs one variable's bit with 0x100. Example: after only setPaddingTop,
        // dirtyFlags is 0x8, so 0x108 is non-zero and the top padding is reapplied, while 0x101,
        // 0x102 and the other masks give zero and their views are left alone.
        long actionOnClickListenerChanged = dirtyFlags & 0x101L;
        long paddingBottomChanged = dirtyFlags & 0x102L;
        float valPaddingBottom = 0;
        if ((dirtyFlags & 0x102L) != 0) {
            // A null DimensionResource leaves the value at 0, so clearing a padding variable sets
            // that padding to zero pixels.
            if (paddingBottom != null) {
                // read paddingBottom.asPixels(getRoot().getContext())
                valPaddingBottom = paddingBottom.asPixels(getRoot().getContext());
            }
        }
        long actionTextResourceChanged = dirtyFlags & 0x104L;
        CharSequence actionTextResourceAsTextGetRootGetContext = null;
        if ((dirtyFlags & 0x104L) != 0) {
            // A null resource leaves the text null, and setText then receives null.
            if (actionTextResource != null) {
                // read actionTextResource.asText(getRoot().getContext())
                actionTextResourceAsTextGetRootGetContext = actionTextResource.asText(getRoot().getContext());
            }
        }
        long paddingTopChanged = dirtyFlags & 0x108L;
        float valPaddingTop = 0;
        if ((dirtyFlags & 0x108L) != 0) {
            if (paddingTop != null) {
                // read paddingTop.asPixels(getRoot().getContext())
                valPaddingTop = paddingTop.asPixels(getRoot().getContext());
            }
        }
        long messageTextResourceChanged = dirtyFlags & 0x120L;
        CharSequence messageTextResourceAsTextGetRootGetContext = null;
        boolean messageTextResourceIsEmpty = false;
        // The flag handed to setVisibleTransitions ends up as the negation of isEmpty(). A
        // non-empty message gives true and an empty one gives false; with a null resource isEmpty
        // is never read, so the flag is true.
        if ((dirtyFlags & 0x120L) != 0) {
            if (messageTextResource != null) {
                // read messageTextResource.asText(getRoot().getContext())
                messageTextResourceAsTextGetRootGetContext = messageTextResource.asText(getRoot().getContext());
                // read messageTextResource.isEmpty()
                messageTextResourceIsEmpty = messageTextResource.isEmpty();
            }


            // read !messageTextResource.isEmpty()
            messageTextResourceIsEmpty = !messageTextResourceIsEmpty;
        }
        long paddingStartChanged = dirtyFlags & 0x140L;
        float valPaddingStart = 0;
        if ((dirtyFlags & 0x140L) != 0) {
            if (paddingStart != null) {
                // read paddingStart.asPixels(getRoot().getContext())
                valPaddingStart = paddingStart.asPixels(getRoot().getContext());
            }
        }
        long paddingEndChanged = dirtyFlags & 0x180L;
        float valPaddingEnd = 0;
        if ((dirtyFlags & 0x180L) != 0) {
            if (paddingEnd != null) {
                // read paddingEnd.asPixels(getRoot().getContext())
                valPaddingEnd = paddingEnd.asPixels(getRoot().getContext());
            }
        }

        // Views are written only after every value is computed, and each write uses the same mask
        // as its computation, so a view changes only when its own input or the invalidate-all bit
        // changed.
        if (actionTextResourceChanged != 0) {
            TextViewBindingAdapter.setText(this.action, actionTextResourceAsTextGetRootGetContext);
        }
        if (actionOnClickListenerChanged != 0) {
            // Only the listener comes from this layout; the three other arguments are passed as
            // null.
            ViewBindingAdapterKt.setOnClickListener(this.action, null, null, null, actionOnClickListener);
        }
        if (paddingStartChanged != 0) {
            // Each padding goes onto the root LinearLayout separately, from its own pixel value.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, valPaddingStart);
        }
        if (paddingTopChanged != 0) {
            ViewBindingAdapter.setPaddingTop(this.mboundView0, valPaddingTop);
        }
        if (paddingEndChanged != 0) {
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, valPaddingEnd);
        }
        if (paddingBottomChanged != 0) {
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, valPaddingBottom);
        }
        if (messageTextResourceChanged != 0) {
            TextViewBindingAdapter.setText(this.message, messageTextResourceAsTextGetRootGetContext);
            // The message's text and visibility are updated under one mask, so they always change
            // in the same pass.
            VisibilityBindingAdapters.setVisibleTransitions(this.message, messageTextResourceIsEmpty, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): actionOnClickListener
        flag 1 (0x2L): paddingBottom
        flag 2 (0x4L): actionTextResource
        flag 3 (0x8L): paddingTop
        flag 5 (0x20L): messageTextResource
        flag 6 (0x40L): paddingStart
        flag 7 (0x80L): paddingEnd
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
