/*
 * Binds a DRFullScreenErrorViewModel to the full-screen error layout: button labels, title and
 * body text from string resources, background, negative-button visibility and overall screen
 * visibility. Setting the model, a full invalidate, or a change to the observable isVisible field
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits
 * and updates the matching views. The two button clicks route through source ids 1 and 2 to
 * onPositiveSelected or onNegativeSelected on the model that is current at click time.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FullScreenErrorBindingImpl extends FullScreenErrorBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id-only views, every view in the layout is located by its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public FullScreenErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: container 0, title 1, body 2, positive button 3 and negative button 4, as
        // cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FullScreenErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, isVisible, uses slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.dialogBtnNegative.setTag(null);
        this.dialogBtnPositive.setTag(null);
        this.offlineBody.setTag(null);
        this.offlineScreen.setTag(null);
        this.offlineTitle.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to the positive button and 2 to the negative one, matching the
        // switch in _internalCallbackOnClick.
        mCallback41 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback42 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; all three masks in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the same variable id that setViewModel passes to notifyPropertyChanged.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 makes executeBindings reread every property and re-register isVisible; the listeners
     * stay attached because they read mViewModel when clicked.
     */
    public void setViewModel(@Nullable dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x1; other field ids return false.
     */
    private boolean onChangeViewModelIsVisible(androidx.databinding.ObservableBoolean ViewModelIsVisible, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetMessage = 0;
        int viewModelHeaderGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsVisible = null;
        dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel viewModel = mViewModel;
        boolean viewModelIsVisibleGet = false;
        int viewModelBtnTextNegativeGet = 0;
        boolean viewModelIsNegButtonVisibleGet = false;
        int viewModelBackgroundColorGet = 0;
        int viewModelBtnTextPositiveGet = 0;

        // isVisible is reread for any bit (0x7), so a visibility-only change (0x1) skips the text
        // and button reads below.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isVisible
                    viewModelIsVisible = viewModel.isVisible();
                }
                updateRegistration(0, viewModelIsVisible);


                if (viewModelIsVisible != null) {
                    // read viewModel.isVisible.get()
                    viewModelIsVisibleGet = viewModelIsVisible.get();
                }
                // Read only for the model or full-invalidate bits (0x6). These properties are not
                // observed, so a change to them alone is not redrawn.
                if ((dirtyFlags & 0x6L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.message
                                viewModelGetMessage = viewModel.getMessage();
                                // read viewModel.header
                                viewModelHeaderGet = viewModel.getHeader();
                                // read viewModel.btnTextPositive
                                viewModelBtnTextPositiveGet = viewModel.getBtnTextPositive();
                                // read viewModel.btnTextNegative
                                viewModelBtnTextNegativeGet = viewModel.getBtnTextNegative();
                                // read viewModel.backgroundColor
                                viewModelBackgroundColorGet = viewModel.getBackgroundColor();
                                // read viewModel.negButtonVisible
                                viewModelIsNegButtonVisibleGet = viewModel.isNegButtonVisible();
                            }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.dialogBtnNegative.setText(viewModelBtnTextNegativeGet);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.dialogBtnNegative, viewModelIsNegButtonVisibleGet);
            this.dialogBtnPositive.setText(viewModelBtnTextPositiveGet);
            this.offlineBody.setText(viewModelGetMessage);
            // backgroundColor is applied as a background resource id, not as a colour value.
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.offlineScreen, viewModelBackgroundColorGet);
            this.offlineTitle.setText(viewModelHeaderGet);
        }
        // Attached only on a full invalidate: the negative button gets source 2 and the positive
        // button source 1.
        if ((dirtyFlags & 0x4L) != 0) {

            this.dialogBtnNegative.setOnClickListener(mCallback42);
            this.dialogBtnPositive.setOnClickListener(mCallback41);
        }
        // Screen visibility follows isVisible on every pass that has any bit set.
        if ((dirtyFlags & 0x7L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.offlineScreen, viewModelIsVisibleGet);
        }
    }
    /**
     * Dispatches by source id; an id other than 1 or 2, or a click with no view model set, does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel viewModel = mViewModel;


        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPositiveSelected();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onNegativeSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
