/*
 * Fills the simple episode row from a SimpleEpisodeItemViewModel through the data binding runtime.
 * Setters and the observed progress value only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates just the
 * views each bit covers. A new model refreshes the titles, the image, the accessibility data and
 * the hours-and-minutes duration text, while a progress change updates only the progress bar. Taps
 * on either the row container or the accessibility group call onItemSelected on the current model.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.api.model.ImageAsset;
import dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt;
import dk.dr.radio.core.accessibility.AccessibilityData;
import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.repository.episode.SimpleEpisodeItem;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class SimpleEpisodeItemBindingImpl extends SimpleEpisodeItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts. Views that have ids but no bound expressions are mapped to their
        // slot in the ten-entry bindings array: typeIndicator goes to slot 8 and divider to slot
        // 9, the slots the constructor casts for those arguments.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeIndicator, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Shows the formatted duration. This view has no id, so it is reached only through bindings
     * slot 4.
     */
    @NonNull
    private final TextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback57;
    /**
     * Click listeners with source ids 2 and 1. Both route back to _internalCallbackOnClick with
     * their id.
     */
    private final View.OnClickListener mCallback56;
    /* dirty flags
        0x1L: viewModel.progress
        0x2L: viewModel
        0x4L: full rebind
        0x8L / 0x10L: hours > 0 false / true
        0x20L / 0x40L: minutes > 0 false / true
        0x80L / 0x100L: minutes > 0 false / true within the hours text
        0x200L / 0x400L: viewModel == null false / true
    */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SimpleEpisodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a 10-slot array before the private constructor reads it.
        // Slots 0 to 7 hold bound views and slots 8 and 9 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SimpleEpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field, the progress ObservableInt that is observed as field id 0.
        super(bindingComponent, root, 1
            , (View) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[9]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        // Clears the tags the runtime uses to find bound views in the tree. setRootTag then ties
        // the root view to this binding.
        this.accessibilityGroup.setTag(null);
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progress.setTag(null);
        this.textView5.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new OnClickListener(this, 2);
        mCallback56 = new OnClickListener(this, 1);
        // Leaves only the full-rebind flag set, so the first executeBindings attaches the click
        // listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags instead of OR-ing them is enough here, because 0x4 makes
                // every section of executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a progress change on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel: the viewModel binding variable
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((SimpleEpisodeItemViewModel) variable);
        }
        else {
            // Unknown variable ids are ignored and reported with false, so the caller can tell
            // this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SimpleEpisodeItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model-dependent section dirty. The view updates wait for the scheduled
            // rebind, so several setters in a row cost only one pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress observable registered in executeBindings.
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
        // fieldId 0 signals a change of the whole observable, which is how ObservableInt reports
        // set(). Other ids are ignored and return false.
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
            // Reads and clears the flags under the lock. A change that lands during this pass then
            // sets new flags and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<ImageAsset> viewModelItemImageAssets = null;
        String durationText = null;
        SimpleEpisodeItemViewModel viewModel = mViewModel;
        String viewModelItemSeriesTitle = null;
        String viewModelItemTitle = null;
        String minutesText = null;
        int viewModelProgress = 0;
        int viewModelItemMinutes = 0;
        int viewModelItemHours = 0;
        String hoursText = null;
        SimpleEpisodeItem viewModelItem = null;
        boolean viewModelIsAccessibilityEnabled = false;
        boolean viewModelItemMinutesGtZero = false;
        AccessibilityData viewModelAccessibilityData = null;
        String viewModelContentDescription = null;
        ObservableInt viewModelProgress1 = null;
        Function0<Boolean> viewModelLongPressAccessibilityAction = null;
        boolean viewModelProgressGtZero = false;
        boolean viewModelItemHoursGtZero = false;
        boolean viewModelNull = false;

        // 0x1 means progress only, 0x2 a new model and 0x4 a full rebind. A progress change alone
        // skips reading the item and the text fields.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                // With a null model every local keeps its default: texts end up null, the duration
                // empty, and false is passed as the accessibility-enabled value.
                if (viewModel != null) {
                        // read viewModel.getItem()
                        viewModelItem = viewModel.getItem();
                        // read viewModel.isAccessibilityEnabled()
                        viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                        // read viewModel.getLongPressAccessibilityAction()
                        viewModelLongPressAccessibilityAction = viewModel.getLongPressAccessibilityAction();
                        // read viewModel.getContentDescription()
                        viewModelContentDescription = viewModel.getContentDescription();
                        // read viewModel.getAccessibilityData()
                        viewModelAccessibilityData = viewModel.getAccessibilityData();
                }
                    // read viewModel == null
                    viewModelNull = (viewModel) == (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // A model without an item leaves hours and minutes at 0, which yields an empty
                // duration.
                if(viewModelItem != null) {
                    // read viewModel.Item.imageAssets
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.Item.seriesTitle
                    viewModelItemSeriesTitle = viewModelItem.getSeriesTitle();
                    // read viewModel.Item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                    // read viewModel.Item.minutes
                    viewModelItemMinutes = viewModelItem.getMinutes();
                    // read viewModel.Item.hours
                    viewModelItemHours = viewModelItem.getHours();
                }


                    // read viewModel.Item.minutes > 0
                    viewModelItemMinutesGtZero = (viewModelItemMinutes) > (0);
                    // read viewModel.Item.hours > 0
                    viewModelItemHoursGtZero = (viewModelItemHours) > (0);
                // These branch bits decide which text pieces are built further down: 0x40 builds
                // minutesText and 0x10 builds hoursText.
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelItemMinutesGtZero) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x10L) != 0) {
                    if(viewModelItemMinutesGtZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelItemHoursGtZero) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }

                if (viewModel != null) {
                        // read viewModel.getProgress()
                        viewModelProgress1 = viewModel.getProgress();
                }
                // Re-registers field 0 on the current progress observable, or drops the
                // registration when it is null. Later set() calls on that observable then reach
                // onFieldChange.
                updateRegistration(0, viewModelProgress1);

                // A missing observable counts as progress 0, which hides the bar below.
                if (viewModelProgress1 != null) {
                        // read viewModel.Progress.get()
                        viewModelProgress = viewModelProgress1.get();
                }
                // read viewModel.Progress.get() > 0
                viewModelProgressGtZero = (viewModelProgress) > (0);
        }
        // Example: hours 1 and minutes 30 format hours_short_label with 1 and append a space. With
        // minutes 0 no space is added.
        if ((dirtyFlags & 0x10L) != 0) {
                // hours label, followed by a space when minutes follow
                hoursText = String.format(this.mboundView4.getResources().getString(R.string.hours_short_label), viewModelItemHours) + ((viewModelItemMinutesGtZero) ? (" ") : (""));
        }
        // Built only when minutes > 0. Otherwise minutesText stays null and is never concatenated.
        if ((dirtyFlags & 0x40L) != 0) {
                minutesText = String.format(this.mboundView4.getResources().getString(R.string.minutes_short_label), viewModelItemMinutes);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: hours 0, minutes 45 gives "" plus the minutes label for 45. Hours 2,
                // minutes 0 gives only the hours label. Both 0 gives an empty string.
                durationText = ((viewModelItemHoursGtZero) ? (hoursText) : ("")) + ((viewModelItemMinutesGtZero) ? (minutesText) : (""));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind. The callbacks read mViewModel at click
            // time, so a new model needs no new listener.
            this.accessibilityGroup.setOnClickListener(mCallback57);
            this.mboundView1.setOnClickListener(mCallback56);
        }
        if (((dirtyFlags & 0x6L) != 0)) {

            // getBuildSdkInt compares the running SDK level. On any device at API 11 or higher,
            // both guarded calls in this block run.
            if(getBuildSdkInt() >= 4) {
                this.accessibilityGroup.setContentDescription(viewModelContentDescription);
            }
            BindingAdaptersKt.setIsVisible(this.accessibilityGroup,
                                                    viewModelIsAccessibilityEnabled);
            AccessibilityBindingAdapterKt.setAccessibilityData(this.accessibilityGroup,
                                                    viewModelAccessibilityData);
            BindingAdaptersKt.setLongPressListener(this.accessibilityGroup,
                                                    viewModelLongPressAccessibilityAction);
            // Passes the smallSimpleWidth dimension for both size arguments of the image request.
            BindingAdaptersKt.loadImageAsset(this.imageView, viewModelItemImageAssets, this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth),
                    this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth));
            TextViewBindingAdapter.setText(this.mboundView4, durationText);
            TextViewBindingAdapter.setText(this.textView5, viewModelItemSeriesTitle);
            TextViewBindingAdapter.setText(this.title, viewModelItemTitle);
            if (getBuildSdkInt() >= 11) {
                // Resets the container's horizontal offset to 0 whenever the model changes,
                // clearing any earlier offset on a reused row.
                this.container.setTranslationX(0);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on a progress change as well as on model changes. The bar is visible only when
            // progress is above 0.
            this.progress.setProgress(viewModelProgress);
            BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGtZero);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SimpleEpisodeItemViewModel viewModel = mViewModel;



        // Source id 1 is the row container and id 2 is the accessibility group. Both select the
        // item, and a null model makes the tap do nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // mViewModel is read once into a local, so the null check and the call apply to
                // the same object even if the model is swapped meanwhile.
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
}
