/*
 * Binds a full-screen layout to a header, a body and up to three action buttons, each with a
 * TextResource and, for buttons, a click listener. Each setter stores its value, sets its own bit
 * in mDirtyFlags under the instance lock, notifies property observers and asks for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose bits are
 * set. Each text is resolved with the root view's Context, and a view is shown only when its
 * resource is non-null and not empty. Bit 0x200, set by invalidateAll, is part of every mask, so
 * it forces a full refresh; the constructor relies on this for the first pass.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class FullscreenActionBindingImpl extends FullscreenActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the guideline id to slot 6 so mapBindings can place it in bindings[6]. It is
        // indexed by id because no expression is bound to it, which is also why its tag is never
        // cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FullscreenActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root layout at 0, the five bound views at 1 to 5 and the
        // guideline at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FullscreenActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are tracked, matching onFieldChange
        // returning false. The casts fix which slot feeds which view: 3 is action, 2 body, 6
        // guideline, 1 header, 4 secondaryAction and 5 tertiaryAction.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (Guideline) bindings[6]
            , (TextView) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[5]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.action.setTag(null);
        this.body.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryAction.setTag(null);
        this.tertiaryAction.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Requests the first binding pass so every view is filled once, even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with the single
                // full-refresh bit that every mask in executeBindings contains.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it here, so several setter calls in a row
        // are folded into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x200 from invalidateAll, until executeBindings resets
            // the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its setter and returns false for ids this layout does not
        // declare. A value of the wrong type fails at the cast with a ClassCastException.
        if (2 == variableId) {
            setActionOnClickListener((View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setActionTextResource((TextResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((ItemViewModel) variable);
        }
        else if (81 == variableId) {
            setTertiaryActionOnClickListener((View.OnClickListener) variable);
        }
        else if (75 == variableId) {
            setSecondaryActionTextResource((TextResource) variable);
        }
        else if (73 == variableId) {
            setSecondaryActionOnClickListener((View.OnClickListener) variable);
        }
        else if (82 == variableId) {
            setTertiaryActionTextResource((TextResource) variable);
        }
        else if (27 == variableId) {
            setHeaderTextResource((TextResource) variable);
        }
        else if (6 == variableId) {
            setBodyTextResource((TextResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionOnClickListener(@Nullable View.OnClickListener ActionOnClickListener) {
        this.mActionOnClickListener = ActionOnClickListener;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0x201, so a new listener rebinds just the action
            // button's click handler and resolves no text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActionTextResource(@Nullable TextResource ActionTextResource) {
        this.mActionTextResource = ActionTextResource;
        synchronized(this) {
            // Bit 0x2 is in mask 0x202, which re-resolves the action text and recomputes the
            // action button's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, notifies nothing and requests no rebind, so no
     * view reacts to it.
     */
    public void setIgnored(@Nullable ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    @Override
    public void setTertiaryActionOnClickListener(@Nullable View.OnClickListener TertiaryActionOnClickListener) {
        this.mTertiaryActionOnClickListener = TertiaryActionOnClickListener;
        synchronized(this) {
            // Bit 0x8 feeds only mask 0x208, the tertiary button's click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setSecondaryActionTextResource(@Nullable TextResource SecondaryActionTextResource) {
        this.mSecondaryActionTextResource = SecondaryActionTextResource;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x210, the secondary button's text and visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setSecondaryActionOnClickListener(@Nullable View.OnClickListener SecondaryActionOnClickListener) {
        this.mSecondaryActionOnClickListener = SecondaryActionOnClickListener;
        synchronized(this) {
            // Bit 0x20 feeds mask 0x220, the secondary button's click listener.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setTertiaryActionTextResource(@Nullable TextResource TertiaryActionTextResource) {
        this.mTertiaryActionTextResource = TertiaryActionTextResource;
        synchronized(this) {
            // Bit 0x40 feeds mask 0x240, the tertiary button's text and visibility.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setHeaderTextResource(@Nullable TextResource HeaderTextResource) {
        this.mHeaderTextResource = HeaderTextResource;
        synchronized(this) {
            // Bit 0x80 feeds mask 0x280, the header's text and visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setBodyTextResource(@Nullable TextResource BodyTextResource) {
        this.mBodyTextResource = BodyTextResource;
        synchronized(this) {
            // Bit 0x100 feeds mask 0x300, the body's text and visibility.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable field ever changes through here, so the method
        // always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Computes new view values only for the groups whose dirty bits are set, then applies
        // them. Each text group resolves its text and visibility together, and listeners are
        // applied in their own blocks.
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the same lock the setters use. A
            // setter that runs during this pass sets a fresh bit and causes another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // actionOnClickListener
        View.OnClickListener ActionOnClickListener = mActionOnClickListener;
        // actionTextResource
        TextResource actionTextResource = mActionTextResource;
        // tertiaryActionOnClickListener
        View.OnClickListener TertiaryActionOnClickListener = mTertiaryActionOnClickListener;
        // secondaryActionTextResource
        TextResource secondaryActionTextResource = mSecondaryActionTextResource;
        // secondaryActionOnClickListener
        View.OnClickListener SecondaryActionOnClickListener = mSecondaryActionOnClickListener;
        // tertiaryActionTextResource
        TextResource tertiaryActionTextResource = mTertiaryActionTextResource;
        // headerTextResource
        TextResource headerTextResource = mHeaderTextResource;
        // bodyTextResource
        TextResource bodyTextResource = mBodyTextResource;

        // Compute: actionTextResource.asText(action)
        java.lang.CharSequence actionTextResourceAsTextAction = ((java.lang.CharSequence) null);
        // Compute: actionTextResource != null
        boolean actionTextResourceNonNull = false;
        boolean actionActionText = false;
        if ((dirtyFlags & 0x202L) != 0) {
            // Resolves text through the root view's Context; a null resource gives null text.
            actionTextResourceAsTextAction = (actionTextResource != null) ? actionTextResource.asText(getRoot().getContext()) : null;
            actionTextResourceNonNull = (actionTextResource != null);
            if ((dirtyFlags & 0x202L) != 0) {
                if (actionTextResourceNonNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x202L) != 0) {
                // True only when the resource is non-null and isEmpty() returns false. For
                // example, null gives false and an empty resource gives false, so the button is
                // hidden in both cases.
                actionActionText = (actionTextResourceNonNull) ? (((dirtyFlags & 0x202L) == 0) ? true : !actionTextResource.isEmpty()) : false;
            }
        }
        // Compute: secondaryActionTextResource != null
        boolean secondaryActionTextResourceNonNull = false;
        // Compute: secondaryActionTextResource.asText(secondaryAction)
        java.lang.CharSequence secondaryActionTextResourceAsTextSecondaryAction = ((java.lang.CharSequence) null);
        boolean secondaryActionSecondaryActionText = false;
        if ((dirtyFlags & 0x210L) != 0) {
            secondaryActionTextResourceNonNull = (secondaryActionTextResource != null);
            if ((dirtyFlags & 0x210L) != 0) {
                if (secondaryActionTextResourceNonNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            secondaryActionTextResourceAsTextSecondaryAction = (secondaryActionTextResource != null) ? secondaryActionTextResource.asText(getRoot().getContext()) : null;
            if((dirtyFlags & 0x210L) != 0) {
                // Same rule as the action button: the secondary button is visible only for a
                // non-null, non-empty resource.
                secondaryActionSecondaryActionText = (secondaryActionTextResourceNonNull) ? (((dirtyFlags & 0x210L) == 0) ? true : !secondaryActionTextResource.isEmpty()) : false;
            }
        }
        // Compute: tertiaryActionTextResource != null
        boolean tertiaryActionTextResourceNonNull = false;
        // Compute: tertiaryActionTextResource.asText(tertiaryAction)
        java.lang.CharSequence tertiaryActionTextResourceAsTextTertiaryAction = ((java.lang.CharSequence) null);
        boolean tertiaryActionTertiaryActionText = false;
        if ((dirtyFlags & 0x240L) != 0) {
            tertiaryActionTextResourceNonNull = (tertiaryActionTextResource != null);
            if ((dirtyFlags & 0x240L) != 0) {
                if (tertiaryActionTextResourceNonNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            tertiaryActionTextResourceAsTextTertiaryAction = (tertiaryActionTextResource != null) ? tertiaryActionTextResource.asText(getRoot().getContext()) : null;
            if((dirtyFlags & 0x240L) != 0) {
                // Same rule for the tertiary button: null or empty hides it.
                tertiaryActionTertiaryActionText = (tertiaryActionTextResourceNonNull) ? (((dirtyFlags & 0x240L) == 0) ? true : !tertiaryActionTextResource.isEmpty()) : false;
            }
        }
        // Compute: headerTextResource != null
        boolean headerTextResourceNonNull = false;
        // Compute: headerTextResource.asText(header)
        java.lang.CharSequence headerTextResourceAsTextHeader = ((java.lang.CharSequence) null);
        boolean headerHeaderText = false;
        if ((dirtyFlags & 0x280L) != 0) {
            headerTextResourceNonNull = (headerTextResource != null);
            if ((dirtyFlags & 0x280L) != 0) {
                if (headerTextResourceNonNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            headerTextResourceAsTextHeader = (headerTextResource != null) ? headerTextResource.asText(getRoot().getContext()) : null;
            if((dirtyFlags & 0x280L) != 0) {
                // Same rule for the header: null or empty hides it.
                headerHeaderText = (headerTextResourceNonNull) ? (((dirtyFlags & 0x280L) == 0) ? true : !headerTextResource.isEmpty()) : false;
            }
        }
        // Compute: bodyTextResource.asText(body)
        java.lang.CharSequence bodyTextResourceAsTextBody = ((java.lang.CharSequence) null);
        // Compute: bodyTextResource != null
        boolean bodyTextResourceNonNull = false;
        boolean bodyBodyText = false;
        if ((dirtyFlags & 0x300L) != 0) {
            bodyTextResourceNonNull = (bodyTextResource != null);
            if ((dirtyFlags & 0x300L) != 0) {
                if (bodyTextResourceNonNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            bodyTextResourceAsTextBody = (bodyTextResource != null) ? bodyTextResource.asText(getRoot().getContext()) : null;
            if((dirtyFlags & 0x300L) != 0) {
                // Same rule for the body: null or empty hides it.
                bodyBodyText = (bodyTextResourceNonNull) ? (((dirtyFlags & 0x300L) == 0) ? true : !bodyTextResource.isEmpty()) : false;
            }
        }

        // Text and visibility are applied in one block, so a view never shows new text with stale
        // visibility. Mask 0x202 is the action text bit 0x2 plus the full-refresh bit 0x200.
        if ((dirtyFlags & 0x202L) != 0) {
            TextViewBindingAdapter.setText(this.action, actionTextResourceAsTextAction);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.action, actionActionText, null, null, null, null);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // The listener is passed as the last argument and the other three as null. It is
            // applied only when bit 0x1 or 0x200 is set.
            ViewBindingAdapterKt.setOnClickListener(this.action, null, null, null, ActionOnClickListener);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.body, bodyTextResourceAsTextBody);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.body, bodyBodyText, null, null, null, null);
        }
        // For example, if only setHeaderTextResource ran, the flags are 0x80. Then 0x80 & 0x280 is
        // non-zero and the header refreshes, while 0x80 & 0x202 is zero and the action button is
        // left alone.
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.header, headerTextResourceAsTextHeader);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.header, headerHeaderText, null, null, null, null);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryAction, secondaryActionTextResourceAsTextSecondaryAction);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.secondaryAction, secondaryActionSecondaryActionText, null, null, null, null);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.secondaryAction, null, null, null, SecondaryActionOnClickListener);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryAction, tertiaryActionTextResourceAsTextTertiaryAction);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.tertiaryAction, tertiaryActionTertiaryActionText, null, null, null, null);
        }
        // Mask 0x208 is the tertiary listener bit 0x8 plus the full-refresh bit.
        if ((dirtyFlags & 0x208L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.tertiaryAction, null, null, null, TertiaryActionOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
