/*
 * Binds an InlineErrorViewModel to the inline error layout and keeps the included spinner binding
 * in step with it. setViewModel registers the model as observed field 1. Each property change the
 * model reports lands in onChangeViewModel, sets one dirty bit and leads to a rebind.
 * executeBindings then re-reads and re-applies only the values whose masks overlap the dirty bits.
 * Bit 0x400 stands for a full invalidation and appears in every mask, 0x2 for a new model and 0x1
 * for a spinner change.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.TextResource;

public class ErrorInlineItemBindingImpl extends ErrorInlineItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots, and root slot 0 contains an include of
        // list_item__progress_indicator placed at index 5, so mapBindings stores a
        // ListItemProgressIndicatorBinding there instead of a plain view.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"list_item__progress_indicator"},
            new int[] {5},
            new int[] {R.layout.list_item__progress_indicator});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;

    public ErrorInlineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ErrorInlineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes 1 to 4 are the title, body, positive button and error button. The local field
        // count of 2 covers the spinner (field 0) and the model (field 1), which onFieldChange
        // tells apart.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (dk.dr.radio.databinding.ListItemProgressIndicatorBinding) bindings[5]
            );
        this.dialogBtnPositive.setTag(null);
        this.errorBody.setTag(null);
        this.errorButton.setTag(null);
        this.errorTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers spinnerView as a child binding of this one.
        setContainedBinding(this.spinnerView);
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 1);
        mCallback68 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x400, which every mask in executeBindings includes, so the next pass
                // rewrites every view and also attaches the click listeners, which are bound under
                // 0x400 alone. The spinner binding keeps its own flags, so it is invalidated
                // separately.
                mDirtyFlags = 0x400L;
        }
        spinnerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included spinner binding counts as pending for this binding too.
        if (spinnerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.error.InlineErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.error.InlineErrorViewModel viewModel) {
        // Moves observation from any previous model to this one under field id 1, so later
        // property notifications from the new model arrive in onFieldChange.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included layout observes with the same lifecycle as its
        // parent.
        spinnerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpinnerView((dk.dr.radio.databinding.ListItemProgressIndicatorBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((dk.dr.radio.ui.error.InlineErrorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpinnerView(dk.dr.radio.databinding.ListItemProgressIndicatorBinding SpinnerView, int fieldId) {
        // Field id 0 reports a change to the whole spinner binding and sets bit 0x1. No mask in
        // executeBindings reads that bit, so a spinner change rewrites none of this layout's own
        // views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.error.InlineErrorViewModel ViewModel, int fieldId) {
        // Each property id sets one bit that exactly one mask reads: BR.visible→0x4 root visibility,
        // title→0x8, body→0x10, hasPrimaryAction→0x20, primaryBtnText→0x40, hasSecondaryAction→0x80,
        // secondaryBtnText→0x100, loading→0x200 spinner visibility.
        if (fieldId == 0) {
            // Field id 0 is a general change report; bit 0x2 is part of every model mask, so all
            // properties are re-read.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.body) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.hasPrimaryAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.primaryBtnText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.hasSecondaryAction) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.secondaryBtnText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.loading) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unknown property ids leave the flags untouched and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a notification arriving during this
            // pass sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Title and secondary button text are ints passed to TextView.setText(int), which treats
        // them as string resource ids. Body and primary button text are TextResource objects
        // resolved to CharSequence.
        int viewModelSecondaryBtnText = 0;
        boolean isVisible = false;
        TextResource viewModelBody = null;
        java.lang.CharSequence viewModelBodyAsText = null;
        TextResource viewModelPrimaryBtnText = null;
        java.lang.CharSequence viewModelPrimaryBtnTextAsText = null;
        boolean viewModelIsLoading = false;
        dk.dr.radio.ui.error.InlineErrorViewModel viewModel = mViewModel;
        boolean viewModelHasPrimaryAction = false;
        boolean viewModelHasSecondaryAction = false;
        int viewModelTitle = 0;

        // 0x7fe covers every bit except 0x1, so a spinner-only change skips reading the model.
        // Example: a title change sets 0x8, and 0x8 & 0x40a is non-zero, so the title is re-read.
        // Because 0x8 & 0x406 is zero, visibility is left alone.
        if ((dirtyFlags & 0x7feL) != 0) {


            if ((dirtyFlags & 0x40aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x406L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisible()
                        isVisible = viewModel.isVisible();
                    }
            }
            if ((dirtyFlags & 0x442L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryBtnText
                        viewModelPrimaryBtnText = viewModel.getPrimaryBtnText();
                    }


                    // A null model or a null primaryBtnText leaves the button text null; otherwise
                    // the TextResource is turned into text with the root view's context.
                    if (viewModelPrimaryBtnText != null) {
                        // read viewModel.primaryBtnText.asText(context)
                        viewModelPrimaryBtnTextAsText = viewModelPrimaryBtnText.asText(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPrimaryAction()
                        viewModelHasPrimaryAction = viewModel.getHasPrimaryAction();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryBtnText
                        viewModelSecondaryBtnText = viewModel.getSecondaryBtnText();
                    }
            }
            if ((dirtyFlags & 0x482L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSecondaryAction()
                        viewModelHasSecondaryAction = viewModel.getHasSecondaryAction();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading = viewModel.isLoading();
                    }
            }
            if ((dirtyFlags & 0x412L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody = viewModel.getBody();
                    }


                    if (viewModelBody != null) {
                        // read viewModel.body.asText(context)
                        viewModelBodyAsText = viewModelBody.asText(getRoot().getContext());
                    }
            }
        }
        if ((dirtyFlags & 0x442L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtnPositive, viewModelPrimaryBtnTextAsText);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            VisibilityBindingAdapters.setVisibleTransitions(this.dialogBtnPositive, viewModelHasPrimaryAction, null, null, null, null);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The listeners depend on no model value, so they are attached only on a full
            // invalidation such as the constructor's; the callbacks read the model at click time.
            ViewBindingAdapterKt.setOnClickListener(this.dialogBtnPositive, null, null, null, mCallback67);
            ViewBindingAdapterKt.setOnClickListener(this.errorButton, null, null, null, mCallback68);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorBody, viewModelBodyAsText);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            this.errorButton.setText(viewModelSecondaryBtnText);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            VisibilityBindingAdapters.setVisibleTransitions(this.errorButton, viewModelHasSecondaryAction, null, null, null, null);
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            this.errorTitle.setText(viewModelTitle);
        }
        if ((dirtyFlags & 0x406L) != 0) {

            // Visibility of the whole item's root follows the model's isVisible().
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView0, isVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The model's loading state is applied to the spinner's root view through
            // setIsVisibleOnly, not through a field of this layout.
            VisibilityBindingAdapters.setIsVisibleOnly(this.spinnerView.getRoot(), viewModelIsLoading);
        }
        // Runs the included binding's own pending bindings after this layout's views on every
        // pass, whether or not any of this binding's bits were set.
        executeBindingsOn(spinnerView);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel once into a local, so the null check and the call see the
        // same model; with no model the click is dropped, and unknown source ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                dk.dr.radio.ui.error.InlineErrorViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPrimaryAction();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                dk.dr.radio.ui.error.InlineErrorViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecondaryAction();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
