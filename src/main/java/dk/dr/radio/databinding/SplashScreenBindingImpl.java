/*
 * Binds the splash screen by showing or hiding a progress spinner from the view model's observed
 * showSpinner flow. setViewModel and flow emissions set dirty bits. executeBindings then re-reads
 * the flow, re-registers observation and applies visibility to the spinner. Any bit triggers that
 * whole path.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import dk.dr.radio.R;

public class SplashScreenBindingImpl extends SplashScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the animation view is found by resource id, at index 2; the root frame and the
        // spinner are found by binding tags at indices 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.splash_animation_view, 2);
    }
    @NonNull
    private final android.widget.FrameLayout boundView0;
    @NonNull
    private final com.google.android.material.progressindicator.CircularProgressIndicator boundView1;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSpinner
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SplashScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the showSpinner flow, observed under id 0 and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            );
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1];
        this.boundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets bit 0x4, which the 0x7 mask in executeBindings
                // includes, so the spinner is bound on the first pass.
                mDirtyFlags = 0x4L;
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
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.splash.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.splash.SplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marking bit 0x2 makes the next pass read showSpinner from the new view model and
            // move observation to its flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the spinner flow; emissions on its property id 0 set bit 0x1 and request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSpinner((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSpinner(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelShowSpinner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        dk.dr.radio.ui.splash.SplashViewModel viewModel = mViewModel;
        boolean viewModelShowSpinnerJavaLangObjectNullGet = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelShowSpinner = null;

        // Mask 0x7 covers all three bits, so any change, whether flow value, new view model or
        // full invalidation, re-reads the flow and re-registers it.
        if ((dirtyFlags & 0x7L) != 0) {




                    // read ViewModel.getShowSpinner()
                    viewModelShowSpinner = (viewModel != null) ? viewModel.getShowSpinner() : null;


                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelShowSpinner);


            // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.getShowSpinner().getValue())
            viewModelShowSpinnerJavaLangObjectNullGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSpinner != null ? viewModelShowSpinner.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Only the spinner's visibility is bound; the animation view is not touched by this
            // binding.
            VisibilityBindingAdapters.setVisibleTransitions(this.boundView1, viewModelShowSpinnerJavaLangObjectNullGet, null, null, null, null);
        }
    }

}
