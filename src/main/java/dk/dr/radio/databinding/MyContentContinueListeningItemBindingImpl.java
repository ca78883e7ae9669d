/*
 * Binds one continue-listening row from a ContinueListeningItemViewModel and its episode item. It
 * fills the titles, image, height, duration text, accessibility data, content description and a
 * progress bar. Three dirty bits drive executeBindings: 0x2 for a new view model, 0x1 for a change
 * to the observable progress, and 0x4 for invalidateAll, which covers everything. Bits 0x8 to
 * 0x100 are set only inside one pass and record which duration pieces to build. Clicks on the row
 * and on a second image go through numbered callbacks into _internalCallbackOnClick, which calls
 * the view model current at click time.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.api.model.ImageAsset;
import dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt;
import dk.dr.radio.core.accessibility.AccessibilityData;
import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.repository.episode.SimpleEpisodeItem;
import dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt;
import dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class MyContentContinueListeningItemBindingImpl extends MyContentContinueListeningItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 and 9 are views found by id only; they go to the base constructor and receive no
        // values here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.typeIndicator, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the duration text built in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Second clickable image; a click calls onDeleteProgressSelected.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // callbacks
    private final android.view.View.OnClickListener mCallback82;
    /**
     * mCallback82 carries source id 1 for the row and mCallback83 source id 2 for the image;
     * _internalCallbackOnClick switches on these ids.
     */
    private final android.view.View.OnClickListener mCallback83;

    public MyContentContinueListeningItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 7 come from binding tags, 8 and 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyContentContinueListeningItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,Object[] bindings) {
        // Slot order differs from parameter order: description is slot 6, header 5, image 1 and
        // progress 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.description.setTag(null);
        this.descriptionHolder.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.progress.setTag(null);
        // initialize
        setRootTag(root);
        // listeners
        mCallback82 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback83 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // The listeners must exist before this call, because the first bind attaches them under
        // bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone reaches every block in executeBindings: it lies in both the 0x6
                // and 0x7 masks and also attaches the click listeners.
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
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel ViewModel) {
        // Unlike progress, the model itself is not registered for notifications. Changes to its
        // other properties appear only after setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads every model property and rebuilds the duration text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered during executeBindings, not the
                // view model.
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 alone re-runs only the progress-bar block; the 0x6 blocks are
                    // skipped.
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
            // Taken and cleared under the lock, so a change during the bind sets bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        ObservableInt viewModelProgress = null;
        int itemMinutes = 0;
        int itemHours = 0;
        boolean itemMinutes0 = false;
        boolean itemHours0 = false;
        int viewModelProgressGetInt = 0;
        boolean viewModelProgressGetInt0 = false;
        int viewModelHeight = 0;
        String viewModelContentDescription = null;
        List<ImageAsset> itemImageAssets = null;
        SimpleEpisodeItem viewModelItem = null;
        String itemSeriesTitle = null;
        String itemTitle = null;
        Function0<Boolean> viewModelLongPressAccessibilityContinueAction = null;
        AccessibilityData viewModelAccessibilityContinueData = null;
        String itemMinutesJavaLangStringMstringMinutesShortLabel = null;
        String itemHoursJavaLangStringMstringHoursShortLabel = null;
        String durationText = null;
        ContinueListeningItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // Text, image, height and accessibility values are read only when the model was
            // replaced or everything was invalidated.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.longPressAccessibilityContinueAction
                    viewModelLongPressAccessibilityContinueAction = viewModel.getLongPressAccessibilityContinueAction();
                    // read viewModel.height
                    viewModelHeight = viewModel.getHeight();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.accessibilityContinueData
                    viewModelAccessibilityContinueData = viewModel.getAccessibilityContinueData();
                }

                // A null item leaves hours and minutes at 0, so both tests below are false and the
                // duration text is empty.
                if (viewModelItem != null) {
                    // read viewModel.item.imageAssets
                    itemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.item.seriesTitle
                    itemSeriesTitle = viewModelItem.getSeriesTitle();
                    // read viewModel.item.title
                    itemTitle = viewModelItem.getTitle();
                    // read viewModel.item.minutes
                    itemMinutes = viewModelItem.getMinutes();
                    // read viewModel.item.hours
                    itemHours = viewModelItem.getHours();
                }
                    // read viewModel.item.minutes > 0
                    itemMinutes0 = (itemMinutes) > (0);
                    // read viewModel.item.hours > 0
                    itemHours0 = (itemHours) > (0);
                // Records the minutes case as a pass-local bit: 0x10 when minutes are above 0,
                // which formats the minutes text below, otherwise 0x8.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemMinutes0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x40L) != 0) {
                    if (itemMinutes0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x40 when hours are above 0, which formats the hours text below, otherwise 0x20.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (itemHours0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }

                // Progress is read on any dirty bit, because a replaced model may hold a different
                // ObservableInt.
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // After this registration, progress.set on this ObservableInt reaches
                // onFieldChange as local field 0. The bar then follows progress without another
                // setViewModel call.
                updateRegistration(0, viewModelProgress);
                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGetInt = viewModelProgress.get();
                }
                // read viewModel.progress.get() > 0
                viewModelProgressGetInt0 = (viewModelProgressGetInt) > (0);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read String.format(@string/minutes_short_label, viewModel.item.minutes)
                itemMinutesJavaLangStringMstringMinutesShortLabel = java.lang.String.format(mboundView3.getResources().getString(R.string.minutes_short_label), itemMinutes);
        }
        if ((dirtyFlags & 0x40L) != 0) {

                // read String.format(@string/hours_short_label, viewModel.item.hours) + (viewModel.item.minutes > 0 ? " " : "")
                itemHoursJavaLangStringMstringHoursShortLabel = java.lang.String.format(mboundView3.getResources().getString(R.string.hours_short_label), itemHours) + ((itemMinutes0) ? (" ") : (""));
        }
        // Example: 1 hour and 30 minutes give the hours text, a space, then the minutes text. 2
        // hours and 0 minutes give only the hours text with no space. 0 and 0 give an empty
        // string.
        if ((dirtyFlags & 0x6L) != 0) {

                // hours part followed by minutes part, each left out when zero
                durationText = ((itemHours0) ? (itemHoursJavaLangStringMstringHoursShortLabel) : ("")) + ((itemMinutes0) ? (itemMinutesJavaLangStringMstringMinutesShortLabel) : (""));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.description, itemSeriesTitle);
            BindingAdapterKt.setLayoutHeight(this.descriptionHolder, viewModelHeight);
            TextViewBindingAdapter.setText(this.header, itemTitle);
            // The same simpleWidth dimension is passed for both size arguments.
            BindingAdaptersKt.loadImageAsset(this.image, itemImageAssets, this.image.getResources().getDimension(R.dimen.simpleWidth), this.image.getResources().getDimension(R.dimen.simpleWidth));
            AccessibilityBindingAdapterKt.setAccessibilityData(this.mboundView0, viewModelAccessibilityContinueData);
            BindingAdaptersKt.setLongPressListener(this.mboundView0, viewModelLongPressAccessibilityContinueAction);
            TextViewBindingAdapter.setText(this.mboundView3, durationText);
            // The content description is applied only on API level 4 and above.
            if(getBuildSdkInt() >= 4) {
                    this.mboundView0.setContentDescription(viewModelContentDescription);
            }
        }
        // Attached only under bit 0x4; the callbacks read mViewModel when clicked, so a replaced
        // model needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback82);
            this.mboundView7.setOnClickListener(mCallback83);
        }
        // Runs on any bit, including 0x1 alone, so a progress change updates value and visibility
        // without touching the other views.
        if ((dirtyFlags & 0x7L) != 0) {

            this.progress.setProgress(viewModelProgressGetInt);
            BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGetInt0);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningItemViewModel viewModel = mViewModel;



        // Id 2 comes from the image listener and id 1 from the row listener; a click with no view
        // model set does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // callback
                    viewModel.onDeleteProgressSelected();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // callback
                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
