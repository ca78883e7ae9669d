/*
 * Binds a dialog layout to a DRDialogViewModel: the header and message texts, both button labels,
 * the negative button's visibility and a click listener on each button. Changes are kept as bits
 * in mDirtyFlags. setViewModel and onChangeViewModel set them under the object's lock.
 * executeBindings takes and clears the bits, then copies only the affected properties into the
 * views. Clicks come back through _internalCallbackOnClick, which picks the view-model callback by
 * source id.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class DefaultDialogScreenBindingImpl extends DefaultDialogScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // buttonsContainer is found by its id rather than a binding tag and goes into slot 5;
        // nothing is bound to it, so its tag is not cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonsContainer, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener negativeClickListener;
    @Nullable
    private final android.view.View.OnClickListener positiveClickListener;

    public DefaultDialogScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 header, 2 message, 3 negative button, 4 positive button, 5 button
        // row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DefaultDialogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the view model at local field id 0, is observed.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.dialogBtnNegative.setTag(null);
        this.dialogBtnPositive.setTag(null);
        this.dialogHeader.setTag(null);
        this.dialogMessage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        negativeClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        positiveClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Sets 0x40, so the first executeBindings attaches both listeners and reads every
        // property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is contained in every property mask (0x45, 0x51, 0x43, 0x61, 0x49), so this
                // single bit refreshes all views.
                mDirtyFlags = 0x40L;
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
        // Only the viewModel variable id is accepted; any other id returns false and leaves the
        // binding unchanged.
        boolean variableSet = true;
        // viewModel
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.dialog.DRDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.core.ui.dialog.DRDialogViewModel ViewModel) {
        // Switches the change listener to the new view model, or removes it on null, so its
        // property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every property mask, so a new view model rereads all five properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.core.ui.dialog.DRDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.core.ui.dialog.DRDialogViewModel ViewModel, int fieldId) {
        // fieldId 0 is an all-properties notification and sets 0x1; each named property sets one
        // bit. For example, a btnTextNegative change sets 0x8, which only mask 0x49 matches, so
        // only the negative button's text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.header) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.message) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.btnTextNegative) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.negativeBtnVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.btnTextPositive) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes made while binding runs
        // schedule a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When viewModel is null, each dirty view is bound with these defaults: null texts and a
        // false visibility flag.
        java.lang.String btnTextNegative = null;
        boolean negativeBtnVisible = false;
        java.lang.String btnTextPositive = null;
        java.lang.String message = null;
        dk.dr.radio.core.ui.dialog.DRDialogViewModel viewModel = mViewModel;
        java.lang.String header = null;

        // 0x7f covers all seven flags; no property is read when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.message
                        message = viewModel.getMessage();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.negativeBtnVisible
                        negativeBtnVisible = viewModel.isNegativeBtnVisible();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.header
                        header = viewModel.getHeader();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.btnTextPositive
                        btnTextPositive = viewModel.getBtnTextPositive();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.btnTextNegative
                        btnTextNegative = viewModel.getBtnTextNegative();
                    }
            }
        }
        // Listeners are attached only on a full invalidation, not on each property change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.dialogBtnNegative.setOnClickListener(negativeClickListener);
            this.dialogBtnPositive.setOnClickListener(positiveClickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtnNegative, btnTextNegative);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The negative button's visibility follows negativeBtnVisible; the positive button has
            // no visibility binding.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.dialogBtnNegative, negativeBtnVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtnPositive, btnTextPositive);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHeader, header);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMessage, message);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases do nothing when no view model is set; any other source id is ignored.
        switch(sourceId) {
            case 1: {
                dk.dr.radio.core.ui.dialog.DRDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNegativeSelected();
                }
                break;
            }
            case 2: {
                dk.dr.radio.core.ui.dialog.DRDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPositiveSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.header
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel.btnTextNegative
        flag 4 (0x10L): viewModel.negativeBtnVisible
        flag 5 (0x20L): viewModel.btnTextPositive
        flag 6 (0x40L): null
    flag mapping end*/
}
