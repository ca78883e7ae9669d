/*
 * Binds a feed item view model to a large music spot card and keeps the card in step with it.
 * Setting the view model or calling invalidateAll marks bits in mDirtyFlags and asks for a rebind.
 * Changes to three observables held by the view model (progress, content description and type
 * label resource) mark one bit each through onFieldChange. executeBindings then takes and clears
 * those bits and updates only the views that depend on them, including the nested live-spot
 * layout. Clicks on the card root or on the accessibility overlay view both reach
 * _internalCallbackOnClick, which calls onItemSelected on the current view model.
 */
package dk.dr.radio.databinding;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class FeedMusicLargeSpotItemBindingImpl extends FeedMusicLargeSpotItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings that the root, in slot 0, holds an include of spot_for_live_element whose
     * binding goes into slot 10; the size 12 matches the slot count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * The divider has an id but no binding expressions, so it is mapped by id to slot 11 to be
     * found and handed to the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes =
                new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"spot_for_live_element"}, new int[]{10},
                new int[]{R.layout.spot_for_live_element});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included live-spot layout; this class invalidates it, gives it the lifecycle
     * owner and runs its bindings at the end of its own pass.
     */
    @Nullable
    private final dk.dr.radio.databinding.SpotForLiveElementBinding mboundView01;
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Its height is set from viewModel.height on each full bind.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * Click listener for the card root, reporting source id 1 to _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback21;

    /**
     * Click listener for the accessibility overlay view, reporting source id 2; both ids lead to
     * the same action.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Bits: 0x1 progress, 0x2 content description, 0x4 type label resource, 0x8 view model
     * replaced, 0x10 full invalidation; the starting -1 is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public FeedMusicLargeSpotItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of view slots, indices 0 to 11, that the layout's tags and the two
        // tables above fill.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FeedMusicLargeSpotItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable fields this binding listens to, which are registered under
        // local ids 0, 1 and 2 in executeBindings.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[2], (android.widget.ProgressBar) bindings[3], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4]);
        // Clearing the tags removes the markers the inflated layout used to locate these views, so
        // each view's tag is free again.
        this.description.setTag(null);
        this.durationIndicator.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (dk.dr.radio.databinding.SpotForLiveElementBinding) bindings[10];
        // Registers the included binding as a child of this one so the framework treats them
        // together.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.progress.setTag(null);
        this.seriesHeader.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback22 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Sets the full-invalidation bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: every mask in executeBindings includes 0x10, so this one
            // bit is enough to rebind everything.
            mDirtyFlags = 0x10L;
        }
        // The included layout needs its own full rebind too, since it keeps separate dirty state.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs it as
        // part of this binding's pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is the variable id for viewModel. Any other id is rejected and the method returns
        // false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            // A value of another type fails the cast here with a ClassCastException rather than
            // returning false.
            setViewModel((dk.dr.radio.ui.feedscreen.FeedItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.FeedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks the view model as replaced; for example, with only 0x8 set, executeBindings
            // runs the masks 0x18, 0x19, 0x1a and 0x1c but not 0x10, so the overlay listener is
            // left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes with the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration for that observable, so case 0 is
        // progress, 1 the content description and 2 the type label resource.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelTypeLabelResource((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        // Field id 0 is the whole-value change that ObservableInt and ObservableField send, and it
        // marks bit 0x1; other ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTypeLabelResource(androidx.databinding.ObservableInt ViewModelTypeLabelResource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelProgressGet = 0;
        boolean viewModelProgressGetInt0 = false;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAccessibilityEnabled = false;
        boolean viewModelAccessibilityEnabledNot = false;
        boolean viewModelLiveSpot = false;
        java.lang.String viewModelItemSeriesTitle = null;
        androidx.databinding.ObservableInt viewModelProgress = null;
        java.lang.String viewModelContentDescriptionGet = null;
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        dk.dr.radio.repository.podcast.BrowseItemType viewModelItemType = null;
        int viewModelTypeLabelResourceGet = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelItemDescription = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentDescription = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTypeMetaData = null;
        int widthPixels = 0;
        dk.dr.radio.repository.podcast.BrowseItem viewModelItem = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHeight = 0;
        androidx.databinding.ObservableInt viewModelTypeLabelResource = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = 0;
        java.lang.String A11YDescription = null;
        java.lang.String viewModelItemTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelItemTypeEqualsBrowseItemTypeEPISODE = false;

        // The screen width is read only when the view model changed or on a full bind, because the
        // image width only matters in that block.
        if ((dirtyFlags & 0x18L) != 0) {
            // image width follows the screen width
            Resources resources = getRoot().getContext().getResources();
            DisplayMetrics displayMetrics = null;
            if (resources != null) {
                displayMetrics = resources.getDisplayMetrics();
            }
            if (displayMetrics != null) {
                widthPixels = displayMetrics.widthPixels;
            }
        }

        // 0x1f covers every bit, so reads from the view model are skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {
                // With no view model, every value below keeps its default: null texts, false flags
                // and zero height, width and color.
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.accessibilityEnabled
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    // read viewModel.typeMetaData
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTypeMetaData = viewModel.getTypeMetaData();
                    // read viewModel.height
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHeight = viewModel.getHeight();
                    // read viewModel.liveSpot
                    viewModelLiveSpot = viewModel.getLiveSpot();
                    // read viewModel.backgroundColor
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor = viewModel.getBackgroundColor();
                }


                if (viewModelItem != null) {
                    // read viewModel.item.imageAssets
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    // read viewModel.item.seriesTitle
                    viewModelItemSeriesTitle = viewModelItem.getSeriesTitle();
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                    // read viewModel.item.description
                    androidxDatabindingViewDataBindingSafeUnboxViewModelItemDescription = viewModelItem.getDescription();
                    // read viewModel.item.type
                    viewModelItemType = viewModelItem.getType();
                }


                // read !viewModel.accessibilityEnabled
                viewModelAccessibilityEnabledNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelAccessibilityEnabled;
                // Builds the spoken description by putting the item description into the
                // accessibility string resource.
                A11YDescription = java.lang.String.format(this.description.getResources().getString(R.string.accessibility_episode_description), androidxDatabindingViewDataBindingSafeUnboxViewModelItemDescription);
                if (viewModelItemType != null) {
                    // read viewModel.item.type.equals(BrowseItemType.EPISODE)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelItemTypeEqualsBrowseItemTypeEPISODE = viewModelItemType.equals(dk.dr.radio.repository.podcast.BrowseItemType.EPISODE);
                }
            }

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // Moves the listener for local id 0 onto the current progress observable, or drops
                // it when that observable is null, so a new view model's progress is watched
                // instead of the old one's.
                updateRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                // read viewModel.progress.get() > 0
                viewModelProgressGetInt0 = (viewModelProgressGet) > (0);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                }
                // Watches the current content description observable under local id 1, as for
                // progress above.
                updateRegistration(1, viewModelContentDescription);


                if (viewModelContentDescription != null) {
                    // read viewModel.contentDescription.get()
                    viewModelContentDescriptionGet = viewModelContentDescription.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.typeLabelResource
                    viewModelTypeLabelResource = viewModel.getTypeLabelResource();
                }
                // Watches the current type label resource observable under local id 2.
                updateRegistration(2, viewModelTypeLabelResource);


                if (viewModelTypeLabelResource != null) {
                    // read viewModel.typeLabelResource.get()
                    viewModelTypeLabelResourceGet = viewModelTypeLabelResource.get();
                }
            }
        }
        // All texts, the image, background, height and visibility of the card depend only on the
        // view model, so they change only when it is replaced or on a full bind.
        if ((dirtyFlags & 0x18L) != 0) {

            // setContentDescription exists from API level 4, so the check guards that call.
            if (getBuildSdkInt() >= 4) {
                // api target 4

                this.description.setContentDescription(A11YDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, androidxDatabindingViewDataBindingSafeUnboxViewModelItemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationIndicator, androidxDatabindingViewDataBindingSafeUnboxViewModelTypeMetaData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelItemTitle);
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, viewModelItemImageAssets, widthPixels, 0.0f);
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColor);
            // The root takes clicks only while accessibility is off; when it is on, the root is
            // made not clickable and the overlay view below is shown to take them instead.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback21, viewModelAccessibilityEnabledNot);
            {
                // The included layout binds to the same view model as this card.
                this.mboundView01.setViewModel(viewModel);
            }
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView01.getRoot(), viewModelLiveSpot);
            // The overlay view is visible exactly when accessibility is enabled, the reverse of
            // the root's clickable flag.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelAccessibilityEnabled);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setLayoutHeight(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxViewModelHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesHeader, viewModelItemSeriesTitle);
            // The series title shows only for items of type EPISODE; a null item or type leaves
            // the flag false and hides it.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.seriesHeader, androidxDatabindingViewDataBindingSafeUnboxViewModelItemTypeEqualsBrowseItemTypeEPISODE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (getBuildSdkInt() >= 4) {
                // api target 4

                this.mboundView1.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        // The overlay listener never changes, so it is attached only on a full invalidation and
        // not when the view model is replaced.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progress.setProgress((viewModelProgressGet));
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.progress, viewModelProgressGetInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The value is passed to setText as a string resource id, so the observable must hold
            // an id and not a count.
            this.typeIndicator.setText((viewModelTypeLabelResourceGet));
        }
        // Runs the included layout's pending bindings, including the view model set above, in the
        // same pass.
        executeBindingsOn(mboundView01);
    }

    /**
     * Both listeners call this with their source id; id 1 is the root and id 2 the overlay, and
     * both do the same thing.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        if (sourceId == 1 || sourceId == 2) {
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            dk.dr.radio.ui.shared.BrowseItemViewModel viewModel = mViewModel;


            // A click before any view model is set does nothing.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {


                viewModel.onItemSelected();
            }
        }
    }
}
