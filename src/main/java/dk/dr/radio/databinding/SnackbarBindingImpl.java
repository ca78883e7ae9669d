/*
 * Drives the snackbar from a MainViewModel. It applies the swipe touch detector, the slide-down
 * animation, the message, the optional image and the optional action button. The view model is
 * observed in slot 0, and each field-change id sets its own dirty bit, so only the matching part
 * of executeBindings reruns. The action button forwards clicks to onSnackbarActionSelected.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;
import dk.dr.radio.ui.root.MainViewModel;

public class SnackbarBindingImpl extends SnackbarBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes and no id-only views, so mapBindings fills the 4 slots only from the tagged
        // views.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
/**
 * Click callback with source id 1, attached to tvAction during the initial bind.
 */
@Nullable
private final android.view.View.OnClickListener mCallback5;
    // dirty flags: 0x1 viewModel, 0x2 showSnackbar, 0x4 snackbarContent, 0x8 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SnackbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SnackbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ConstraintLayout root, and slots 2, 1 and 3 are the message, the image and
        // the action button passed to the superclass.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.snackbarImage.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Sets only the initial-bind bit 0x8. Every mask used in executeBindings (0x9, 0xb, 0xd,
        // 0xf) contains it, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 82 is the variable id this binding accepts for its view model, and the same id is passed
        // to notifyPropertyChanged in setViewModel.
        if (82 == variableId) {
            setViewModel((dk.dr.radio.ui.root.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // Unlike the series row, the whole view model is observed here. Registering before the
        // field is stored moves the listener off any previous view model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole view model dirty (0x1). Id 69 marks only the showSnackbar path
     * (0x2), id 70 marks only the snackbarContent path (0x4), and any other id returns false
     * without a rebind.
     */
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 69: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 70: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSnackbarContentMessage = 0;
        int viewModelSnackbarContentActionTextResource = 0;
        boolean viewModelShowSnackbar = false;
        boolean viewModelSnackbarContentActionTextResourceNotEmpty = false;
        boolean viewModelSnackbarContentImageAssetsInt0 = false;
        dk.dr.radio.ui.root.MainViewModel ViewModel = mViewModel;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelSnackbarContentImageAssets = null;
        dk.dr.radio.core.root.SnackbarSwipeDetector viewModelSnackbarTouchDelegate = null;
        dk.dr.radio.ui.root.SnackbarContent viewModelSnackbarContent = null;
        int viewModelSnackbarContentImageAssetsInt = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0x9 is the view model or the initial bind, so the touch delegate is re-read only
                // then, not for the 69 or 70 changes.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.snackbarTouchDelegate
                            viewModelSnackbarTouchDelegate = ViewModel.getSnackbarTouchDelegate();
                        }
                }
                // 0xb adds 0x2. For example, a change with id 69 sets 0x2, which matches 0xb but
                // neither 0x9 nor 0xd, so only the slide animation runs again.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.showSnackbar
                            viewModelShowSnackbar = ViewModel.getShowSnackbar();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.snackbarContent
                            viewModelSnackbarContent = ViewModel.getSnackbarContent();
                        }


                        // With null content the message and action ids stay 0 and the image list
                        // stays null.
                        if (viewModelSnackbarContent!=null) {
                            // read viewModel.snackbarContent.message
                            viewModelSnackbarContentMessage = viewModelSnackbarContent.getMessage();
                            // read viewModel.snackbarContent.actionTextResource
                            viewModelSnackbarContentActionTextResource = viewModelSnackbarContent.getActionTextResource();
                            // read viewModel.snackbarContent.imageAssets
                            viewModelSnackbarContentImageAssets = viewModelSnackbarContent.getImageAssets();
                        }


                        // read viewModel.snackbarContent.actionTextResource != R.string.empty
                        viewModelSnackbarContentActionTextResourceNotEmpty = (viewModelSnackbarContentActionTextResource) != (R.string.empty);
                        // A null list counts as size 0, so the image below is hidden both when the
                        // list is missing and when it is empty.
                        if(viewModelSnackbarContentImageAssets!=null) {
                            // read viewModel.snackbarContent.imageAssets.size()
                            viewModelSnackbarContentImageAssetsInt = viewModelSnackbarContentImageAssets.size();
                        }


                        // read viewModel.snackbarContent.imageAssets.size() > 0
                        viewModelSnackbarContentImageAssetsInt0 = (viewModelSnackbarContentImageAssetsInt) > (0);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // setSnackbarTouchDetector receives the view model's snackbarTouchDelegate for the
            // root layout.
            dk.dr.radio.ui.root.MainViewBindingAdapterKt.setSnackbarTouchDetector(this.mboundView0, viewModelSnackbarTouchDelegate);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes the current showSnackbar value to the slide-down animation adapter on the
            // root layout.
            dk.dr.radio.ui.root.MainViewBindingAdapterKt.doSlideDownAnimation(this.mboundView0, viewModelShowSnackbar);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setText with an int treats these values as string resource ids.
            this.message.setText(viewModelSnackbarContentMessage);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.snackbarImage, viewModelSnackbarContentImageAssetsInt0);
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.snackbarImage, viewModelSnackbarContentImageAssets, 1f, 1f);
            this.tvAction.setText(viewModelSnackbarContentActionTextResource);
            // The action button is hidden only when its text resource is R.string.empty, and shown
            // for any other resource id.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.tvAction, viewModelSnackbarContentActionTextResourceNotEmpty);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached once, at the initial bind. The callback reads mViewModel at click time, so
            // a view model set later is still used.
            this.tvAction.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.onSnackbarActionSelected() if viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks made while there is no view model are ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.onSnackbarActionSelected();
        }
    }
}
