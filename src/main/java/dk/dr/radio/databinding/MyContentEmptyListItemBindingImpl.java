/*
 * Keeps the empty-list item layout in step with an EmptyContentItemViewModel whose fields are
 * mostly ObservableInt and ObservableBoolean values. Each observed field has an observer slot, and
 * slot i sets dirty bit 1<<i when it reports a change; 0x200 marks a new view model and 0x400 a
 * full invalidate. executeBindings reads only the fields whose own bit or the 0x600 pair is set
 * and re-registers their slots. It then sets texts, icon and visibility, and hands the inline
 * error view model to the nested errorView. The nested spinner and error bindings are invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class MyContentEmptyListItemBindingImpl extends MyContentEmptyListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 9 binding slots. The spinner_item and error_inline_item layouts are
        // included inside the view at index 4, the error/loading container, and their bindings
        // land at indexes 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(4, 
            new String[] {"spinner_item", "error_inline_item"},
            new int[] {6, 7},
            new int[] {dk.dr.radio.R.layout.spinner_item,
                dk.dr.radio.R.layout.error_inline_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The content layout has an id but no expression, so it is only looked up, at index 8.
        sViewsWithIds.put(R.id.content, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll assigns 0x400.
     */
    private long mDirtyFlags = -1L;

    public MyContentEmptyListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array order: 0 root, 1 contentTitle, 2 followIc, 3 infoText, 4 errorLoadingView, 5
        // errorTitle, 6 spinnerView, 7 errorView, 8 content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyContentEmptyListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observer slots, numbered 0 to 8, matched to fields in onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (dk.dr.radio.databinding.ErrorInlineItemBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (dk.dr.radio.databinding.SpinnerItemBinding) bindings[6]
            );
        this.contentTitle.setTag(null);
        this.errorLoadingView.setTag(null);
        this.errorTitle.setTag(null);
        // Registers the nested binding as contained in this one, whose executeBindings later runs
        // it through executeBindingsOn.
        setContainedBinding(this.errorView);
        this.followIc.setTag(null);
        this.infoText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.spinnerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask used in executeBindings, so all values are re-read.
                // The nested bindings are invalidated too, so they fully rebind in the same pass.
                mDirtyFlags = 0x400L;
        }
        spinnerView.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only a nested binding is dirty.
        if (spinnerView.hasPendingBindings()) {
            return true;
        }
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.EmptyContentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.EmptyContentItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is also part of every read mask, so a new view model re-reads every field.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to both nested bindings, so all three bindings share one
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        spinnerView.setLifecycleOwner(lifecycleOwner);
        errorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 bodyText 0x1, 1 titleText 0x2, 2 hasErrorValue 0x4, 3 errorView 0x8, 4
        // errorTitleVisible 0x10, 5 isIconVisible 0x20, 6 isLoadingValue 0x40, 7 spinnerView 0x80,
        // 8 showErrorLoadingView 0x100; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBodyText((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelHasErrorValue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeErrorView((dk.dr.radio.databinding.ErrorInlineItemBinding) object, fieldId);
            case 4 :
                return onChangeViewModelErrorTitleVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIconVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsLoadingValue((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeSpinnerView((dk.dr.radio.databinding.SpinnerItemBinding) object, fieldId);
            case 8 :
                return onChangeViewModelShowErrorLoadingView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBodyText(androidx.databinding.ObservableInt ViewModelBodyText, int fieldId) {
        // Each handler marks its bit only for a whole-object change (BR._all) and reports whether
        // it did; other field ids are ignored.
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableInt ViewModelTitleText, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasErrorValue(androidx.databinding.ObservableBoolean ViewModelHasErrorValue, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorView(dk.dr.radio.databinding.ErrorInlineItemBinding ErrorView, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorTitleVisible(androidx.databinding.ObservableBoolean ViewModelErrorTitleVisible, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconVisible(androidx.databinding.ObservableBoolean ViewModelIconVisible, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingValue(androidx.databinding.ObservableBoolean ViewModelIsLoadingValue, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpinnerView(dk.dr.radio.databinding.SpinnerItemBinding SpinnerView, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowErrorLoadingView(androidx.databinding.ObservableBoolean ViewModelShowErrorLoadingView, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving while binding set bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.mycontent.EmptyContentItemViewModel viewModel = mViewModel;
        // viewModel.inlineViewModel
        dk.dr.radio.ui.error.InlineErrorViewModel viewModelInlineViewModel = null;
        // viewModel.titleText
        androidx.databinding.ObservableInt viewModelTitleText = null;
        // viewModel.bodyText
        androidx.databinding.ObservableInt viewModelBodyText = null;
        // viewModel.isLoadingValue
        androidx.databinding.ObservableBoolean viewModelIsLoadingValue = null;
        // viewModel.errorTitleVisible
        androidx.databinding.ObservableBoolean viewModelErrorTitleVisible = null;
        // viewModel.icon
        int viewModelIcon = 0;
        // viewModel.titleText.get()
        int viewModelTitleTextGet = 0;
        // viewModel.showErrorLoadingView.get()
        boolean viewModelShowErrorLoadingViewGet = false;
        // viewModel.bodyText.get()
        int viewModelBodyTextGet = 0;
        // viewModel.showErrorLoadingView
        androidx.databinding.ObservableBoolean viewModelShowErrorLoadingView = null;
        // !viewModel.showErrorLoadingView.get()
        boolean viewModelShowErrorLoadingViewGetViewModelShowErrorLoadingViewGetInt0 = false;
        // viewModel.isLoadingValue.get()
        boolean viewModelIsLoadingValueGet = false;
        // viewModel.isIconVisible.get()
        boolean viewModelIsIconVisibleGet = false;
        // viewModel.errorTitleVisible.get()
        boolean viewModelErrorTitleVisibleGet = false;
        // viewModel.isIconVisible
        androidx.databinding.ObservableBoolean viewModelIsIconVisible = null;
        // viewModel.hasErrorValue.get()
        boolean viewModelHasErrorValueGet = false;
        // viewModel.hasErrorValue
        androidx.databinding.ObservableBoolean viewModelHasErrorValue = null;

        // 0x777 covers every bit except 0x8 and 0x80, so a change reported by a nested binding
        // alone reads nothing here. The executeBindingsOn calls at the end still run that nested
        // binding.
        if ((dirtyFlags & 0x777L) != 0) {

            // Example: bodyText.set on the view model sets 0x1, so dirtyFlags is 0x1. Only this
            // block and the infoText setText at the end run, and other views are left unchanged.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyText
                        viewModelBodyText = viewModel.getBodyText();
                    }
                    // Re-points slot 0 at the current field, so its next change calls
                    // onFieldChange with id 0.
                    updateRegistration(0, viewModelBodyText);

                    // With no view model or no field, 0 is kept and then passed to setText.
                    if (viewModelBodyText != null) {
                        // read viewModel.bodyText.get()
                        viewModelBodyTextGet = viewModelBodyText.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    updateRegistration(1, viewModelTitleText);

                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // hasErrorValue controls how the nested error root is shown; it is read when 0x4,
            // 0x200 or 0x400 is set.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasErrorValue
                        viewModelHasErrorValue = viewModel.getHasErrorValue();
                    }
                    updateRegistration(2, viewModelHasErrorValue);

                    if (viewModelHasErrorValue != null) {
                        // read viewModel.hasErrorValue.get()
                        viewModelHasErrorValueGet = viewModelHasErrorValue.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorTitleVisible
                        viewModelErrorTitleVisible = viewModel.isErrorTitleVisible();
                    }
                    updateRegistration(4, viewModelErrorTitleVisible);

                    if (viewModelErrorTitleVisible != null) {
                        // read viewModel.errorTitleVisible.get()
                        viewModelErrorTitleVisibleGet = viewModelErrorTitleVisible.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isIconVisible
                        viewModelIsIconVisible = viewModel.isIconVisible();
                    }
                    updateRegistration(5, viewModelIsIconVisible);

                    if (viewModelIsIconVisible != null) {
                        // read viewModel.isIconVisible.get()
                        viewModelIsIconVisibleGet = viewModelIsIconVisible.get();
                    }
            }
            // isLoadingValue drives the spinner root's visibility; a null field leaves it false.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoadingValue
                        viewModelIsLoadingValue = viewModel.isLoadingValue();
                    }
                    updateRegistration(6, viewModelIsLoadingValue);

                    if (viewModelIsLoadingValue != null) {
                        // read viewModel.isLoadingValue.get()
                        viewModelIsLoadingValueGet = viewModelIsLoadingValue.get();
                    }
            }
            // inlineViewModel and icon are plain values with no observer slot, so they are
            // refreshed only for a new view model or a full invalidate.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inlineViewModel
                        viewModelInlineViewModel = viewModel.getInlineViewModel();
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
            }
            // Example: showErrorLoadingView.set(true) sets 0x100, so dirtyFlags 0x100 passes the
            // 0x700 mask, the field is read as true and its negation as false.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showErrorLoadingView
                        viewModelShowErrorLoadingView = viewModel.getShowErrorLoadingView();
                    }
                    updateRegistration(8, viewModelShowErrorLoadingView);

                    if (viewModelShowErrorLoadingView != null) {
                        // read viewModel.showErrorLoadingView.get()
                        viewModelShowErrorLoadingViewGet = viewModelShowErrorLoadingView.get();
                    }

                // read !viewModel.showErrorLoadingView.get()
                viewModelShowErrorLoadingViewGetViewModelShowErrorLoadingViewGetInt0 = !viewModelShowErrorLoadingViewGet;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x602L) != 0) {
            // setText with an int treats the value as a string resource id.
            this.contentTitle.setText(viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.contentTitle, viewModelShowErrorLoadingViewGetViewModelShowErrorLoadingViewGetInt0);
            // The spinner and inline error roots sit inside errorLoadingView, so their own
            // visibility below matters only while it is shown.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorLoadingView, viewModelShowErrorLoadingViewGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorTitle, viewModelErrorTitleVisibleGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Uses setIsNotInvisible on the nested error root, a different binding adapter from
            // the setIsVisible used elsewhere.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsNotInvisible(this.errorView.getRoot(), viewModelHasErrorValueGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Set before executeBindingsOn(errorView) below, so the nested binding applies the new
            // inline view model in this same pass.
            this.errorView.setViewModel(viewModelInlineViewModel);
            // The icon resource id is a plain read; with no view model it is 0.
            dk.dr.radio.core.ui.BindingAdaptersKt.setImageResource(this.followIc, viewModelIcon);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.followIc, viewModelIsIconVisibleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.infoText.setText(viewModelBodyTextGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.spinnerView.getRoot(), viewModelIsLoadingValueGet);
        }
        // Runs the nested bindings after this one, spinner first, on whatever they have pending.
        executeBindingsOn(spinnerView);
        executeBindingsOn(errorView);
    }
}
