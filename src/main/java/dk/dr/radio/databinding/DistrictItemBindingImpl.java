/*
 * Binds one district row through two dirty bits. 0x2, set by invalidateAll, installs the click
 * callback, and 0x1, set by setViewModel, refreshes the row's text and colour. The click path
 * reads mViewModel again at tap time rather than using the value from the last bind.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.BR;
import dk.dr.radio.generated.callback.OnClickListener;

/**
 * A district row: the root text view shows the district name in the selection colour and selects
 * the district when tapped.
 */
public class DistrictItemBindingImpl extends DistrictItemBinding implements OnClickListener.Listener {

    @NonNull
    private final TextView mboundView0;
    /**
     * A single shared callback with source id 1, which forwards taps to _internalCallbackOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback1;

    public DistrictItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot: the root, which is itself the bound text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DistrictItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 alone is enough, because the 0x3 test in executeBindings
                // also matches 0x2, so text and colour are refreshed too.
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
        if (BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.live.dialogs.DistrictItemViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the model, marks bit 0x1 and requests a rebind; the view changes only on the next
     * executeBindings.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.DistrictItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        dk.dr.radio.ui.live.dialogs.DistrictItemViewModel viewModel = mViewModel;
        // The listener is set only on a full invalidation, since the same callback object serves
        // every view model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Either bit refreshes the text and colour. With a null view model, the view keeps its
        // previous text and colour. getTextColor gives a colour resource that is resolved against
        // the view.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(this.mboundView0, viewModel.getItem().getName());
            this.mboundView0.setTextColor(getColorFromResource(this.mboundView0, viewModel.getTextColor()));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the field at tap time, so a model set after the last bind is still the one
        // selected. Taps with no model do nothing, and sourceId is not checked because only one
        // callback exists.
        dk.dr.radio.ui.live.dialogs.DistrictItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onDistrictSelected();
        }
    }

    /**
     * Starts as all ones, so hasPendingBindings reports work until the first executeBindings
     * clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
