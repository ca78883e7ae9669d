/*
 * Binds a HeaderItemViewModel to a header row. The view model's three observables (resource string
 * id, item count and error flag) are registered as local fields 0 to 2, and their change
 * callbacks, like setViewModel, set bits in mDirtyFlags. executeBindings reads the values and
 * updates the views: HeaderHelper builds the header text and the root's content description from
 * the resource id, the count and, for the description only, the type, and hasError controls
 * whether the error title and body are visible. A null view model or observable yields 0 or false.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchHeaderItemBindingImpl extends SearchHeaderItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no views looked up by id only; all four views are located
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 resourceString, 0x2 itemCount, 0x4 hasError, 0x8 new view model, 0x10 full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public SearchHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields. Slots map as 3 to errorBody, 2 to errorTitle and 1 to
        // resultHeader.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.errorBody.setTag(null);
        this.errorTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies within both 0x1b and 0x1c, so every view is recomputed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies within both masks, so a new view model refreshes the text and the error
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration indices used in executeBindings: 0 for
        // resourceString, 1 for itemCount and 2 for hasError.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelResourceString((androidx.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelItemCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelHasError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelResourceString(androidx.databinding.ObservableInt ViewModelResourceString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemCount(androidx.databinding.ObservableInt ViewModelItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasError(androidx.databinding.ObservableBoolean ViewModelHasError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel viewModel = mViewModel;
        // viewModel.hasError
        androidx.databinding.ObservableBoolean viewModelHasError = null;
        // viewModel.hasError.get(), false without a value
        boolean viewModelHasErrorGet = false;
        // viewModel.itemCount
        androidx.databinding.ObservableInt viewModelItemCount = null;
        // viewModel.itemCount.get(), 0 without a value
        int viewModelItemCountGet = 0;
        // viewModel.resourceString.get(), 0 without a value
        int viewModelResourceStringGet = 0;
        // viewModel.getType()
        int viewModelType = 0;
        // HeaderHelper.getHeaderAccessiblityText(...)
        java.lang.String viewModelHeaderAccessiblityText = null;
        // HeaderHelper.getHeaderText(...)
        java.lang.String viewModelHeaderText = null;
        // viewModel.resourceString
        androidx.databinding.ObservableInt viewModelResourceString = null;

        // 0x1f is every bit, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b covers resourceString, itemCount, a new view model or a full invalidate. If
            // only hasError toggles, dirtyFlags is 0x4: 0x4 & 0x1b is 0, so the text is skipped,
            // and 0x4 & 0x1c is nonzero, so only visibility updates.
            if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel
                viewModel = mViewModel;


                if (viewModel != null) {
                    // read viewModel.resourceString
                    viewModelResourceString = viewModel.getResourceString();
                    // read viewModel.itemCount
                    viewModelItemCount = viewModel.getItemCount();
                    // read viewModel.getType()
                    viewModelType = viewModel.getType();
                }
                // Moves observation to the current observables, or drops it when they are null, so
                // later changes reach onFieldChange with the matching local id.
                updateRegistration(0, viewModelResourceString);
                updateRegistration(1, viewModelItemCount);


                if (viewModelResourceString != null) {
                    // read viewModel.resourceString.get()
                    viewModelResourceStringGet = viewModelResourceString.get();
                }
                if (viewModelItemCount != null) {
                    // read viewModel.itemCount.get()
                    viewModelItemCountGet = viewModelItemCount.get();
                }

                // Both strings use the root view's context for resources. The accessibility text
                // also receives the item type.
                viewModelHeaderAccessiblityText = dk.dr.radio.ui.search.searchresult.HeaderHelper.getHeaderAccessiblityText(this.getRoot().getContext(), viewModelResourceStringGet, viewModelItemCountGet, viewModelType);
                viewModelHeaderText = dk.dr.radio.ui.search.searchresult.HeaderHelper.getHeaderText(this.getRoot().getContext(), viewModelResourceStringGet, viewModelItemCountGet);
            }
            // 0x1c covers hasError, a new view model or a full invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel
                viewModel = mViewModel;


                if (viewModel != null) {
                    // read viewModel.hasError
                    viewModelHasError = viewModel.getHasError();
                }
                updateRegistration(2, viewModelHasError);


                if (viewModelHasError != null) {
                    // read viewModel.hasError.get()
                    viewModelHasErrorGet = viewModelHasError.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorBody, viewModelHasErrorGet);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.errorTitle, viewModelHasErrorGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Content description is set only when the build SDK is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(viewModelHeaderAccessiblityText);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultHeader, viewModelHeaderText);
        }
    }
}
