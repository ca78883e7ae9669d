/*
 * Binds the channel chooser screen to a ChannelChooserViewModel: a back button, a RecyclerView fed
 * by the view model's adapter, items and tab direction, and a title TextView. Setters and
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads just the view model values whose bits
 * are set, and pushes them into the views. Back-button clicks come back through OnClickListener to
 * _internalCallbackOnClick, which forwards them to the view model.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.ui.mycontent.alarms.channelchooser.ChannelChooserViewModel;
import dk.dr.radio.ui.mycontent.alarms.channelchooser.ChannelDistrictChooserItemAdapter;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

public class ChannelChooserFragmentScreenBindingImpl extends ChannelChooserFragmentScreenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds puts R.id.divider in slot 4 of the bindings array: a view found by id that
        // has no expression bound to it; sIncludes is null because the layout includes nothing.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * One listener with source id 1, created in the constructor and attached to the back button
     * only on the setup pass.
     */
    @Nullable
    private final View.OnClickListener mCallback93;

    public ChannelChooserFragmentScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views, slots 0 to 4, from the inflated tree, using
        // sViewsWithIds for the divider, before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChannelChooserFragmentScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the view model, matching
        // updateRegistration(0, ...) in setViewModel; slots 1 to 4 become backBtn, divider,
        // recyclerView and titleAsToolbar.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            , (View) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views; setRootTag then ties this
        // binding to root.
        this.backBtn.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleAsToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback93 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the pending bits, because 0x10 alone already forces
                // every read and every view update: each mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the executeBindings pass that zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((ChannelChooserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChannelChooserViewModel ViewModel) {
        // Moves the observer in slot 0 to the new view model so its property changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new view model re-reads adapter, title, items
            // and direction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChannelChooserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChannelChooserViewModel ViewModel, int fieldId) {
        // fieldId 0 means every property changed and dirties the whole view model; each named id
        // dirties its own bit, and an unknown id returns false so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.channelChooserTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.items) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.tabSelectedDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy then zero under the lock, so changes arriving during this pass set fresh bits and
        // schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model is null: null title, items and adapter, and
        // direction 0.
        String viewModelChannelChooserTitle = null;
        List<ItemViewModel> viewModelItems = null;
        int viewModelTabSelectedDirection = 0;
        ChannelDistrictChooserItemAdapter viewModelAdapter = null;
        ChannelChooserViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Each read mask is the view model bit, the setup bit and the property's own bit; a
            // title change sets 0x2, and 0x2 & 0x13 is nonzero while 0x2 & 0x11, 0x15 and 0x19 are
            // zero, so only the title is read and only setText runs.
            if ((dirtyFlags & 0x11L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.channelChooserTitle
                        viewModelChannelChooserTitle = viewModel.getChannelChooserTitle();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tabSelectedDirection
                        viewModelTabSelectedDirection = viewModel.getTabSelectedDirection();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
            }
        }
        // Setup runs only on a full invalidation, not on ordinary property changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backBtn.setOnClickListener(mCallback93);
            RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 1, null);
        }
        // Same masks as the reads above, so each view is touched only when its value was re-read.
        if ((dirtyFlags & 0x11L) != 0) {

            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            RecyclerViewBindingAdaptersKt.setTabLayoutSelectedDirection(this.recyclerView, viewModelTabSelectedDirection);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.titleAsToolbar, viewModelChannelChooserTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ChannelChooserViewModel viewModel = mViewModel;



        // mViewModel was copied into a local, so the check and the call use the same object even
        // if setViewModel runs meanwhile; with no view model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.channelChooserTitle
        flag 2 (0x4L): viewModel.items
        flag 3 (0x8L): viewModel.tabSelectedDirection
        flag 4 (0x10L): null
    flag mapping end*/
}
