/*
 * Binds an EPG entry row to an EPGEntryItemViewModel: the start time text, the program title, an
 * image, and two views shown only for the current live item. There are just two dirty bits: 0x1
 * when the view model is set and 0x2 for the one-time click listener. No field is observed, so the
 * screen changes only after setViewModel or invalidateAll. Clicks on the whole row go to
 * onItemSelected.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class LiveEpgEntryItemBindingImpl extends LiveEpgEntryItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // guide_dummy has no expression bound to it; its id gives it slot 6 so it can be passed to
        // the base constructor.
        sViewsWithIds.put(R.id.guide_dummy, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback111;

    public LiveEpgEntryItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiveEpgEntryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, which is why onFieldChange returns false for every
        // input.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.divider.setTag(null);
        this.epgTitle.setTag(null);
        this.imageEpgEntry.setTag(null);
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nowInfo.setTag(null);
        this.startTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback111 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside mask 0x3, so invalidateAll alone redoes every binding, the click
                // listener included.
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
            setViewModel((dk.dr.radio.ui.live.EPGEntryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.live.EPGEntryItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the view model rebinds texts and image through mask 0x3 but does not attach
            // the click listener again, since bit 0x2 stays clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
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
        boolean viewModelCurrentLiveItem = false;
        java.lang.String viewModelEpgEntryProgramTitle = null;
        java.lang.String startTimeAndroidStringLiveChannelEpgTime = null;
        int viewModelFallbackImageRes = 0;
        java.lang.String viewModelStartTimePlannedTimeOfDay = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelEpgEntryImageAssets = null;
        dk.dr.radio.ui.live.EPGEntryItemViewModel viewModel = mViewModel;
        dk.dr.radio.repository.live.EPGEntry viewModelEpgEntry = null;

        // Mask 0x3 is viewModel or setup, so both a new view model and invalidateAll take this
        // path.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.startTimePlannedTimeOfDay
                viewModelStartTimePlannedTimeOfDay = viewModel.getStartTimePlannedTimeOfDay();
                // read viewModel.currentLiveItem
                viewModelCurrentLiveItem = viewModel.isCurrentLiveItem();
                // read viewModel.fallbackImageRes
                viewModelFallbackImageRes = viewModel.getFallbackImageRes();
                // read viewModel.epgEntry
                viewModelEpgEntry = viewModel.getEpgEntry();
            }

            // read String.format(@string/live_channel_epg_time, viewModel.startTimePlannedTimeOfDay)
            startTimeAndroidStringLiveChannelEpgTime = java.lang.String.format(this.startTime.getResources().getString(R.string.live_channel_epg_time), viewModelStartTimePlannedTimeOfDay);

            // With a null view model or entry, the title and image assets stay null, while the
            // start time text above is still formatted with a null argument.
            if (viewModelEpgEntry != null) {
                // read viewModel.epgEntry.programTitle
                viewModelEpgEntryProgramTitle = viewModelEpgEntry.getProgramTitle();
                // read viewModel.epgEntry.imageAssets
                viewModelEpgEntryImageAssets = viewModelEpgEntry.getImageAssets();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // currentLiveItem drives the visibility of both divider and nowInfo; it stays false
            // when no view model is set.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider, viewModelCurrentLiveItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epgTitle, viewModelEpgEntryProgramTitle);

            // read imageEpgEntry.getResources().getDimension(R.dimen.smallSimpleWidth)
            float imageEpgEntryAndroidResourcesGetImageEpgEntryResources1SmallSimpleWidth = this.imageEpgEntry.getResources().getDimension(R.dimen.smallSimpleWidth);

            // The image is requested at the smallSimpleWidth dimension for both width and height,
            // read in pixels from resources on each pass.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAssetWithFallback(this.imageEpgEntry, viewModelEpgEntryImageAssets, imageEpgEntryAndroidResourcesGetImageEpgEntryResources1SmallSimpleWidth, imageEpgEntryAndroidResourcesGetImageEpgEntryResources1SmallSimpleWidth, viewModelFallbackImageRes);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.nowInfo, viewModelCurrentLiveItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, startTimeAndroidStringLiveChannelEpgTime);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The row's root view takes the click; mCallback111 forwards it to
            // _internalCallbackOnClick.
            this.mboundView0.setOnClickListener(mCallback111);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.EPGEntryItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the click does nothing; sourceId is not checked because mCallback111
        // is the only callback.
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
