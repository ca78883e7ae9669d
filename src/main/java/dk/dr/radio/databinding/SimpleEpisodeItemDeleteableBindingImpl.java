/*
 * Binds the deletable row by nesting a SimpleEpisodeItemBinding for the included
 * simple_episode_item layout inside a FrameLayout root. It updates no views of its own. Setting
 * the model marks it dirty, and executeBindings hands the model to the inner binding and then runs
 * that binding's pending work in the same pass. Invalidation, pending-state checks and the
 * lifecycle owner are all passed down to the inner binding, so both stay in step.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableEpisodeItemViewModel;

public class SimpleEpisodeItemDeleteableBindingImpl extends SimpleEpisodeItemDeleteableBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include under the root in slot 0: the simple_episode_item layout, whose
        // binding lands in slot 1 of the two-slot bindings array.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"simple_episode_item"},
            new int[] {1},
            new int[] {R.layout.simple_episode_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final SimpleEpisodeItemBinding mboundView1;

    public SimpleEpisodeItemDeleteableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SimpleEpisodeItemDeleteableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        this.mboundView1 = (SimpleEpisodeItemBinding) bindings[1];
        // Registers the inner row as a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.swipebackgroundContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is the full-rebind bit. The inner binding is invalidated too, so its
                // views refresh as well.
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
        // Reports pending work if the inner row has any, even when this binding's own flags are
        // clear.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel: the viewModel binding variable
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((DeletableEpisodeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeletableEpisodeItemViewModel ViewModel) {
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
        // Passes the owner down so the inner row uses the same lifecycle owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so field changes never cause work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeletableEpisodeItemViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // The deletable model is handed to the inner row as its SimpleEpisodeItemViewModel. On
            // a full rebind this happens even when the model is null.
            this.mboundView1.setViewModel(viewModel);
        }
        // Runs the inner row's pending bindings within this pass instead of leaving them for a
        // later one.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
