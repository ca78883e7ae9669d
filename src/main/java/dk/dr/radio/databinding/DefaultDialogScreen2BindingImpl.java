/*
 * Binds a dialog layout to a DRDialogScreenViewModel2: a header, a message, positive and negative
 * buttons and an optional text input with a character counter. Changes are tracked as bits in
 * mDirtyFlags. Setters and field-change callbacks set bits and request a rebind, and
 * executeBindings takes the mask and pushes only the affected values to the views. The input text
 * flows both ways: a state flow observed as local field 0 refreshes the edit text and the positive
 * button's enabled state, while a text watcher writes user edits back into that flow. Button
 * clicks go through numbered callbacks to the view model's positive and negative handlers.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.OnClickListener;

public class DefaultDialogScreen2BindingImpl extends DefaultDialogScreen2Binding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get fixed slots 7, 8 and 9 in the bindings
        // array, matching the indices cast in the private constructor; sIncludes is null because
        // the layout includes no other layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_message_container, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.spacer, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    /**
     * The edit text inside inputField, at slot 4; both directions of the text binding act on this
     * view.
     */
    private final com.google.android.material.textfield.TextInputEditText boundView4;
    // variables
    private final android.view.View.OnClickListener positiveClickListener;
    private final android.view.View.OnClickListener negativeClickListener;

    /**
     * Runs from the text watcher installed in executeBindings whenever the edit text changes. It
     * reads the current text as a String and stores it in the view model's inputText flow. If the
     * view model or its flow is null, the edit is not stored. Reading mViewModel into a local
     * keeps a concurrent setViewModel from swapping it between the null check and the call.
     */
    private InverseBindingListener boundView4AndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText
            //         is viewModel.inputText.setValue((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(boundView4);
            // localize variables for thread safety
            // viewModel.inputText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> viewModelInputText = null;
            // viewModel
            dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2 viewModel = mViewModel;

            if ((viewModel != null)) {
                // read viewModel.inputText
                viewModelInputText = viewModel.getInputText();

                if ((viewModelInputText != null)) {
                    // read viewModel.inputText.setValue(((java.lang.CharSequence) callbackArg_0))
                    viewModelInputText.setValue(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };

    public DefaultDialogScreen2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 6 are views with bound expressions, and 7 to 9 are the
        // id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DefaultDialogScreen2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observer slot, id 0, used for the
        // inputText flow.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.ButtonBarLayout) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.Space) bindings[9]
            );
        // Clearing the tags removes the layout markers that mapBindings used to locate these
        // views.
        this.dialogBtnNegative.setTag(null);
        this.dialogBtnPositive.setTag(null);
        this.dialogHeader.setTag(null);
        this.dialogMessage.setTag(null);
        this.inputField.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.boundView4.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        positiveClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        negativeClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Schedules the first full binding pass, which also installs the click listeners and the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet every mask tested in executeBindings (0x6, 0x7 and 0x4)
                // includes that bit, so a full invalidation runs every section, including the
                // one-time listener setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending pass. The field starts as all ones, so a fresh binding
            // reports pending even before invalidateAll resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 is the only variable this layout accepts; for any other id it returns false, so
        // callers can tell the variable was not applied.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2 ViewModel) {
        // The model is stored before the flag is set, so the requested pass reads the new model.
        // Bit 0x2 enters both the 0x6 and 0x7 sections, so every property is re-read and the input
        // flow is registered again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the inputText flow registered in executeBindings, is observed; other
        // ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> ViewModelInputText, int fieldId) {
        // Only a whole-object change sets 0x1, and returning true lets the base class schedule a
        // rebind. Bit 0x1 alone enters the 0x7 section but not 0x6, so only the input text,
        // supportsInput and the positive button's enabled state are refreshed.
        if (fieldId == dk.dr.radio.BR._all) {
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
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence hintViewModelOrNullStr = null;
        dk.dr.radio.resource.TextResource posButtonViewModelOrNullName = null;
        java.lang.CharSequence posButtonText = null;
        android.content.res.Resources textPosButtonViewModelViewgetContextAndroidResourcesRr = null;
        dk.dr.radio.resource.TextResource headerViewModelOrNullName = null;
        java.lang.CharSequence headerViewModelOrNullNameTextText = null;
        android.content.res.Resources textHeaderViewModelViewgetContextAndroidResourcesRr = null;
        int messageLimitChar = 0;
        java.lang.CharSequence inputTextViewModelValueCharSequenceNull = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> viewModelInputText = null;
        dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2 viewModel = mViewModel;
        dk.dr.radio.resource.TextResource posButtonContentDescriptionViewModelOrNullName = null;
        java.lang.CharSequence posButtonContentDescriptionViewModelOrNullNameTextText = null;
        android.content.res.Resources textPosButtonContentDescriptionViewModelViewgetContextAndroidResourcesRr = null;
        boolean viewModelIsCounterEnabled = false;
        boolean viewModelSupportsInput = false;
        boolean headerViewModelIsEmpty = false;
        boolean showHeader = false;
        boolean negButtonViewModelIsEmpty = false;
        boolean showNegative = false;
        java.lang.CharSequence negButtonViewModelOrNullNameText = null;
        android.content.res.Resources textNegButtonViewModelViewgetContextAndroidResourcesRr = null;
        dk.dr.radio.resource.TextResource bodyViewModelOrNullName = null;
        java.lang.CharSequence viewModelBodyOrNullNameText = null;
        android.content.res.Resources textBodyViewModelViewgetContextAndroidResourcesRr = null;
        dk.dr.radio.resource.TextResource negButtonViewModelOrNullName = null;
        dk.dr.radio.resource.TextResource hintViewModelOrNullName = null;
        int viewModelInputTextValueCharSequenceNullLength = 0;
        boolean valueViewModelInputTextValueCharSequenceNullLength0 = false;

        // Resources are fetched only when texts must be resolved. All five variables hold the same
        // Resources from the root's context, so it does not matter which one each asText call
        // gets.
        if ((dirtyFlags & 0x6L) != 0) {
            textPosButtonViewModelViewgetContextAndroidResourcesRr = getRoot().getContext().getResources();
            textHeaderViewModelViewgetContextAndroidResourcesRr = getRoot().getContext().getResources();
            textPosButtonContentDescriptionViewModelViewgetContextAndroidResourcesRr = getRoot().getContext().getResources();
            textNegButtonViewModelViewgetContextAndroidResourcesRr = getRoot().getContext().getResources();
            textBodyViewModelViewgetContextAndroidResourcesRr = getRoot().getContext().getResources();
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Static dialog properties are read only when the model changed or on a full
            // invalidation. On a 0x1-only pass they keep their defaults, but the 0x6 block that
            // applies them is skipped as well.
            if((dirtyFlags & 0x6L) != 0) {

                // With a null model every value keeps its default: null texts, a limit of 0 and
                // the counter off.
                if (viewModel != null) {
                    // read viewModel.hint
                    hintViewModelOrNullName = viewModel.getHint();
                    // read viewModel.posButton
                    posButtonViewModelOrNullName = viewModel.getPosButton();
                    // read viewModel.header
                    headerViewModelOrNullName = viewModel.getHeader();
                    // read viewModel.messageLimitChar
                    messageLimitChar = viewModel.getMessageLimitChar();
                    // read viewModel.posButtonContentDescription
                    posButtonContentDescriptionViewModelOrNullName = viewModel.getPosButtonContentDescription();
                    // read viewModel.body
                    bodyViewModelOrNullName = viewModel.getBody();
                    // read viewModel.negButton
                    negButtonViewModelOrNullName = viewModel.getNegButton();
                    // read viewModel.isCounterEnabled
                    viewModelIsCounterEnabled = viewModel.isCounterEnabled();
                }

                if (hintViewModelOrNullName != null) {
                    // read viewModel.hint.asText(resources)
                    hintViewModelOrNullStr = hintViewModelOrNullName.asText(textPosButtonViewModelViewgetContextAndroidResourcesRr);
                }
                if (posButtonViewModelOrNullName != null) {
                    // read viewModel.posButton.asText(resources)
                    posButtonText = posButtonViewModelOrNullName.asText(textPosButtonViewModelViewgetContextAndroidResourcesRr);
                }
                // A null header leaves headerViewModelIsEmpty false, so showHeader stays true with
                // null text; only a non-null resource that reports empty hides the header. The
                // negative button below follows the same rule.
                if (headerViewModelOrNullName != null) {
                    // read viewModel.header.isEmpty()
                    headerViewModelIsEmpty = headerViewModelOrNullName.isEmpty();
                    headerViewModelOrNullNameTextText = headerViewModelOrNullName.asText(textHeaderViewModelViewgetContextAndroidResourcesRr);
                }
                showHeader = !headerViewModelIsEmpty;
                if (posButtonContentDescriptionViewModelOrNullName != null) {
                    // read viewModel.posButtonContentDescription.asText(resources)
                    posButtonContentDescriptionViewModelOrNullNameTextText = posButtonContentDescriptionViewModelOrNullName.asText(textPosButtonContentDescriptionViewModelViewgetContextAndroidResourcesRr);
                }
                if (bodyViewModelOrNullName != null) {
                    // read viewModel.body.asText(resources)
                    viewModelBodyOrNullNameText = bodyViewModelOrNullName.asText(textBodyViewModelViewgetContextAndroidResourcesRr);
                }
                if (negButtonViewModelOrNullName != null) {
                    // read viewModel.negButton.isEmpty()
                    negButtonViewModelIsEmpty = negButtonViewModelOrNullName.isEmpty();
                    // read viewModel.negButton.asText(resources)
                    negButtonViewModelOrNullNameText = negButtonViewModelOrNullName.asText(textNegButtonViewModelViewgetContextAndroidResourcesRr);
                }
                showNegative = !negButtonViewModelIsEmpty;
            }

            // supportsInput and inputText are read on every input-related pass because they drive
            // the positive button's enabled state.
            if (viewModel != null) {
                // read viewModel.supportsInput
                viewModelSupportsInput = viewModel.getSupportsInput();
                // read viewModel.inputText
                viewModelInputText = viewModel.getInputText();
            }
            // Points observer slot 0 at the current flow. Passing null, when there is no model or
            // no flow, drops the previous registration, so only the current model's flow is
            // observed.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelInputText);

            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x8 and 0x10 exist only in this local copy and record which branch of the
                // enabled expression applies; 0x8 (input supported) means the text length is
                // needed.
                if(!viewModelSupportsInput) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((viewModelInputText) != null) {
                // read viewModel.inputText.getValue()
                inputTextViewModelValueCharSequenceNull = viewModelInputText.getValue();
            }
        }

        // The length is taken only when input is supported and the value is non-null, so null text
        // counts as length 0.
        if (((dirtyFlags & 0x8L) != 0) && ((inputTextViewModelValueCharSequenceNull) != null)) {
            // read viewModel.inputText.getValue().length()
            viewModelInputTextValueCharSequenceNullLength = inputTextViewModelValueCharSequenceNull.length();
        }

        // Example: with supportsInput true and text "ab", the length is 2, so the button is
        // enabled. With empty or null text it is disabled. With supportsInput false it is always
        // enabled.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModelSupportsInput) {
                    // read viewModel.inputText.getValue().length() > 0
                    valueViewModelInputTextValueCharSequenceNullLength0 = (viewModelInputTextValueCharSequenceNullLength) > (0L);
            }
            else {
                    valueViewModelInputTextValueCharSequenceNullLength0 = true;
            }
        }
        // The negative button's content description reuses its visible text, while the positive
        // button uses its separate posButtonContentDescription resource.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                dialogBtnNegative.setContentDescription(negButtonViewModelOrNullNameText);
                dialogBtnPositive.setContentDescription(posButtonContentDescriptionViewModelOrNullNameTextText);
                dialogMessage.setContentDescription(viewModelBodyOrNullNameText);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtnNegative, negButtonViewModelOrNullNameText);
            VisibilityBindingAdapters.setVisibleTransitions(this.dialogBtnNegative, showNegative, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtnPositive, posButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHeader, headerViewModelOrNullNameTextText);
            VisibilityBindingAdapters.setVisibleTransitions(this.dialogHeader, showHeader, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMessage, viewModelBodyOrNullNameText);
            // The counter maximum comes from messageLimitChar, which is 0 when there is no model.
            this.inputField.setCounterEnabled(viewModelIsCounterEnabled);
            this.inputField.setCounterMaxLength(messageLimitChar);
            VisibilityBindingAdapters.setVisibleTransitions(this.inputField, viewModelSupportsInput, null, null, null, null);
            this.boundView4.setHint(hintViewModelOrNullStr);
            dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt.setHintContentDescription(this.boundView4, hintViewModelOrNullStr);
        }
        // Only invalidateAll sets 0x4, so listeners and the watcher are installed on full
        // invalidations (including the constructor's), not on every change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            ViewBindingAdapterKt.setOnClickListener(this.dialogBtnNegative, null, null, null, negativeClickListener);
            ViewBindingAdapterKt.setOnClickListener(this.dialogBtnPositive, null, null, null, positiveClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.boundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, boundView4AndroidTextAttrChanged);
        }
        if((dirtyFlags & 0x7L) != 0) {

                // api target 1

                this.dialogBtnPositive.setEnabled(valueViewModelInputTextValueCharSequenceNullLength0);
                // TextViewBindingAdapter.setText skips the update when the content is unchanged,
                // so text the watcher just wrote back does not reset the field or loop.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView4, inputTextViewModelValueCharSequenceNull);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the positive button and 2 the negative; other ids do nothing, and a null
        // view model means the click has no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {

                    viewModel.onPositiveClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {

                    viewModel.onNegativeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.supportsInput ^ true ? true : viewModel.inputText.getValue().length() > 0
        flag 4 (0x10L): viewModel.supportsInput ^ true ? true : viewModel.inputText.getValue().length() > 0
    flag mapping end*/
    //end
}
