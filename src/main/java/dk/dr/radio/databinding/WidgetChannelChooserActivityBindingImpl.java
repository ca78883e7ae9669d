/*
 * Connects a layout whose root is a FragmentContainerView, exposed as navHostFragment, to a
 * WidgetRootViewModel passed in through setVariable or setViewModel. The public constructor
 * collects the views and hands them to the private one, which passes them to the superclass and
 * marks everything dirty. All dirty state sits in mDirtyFlags, read and written only inside
 * synchronized(this): invalidateAll sets it, hasPendingBindings reads it, and executeBindings
 * clears it without writing anything to the view.
 */
package dk.dr.radio.databinding;

import android.view.View;

public class WidgetChannelChooserActivityBindingImpl extends WidgetChannelChooserActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public WidgetChannelChooserActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array whose slot 0 is the root; both static tables are
        // null, so there are no included layouts and no extra views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetChannelChooserActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[0]
            );
        this.navHostFragment.setTag(null);
        // Storing this binding in the root's tag lets the binding be found again from the root
        // view.
        setRootTag(root);
        // Runs last so a rebind is scheduled only after every field has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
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
            // Only variable id 91 is handled; a value of another type throws ClassCastException,
            // and any other id leaves the binding unchanged and returns false.
            if (91 == variableId) {
                setViewModel((dk.dr.radio.widget.WidgetRootViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(dk.dr.radio.widget.WidgetRootViewModel ViewModel) {
        // Only stores the reference; the dirty flags are not touched and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observed fields exist to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run before the constructor body, so the all-bits value is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
