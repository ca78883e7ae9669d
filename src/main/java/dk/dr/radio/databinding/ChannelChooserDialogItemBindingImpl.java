/*
 * Binds one channel row of a chooser list to a ChannelItemViewModel: the logo image, the title
 * text with an optional end drawable, the row's selected state with a tinted foreground marker,
 * and a click handler. Setting the view model or invalidating sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values to the views. The click listener is attached once and reads the current view
 * model at click time, so swapping the view model needs no new listener.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import dk.dr.radio.R;

/**
 * Implements the click Listener so that clicks on the root arrive in _internalCallbackOnClick
 * through mCallback15 with source id 1.
 */
public class ChannelChooserDialogItemBindingImpl extends ChannelChooserDialogItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public ChannelChooserDialogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots, matching the casts in the private constructor: index
        // 0 is the root ConstraintLayout, 1 the logo ImageView and 2 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelChooserDialogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are declared, so onFieldChange never has anything to react
        // to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags removes the layout markers used to locate these views, which leaves
        // the tags free.
        this.channelLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Starting with only bit 0x2 set makes the first executeBindings run both the value block
        // and the listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x2 on its own matches both the 0x3 and the 0x2
                // masks in executeBindings, so every binding is applied again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending while any bit is set, and executeBindings resets the field to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 91: id of the "viewModel" binding variable
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel) variable);
        }
        else {
            // Any other id leaves all state untouched and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 reruns only the value block and not the listener block, because the listener
            // already reads mViewModel when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is never a change to report, so no rebind is requested from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and clearing them under the lock means bits set by a concurrent
            // setViewModel while this method runs survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLogoBlurHash = null;
        java.lang.CharSequence viewModelTitleText = null;
        dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel viewModel = mViewModel;
        java.lang.String viewModelLogoId = null;
        android.content.res.ColorStateList viewModelChannelColor = null;
        dk.dr.radio.resource.DrawableResource viewModelDrawableEnd = null;
        dk.dr.radio.resource.TextResource viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelDrawableEndJavaLangObjectNull = null;
        android.graphics.drawable.Drawable foregroundDrawableEndColorInt = null;
        boolean viewModelSelected = false;



        // Mask 0x3 covers a new view model (0x1) or a full invalidation (0x2). For example, after
        // the constructor mDirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves every local at its default: a null logo id, title,
                // color and end drawable, and selected false.
                if (viewModel != null) {
                    // read viewModel.logoBlurHash
                    viewModelLogoBlurHash = viewModel.getLogoBlurHash();
                    // read viewModel.channelColor
                    viewModelChannelColor = viewModel.getChannelColor();
                    // read viewModel.drawableEnd
                    viewModelDrawableEnd = viewModel.getDrawableEnd();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                    // read viewModel.logoId
                    viewModelLogoId = viewModel.getLogoId();
                }


                // read viewModel.drawableEnd != null ? viewModel.drawableEnd.asDrawable(getRoot().getContext()) : null
                viewModelDrawableEndJavaLangObjectNull = (viewModelDrawableEnd) != (null) ? viewModelDrawableEnd.asDrawable(getRoot().getContext()) : null;
                // read viewModel.title != null ? viewModel.title.asText(getRoot().getContext()) : null
                viewModelTitleText = (viewModelTitle) != (null) ? viewModelTitle.asText(getRoot().getContext()) : null;
             if(viewModelSelected) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }


                // read viewModel.selected ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.line_vertical_4dp) : null
                foregroundDrawableEndColorInt = ((viewModelSelected) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.line_vertical_4dp) : null);
        }

        // The same 0x3 mask guards applying the values, so a pass triggered only by other bits
        // leaves these views untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo is loaded by id together with its blur hash, and ic_logo_fallback is
            // converted to a DrawableResource and passed along with them.
            dk.dr.radio.databinding.ImageViewBindingAdapterKt.setRemoteImageId(this.channelLogo, viewModelLogoId, null, dk.dr.radio.databinding.ConvertersKt.convertDrawableToDrawableResource(AppCompatResources.getDrawable(this.channelLogo.getContext(), R.drawable.ic_logo_fallback)), null, null, viewModelLogoBlurHash, null, null);
            this.mboundView0.setSelected(viewModelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView2, viewModelDrawableEndJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleText);
            // View.setForeground and setForegroundTintList exist on plain views only from API 23,
            // so older devices get no marker. The marker is tinted with the channel color, and it
            // is null when the row is not selected, which clears any earlier marker.
            if (getBuildSdkInt() >= 23) {
                this.mboundView0.setForegroundTintList(viewModelChannelColor);
                this.mboundView0.setForeground(foregroundDrawableEndColorInt);
            }
        }
        // Only a full invalidation (0x2) attaches the click listener. A later setViewModel sets
        // 0x1, and 0x1 & 0x2 = 0, so the listener is not attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, mCallback15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click that arrives before any view model is set, or after it has been cleared to null,
        // is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClicked();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): !viewModel.selected
        flag 3 (0x8L): viewModel.selected
    flag mapping end*/
}
