package dk.dr.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.BR;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.ui.mycontent.continuelistening.LoginInlineDialogItemViewModel;

/**
 * The inline login prompt: shown while the view model says so, its button asks for the login.
 */
public class MyContentLoginInlineItemBindingImpl extends MyContentLoginInlineItemBinding implements OnClickListener.Listener {

    @NonNull
    private final View mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    public MyContentLoginInlineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private MyContentLoginInlineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[4]
            );
        this.continueListeningBtn.setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[4]).setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((LoginInlineDialogItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LoginInlineDialogItemViewModel ViewModel) {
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
        LoginInlineDialogItemViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.continueListeningBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView0, viewModel != null && viewModel.isVisible(), null, null, null, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        LoginInlineDialogItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onLoginSelected();
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
