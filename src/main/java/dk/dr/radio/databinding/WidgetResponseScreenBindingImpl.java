/*
 * Concrete binding for the response screen, whose root is a ConstraintLayout kept in mboundView0,
 * with a WidgetResponseViewModel passed in through setVariable or setViewModel. The public
 * constructor collects the root, and the private one stores it, tags the root and marks everything
 * dirty. mDirtyFlags, guarded by synchronized(this), drives the cycle: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports whether it is nonzero, and executeBindings clears
 * it without writing to any view.
 */
package dk.dr.radio.databinding;

import android.view.View;

public class WidgetResponseScreenBindingImpl extends WidgetResponseScreenBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WidgetResponseScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for one slot, filled with the root view; the null include and id tables
        // mean nothing else is looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetResponseScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root so
        // it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the rebind it requests sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until executeBindings writes 0.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts only variable id 91, and the cast throws ClassCastException on a value of
            // another type; any other id returns false with nothing stored.
            if (91 == variableId) {
                setViewModel((dk.dr.radio.widget.WidgetResponseViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(dk.dr.radio.widget.WidgetResponseViewModel ViewModel) {
        // Just keeps the reference; the dirty flags are not changed and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there are no observed fields to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs before the constructor body, so invalidateAll replaces this all-bits
     * value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
