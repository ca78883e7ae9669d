/*
 * Binds a root AppCompatImageView to a ChannelItemViewModel: the channel item's logo resource
 * becomes the image and a click calls onChannelSelected. Setting the view model raises bit 0x1 and
 * requests a rebind, and executeBindings reads the logo id and clears the flags. Nothing inside
 * the view model is observed, so a change there shows only after setViewModel or invalidateAll.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.repository.channels.ChannelItem;
import dk.dr.radio.ui.search.ChannelItemViewModel;

public class ChannelItemSmallBindingImpl extends ChannelItemSmallBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Mapping finds only the root view at slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final AppCompatImageView mboundView0;
    @Nullable
    private final View.OnClickListener mCallback43;

    public ChannelItemSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ChannelItemSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so no observers are ever registered.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (AppCompatImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only 0x2 set, both the 0x2 and the 0x3 blocks run: listener and logo are
                // bound together.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((ChannelItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChannelItemViewModel ViewModel) {
        // No registration for property changes happens here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An empty switch: every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock makes copy-and-clear atomic, so a flag set by another thread is either seen
            // now or kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChannelItemViewModel viewModel = mViewModel;
        ChannelItem viewModelChannelItem = null;
        int viewModelChannelItemLogoResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.channelItem
                    viewModelChannelItem = viewModel.getChannelItem();
                }


                // Missing view model or channel item gives logo id 0, which is still applied.
                if (viewModelChannelItem != null) {
                    // read viewModel.channelItem.logoResId
                    viewModelChannelItemLogoResId = viewModelChannelItem.getLogoResId();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set once per full invalidation and kept across view model changes.
            this.mboundView0.setOnClickListener(mCallback43);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setImageResource(viewModelChannelItemLogoResId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ChannelItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The local copy guards against setViewModel changing the field between the check and the
        // call; no view model means the click has no effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onChannelSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
