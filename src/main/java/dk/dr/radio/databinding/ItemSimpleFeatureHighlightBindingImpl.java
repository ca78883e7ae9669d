/*
 * Binds the feature-highlight item's title, subtitle, count indicator and two buttons to
 * TextResources and click listeners. Each setter stores its value, sets one bit in mDirtyFlags
 * under the instance lock, notifies observers and requests a rebind. executeBindings then takes
 * and clears the bits and refreshes only the affected views. Bit 0x100 from invalidateAll is in
 * every mask and forces a full refresh. Only the count indicator and the secondary button get
 * visibility bindings; the title, subtitle and primary button receive text only.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class ItemSimpleFeatureHighlightBindingImpl extends ItemSimpleFeatureHighlightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every indexed view is located through its tag and none through its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSimpleFeatureHighlightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root layout at 0 and the five bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSimpleFeatureHighlightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is countIndicator, 5 primaryAction, 4 secondaryAction, 3 subtitle and 2
        // title. Zero local fields means nothing observable is tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.countIndicator.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryAction.setTag(null);
        this.secondaryAction.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view, then requests the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single full-refresh bit contained in
                // every mask below.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, until executeBindings zeroes the flags.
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
        // Routes each declared variable id to its setter and returns false for any other id. A
        // value of the wrong type throws at the cast.
        if (60 == variableId) {
            setOnSecondaryClickListener((View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setIgnored((ItemViewModel) variable);
        }
        else if (87 == variableId) {
            setTitleResource((TextResource) variable);
        }
        else if (65 == variableId) {
            setPrimaryActionResource((TextResource) variable);
        }
        else if (58 == variableId) {
            setOnPrimaryClickListener((View.OnClickListener) variable);
        }
        else if (74 == variableId) {
            setSecondaryActionResource((TextResource) variable);
        }
        else if (79 == variableId) {
            setSubtitleResource((TextResource) variable);
        }
        else if (15 == variableId) {
            setCountIndicatorResource((TextResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnSecondaryClickListener(@Nullable View.OnClickListener OnSecondaryClickListener) {
        this.mOnSecondaryClickListener = OnSecondaryClickListener;
        synchronized(this) {
            // Bit 0x1 is read only by mask 0x101, which rebinds the secondary button's click
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public void setIgnored(@Nullable ItemViewModel Ignored) {
        // Only stores the value: there is no dirty bit, no notification and no rebind.
        this.mIgnored = Ignored;
    }
    public void setTitleResource(@Nullable TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            // Bit 0x4 feeds mask 0x104, the title text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    public void setPrimaryActionResource(@Nullable TextResource PrimaryActionResource) {
        this.mPrimaryActionResource = PrimaryActionResource;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x108, the primary button's text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setOnPrimaryClickListener(@Nullable View.OnClickListener OnPrimaryClickListener) {
        this.mOnPrimaryClickListener = OnPrimaryClickListener;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x110, the primary button's click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setSecondaryActionResource(@Nullable TextResource SecondaryActionResource) {
        this.mSecondaryActionResource = SecondaryActionResource;
        synchronized(this) {
            // Bit 0x20 feeds mask 0x120, the secondary button's text and visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setSubtitleResource(@Nullable TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            // Bit 0x40 feeds mask 0x140, the subtitle text.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public void setCountIndicatorResource(@Nullable TextResource CountIndicatorResource) {
        this.mCountIndicatorResource = CountIndicatorResource;
        synchronized(this) {
            // Bit 0x80 feeds mask 0x180, the count indicator's text and visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered when there are zero local
        // fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the setters' lock, so a change made during this
            // pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onSecondaryClickListener
        View.OnClickListener OnSecondaryClickListener = mOnSecondaryClickListener;
        // titleResource
        TextResource titleResource = mTitleResource;
        // primaryActionResource
        TextResource primaryActionResource = mPrimaryActionResource;
        // onPrimaryClickListener
        View.OnClickListener OnPrimaryClickListener = mOnPrimaryClickListener;
        // secondaryActionResource
        TextResource secondaryActionResource = mSecondaryActionResource;
        // subtitleResource
        TextResource subtitleResource = mSubtitleResource;
        // countIndicatorResource
        TextResource countIndicatorResource = mCountIndicatorResource;

        // Compute: countIndicatorResource.asText(countIndicator)
        java.lang.CharSequence countIndicatorResourceAsTextCountIndicator = ((java.lang.CharSequence) null);
        // Compute: titleResource.asText(title)
        java.lang.CharSequence titleResourceAsTextTitle = ((java.lang.CharSequence) null);
        // Compute: countIndicatorResource.isEmpty()
        boolean countIndicatorResourceEmpty = false;
        // Compute: !countIndicatorResource.isEmpty()
        boolean countIndicatorResourceEmptyInverse = false;
        // Compute: primaryActionResource.asText(primaryAction)
        java.lang.CharSequence primaryActionResourceAsTextPrimaryAction = ((java.lang.CharSequence) null);
        // Compute: secondaryActionResource.isEmpty()
        boolean secondaryActionResourceEmpty = false;
        // Compute: !secondaryActionResource.isEmpty()
        boolean secondaryActionResourceEmptyInverse = false;
        // Compute: secondaryActionResource.asText(secondaryAction)
        java.lang.CharSequence secondaryActionResourceAsTextSecondaryAction = ((java.lang.CharSequence) null);
        // Compute: subtitleResource.asText(subtitle)
        java.lang.CharSequence subtitleResourceAsTextSubtitle = ((java.lang.CharSequence) null);
        if ((dirtyFlags & 0x104L) != 0) {
            // Resolves through the root view's Context; a null resource leaves the title text
            // null.
            titleResourceAsTextTitle = (titleResource != null) ? titleResource.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // Visibility here depends only on isEmpty(). A null resource counts as not empty, so
            // the secondary button stays visible with null text. An empty resource hides it.
            secondaryActionResourceEmpty = (secondaryActionResource != null) ? secondaryActionResource.isEmpty() : false;
            secondaryActionResourceAsTextSecondaryAction = (secondaryActionResource != null) ? secondaryActionResource.asText(getRoot().getContext()) : null;
            secondaryActionResourceEmptyInverse = !secondaryActionResourceEmpty;
        }
        if ((dirtyFlags & 0x140L) != 0) {
            subtitleResourceAsTextSubtitle = (subtitleResource != null) ? subtitleResource.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Same rule for the count indicator. For example, null gives an empty value of false,
            // the inverse is true, and the view is shown with null text. An empty resource gives
            // true, the inverse is false, and the view is hidden.
            countIndicatorResourceEmpty = (countIndicatorResource) != null ? countIndicatorResource.isEmpty() : false;
            countIndicatorResourceEmptyInverse = !countIndicatorResourceEmpty;
            countIndicatorResourceAsTextCountIndicator = (countIndicatorResource != null) ? countIndicatorResource.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.countIndicator, countIndicatorResourceAsTextCountIndicator);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.countIndicator, countIndicatorResourceEmptyInverse, null, null, null, null);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The primary text is resolved and applied inside the same mask check, and this
            // button's visibility is not changed here.
            primaryActionResourceAsTextPrimaryAction = (primaryActionResource != null) ? primaryActionResource.asText(getRoot().getContext()) : null;
            TextViewBindingAdapter.setText(this.primaryAction, primaryActionResourceAsTextPrimaryAction);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // The listener is passed as the last argument and the other three as null. It is
            // reapplied only when bit 0x10 or 0x100 is set.
            ViewBindingAdapterKt.setOnClickListener(this.primaryAction, null, null, null, OnPrimaryClickListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryAction, secondaryActionResourceAsTextSecondaryAction);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.secondaryAction, secondaryActionResourceEmptyInverse, null, null, null, null);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Mask 0x101 pairs the secondary listener bit with the full-refresh bit.
            ViewBindingAdapterKt.setOnClickListener(this.secondaryAction, null, null, null, OnSecondaryClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The subtitle and title below get text only, so their visibility stays whatever the
            // layout gives them.
            TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsTextSubtitle);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleResourceAsTextTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
