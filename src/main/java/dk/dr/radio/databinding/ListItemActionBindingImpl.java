/*
 * Binds an action list row (root LinearLayout, message and footnote TextViews and an action
 * Button) to text and dimension resources, a click listener and a background flag. Setters store
 * into base class fields, set a bit in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and rewrites only the views whose masks match; every mask also
 * holds the invalidate-all bit 0x400. Resources are resolved against the root view's context in
 * that pass, and the constructor ends with invalidateAll so the first pass writes every view.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.resource.ColorResource;

public class ListItemActionBindingImpl extends ListItemActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Holds one bit per variable, as in the flag mapping at the end. The -1 start marks everything
     * pending until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    public ListItemActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views are mapped, indexed to match the casts in the private constructor: 0 is
        // the root LinearLayout, 1 the message, 2 the action Button and 3 the footnote.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.action.setTag(null);
        this.footnote.setTag(null);
        this.listItemAction.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, so the first executeBindings writes all views,
        // including those whose variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags instead of OR-ing them is enough, because every view mask in
                // executeBindings includes 0x400.
                mDirtyFlags = 0x400L;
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
        if (2 == variableId) {
            setActionOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (22 == variableId) {
            setFootnoteTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (4 == variableId) {
            setActionTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (64 == variableId) {
            setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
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
        else if (39 == variableId) {
            // Unboxing means a null value throws NullPointerException here and a non-Boolean
            // throws ClassCastException.
            setInnerBackground((boolean) variable);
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
    /**
     * Only stores the value: no dirty bit is set (0x4 is unassigned), no notification is sent and
     * no rebind is requested, and executeBindings never reads it.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setFootnoteTextResource(@Nullable dk.dr.radio.resource.TextResource FootnoteTextResource) {
        this.mFootnoteTextResource = FootnoteTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setActionTextResource(@Nullable dk.dr.radio.resource.TextResource ActionTextResource) {
        this.mActionTextResource = ActionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPaddingTop(@Nullable dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setMessageTextResource(@Nullable dk.dr.radio.resource.TextResource MessageTextResource) {
        this.mMessageTextResource = MessageTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setPaddingStart(@Nullable dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setPaddingEnd(@Nullable dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setInnerBackground(boolean InnerBackground) {
        // Sets 0x200, which the 0x600 mask in executeBindings picks up to recompute and reapply
        // the background.
        this.mInnerBackground = InnerBackground;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Always false, since the local field count is 0 and no observed fields exist to dirty the
        // binding.
        return false;

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps bits set by a setter during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener actionOnClickListener = mActionOnClickListener;
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        dk.dr.radio.resource.TextResource footnoteTextResource = mFootnoteTextResource;
        dk.dr.radio.resource.TextResource actionTextResource = mActionTextResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.TextResource messageTextResource = mMessageTextResource;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        boolean innerBackground = mInnerBackground;

        float valPaddingBottom = 0;
        float valPaddingTop = 0;
        float valPaddingStart = 0;
        float valPaddingEnd = 0;
        // 0x5a2 combines the four padding bits (0x2, 0x20, 0x80, 0x100) with 0x400, so a change to
        // any single padding recomputes all four. Example: setPaddingStart alone gives 0x80, and
        // 0x80 & 0x5a2 is non-zero, so every non-null padding is converted again while a null one
        // stays 0.
        if ((dirtyFlags & 0x5a2L) != 0) {
            if (paddingBottom != null) {
                // read paddingBottom.asPixels(getRoot().getContext())
                valPaddingBottom = paddingBottom.asPixels(getRoot().getContext());
            }
            if (paddingTop != null) {
                // read paddingTop.asPixels(getRoot().getContext())
                valPaddingTop = paddingTop.asPixels(getRoot().getContext());
            }
            if (paddingStart != null) {
                // read paddingStart.asPixels(getRoot().getContext())
                valPaddingStart = paddingStart.asPixels(getRoot().getContext());
            }
            if (paddingEnd != null) {
                // read paddingEnd.asPixels(getRoot().getContext())
                valPaddingEnd = paddingEnd.asPixels(getRoot().getContext());
            }
        }
        CharSequence footnoteTextResourceAsTextGetRootGetContext = null;
        boolean footnoteTextResourceIsEmpty = false;
        // 0x408 is footnote plus invalidate-all. The visibility flag ends as the negation of
        // isEmpty(): true for a non-empty footnote, false for an empty one, and true for a null
        // resource, whose isEmpty is never read.
        if ((dirtyFlags & 0x408L) != 0) {
            if (footnoteTextResource != null) {
                // read footnoteTextResource.asText(getRoot().getContext())
                footnoteTextResourceAsTextGetRootGetContext = footnoteTextResource.asText(getRoot().getContext());
                // read footnoteTextResource.isEmpty()
                footnoteTextResourceIsEmpty = footnoteTextResource.isEmpty();
            }


            // read !footnoteTextResource.isEmpty()
            footnoteTextResourceIsEmpty = !footnoteTextResourceIsEmpty;
        }
        CharSequence actionTextResourceAsTextGetRootGetContext = null;
        if ((dirtyFlags & 0x410L) != 0) {
            if (actionTextResource != null) {
                // read actionTextResource.asText(getRoot().getContext())
                actionTextResourceAsTextGetRootGetContext = actionTextResource.asText(getRoot().getContext());
            }
        }
        CharSequence messageTextResourceAsTextGetRootGetContext = null;
        boolean messageTextResourceIsEmpty = false;
        // 0x440 covers the message; its text and visibility flag are derived exactly as for the
        // footnote.
        if ((dirtyFlags & 0x440L) != 0) {
            if (messageTextResource != null) {
                // read messageTextResource.asText(getRoot().getContext())
                messageTextResourceAsTextGetRootGetContext = messageTextResource.asText(getRoot().getContext());
                // read messageTextResource.isEmpty()
                messageTextResourceIsEmpty = messageTextResource.isEmpty();
            }


            // read !messageTextResource.isEmpty()
            messageTextResourceIsEmpty = !messageTextResourceIsEmpty;
        }
        int listItemActionBackgroundColor = 0;
        // 0x600 is innerBackground plus invalidate-all. True resolves the theme attribute
        // colorDRSurfacePrimary through ColorResource with the root's context; false reads
        // android.R.color.transparent with getColorFromResource on the row view.
        if ((dirtyFlags & 0x600L) != 0) {
            if ((dirtyFlags & 0x600L) != 0) {
                // Records the chosen branch as 0x1000 for true or 0x800 for false in the local
                // flags only; mDirtyFlags is not changed.
                if (innerBackground) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }


            // read innerBackground ? ColorResource.fromThemeRes(R.attr.colorDRSurfacePrimary).asColor(getRoot().getContext()) : @android:color/transparent
            listItemActionBackgroundColor = (innerBackground) ? ColorResource.fromThemeRes(R.attr.colorDRSurfacePrimary).asColor(getRoot().getContext()) : getColorFromResource(listItemAction, android.R.color.transparent);
        }
        // View writes come after every value is computed, and each uses the same mask as its
        // inputs.
        if ((dirtyFlags & 0x410L) != 0) {
            TextViewBindingAdapter.setText(this.action, actionTextResourceAsTextGetRootGetContext);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.action, null, null, null, actionOnClickListener);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            TextViewBindingAdapter.setText(this.footnote, footnoteTextResourceAsTextGetRootGetContext);
            VisibilityBindingAdapters.setVisibleTransitions(this.footnote, footnoteTextResourceIsEmpty, null, null, null, null);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The resolved color int is turned into a drawable with
            // Converters.convertColorToDrawable and then set as the row's background.
            ViewBindingAdapter.setBackground(this.listItemAction, Converters.convertColorToDrawable(listItemActionBackgroundColor));
        }
        if ((dirtyFlags & 0x5a2L) != 0) {
            // The four pixel values are converted back to DimensionResource and passed together to
            // setOnLayoutMargins on the root row, after three nulls, in top, start, bottom, end
            // order.
            ViewBindingAdapterKt.setOnLayoutMargins(this.listItemAction, null, null, null, ConvertersKt.convertPixelsToDimensionResource(valPaddingTop), ConvertersKt.convertPixelsToDimensionResource(valPaddingStart), ConvertersKt.convertPixelsToDimensionResource(valPaddingBottom), ConvertersKt.convertPixelsToDimensionResource(valPaddingEnd));
        }
        if ((dirtyFlags & 0x440L) != 0) {
            // The message's text and visibility are updated together under the 0x440 mask.
            TextViewBindingAdapter.setText(this.message, messageTextResourceAsTextGetRootGetContext);
            VisibilityBindingAdapters.setVisibleTransitions(this.message, messageTextResourceIsEmpty, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): actionOnClickListener
        flag 1 (0x2L): paddingBottom
        flag 3 (0x8L): footnoteTextResource
        flag 4 (0x10L): actionTextResource
        flag 5 (0x20L): paddingTop
        flag 6 (0x40L): messageTextResource
        flag 7 (0x80L): paddingStart
        flag 8 (0x100L): paddingEnd
        flag 9 (0x200L): innerBackground
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): innerBackground is false
        flag 12 (0x1000L): innerBackground is true
    flag mapping end*/
}
