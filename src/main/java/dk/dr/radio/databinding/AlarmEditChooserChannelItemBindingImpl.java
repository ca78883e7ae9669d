/*
 * Binds one clickable TextView for the alarm editor's channel row: the view model's channel-title
 * flow becomes its text, its channel-image flow becomes its start drawable, and its end icon
 * becomes its end drawable. Changes only set bits in mDirtyFlags (0x1 and 0x2 for image and title
 * emissions, 0x4 for a new view model, 0x8 for a full invalidation), and executeBindings then
 * updates just the affected parts. Clicks go through a generated listener into
 * _internalCallbackOnClick, which forwards them to the view model's channel-chooser request.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel;

public class AlarmEditChooserChannelItemBindingImpl extends AlarmEditChooserChannelItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-mapped views, the layout's only bound view is its root TextView at index 0.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public AlarmEditChooserChannelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AlarmEditChooserChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed flow slots: slot 0 for the image and slot 1 for the title.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll so that the first bind can attach it.
        mCallback34 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 satisfies every mask checked in executeBindings, so the first pass sets the
                // text, both drawables and the click listener.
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
        // Only id 91 is recognised; any other id returns false and changes nothing.
        if (91 == variableId) {
            setViewModel((AlarmEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AlarmEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateStateFlowRegistration calls in executeBindings; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarmChannelImage((kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 1 :
                return onChangeViewModelAlarmChannelTitle((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAlarmChannelImage(kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.DrawableResource> ViewModelAlarmChannelImage, int fieldId) {
        // Only field id 0 marks the image dirty; other ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlarmChannelTitle(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelAlarmChannelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a concurrent change set fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.MutableStateFlow<dk.dr.radio.resource.DrawableResource> viewModelAlarmChannelImage = null;
        dk.dr.radio.resource.DrawableResource viewModelAlarmChannelImageGet = null;
        java.lang.String viewModelAlarmChannelTitleGet = null;
        android.graphics.drawable.Drawable viewModelAlarmChannelImageGetAsDrawableGetRootGetContext = null;
        android.graphics.drawable.Drawable endIconAsDrawableGetRootGetContext = null;
        dk.dr.radio.resource.DrawableResource endIcon = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelAlarmChannelTitle = null;
        dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means image, view model or full invalidation. Example: a title emission alone
            // sets 0x2, so this block and the 0xc block are skipped and only setText runs.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAlarmChannelImage()
                    viewModelAlarmChannelImage = viewModel.getAlarmChannelImage();
                }
                // Re-observes slot 0 on the current flow so future image emissions call
                // onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAlarmChannelImage);


                if (viewModelAlarmChannelImage != null) {
                    // read viewModel.getAlarmChannelImage().getValue()
                    viewModelAlarmChannelImageGet = viewModelAlarmChannelImage.getValue();
                }

                // The drawable is resolved with the root view's context; a null image leaves the
                // start drawable value null.
                if (viewModelAlarmChannelImageGet != null) {
                    // read viewModel.getAlarmChannelImage().getValue().asDrawable(getRoot().getContext())
                    viewModelAlarmChannelImageGetAsDrawableGetRootGetContext = ((dk.dr.radio.resource.DrawableResource) viewModelAlarmChannelImageGet).asDrawable(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAlarmChannelTitle()
                    viewModelAlarmChannelTitle = viewModel.getAlarmChannelTitle();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelAlarmChannelTitle);


                if (viewModelAlarmChannelTitle != null) {
                    // read viewModel.getAlarmChannelTitle().getValue()
                    viewModelAlarmChannelTitleGet = viewModelAlarmChannelTitle.getValue();
                }
            }
            // The end icon is not a flow, so it is re-read only when the view model itself changes
            // or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getEndIcon()
                    endIcon = viewModel.getEndIcon();
                }

                if (endIcon != null) {
                    // read viewModel.getEndIcon().asDrawable(getRoot().getContext())
                    endIconAsDrawableGetRootGetContext = endIcon.asDrawable(getRoot().getContext());
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView0, viewModelAlarmChannelImageGetAsDrawableGetRootGetContext);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, viewModelAlarmChannelTitleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.mboundView0, endIconAsDrawableGetRootGetContext);
        }
        // The listener is attached only on a full invalidation because it never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, mCallback34);
        }
    }

    /**
     * sourceId is not checked because this binding creates only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // A click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel::onRequestChannelChooser
            viewModel.onRequestChannelChooser();
        }
    }

}
