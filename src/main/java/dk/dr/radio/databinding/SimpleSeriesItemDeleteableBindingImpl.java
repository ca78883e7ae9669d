/*
 * Wraps an included simple_series_item row in a swipe-background FrameLayout and hands the
 * deletable view model down to that inner binding. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed on to the inner binding. This binding observes nothing itself, so
 * every rebind starts from setViewModel or invalidateAll.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.dr.radio.R;

public class SimpleSeriesItemDeleteableBindingImpl extends SimpleSeriesItemDeleteableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root view in slot 0 includes simple_series_item, and its binding is placed in slot 1
        // of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"simple_series_item"},
            new int[] {1},
            new int[] {R.layout.simple_series_item});
        sViewsWithIds = null;
    }
    // views
    private final dk.dr.radio.databinding.SimpleSeriesItemBinding mboundView1;
    // dirty flags: 0x1 viewModel, 0x2 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SimpleSeriesItemDeleteableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SimpleSeriesItemDeleteableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.swipebackgroundContainer.setTag(null);
        this.mboundView1 = (dk.dr.radio.databinding.SimpleSeriesItemBinding) bindings[1];
        // Registering the inner binding as contained lets its executeBindings run as part of this
        // binding's pass.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-bind bit is needed, since 0x2 falls within the 0x3 mask that
                // pushes the view model down; the inner row is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the inner row still has dirty bits.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            // Any other variable id returns false and leaves the binding unchanged.
            setViewModel((dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The inner row gets the same owner so it follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is ever observed here and no change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // This call compiles only because DeletableSeriesItemViewModel can be used where the
            // inner binding expects a SimpleSeriesItemViewModel. The inner binding then schedules
            // its own rebind.
            this.mboundView1.setViewModel(ViewModel);
        }
        // Runs the inner row's pending bindings now, even when no bit of this binding was dirty.
        executeBindingsOn(mboundView1);
    }
}
