/*
 * Binds a list row made of a container, a label TextView and a Material Slider to nine settable
 * values, and writes a value onto its view only when that value has changed. Each setter stores
 * its value, sets one bit in mDirtyFlags under the object lock, notifies observers of the property
 * and requests a rebind. executeBindings later takes and clears the bits and updates only the
 * views whose bits are set. invalidateAll sets bit 0x200, which every mask in executeBindings
 * includes, so it forces a full pass. Text resources become strings against the root view's
 * context during that pass.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemSliderBindingImpl extends ListItemSliderBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-to-index lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.slider.Slider mboundView2;

    public ListItemSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array. The private constructor reads index 0 as the
        // root ConstraintLayout, index 1 as the label handed to the superclass as text, and index
        // 2 as the Slider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once mapping has used it, and setRootTag then ties the
        // root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.slider.Slider) bindings[2];
        this.mboundView2.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with only the invalidateAll bit
        // and schedules the first pass, so every view is written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x200 alone is enough, because each mask tested in
                // executeBindings contains 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while a setter or invalidateAll has left a bit that executeBindings has
            // not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id to the matching setter and returns false for an unknown id.
        // For the float ids the Object is unboxed, so a null value throws NullPointerException and
        // a non-Float value throws ClassCastException.
        boolean variableSet = true;
        if (23 == variableId) {
            setFromValue((float) variable);
        }
        else if (90 == variableId) {
            setValue((float) variable);
        }
        else if (84 == variableId) {
            setTextResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (78 == variableId) {
            setStepSize((float) variable);
        }
        else if (89 == variableId) {
            setToValue((float) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (45 == variableId) {
            setLabelFormatter((com.google.android.material.slider.LabelFormatter) variable);
        }
        else if (53 == variableId) {
            setOnChangeListener((com.google.android.material.slider.Slider.OnChangeListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFromValue(float FromValue) {
        // Every setter below follows the same steps with its own bit: store the field, mark it
        // dirty under the lock, notify observers of the property id and request a rebind. The
        // Slider itself is touched only later, in executeBindings.
        this.mFromValue = FromValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setValue(float Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.mIgnored = Ignored;
    }
    public void setStepSize(float StepSize) {
        this.mStepSize = StepSize;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setToValue(float ToValue) {
        this.mToValue = ToValue;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setLabelFormatter(@Nullable com.google.android.material.slider.LabelFormatter LabelFormatter) {
        this.mLabelFormatter = LabelFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setOnChangeListener(@Nullable com.google.android.material.slider.Slider.OnChangeListener OnChangeListener) {
        this.mOnChangeListener = OnChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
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
            // Reading and zeroing the bits in one locked step means a setter that runs during this
            // pass leaves its bit for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals, so each view is written from the value read here at the
        // start of the pass.
        float fromValue = mFromValue;
        float value = mValue;
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        float stepSize = mStepSize;
        float toValue = mToValue;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        com.google.android.material.slider.LabelFormatter labelFormatter = mLabelFormatter;
        com.google.android.material.slider.Slider.OnChangeListener onChangeListener = mOnChangeListener;

        long dirtyFlagsLocal = dirtyFlags;

        CharSequence textResourceAsTextGetRootGetContext = null;
        CharSequence contentDescriptionResourceAsTextGetRootGetContext = null;
        // Worked example: after setValue alone, dirtyFlagsLocal is 0x2. Then 0x2 & 0x204 is 0, so
        // the label text is not re-read, while 0x2 & 0x202 is 0x2, so only Slider.setValue runs
        // below. A null textResource leaves the string null, which clears the label.
        if ((dirtyFlagsLocal & 0x204L) != 0) {
            if (textResource != null) {
            // read textResource.asText(getRoot().getContext())
            textResourceAsTextGetRootGetContext = textResource.asText(getRoot().getContext());
            }
        }

        if ((dirtyFlagsLocal & 0x240L) != 0) {
            // A null resource leaves the description null, and that null later clears the label's
            // content description.
            if(contentDescriptionResource != null) {
                // read contentDescriptionResource.asText(getRoot().getContext())
                contentDescriptionResourceAsTextGetRootGetContext = contentDescriptionResource.asText(getRoot().getContext());
            }
        }
        if ((dirtyFlagsLocal & 0x210L) != 0) {
            // Each Slider property is written only when its own bit or the invalidateAll bit 0x200
            // is set.
            this.mboundView2.setStepSize(stepSize);
        }
        if ((dirtyFlagsLocal & 0x202L) != 0) {
            this.mboundView2.setValue(value);
        }
        if ((dirtyFlagsLocal & 0x201L) != 0) {
            this.mboundView2.setValueFrom(fromValue);
        }
        if ((dirtyFlagsLocal & 0x220L) != 0) {
            this.mboundView2.setValueTo(toValue);
        }
        if ((dirtyFlagsLocal & 0x280L) != 0) {
            this.mboundView2.setLabelFormatter(labelFormatter);
        }
        // The mask is 0x300, which is the listener bit or invalidateAll. Slider adds listeners
        // rather than replacing them, so the listener from the previous pass is removed before
        // this one is added.
        if ((dirtyFlagsLocal & 0x300L) != 0) {
            if (mBoundOnChangeListener != null) {
                this.mboundView2.removeOnChangeListener(mBoundOnChangeListener);
            }
            if (onChangeListener != null) {
                this.mboundView2.addOnChangeListener(onChangeListener);
            }
            // Recording the listener just added lets the next pass remove exactly that one; a null
            // listener removes the old one and records null.
            mBoundOnChangeListener = onChangeListener;
        }
        if ((dirtyFlagsLocal & 0x240L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.text.setContentDescription(contentDescriptionResourceAsTextGetRootGetContext);
            }
        }
        if ((dirtyFlagsLocal & 0x204L) != 0) {
            // The label text is written last, from the string resolved earlier in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, textResourceAsTextGetRootGetContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // listener currently registered on mboundView2
    @Nullable
    private com.google.android.material.slider.Slider.OnChangeListener mBoundOnChangeListener;
    /* flag mapping
        flag 0 (0x1L): fromValue
        flag 1 (0x2L): value
        flag 2 (0x4L): textResource
        flag 4 (0x10L): stepSize
        flag 5 (0x20L): toValue
        flag 6 (0x40L): contentDescriptionResource
        flag 7 (0x80L): labelFormatter
        flag 8 (0x100L): onChangeListener
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
