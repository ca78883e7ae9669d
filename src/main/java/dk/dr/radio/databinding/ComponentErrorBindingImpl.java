/*
 * Binds an error component. It holds layout variables for padding, title, message, button texts,
 * click listeners, compact mode and a progress flag, and each setter that changes a variable marks
 * its own bit in mDirtyFlags. On the next rebind, executeBindings copies the variables and turns
 * resources into pixels and text using the root view's Context. It then writes to the views only
 * the parts whose bits are set. Setters, invalidateAll and executeBindings share mDirtyFlags under
 * a lock on this object, and bit 0x2000 stands for everything, so the first bind after
 * construction writes every view property.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class ComponentErrorBindingImpl extends ComponentErrorBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the buttons id to slot 7, so mapBindings puts that view at bindings[7], which the
        // constructor passes on as the Flow.
        sViewsWithIds.put(R.id.buttons, 7);
    }
    /**
     * The Layer from slot 5 is kept here, not in the base class, because executeBindings drives it
     * with the progress flag alongside the progress bar.
     */
    private final androidx.constraintlayout.helper.widget.Layer mboundView5;

    public ComponentErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 8 covers slots 0 through 7, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComponentErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views have been resolved into fields.
        this.componentError.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.helper.widget.Layer) bindings[5];
        this.mboundView5.setTag(null);
        this.message.setTag(null);
        this.primaryAction.setTag(null);
        this.progress.setTag(null);
        this.secondaryAction.setTag(null);
        this.title.setTag(null);
        // Links root to this binding before invalidateAll schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by the single
                // all-bit 0x2000. Every mask in executeBindings includes that bit, so one call
                // reapplies every view property.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since sIncludes is null and there are no
            // nested bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (61 == variableId) {
            setPaddingBottom((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (42 == variableId) {
            setIsProgressVisible((java.lang.Boolean) variable);
        }
        else if (88 == variableId) {
            setTitleTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (64 == variableId) {
            setPaddingTop((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (48 == variableId) {
            setMessageTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (60 == variableId) {
            setOnSecondaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (40 == variableId) {
            setIsCompact((java.lang.Boolean) variable);
        }
        else if (75 == variableId) {
            setSecondaryActionTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (58 == variableId) {
            setOnPrimaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (66 == variableId) {
            setPrimaryActionTextResource((dk.dr.radio.resource.TextResource) variable);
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

    /**
     * Every setter follows the same steps: store the value, OR its own bit into mDirtyFlags under
     * the lock, notify observers with the variable's id, then schedule a rebind. No view changes
     * until executeBindings runs. Here the bit is 0x1 and the id is 61.
     */
    public void setPaddingBottom(dk.dr.radio.resource.DimensionResource PaddingBottom) {
        this.mPaddingBottom = PaddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setIsProgressVisible(boolean IsProgressVisible) {
        this.mIsProgressVisible = IsProgressVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setTitleTextResource(dk.dr.radio.resource.TextResource TitleTextResource) {
        this.mTitleTextResource = TitleTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    public void setPaddingTop(dk.dr.radio.resource.DimensionResource PaddingTop) {
        this.mPaddingTop = PaddingTop;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setMessageTextResource(dk.dr.radio.resource.TextResource MessageTextResource) {
        this.mMessageTextResource = MessageTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setOnSecondaryClickListener(android.view.View.OnClickListener OnSecondaryClickListener) {
        this.mOnSecondaryClickListener = OnSecondaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit and schedules no rebind, so calling it alone
     * changes no view.
     */
    public void setIgnored(io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setIsCompact(boolean IsCompact) {
        this.mIsCompact = IsCompact;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setSecondaryActionTextResource(dk.dr.radio.resource.TextResource SecondaryActionTextResource) {
        this.mSecondaryActionTextResource = SecondaryActionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    public void setOnPrimaryClickListener(android.view.View.OnClickListener OnPrimaryClickListener) {
        this.mOnPrimaryClickListener = OnPrimaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setPrimaryActionTextResource(dk.dr.radio.resource.TextResource PrimaryActionTextResource) {
        this.mPrimaryActionTextResource = PrimaryActionTextResource;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setPaddingStart(dk.dr.radio.resource.DimensionResource PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setPaddingEnd(dk.dr.radio.resource.DimensionResource PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is no change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing mDirtyFlags in one locked step means a setter running during this
        // pass marks its bit for the next pass rather than having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so this pass works on one set of values even if a setter
        // runs meanwhile.
        dk.dr.radio.resource.DimensionResource paddingBottom = mPaddingBottom;
        boolean isProgressVisible = mIsProgressVisible;
        dk.dr.radio.resource.TextResource titleTextResource = mTitleTextResource;
        dk.dr.radio.resource.DimensionResource paddingTop = mPaddingTop;
        dk.dr.radio.resource.TextResource messageTextResource = mMessageTextResource;
        android.view.View.OnClickListener onSecondaryClickListener = mOnSecondaryClickListener;
        boolean isCompact = mIsCompact;
        dk.dr.radio.resource.TextResource secondaryActionTextResource = mSecondaryActionTextResource;
        android.view.View.OnClickListener onPrimaryClickListener = mOnPrimaryClickListener;
        dk.dr.radio.resource.TextResource primaryActionTextResource = mPrimaryActionTextResource;
        dk.dr.radio.resource.DimensionResource paddingStart = mPaddingStart;
        dk.dr.radio.resource.DimensionResource paddingEnd = mPaddingEnd;
        // Defaults used when a branch is skipped or a resource is null: padding 0 pixels, null
        // text, hidden views.
        float paddingBottom1 = 0f;
        float paddingTop1 = 0f;
        float paddingStart1 = 0f;
        float paddingEnd1 = 0f;
        boolean titleTextResourceNotNull = false;
        boolean messageTextResourceNotNull = false;
        boolean secondaryActionTextResourceNotNull = false;
        boolean primaryActionTextResourceNotNull = false;
        java.lang.CharSequence titleTextResourceAsText = null;
        java.lang.CharSequence messageTextResourceAsText = null;
        java.lang.CharSequence secondaryActionTextResourceAsText = null;
        java.lang.CharSequence primaryActionTextResourceAsText = null;
        int layoutWidth = 0;
        int textGravity = 0;
        boolean titleTextResourceNotEmpty = false;
        boolean messageTextResourceNotEmpty = false;
        boolean secondaryActionTextResourceNotEmpty = false;
        boolean primaryActionTextResourceNotEmpty = false;
        boolean titleVisible = false;
        boolean messageVisible = false;
        boolean secondaryActionVisible = false;
        boolean primaryActionVisible = false;

        // Runs on paddingBottom's own bit 0x1 or the all-bit. A null resource leaves 0f, which is
        // still written to the view below.
        if ((dirtyFlags & 0x2001L) != 0) {
                if (paddingBottom != null) {
                    paddingBottom1 = paddingBottom.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2004L) != 0) {

                // The non-null result is recorded as an extra local bit, 0x80000, that later gates
                // the isEmpty() check for the title. The message, secondary and primary texts
                // repeat this with 0x800000, 0x200000 and 0x2000000.
                titleTextResourceNotNull = (titleTextResource) != (null);
            if((dirtyFlags & 0x2004L) != 0) {
                if(titleTextResourceNotNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                if (titleTextResource != null) {
                    titleTextResourceAsText = titleTextResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2008L) != 0) {
                if (paddingTop != null) {
                    paddingTop1 = paddingTop.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2010L) != 0) {

                messageTextResourceNotNull = (messageTextResource) != (null);
            if((dirtyFlags & 0x2010L) != 0) {
                if(messageTextResourceNotNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                if (messageTextResource != null) {
                    messageTextResourceAsText = messageTextResource.asText(getRoot().getContext());
                }
        }
        // Example: isCompact true gives layoutWidth equal to the simpleWidth dimension in pixels
        // and Gravity.START for title and message. False gives -1 and Gravity.CENTER.
        if ((dirtyFlags & 0x2080L) != 0) {
            if((dirtyFlags & 0x2080L) != 0) {
                if(isCompact) {
                        dirtyFlags |= 0x28000L;
                }
                else {
                        dirtyFlags |= 0x14000L;
                }
            }

                // compact errors get a fixed width and start-aligned text, otherwise full width and centered
                layoutWidth = isCompact ? (componentError.getResources().getDimensionPixelSize(R.dimen.simpleWidth)) : (-1);
                textGravity = isCompact ? (android.view.Gravity.START) : (android.view.Gravity.CENTER);
        }
        if ((dirtyFlags & 0x2100L) != 0) {

                secondaryActionTextResourceNotNull = (secondaryActionTextResource) != (null);
            if((dirtyFlags & 0x2100L) != 0) {
                if(secondaryActionTextResourceNotNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                if (secondaryActionTextResource != null) {
                    secondaryActionTextResourceAsText = secondaryActionTextResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2400L) != 0) {

                primaryActionTextResourceNotNull = (primaryActionTextResource) != (null);
            if((dirtyFlags & 0x2400L) != 0) {
                if(primaryActionTextResourceNotNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                if (primaryActionTextResource != null) {
                    primaryActionTextResourceAsText = primaryActionTextResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x2800L) != 0) {
                if (paddingStart != null) {
                    paddingStart1 = paddingStart.asPixels(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3000L) != 0) {
                if (paddingEnd != null) {
                    paddingEnd1 = paddingEnd.asPixels(getRoot().getContext());
                }
        }

        // Each NotEmpty value is computed only when its non-null bit was added above. For example,
        // a non-null primary action text sets 0x2000000, so this asks
        // primaryActionTextResource.isEmpty() and negates it.
        if ((dirtyFlags & 0x2000000L) != 0) {
                primaryActionTextResourceNotEmpty = !((primaryActionTextResource != null) ? primaryActionTextResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x800000L) != 0) {
                messageTextResourceNotEmpty = !((messageTextResource != null) ? messageTextResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
                titleTextResourceNotEmpty = !((titleTextResource != null) ? titleTextResource.isEmpty() : false);
        }
        if ((dirtyFlags & 0x200000L) != 0) {
                secondaryActionTextResourceNotEmpty = !((secondaryActionTextResource != null) ? secondaryActionTextResource.isEmpty() : false);
        }

        // a text is only shown when its resource is set and not empty
        if ((dirtyFlags & 0x2004L) != 0) {
                // Example: a null title gives titleTextResourceNotNull false, so the title is
                // hidden. A set title whose isEmpty() is false gives bit 0x80000, then NotEmpty
                // true, so it is visible. A set but empty title is hidden.
                titleVisible = titleTextResourceNotNull ? titleTextResourceNotEmpty : false;
        }
        if ((dirtyFlags & 0x2100L) != 0) {
                secondaryActionVisible = secondaryActionTextResourceNotNull ? secondaryActionTextResourceNotEmpty : false;
        }
        if ((dirtyFlags & 0x2010L) != 0) {
                messageVisible = messageTextResourceNotNull ? messageTextResourceNotEmpty : false;
        }
        if ((dirtyFlags & 0x2400L) != 0) {
                primaryActionVisible = primaryActionTextResourceNotNull ? primaryActionTextResourceNotEmpty : false;
        }

        // Views are written only after every value is derived. Each write uses the same mask as
        // the value it applies, so an unchanged variable leaves its view alone.
        if ((dirtyFlags & 0x3000L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.componentError, (float) paddingEnd1);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.componentError, (float) paddingStart1);
        }
        if ((dirtyFlags & 0x2008L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.componentError, (float) paddingTop1);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.componentError, (float) paddingBottom1);
        }
        if ((dirtyFlags & 0x2080L) != 0) {
            // Only the width is passed; the remaining layout arguments are null. The width is
            // converted from the pixel or -1 value computed above.
            ViewBindingAdapterKt.setOnLayoutMargins(this.componentError, ConvertersKt.convertIntegerToDimensionResource(layoutWidth), null, null, null, null, null, null);
            this.message.setGravity(textGravity);
            this.title.setGravity(textGravity);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            // The same flag is given to the layer through the invisible-variant adapter and to the
            // progress bar through the visible-variant adapter.
            VisibilityBindingAdapters.setInvisibleTransitions(this.mboundView5, isProgressVisible, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.progress, isProgressVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x2010L) != 0) {
            // Text is written before visibility. When the resource is null, null text is written
            // and the view is marked not visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, messageTextResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.message, messageVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryAction, primaryActionTextResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.primaryAction, primaryActionVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            // The listener has its own bit 0x200, separate from the text's 0x400, so replacing the
            // listener does not redo the text or its visibility.
            ViewBindingAdapterKt.setOnClickListener(this.primaryAction, null, null, null, onPrimaryClickListener);
        }
        if ((dirtyFlags & 0x2100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryAction, secondaryActionTextResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.secondaryAction, secondaryActionVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            // Secondary listener bit 0x20 is likewise separate from the secondary text's 0x100.
            ViewBindingAdapterKt.setOnClickListener(this.secondaryAction, null, null, null, onSecondaryClickListener);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleTextResourceAsText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, titleVisible, null, null, null, null);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2000.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
