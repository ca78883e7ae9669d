/*
 * Binds a single ComposeView to a ComposeInvocation, handing the invocation to
 * ComposeBindingAdapterKt.setComposeInvocation whenever it is set or the binding is invalidated.
 * setVariable accepts the invocation and a RowItemViewModel, but only the invocation takes part in
 * rebinding. No observable fields are tracked, so onFieldChange never reports a change.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FeedItemComposeBindingImpl extends FeedItemComposeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 means a new compose invocation and 0x4 means invalidateAll. The initial -1 marks
     * everything dirty until the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FeedItemComposeBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FeedItemComposeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tells the superclass that no fields are observed, and hands it the ComposeView from slot
        // 0, which is then used as composeView.
        super(bindingComponent, root, 0
                , (androidx.compose.ui.platform.ComposeView) bindings[0]
        );
        this.composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids BR.composeInvocation and BR.viewModel route to the compose invocation and the view model. Any other id returns
        // false.
        if (dk.dr.radio.BR.composeInvocation == variableId) {
            setComposeInvocation((ComposeInvocation) variable);
        } else if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.core.ui.model.RowItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComposeInvocation(@Nullable ComposeInvocation composeInvocation) {
        this.mComposeInvocation = composeInvocation;
        synchronized (this) {
            // Bit 0x1 is inside the 0x5 mask, so the next pass pushes this invocation, including a
            // null, to the ComposeView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.composeInvocation);
        super.requestRebind();
    }

    public void setViewModel(@Nullable dk.dr.radio.core.ui.model.RowItemViewModel ViewModel) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComposeInvocation composeInvocation = mComposeInvocation;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            ComposeBindingAdapterKt.setComposeInvocation(this.composeView, composeInvocation, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
