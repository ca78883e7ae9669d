/*
 * Concrete binding for the accessibility guide screen. It maps the inflated views into fields,
 * sends toolbar navigation clicks and markdown link clicks to the view model, and applies window
 * insets to the root. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the object's lock. Both listeners read
 * mViewModel at click time, so a new model needs no rebinding, and a click with no model set does
 * nothing.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;

public class OnboardingAccessibilityGuideBindingImpl extends OnboardingAccessibilityGuideBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnLinkClick.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guide scroll view, looked up by its id, goes to slot 3 of the four-element array
        // that mapBindings fills in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final dk.dr.radio.view.AccessibleMarkdownTextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final dk.dr.radio.generated.callback.OnLinkClick mCallback2;

    public OnboardingAccessibilityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OnboardingAccessibilityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are 0 root layout, 1 toolbar, 2 markdown text and 3 guide. The local field
        // count is 0 because no observable is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (dk.dr.radio.view.AccessibleMarkdownTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback2 = new dk.dr.radio.generated.callback.OnLinkClick(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is the bit executeBindings tests. This assignment replaces any pending
                // bits rather than adding to them.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 is the viewModel variable, the same id passed to notifyPropertyChanged. Any other
        // id returns false, telling the caller the variable does not belong to this layout.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the model change, but executeBindings tests only 0x2, so a new model
            // reapplies no view property. The listeners see the new model on their next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    // Runs only on the first binding after construction or after invalidateAll.
                    // The inset flags are positional booleans, and only the third one is true.
                    InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
                    dk.dr.radio.databinding.MarkdownViewBindingAdapterKt.setOnLinkClickListener(this.mboundView2, mCallback2);
                    this.toolbar.setNavigationOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNavigationClicked();
        }
    }
    @Override
    public final void _internalCallbackInvoke(int sourceId , java.lang.String callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onLinkClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
