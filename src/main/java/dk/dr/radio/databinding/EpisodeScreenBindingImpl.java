/*
 * Binds the episode screen layout to an EpisodeViewModel. It holds the screen's views and two
 * included bindings, the top element and the full-screen error, and keeps them in step with the
 * view model's observable properties. Property changes reported through onFieldChange set bits in
 * mDirtyFlags. requestRebind then leads to executeBindings, which snapshots and clears those bits,
 * re-reads only the values whose masks match, and pushes them into views. Four buttons share one
 * click path, _internalCallbackOnClick, chosen by a source id. Bit 0x400 is set by invalidateAll
 * and forces every block to run, including the listener and RecyclerView setup that no single
 * property change triggers.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.OnClickListener;

/**
 * Implements the click callback interface so the four listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id.
 */
public class EpisodeScreenBindingImpl extends EpisodeScreenBinding implements OnClickListener.Listener {

    /**
     * The root in slot 0 includes the full-screen error layout into binding slot 16, and the
     * LinearLayout in slot 4 includes the top element layout into slot 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings receives no table of views mapped by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 matches the slot count passed to mapBindings: slots 0 to 14 are plain views and slots
        // 15 and 16 are the included bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"full_screen_error"},
            new int[] {16},
            new int[] {R.layout.full_screen_error});
        sIncludes.setIncludes(4, 
            new String[] {"episode_top_element"},
            new int[] {15},
            new int[] {R.layout.episode_top_element});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Included error binding from slot 16. Its root is shown or hidden from viewModelHasError, and
     * it receives the view model's DRFullScreenErrorViewModel.
     */
    @NonNull
    private final dk.dr.radio.databinding.FullScreenErrorBinding mboundView01;
    /**
     * Label shown together with tracksList, only when the track list has at least one item.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Shown only when the episode has more than three index points.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    /**
     * Wired to callback 3, which calls onMoreTracksSelected.
     */
    @NonNull
    private final android.widget.Button mboundView13;
    /**
     * Wired to callback 4, which calls onSeriesSelected.
     */
    @NonNull
    private final android.widget.Button mboundView14;
    /**
     * Container in slot 4 that the top element layout is included into.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Visible only while the view model reports the episode as rectified.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the rectification text. It follows the same rectified visibility as mboundView5 and
     * carries the rectification content description.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Visibility follows the view model's rectification-button flag.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    /**
     * Wired to callback 2, which calls onReadMorRectificationSelected.
     */
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Shows the episode description, with an accessibility description formatted from it and a
     * long-press listener taken from the view model.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    /**
     * Each callback is created once in the constructor with the id that _internalCallbackOnClick
     * switches on: this one with 3, mCallback84 with 1, mCallback85 with 2 and mCallback87 with 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    @Nullable
    private final android.view.View.OnClickListener mCallback85;

    /**
     * mapBindings walks the inflated root and fills a 17-slot array using sIncludes, then hands
     * the array to the private constructor.
     */
    public EpisodeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EpisodeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, matching ids 0 (topElement) and 1 (view model)
        // in onFieldChange. Each cast assumes its slot holds that view type, so slot numbers and
        // the layout must stay in step.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (dk.dr.radio.databinding.EpisodeTopElementBinding) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        // Each view's tag is cleared once the view is stored in a field, because mapBindings has
        // already used the tags to place views in their slots.
        this.backBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (dk.dr.radio.databinding.FullScreenErrorBinding) bindings[16];
        // Registers the included error binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.titleAsToolbar.setTag(null);
        setContainedBinding(this.topElement);
        this.tracksList.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        // listeners
        mCallback87 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        // Ids 1 to 4 here must match the cases in _internalCallbackOnClick.
        mCallback86 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mCallback84 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback85 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind; until it runs, the views show only layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1024 is 0x400, a bit that every mask in executeBindings includes (0x482 and 0x602
            // both contain it, for example). The next pass therefore reads every view-model value
            // and also runs the listener and RecyclerView setup that only this bit triggers.
            mDirtyFlags = 1024;
        }
        // Included bindings are invalidated too, so their views rebind in the same pass.
        topElement.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock used for writes. Pending work in either included
        // binding also counts as pending for the whole screen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topElement.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 82 is accepted, and it is routed to setViewModel. Any other id returns false,
        // telling the caller the variable is not part of this layout.
        if (82 == variableId) {
            setViewModel((dk.dr.radio.ui.episode.EpisodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.episode.EpisodeViewModel ViewModel) {
        // Moves observation to the new view model under local field 1, so its later property
        // changes arrive in onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every read mask except the 0x400-only setup block, so a new view model
            // makes the next pass re-read all of its values.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with 82, the same id that setVariable routes here.
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings, so all three observe with it.
        super.setLifecycleOwner(lifecycleOwner);
        this.topElement.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations: 0 for topElement and 1 for the view model registered
        // in setViewModel. Any other id returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTopElement((dk.dr.radio.databinding.EpisodeTopElementBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((dk.dr.radio.ui.episode.EpisodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopElement(dk.dr.radio.databinding.EpisodeTopElementBinding TopElement, int fieldId) {
        // Only fieldId 0 marks this binding dirty, setting 0x1 so hasPendingBindings reports true.
        // The read masks in executeBindings all leave this bit out.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.episode.EpisodeViewModel ViewModel, int fieldId) {
        // fieldId 0 is handled like a new view model and sets 0x2, so everything is re-read. Each
        // other id sets one bit tested by a single mask; for example, 78 sets 0x100, found only in
        // 0x502, so just the track list is rebound. Unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change arriving while views are updated
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0. Each write block uses the same mask as its read block,
        // so these defaults reach views only when viewModel is null.
        java.lang.String viewModelEpisodeDescription = null;
        boolean viewModelIsRectified = false;
        int viewModelInitialAlpha = 0;
        boolean viewModelShowIndexPoints = false;
        boolean viewModelHasError = false;
    android.view.GestureDetector.SimpleOnGestureListener viewModelLongPressGestureListener = null;
    java.lang.String viewModelEpisodeDescriptionMboundView9AndroidStringAccessibilityEpisodeDescription = null;
    int doubleElvisToIntToIntViewModelTracksItemListSize0 = 0;
    java.lang.String viewModelRectificationContentDescription = null;
    java.util.List<dk.dr.radio.ui.episode.TrackItemVM> viewModelTracksItemList = null;
    boolean viewModelInitialDataFetched = false;
    boolean viewModelTracksVisible = false;
    android.graphics.drawable.Drawable tracksListJavaLangObjectNullTracksListContextResourcesGetDrawableDrDrawableDivider = null;
    // viewModel is read once from the field, so every read in this pass uses the same instance.
    dk.dr.radio.ui.episode.EpisodeViewModel viewModel = mViewModel;
    boolean viewModelRectificationBtnVisible = false;
    dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel viewModelDrFullScreenErrorViewModel = null;
    java.lang.String viewModelEpisodeDataRectificationText = null;
    dk.dr.radio.repository.episode.EpisodeModel viewModelEpisodeData = null;
    java.lang.String viewModelEpisodeDataTitle = null;
    dk.dr.radio.repository.episode.RectificationModel viewModelEpisodeDataRectification = null;
    dk.dr.radio.api.model.IndexPoints viewModelEpisodeDataIndexPoints = null;
    java.util.List<dk.dr.radio.api.model.Item> viewModelEpisodeDataIndexPointsItems = null;
    int viewModelEpisodeDataIndexPointsItemsSize = 0;

        // 0x7fe covers bits 0x2 through 0x400, so a pass with only 0x1 set skips all reads.
        if (((dirtyFlags & 0x7feL) != 0)) {


            // The accessibility text is formatted from a string resource with the description as
            // its argument. This runs even when viewModel is null.
            if (((dirtyFlags & 0x482L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.episodeDescription
                        viewModelEpisodeDescription = viewModel.getEpisodeDescription();
                    }


                    // read java.lang.String.format(@string/accessibility_episode_description, viewModel.episodeDescription)
                    viewModelEpisodeDescriptionMboundView9AndroidStringAccessibilityEpisodeDescription = java.lang.String.format(mboundView9.getResources().getString(R.string.accessibility_episode_description), viewModelEpisodeDescription);
            }
            if (((dirtyFlags & 0x412L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.episodeRectified
                        viewModelIsRectified = viewModel.isEpisodeRectified();
                    }
            }
            if (((dirtyFlags & 0x402L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.longPressGestureListener
                        viewModelLongPressGestureListener = viewModel.getLongPressGestureListener();
                        // read viewModel.drFullScreenErrorViewModel
                        viewModelDrFullScreenErrorViewModel = viewModel.getDrFullScreenErrorViewModel();
                        // read viewModel.initialAlpha
                        viewModelInitialAlpha = viewModel.getInitialAlpha();
                    }
            }
            if (((dirtyFlags & 0x442L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.rectificationButtonVisible
                        viewModelRectificationBtnVisible = viewModel.isRectificationButtonVisible();
                    }
            }
            // Track count falls back to 0 for a null list. A list of 2 gives 2 > 0, so the list is
            // visible; null gives 0, so it is hidden.
            if (((dirtyFlags & 0x502L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tracksItemList
                        viewModelTracksItemList = viewModel.getTracksItemList();
                    }


                    // read ((viewModel.tracksItemList) != (null)) ? (viewModel.tracksItemList.size()) : (0)
                    doubleElvisToIntToIntViewModelTracksItemListSize0 = ((viewModelTracksItemList) != (null) ? viewModelTracksItemList.size() : 0);


                    // read ((viewModel.tracksItemList) != (null)) ? (viewModel.tracksItemList.size()) : (0) > 0
                    viewModelTracksVisible = (doubleElvisToIntToIntViewModelTracksItemListSize0) > (0);
            }
            if (((dirtyFlags & 0x40aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.initialDataFetched
                        viewModelInitialDataFetched = viewModel.isInitialDataFetched();
                    }
            }
            if (((dirtyFlags & 0x602L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.viewModelHasError
                        viewModelHasError = viewModel.getViewModelHasError();
                    }
            }
            if (((dirtyFlags & 0x422L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.rectificationContentDescription
                        viewModelRectificationContentDescription = viewModel.getRectificationContentDescription();
                    }
            }
            if (((dirtyFlags & 0x406L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.episodeData
                        viewModelEpisodeData = viewModel.getEpisodeData();
                    }


                    // Each step of episodeData, then rectification or indexPoints, then items is
                    // null-checked. A null anywhere leaves the later values null and the item
                    // count 0.
                    if (viewModelEpisodeData != null) {
                        // read viewModel.episodeData.getTitle()
                        viewModelEpisodeDataTitle = viewModelEpisodeData.getTitle();
                        // read viewModel.episodeData.rectification
                        viewModelEpisodeDataRectification = viewModelEpisodeData.getRectification();
                        // read viewModel.episodeData.indexPoints
                        viewModelEpisodeDataIndexPoints = viewModelEpisodeData.getIndexPoints();
                    }


                    if (viewModelEpisodeDataRectification != null) {
                        // read viewModel.episodeData.rectification.getText()
                        viewModelEpisodeDataRectificationText = viewModelEpisodeDataRectification.getText();
                    }
                    if (viewModelEpisodeDataIndexPoints != null) {
                        // read viewModel.episodeData.indexPoints.getItems()
                        viewModelEpisodeDataIndexPointsItems = viewModelEpisodeDataIndexPoints.getItems();
                    }


                    // With 4 items, 4 > 3 shows the index points; with 3 items, or a null anywhere
                    // in the chain, they stay hidden.
                    if (viewModelEpisodeDataIndexPointsItems != null) {
                        // read viewModel.episodeData.indexPoints.getItems().size()
                        viewModelEpisodeDataIndexPointsItemsSize = viewModelEpisodeDataIndexPointsItems.size();
                    }


                    // read viewModel.episodeData.indexPoints.getItems().size() > 3
                    viewModelShowIndexPoints = (viewModelEpisodeDataIndexPointsItemsSize) > (3);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {

                // read @drawable/divider
                tracksListJavaLangObjectNullTracksListContextResourcesGetDrawableDrDrawableDivider  = androidx.appcompat.content.res.AppCompatResources.getDrawable(tracksList.getContext(), R.drawable.divider);
            // Only invalidateAll sets 0x400 on its own, so click listeners and RecyclerView setup
            // happen on full passes and not on single-property changes.
            this.backBtn.setOnClickListener(mCallback84);
            this.mboundView13.setOnClickListener(mCallback86);
            this.mboundView14.setOnClickListener(mCallback87);
            this.mboundView8.setOnClickListener(mCallback85);

            // The divider drawable is loaded just above from the list's own context.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.tracksList, tracksListJavaLangObjectNullTracksListContextResourcesGetDrawableDrDrawableDivider);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.tracksList, 1, null);
        }
        // The error include is shown or hidden from viewModelHasError.
        if ((dirtyFlags & 0x602L) != 0) {

                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView01.getRoot(), viewModelHasError);
        }
        // The error view model and the screen's view model go into the included bindings. Their
        // views update when executeBindingsOn runs at the end of this method.
        if ((dirtyFlags & 0x402L) != 0) {

                // read viewModel.drFullScreenErrorViewModel
                this.mboundView01.setViewModel(viewModelDrFullScreenErrorViewModel);

                // read viewModel.longPressGestureListener
                dk.dr.radio.core.ui.BindingAdaptersKt.setOnTextSelectedListener(this.mboundView9, viewModelLongPressGestureListener);
                this.topElement.setViewModel(viewModel);
            // View.setAlpha exists only from API 11, hence the guard. The int alpha widens to
            // float, so 1 is fully opaque and 0 is transparent.
            if (getBuildSdkInt() >= 11) {

                    // read viewModel.initialAlpha
                    scrollView.setAlpha(viewModelInitialAlpha);
            }
        }
        // One boolean drives both the tracks label and the list, and the same list is handed to
        // the RecyclerView adapter binding.
        if ((dirtyFlags & 0x502L) != 0) {

                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView10, viewModelTracksVisible);
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.tracksList, viewModelTracksVisible);

                // read viewModel.tracksItemList
                dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.tracksList, viewModelTracksItemList);
        }
        // Index-point visibility, rectification text and title all come from episodeData, so they
        // share one mask.
        if ((dirtyFlags & 0x406L) != 0) {

                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView12, viewModelShowIndexPoints);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelEpisodeDataRectificationText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleAsToolbar, viewModelEpisodeDataTitle);
        }
        // Both rectified views share one flag, so they always appear together.
        if ((dirtyFlags & 0x412L) != 0) {

                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView5, viewModelIsRectified);
                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView6, viewModelIsRectified);
        }
        if ((dirtyFlags & 0x422L) != 0) {

                // read viewModel.rectificationContentDescription
                if (getBuildSdkInt() >= 4) {
                    // Reached only on API 4 and above, as the guard requires.
                    this.mboundView6.setContentDescription(viewModelRectificationContentDescription);
                }
        }
        if ((dirtyFlags & 0x442L) != 0) {

                // read dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(android.view.View, boolean)
                dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView7, viewModelRectificationBtnVisible);
        }
        if ((dirtyFlags & 0x482L) != 0) {

                // read java.lang.String.format(@string/accessibility_episode_description, viewModel.episodeDescription)
                if (getBuildSdkInt() >= 4) {
                    this.mboundView9.setContentDescription(viewModelEpisodeDescriptionMboundView9AndroidStringAccessibilityEpisodeDescription);
                }
                // The raw description is set as text, while the formatted string from the read
                // phase serves as its content description.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelEpisodeDescription);
        }
        // Hands initialDataFetched to the scroll view's isReadyToShow binding adapter.
        if ((dirtyFlags & 0x40aL) != 0) {

                // read viewModel.initialDataFetched
                dk.dr.radio.core.ui.BindingAdaptersKt.isReadyToShow(this.scrollView, viewModelInitialDataFetched);
        }
        // Included bindings run last, after the setViewModel calls above, so values passed into
        // them are applied in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(topElement);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with. Each case reads mViewModel once, and
        // the click does nothing when it is null.
        switch(sourceId) {
            // Id 1, backBtn: navigate back.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel viewModel = null;


                // read viewModel
                viewModel = mViewModel;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // read viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.onNavigateBack()
                    viewModel.onNavigateBack();
                }
                break;
            }
            // Id 2, mboundView8: rectification details.
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel viewModel = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // read viewModel
                viewModel = mViewModel;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // read viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.onReadMorRectificationSelected()
                    viewModel.onReadMorRectificationSelected();
                }
                break;
            }
            // Id 3, mboundView13: more tracks.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel viewModel = null;


                // read viewModel
                viewModel = mViewModel;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // read viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.onMoreTracksSelected()
                    viewModel.onMoreTracksSelected();
                }
                break;
            }
            // Id 4, mboundView14: series selection.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel viewModel = null;


                // read viewModel
                viewModel = mViewModel;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // read viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.onSeriesSelected()
                    viewModel.onSeriesSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topElement
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): episodeData
        flag 3 (0x8L): initialDataFetched
        flag 4 (0x10L): episodeRectified
        flag 5 (0x20L): rectificationContentDescription
        flag 6 (0x40L): rectificationButtonVisible
        flag 7 (0x80L): episodeDescription
        flag 8 (0x100L): tracksItemList
        flag 9 (0x200L): viewModelHasError
        flag 10 (0x400L): null
    flag mapping end*/
}
