/*
 * Places a popup TextView according to the touch position held by a TextToSpeechViewModel, and
 * routes clicks on it to the model's onReadAloudSelected. Dirty bits in mDirtyFlags record what
 * changed. executeBindings takes those bits, re-registers on the model's touchPosition observable,
 * and passes the current pair to a position adapter. The click listener is created once and
 * attached only on the initial pass.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.core.ui.texttospeech.BindingAdapterKt;
import dk.dr.radio.core.ui.texttospeech.TextToSpeechViewModel;
import dk.dr.radio.generated.callback.OnClickListener;

import kotlin.Pair;

public class TextToSpeechPopupBindingImpl extends TextToSpeechPopupBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView0;
    @NonNull
    private final View.OnClickListener mCallback61;
    // fields
    private long mDirtyFlags = -1L;
    public TextToSpeechPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextToSpeechPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the initial pass; it is the only bit that attaches the click listener.
                mDirtyFlags = 0x4L;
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
        // BR.viewModel is the viewModel id, also passed to notifyPropertyChanged. Other ids return false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((TextToSpeechViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextToSpeechViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in mask 0x7, so the position is reread. It is not 0x4, so the click
            // listener is left as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the touchPosition observable registered in executeBindings. The cast
                // is unchecked for the Pair's type arguments.
                return onChangeViewModelTouchPosition((ObservableField<Pair<Integer, Integer>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTouchPosition(ObservableField<Pair<Integer, Integer>> ViewModelTouchPosition, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. It marks bit 0x1,
        // and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps a change that arrives mid-pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextToSpeechViewModel viewModel = mViewModel;
        Pair<Integer, Integer> viewModelTouchPositionGet = null;
        ObservableField<Pair<Integer, Integer>> viewModelTouchPosition = null;

        // 0x7 covers all three bits, so any change, a new model or the initial pass rereads the
        // position.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTouchPosition()
                    viewModelTouchPosition = viewModel.getTouchPosition();
                }
                // Registers on the current observable, or, when it is null, clears the old
                // registration so the previous model's changes stop marking 0x1.
                updateRegistration(0, viewModelTouchPosition);


                if (viewModelTouchPosition != null) {
                    // read viewModel.getTouchPosition().get()
                    viewModelTouchPositionGet = viewModelTouchPosition.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The pair is null when there is no model, no observable, or when the observable holds
            // null.
            BindingAdapterKt.setPositionFromTouch(this.mboundView0, viewModelTouchPositionGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the 0x4 pass that follows invalidateAll.
            this.mboundView0.setOnClickListener(mCallback61);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TextToSpeechViewModel viewModel = mViewModel;


        // mViewModel is read once into a local, so the null check and the call use the same
        // reference. A click with no model does nothing, and sourceId is not consulted because
        // there is only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onReadAloudSelected();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.touchPosition
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
