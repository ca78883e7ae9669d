/*
 * Binds one downloaded-episode row to a SimpleDownloadViewModelItem: image, title, series title,
 * duration, size on disk, days left, download progress, and an accessibility group. Setting the
 * view model or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes those bits, reads only the view-model values they call for, builds labels from string
 * resources and pushes them into the views. The progress ObservableInt is registered as local
 * field 0, so its changes come back through onFieldChange and set only bit 0x1, which refreshes
 * just the progress bar. Both click listeners route through _internalCallbackOnClick to
 * onItemSelected.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

/**
 * Implements the callback listener so the two click wrappers built in the constructor report back
 * here with their source id (1 or 2).
 */
public class MyDownloadEpisodeItemBindingImpl extends MyDownloadEpisodeItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to their slots in the bindings array. For
        // example, barrier goes to slot 14, which the private constructor casts to Barrier.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.typeIndicator, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.barrier, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback45;

    public MyDownloadEpisodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array holds 15 slots, indices 0 to 14. These cover every index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MyDownloadEpisodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The count 1 reserves one observable slot, index 0. executeBindings later registers the
        // progress ObservableInt there.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        this.accessibilityGroup.setTag(null);
        this.episodeDuration.setTag(null);
        this.imageView.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progress.setTag(null);
        this.swipebackgroundContainer.setTag(null);
        this.textView5.setTag(null);
        this.timeLeft.setTag(null);
        this.title.setTag(null);
        // Runs after every bound view is stored and its tag cleared, so the root is tagged only
        // once the fields are ready.
        setRootTag(root);
        // listeners
        mCallback44 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback45 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Forces a complete first bind, because bit 0x4 is included in every mask executeBindings
        // tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x4 alone already passes every mask in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set while a bind was running, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id of the viewModel variable. Any other id returns false, so the caller knows
        // this layout does not declare it.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem ViewModel) {
        // The view model itself is not registered for observation; only its progress field is.
        // Changes to its other properties reach the views only after another setViewModel or
        // invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes the 0x7 and 0x6 masks but not the 0x4 mask. A new view model
            // therefore rebinds every data-driven view but leaves the click listeners as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // Only field id 0 marks the progress bit. Any other id returns false and schedules
        // nothing.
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
            // The bits are copied and cleared under the lock, so a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost. Bits 0x8 and above are added
            // only to this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = 0;
        boolean viewModelProgressGtZero = false;
        java.lang.String episodesTitle = null;
        java.util.List<dk.dr.radio.core.image.ImageInfo> imageData = null;
        boolean viewModelIsAccessibilityEnabled = false;
        long viewModelDaysLeft = 0;
        boolean viewModelDaysLeftLongGtOne = false;
        androidx.databinding.ObservableInt viewModelProgress = null;
        int episodesMinutes = 0;
        dk.dr.radio.core.accessibility.AccessibilityData viewModelAccessibilityData = null;
        java.lang.String minutesLabel = null;
        java.lang.String daysLeftLabel = null;
        java.lang.String viewModelContentDescription = null;
        dk.dr.radio.repository.episode.SimpleEpisodeItem viewModelItem = null;
        boolean episodesMinutesGtZero = false;
        java.lang.String daysLeftSingleOrExpiredLabel = null;
        java.lang.String sizeOnDisk = null;
        boolean viewModelDaysLeftLongEqualsOne = false;
        java.lang.String timeLeftText = null;
        boolean episodesHoursGtZero = false;
        java.lang.String hoursLabel = null;
        java.lang.String episodeDurationText = null;
        kotlin.jvm.functions.Function0<java.lang.Boolean> viewModelLongPressAccessibilityAction = null;
        int episodesHours = 0;
        java.lang.String episodesSeriesTitle = null;

        // Entered for a progress change (0x1), a new view model (0x2) or full invalidation (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // Registering on every pass keeps slot 0 tied to the progress object of the
                // current view model.
                updateRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = viewModelProgress.get();
                }


                // read viewModel.progress.get() > 0
                viewModelProgressGtZero = (androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet) > (0);
        }
        // Entered only for a new view model or full invalidation. A progress change alone skips
        // all text and image work.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model the defaults stand. Texts stay null, daysLeft 0 picks the
                // expired label, and the duration text becomes empty.
                if (viewModel != null) {
                    // read viewModel.longPressAccessibilityAction
                    viewModelLongPressAccessibilityAction = viewModel.getLongPressAccessibilityAction();
                    // read viewModel.imageData
                    imageData = viewModel.getImageData();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.sizeOnDisk
                    sizeOnDisk = viewModel.getSizeOnDisk();
                    // read viewModel.daysLeft
                    viewModelDaysLeft = viewModel.getDaysLeft();
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.isAccessibilityEnabled()
                    viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    // read viewModel.accessibilityData
                    viewModelAccessibilityData = viewModel.getAccessibilityData();
                }


                // read (viewModel.daysLeft) > (1)
                viewModelDaysLeftLongGtOne = (viewModelDaysLeft) > ((1));
            // Picks which days-left label to build. For example, daysLeft 3 sets 0x40 (formatted
            // count), while 1, 0 or a negative value sets 0x20 (single or expired label).
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelDaysLeftLongGtOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // With a null item, hours and minutes stay 0, so both duration parts come out empty.
            if (viewModelItem != null) {
                // read viewModel.item.seriesTitle
                episodesSeriesTitle = viewModelItem.getSeriesTitle();
                // read viewModel.item.title
                episodesTitle = viewModelItem.getTitle();
                // read viewModel.item.minutes
                episodesMinutes = viewModelItem.getMinutes();
                // read viewModel.item.hours
                episodesHours = viewModelItem.getHours();
            }


                // read viewModel.item.minutes > 0
                episodesMinutesGtZero = (episodesMinutes) > (0);
                // read viewModel.item.hours > 0
                episodesHoursGtZero = (episodesHours) > (0);
            if((dirtyFlags & 0x100L) != 0) {
                if(episodesMinutesGtZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x1000 means minutes > 0; only then is the minutes label formatted.
            if((dirtyFlags & 0x6L) != 0) {
                if(episodesMinutesGtZero) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Bit 0x100 means hours > 0; only then is the hours label formatted.
            if((dirtyFlags & 0x6L) != 0) {
                if(episodesHoursGtZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if ((dirtyFlags & 0x1000L) != 0) {

                // read String.format(episodeDuration.getResources().getString(R.string.minutes_short_label), viewModel.item.minutes)
                minutesLabel = java.lang.String.format(episodeDuration.getResources().getString(R.string.minutes_short_label), java.lang.Integer.valueOf(episodesMinutes));
        }
        // For daysLeft 3, the my_page_download_days_left format string receives the Long 3.
        if ((dirtyFlags & 0x40L) != 0) {

                // read String.format(timeLeft.getResources().getString(R.string.my_page_download_days_left), viewModel.daysLeft)
                daysLeftLabel = java.lang.String.format(timeLeft.getResources().getString(R.string.my_page_download_days_left), java.lang.Long.valueOf(viewModelDaysLeft));
        }
        // Handles daysLeft of 1 or less. Exactly 1 picks the single-day string; 0 or any negative
        // value picks the expired string.
        if ((dirtyFlags & 0x20L) != 0) {

                // read (viewModel.daysLeft) == (1)
                viewModelDaysLeftLongEqualsOne = (viewModelDaysLeft) == ((1));
                if((dirtyFlags & 0x20L) != 0) {
                    if(viewModelDaysLeftLongEqualsOne) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read timeLeft.getResources().getString((viewModel.daysLeft) == (1) ? R.string.my_page_download_days_left_single : R.string.my_page_download_days_left_expired)
                daysLeftSingleOrExpiredLabel = timeLeft.getResources().getString(((viewModelDaysLeftLongEqualsOne) ? (R.string.my_page_download_days_left_single) : (R.string.my_page_download_days_left_expired)));
        }
        // A trailing space is appended only when minutes follow. For example, hours 2 and minutes
        // 0 yields the formatted hours alone.
        if ((dirtyFlags & 0x100L) != 0) {

                // read String.format(episodeDuration.getResources().getString(R.string.hours_short_label), viewModel.item.hours) + (viewModel.item.minutes > 0 ? " " : "")
                hoursLabel = java.lang.String.format(episodeDuration.getResources().getString(R.string.hours_short_label), java.lang.Integer.valueOf(episodesHours)) + ((episodesMinutesGtZero) ? (" ") : (""));
        }
        // For example, hours 1 and minutes 30 gives the hours label plus a space, followed by the
        // minutes label. Hours 0 and minutes 0 gives an empty string.
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.daysLeft > 1
                timeLeftText = ((viewModelDaysLeftLongGtOne) ? (daysLeftLabel) : (daysLeftSingleOrExpiredLabel));


                // read (viewModel.item.hours > 0 ? hoursLabel : "") + (viewModel.item.minutes > 0 ? minutesLabel : "")
                episodeDurationText = ((episodesHoursGtZero) ? (hoursLabel) : ("")) + ((episodesMinutesGtZero) ? (minutesLabel) : (""));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The content description is set only when the build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.accessibilityGroup.setContentDescription(viewModelContentDescription);
            }
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.accessibilityGroup, viewModelIsAccessibilityEnabled);
            dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt.setAccessibilityData(this.accessibilityGroup, viewModelAccessibilityData);
            dk.dr.radio.core.ui.BindingAdaptersKt.setLongPressListener(this.accessibilityGroup, viewModelLongPressAccessibilityAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeDuration, episodeDurationText);
            // The same smallSimpleWidth dimension is passed for both width and height, so the
            // image is requested as a square.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageUrl(this.imageView, imageData, this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth), this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, sizeOnDisk);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, episodesSeriesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLeft, timeLeftText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, episodesTitle);
        }
        // Listeners are attached only on full invalidation. They read mViewModel at click time, so
        // a later view model swap needs no re-attachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accessibilityGroup.setOnClickListener(mCallback45);
            this.mboundView1.setOnClickListener(mCallback44);
        }
        // The progress bar is shown only when progress is above 0. With a null view model or null
        // progress, the value is 0 and the bar is hidden.
        if ((dirtyFlags & 0x7L) != 0) {

            this.progress.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGtZero);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources perform the same action, so tapping either the row container or the
        // accessibility group selects the item.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.mycontent.mydownloads.SimpleDownloadViewModelItem viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): (viewModel.daysLeft) == (1) ? R.string.my_page_download_days_left_single : R.string.my_page_download_days_left_expired
        flag 4 (0x10L): (viewModel.daysLeft) == (1) ? R.string.my_page_download_days_left_single : R.string.my_page_download_days_left_expired
        flag 5 (0x20L): viewModel.daysLeft > 1 ? String.format(timeLeft.getResources().getString(R.string.my_page_download_days_left), viewModel.daysLeft) : timeLeft.getResources().getString((viewModel.daysLeft) == (1) ? R.string.my_page_download_days_left_single : R.string.my_page_download_days_left_expired)
        flag 6 (0x40L): viewModel.daysLeft > 1 ? String.format(timeLeft.getResources().getString(R.string.my_page_download_days_left), viewModel.daysLeft) : timeLeft.getResources().getString((viewModel.daysLeft) == (1) ? R.string.my_page_download_days_left_single : R.string.my_page_download_days_left_expired)
        flag 7 (0x80L): viewModel.item.hours > 0 ? String.format(episodeDuration.getResources().getString(R.string.hours_short_label), viewModel.item.hours) + (viewModel.item.minutes > 0 ? " " : "") : ""
        flag 8 (0x100L): viewModel.item.hours > 0 ? String.format(episodeDuration.getResources().getString(R.string.hours_short_label), viewModel.item.hours) + (viewModel.item.minutes > 0 ? " " : "") : ""
        flag 9 (0x200L): viewModel.item.minutes > 0 ? " " : ""
        flag 10 (0x400L): viewModel.item.minutes > 0 ? " " : ""
        flag 11 (0x800L): viewModel.item.minutes > 0 ? String.format(episodeDuration.getResources().getString(R.string.minutes_short_label), viewModel.item.minutes) : ""
        flag 12 (0x1000L): viewModel.item.minutes > 0 ? String.format(episodeDuration.getResources().getString(R.string.minutes_short_label), viewModel.item.minutes) : ""
    flag mapping end*/
}
