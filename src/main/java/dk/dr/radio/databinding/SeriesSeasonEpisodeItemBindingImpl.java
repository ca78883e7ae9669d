/*
 * Binds a SeriesGroupEpisodeItemViewModel to one episode row: a clickable root, title and metadata
 * text, a markdown body, a play toggle, a progress bar, a Lottie download button and a queue
 * button. setViewModel, or a change in any of nine observed StateFlows, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes a snapshot of the bits and clears them,
 * re-reads only the values those bits cover, re-registers the flows it read and pushes the results
 * into the views. The four click listeners built in the constructor all call
 * _internalCallbackOnClick, which picks the view-model method by source id.
 */
package dk.dr.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class SeriesSeasonEpisodeItemBindingImpl extends SeriesSeasonEpisodeItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have ids but no binding expressions, mapped to slots 8–10 of the bindings
     * array, so that mapBindings can find them by id. They reach the base class but nothing below
     * updates them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.barrier_top, 8);
        sViewsWithIds.put(dk.dr.radio.R.id.read_more, 9);
        sViewsWithIds.put(dk.dr.radio.R.id.secondary_actions, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: 91 is id 1
     * (root), 92 is id 2 (play), 93 is id 3 (download) and 94, above, is id 4 (queue).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    // constructor
    public SeriesSeasonEpisodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root and fills an 11-slot array: slots 0–7 are tagged bound views
        // and slots 8–10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SeriesSeasonEpisodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 9 is the number of observable slots (0–8). These are the localFieldId values used in
        // onFieldChange and updateStateFlowRegistration. The cast order must match the base
        // constructor's parameter order.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (dk.dr.radio.view.ToggleableLottieButton) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
            );
        // Clears the tags that mapBindings used to locate each bound view. The id-only views in
        // slots 8–10 are left as they are.
        this.body.setTag(null);
        this.downloadAction.setTag(null);
        this.episodeHeaderText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metadata.setTag(null);
        this.playBtnInclude.setTag(null);
        this.progress.setTag(null);
        this.queueAction.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from the view later.
        setRootTag(root);
        // listeners
        mCallback94 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        // All four listeners must exist before invalidateAll, because the first executeBindings
        // pass installs them.
        mCallback91 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback92 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback93 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        // The field starts with every bit set, but invalidateAll narrows it to 0x400. Every group
        // mask in executeBindings includes 0x400, so the first pass still computes and applies
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops any finer bits already pending. They are redundant,
        // because 0x400 covers every group. The lock keeps this write from interleaving with the
        // change handlers and with the snapshot in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any unapplied bit. There are no child bindings to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value
        // of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        // viewModel
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x200, which every group mask contains, so every value derived from the model is
     * re-read. It does not touch 0x400, so the one-time listeners, plugins and labels are not
     * reapplied. For example, 0x200 & 0x601 is non-zero but 0x200 & 0x400 is 0.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel ViewModel) {
        // The field is written outside the lock; the lock guards only mDirtyFlags.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Uses the same id BR.viewModel as setVariable.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        // Called on super explicitly, so the rebind request goes straight to the base class.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateStateFlowRegistration, and slot n maps to
        // dirty bit 1<<n. For example, slot 4 (enqueued) sets 0x10. Returning true tells the
        // caller to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadActionSubViewModelAnimationState((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action>) object, fieldId);
            case 2 :
                return onChangeViewModelDuration((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadActionSubViewModelAnimationIndex((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelEnqueued((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDownloadActionSubViewModelDownloadable((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDownloadActionSubViewModelAnimationProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeViewModelInPlayState((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelDownloadActionSubViewModelContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        // An unknown slot is ignored and causes no rebind.
        return false;
    }
    private boolean onChangeViewModelProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelProgress, int fieldId) {
        // Only fieldId 0, the whole-value change id, marks the flow dirty. Any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls inside the 0x64a group. A new animation state therefore re-reads
     * animationState, animationIndex, animationProgress and animations together and calls
     * setLottieComposition again.
     */
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationState(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> ViewModelDownloadActionSubViewModelAnimationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only progress.setMax, through the 0x604 group.
     */
    private boolean onChangeViewModelDuration(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationIndex(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDownloadActionSubViewModelAnimationIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the 0x610 group: the queue button's checked state, tooltip and content
     * description.
     */
    private boolean onChangeViewModelEnqueued(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelEnqueued, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the 0x620 group, where one boolean sets the download button's alpha, enabled
     * state and visibility.
     */
    private boolean onChangeViewModelDownloadActionSubViewModelDownloadable(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelDownloadActionSubViewModelDownloadable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Float> ViewModelDownloadActionSubViewModelAnimationProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only the play toggle's checked state.
     */
    private boolean onChangeViewModelInPlayState(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelInPlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the 0x700 group: the download button's tooltip and content description.
     */
    private boolean onChangeViewModelDownloadActionSubViewModelContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelDownloadActionSubViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives during the pass
        // sets a fresh bit and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at 0, false or null. With a null view model or a null flow, the views
        // receive these defaults.
        int viewModelProgressGetValue = 0;
        dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelProgress = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelDownloadActionSubViewModelAnimationIndex = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Float> viewModelDownloadActionSubViewModelAnimationProgress = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelDownloadActionSubViewModelDownloadable = null;
        dk.dr.radio.databinding.Action viewModelDownloadActionSubViewModelAnimationStateGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelInPlayState = null;
        dk.dr.radio.ui.download.DownloadActionSubViewModel viewModelDownloadActionSubViewModel = null;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.databinding.Action> viewModelDownloadActionSubViewModelAnimationState = null;
        dk.dr.radio.resource.TextResource viewModelDownloadActionSubViewModelContentDescriptionGetValue = null;
        int viewModelDownloadActionSubViewModelAnimationIndexGetValue = 0;
        float viewModelDownloadActionSubViewModelAnimationProgressGetValue = 0F;
        boolean viewModelDownloadActionSubViewModelDownloadableGetValue = false;
        boolean viewModelDownloadActionSubViewModelDownloadableGetValue1 = false;
        float f6 = 0F;
        int viewModelDurationGetValue = 0;
        java.lang.String viewModelEnqueued1 = null;
        java.lang.Boolean viewModelEnqueuedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnqueuedGetValue = false;
        java.lang.CharSequence viewModelDownloadActionSubViewModelContentDescriptionGetValueViewGetContext = null;
        boolean viewModelInPlayStateGetValue = false;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> viewModelDownloadActionSubViewModelContentDescription = null;
        dk.dr.radio.resource.TextResource viewModelMetadata = null;
        dk.dr.radio.resource.TextResource viewModelContentDescription = null;
        dk.dr.radio.repository2.model.EpisodeModel viewModelEpisodeData = null;
        dk.dr.radio.resource.TextResource viewModelContentDescriptionHeader = null;
        dk.dr.radio.resource.TextResource viewModelEpisodeDescription = null;
        java.lang.CharSequence viewModelMetadataGetValueViewGetContext = null;
        int[] viewModelDownloadActionSubViewModelAnimations = null;
        java.lang.CharSequence viewModelContentDescriptionGetValueViewGetContext = null;
        java.lang.String viewModelEpisodeDataGetTitle = null;
        java.lang.CharSequence viewModelContentDescriptionHeaderGetValueViewGetContext = null;
        java.lang.CharSequence viewModelEpisodeDescriptionGetValueViewGetContext = null;
        java.lang.String viewModelEpisodeDescriptionGetValueViewGetContextToString = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelEnqueued = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelDuration = null;

        // 0x7ff is bits 0–10, all the external triggers. The 0x800–0x4000 bits are set only on the
        // local copy further down.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each group mask is the group's own bit plus 0x200 (model replaced) and 0x400
            // (everything). For example, 0x601 = 0x1 | 0x200 | 0x400.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    // Re-registers slot 0 against the flow just read, or with null when there is
                    // none, so the slot follows the current model's flow.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelProgress);


                    // safeUnbox turns a null value into 0.
                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgress.getValue());
                    }
            }
            // These values are plain properties, not flows. They are refreshed only when the model
            // is replaced or invalidateAll runs, so changing them inside an existing model does
            // not update the view.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metadata
                        viewModelMetadata = viewModel.getMetadata();
                        // read viewModel.contentDescription
                        viewModelContentDescription = viewModel.getContentDescription();
                        // read viewModel.episodeData
                        viewModelEpisodeData = viewModel.getEpisodeData();
                        // read viewModel.contentDescriptionHeader
                        viewModelContentDescriptionHeader = viewModel.getContentDescriptionHeader();
                        // read viewModel.episodeDescription
                        viewModelEpisodeDescription = viewModel.getEpisodeDescription();
                    }


                    // TextResource needs a Context to become text; the root view's context is
                    // used.
                    if (viewModelMetadata != null) {
                        // read viewModel.metadata.asText(view.getContext())
                        viewModelMetadataGetValueViewGetContext = viewModelMetadata.asText(getRoot().getContext());
                    }
                    if (viewModelContentDescription != null) {
                        // read viewModel.contentDescription.asText(view.getContext())
                        viewModelContentDescriptionGetValueViewGetContext = viewModelContentDescription.asText(getRoot().getContext());
                    }
                    // Without episodeData the title stays null.
                    if (viewModelEpisodeData != null) {
                        // read viewModel.episodeData.getTitle()
                        viewModelEpisodeDataGetTitle = viewModelEpisodeData.getTitle();
                    }
                    if (viewModelContentDescriptionHeader != null) {
                        // read viewModel.contentDescriptionHeader.asText(view.getContext())
                        viewModelContentDescriptionHeaderGetValueViewGetContext = viewModelContentDescriptionHeader.asText(getRoot().getContext());
                    }
                    // The description is turned into a String because setMarkdown receives a
                    // String. A null description stays null.
                    if (viewModelEpisodeDescription != null) {
                        // read viewModel.episodeDescription.asText(view.getContext())
                        viewModelEpisodeDescriptionGetValueViewGetContext = viewModelEpisodeDescription.asText(getRoot().getContext());
                    }


                    // read viewModel.episodeDescription.asText(view.getContext()).toString()
                    viewModelEpisodeDescriptionGetValueViewGetContextToString = (viewModelEpisodeDescriptionGetValueViewGetContext) != null ? viewModelEpisodeDescriptionGetValueViewGetContext.toString() : null;
            }
            // The duration drives progress.setMax; a null flow or value gives a max of 0.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.getValue()
                        viewModelDurationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDuration.getValue());
                    }
            }
            // The boxed value is kept for setChecked2, while its unboxed copy picks the label. A
            // null value unboxes to false and so selects episode_enqueue.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enqueued
                        viewModelEnqueued = viewModel.getEnqueued();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelEnqueued);


                    if (viewModelEnqueued != null) {
                        // read viewModel.enqueued.getValue()
                        viewModelEnqueuedGetValue = viewModelEnqueued.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enqueued.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnqueuedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnqueuedGetValue);
                if((dirtyFlags & 0x610L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnqueuedGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.enqueued.getValue() ? @string/episode_dequeue : @string/episode_enqueue
                    viewModelEnqueued1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnqueuedGetValue) ? (queueAction.getResources().getString(R.string.episode_dequeue)) : (queueAction.getResources().getString(R.string.episode_enqueue)));
            }
            // 0x76a is the union of the four download groups: 0x2 | 0x8 | 0x40 | 0x20 | 0x100 |
            // 0x200 | 0x400. downloadActionSubViewModel is read once here for all of them.
            if ((dirtyFlags & 0x76aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadActionSubViewModel
                        viewModelDownloadActionSubViewModel = viewModel.getDownloadActionSubViewModel();
                    }


                // The three animation flows form one group, so a change in any one of them
                // re-reads all three. The animations array is not a flow and is refreshed only
                // through this group.
                if((dirtyFlags & 0x64aL) != 0) {

                        if (viewModelDownloadActionSubViewModel != null) {
                            // read viewModel.downloadActionSubViewModel.animationState
                            viewModelDownloadActionSubViewModelAnimationState = viewModelDownloadActionSubViewModel.getAnimationState();
                            // read viewModel.downloadActionSubViewModel.animationIndex
                            viewModelDownloadActionSubViewModelAnimationIndex = viewModelDownloadActionSubViewModel.getAnimationIndex();
                            // read viewModel.downloadActionSubViewModel.animationProgress
                            viewModelDownloadActionSubViewModelAnimationProgress = viewModelDownloadActionSubViewModel.getAnimationProgress();
                            // read viewModel.downloadActionSubViewModel.animations
                            viewModelDownloadActionSubViewModelAnimations = viewModelDownloadActionSubViewModel.getAnimations();
                        }
                    // Slots 1, 3 and 6 match onFieldChange cases 1, 3 and 6.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelDownloadActionSubViewModelAnimationState);
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelDownloadActionSubViewModelAnimationIndex);
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelDownloadActionSubViewModelAnimationProgress);


                        // With no sub-view-model, all three values stay at their defaults (null
                        // state, index 0, progress 0) and are still passed to
                        // setLottieComposition.
                        if (viewModelDownloadActionSubViewModelAnimationState != null) {
                            // read viewModel.downloadActionSubViewModel.animationState.getValue()
                            viewModelDownloadActionSubViewModelAnimationStateGetValue = viewModelDownloadActionSubViewModelAnimationState.getValue();
                        }
                        if (viewModelDownloadActionSubViewModelAnimationIndex != null) {
                            // read viewModel.downloadActionSubViewModel.animationIndex.getValue()
                            viewModelDownloadActionSubViewModelAnimationIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadActionSubViewModelAnimationIndex.getValue());
                        }
                        if (viewModelDownloadActionSubViewModelAnimationProgress != null) {
                            // read viewModel.downloadActionSubViewModel.animationProgress.getValue()
                            viewModelDownloadActionSubViewModelAnimationProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadActionSubViewModelAnimationProgress.getValue());
                        }
                }
                // Bit 0x20 covers downloadable. A null flow or value counts as false.
                if ((dirtyFlags & 0x620L) != 0) {

                        if (viewModelDownloadActionSubViewModel != null) {
                            // read viewModel.downloadActionSubViewModel.downloadable
                            viewModelDownloadActionSubViewModelDownloadable = viewModelDownloadActionSubViewModel.getDownloadable();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelDownloadActionSubViewModelDownloadable);


                        if (viewModelDownloadActionSubViewModelDownloadable != null) {
                            // read viewModel.downloadActionSubViewModel.downloadable.getValue()
                            viewModelDownloadActionSubViewModelDownloadableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadActionSubViewModelDownloadable.getValue());
                        }
                    // read viewModel.downloadActionSubViewModel.downloadable.getValue() ? 1.0f : 0.38f
                    f6 = ((viewModelDownloadActionSubViewModelDownloadableGetValue) ? (1.0f) : (0.38f));
                    // read !viewModel.downloadActionSubViewModel.downloadable.getValue()
                    viewModelDownloadActionSubViewModelDownloadableGetValue1 = !viewModelDownloadActionSubViewModelDownloadableGetValue;
                    if((dirtyFlags & 0x620L) != 0) {
                        if(viewModelDownloadActionSubViewModelDownloadableGetValue1) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                }
                // Bit 0x100 covers contentDescription. A null value gives null text for both the
                // tooltip and the content description.
                if ((dirtyFlags & 0x700L) != 0) {

                        if (viewModelDownloadActionSubViewModel != null) {
                            // read viewModel.downloadActionSubViewModel.contentDescription
                            viewModelDownloadActionSubViewModelContentDescription = viewModelDownloadActionSubViewModel.getContentDescription();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelDownloadActionSubViewModelContentDescription);


                        if (viewModelDownloadActionSubViewModelContentDescription != null) {
                            // read viewModel.downloadActionSubViewModel.contentDescription.getValue()
                            viewModelDownloadActionSubViewModelContentDescriptionGetValue = viewModelDownloadActionSubViewModelContentDescription.getValue();
                        }


                        // read viewModel.downloadActionSubViewModel.contentDescription.getValue().asText(view.getContext())
                        viewModelDownloadActionSubViewModelContentDescriptionGetValueViewGetContext = (viewModelDownloadActionSubViewModelContentDescriptionGetValue) != null ? viewModelDownloadActionSubViewModelContentDescriptionGetValue.asText(getRoot().getContext()) : null;
                }
            }
            // Bit 0x80 covers inPlayState; a null value unboxes to false, which leaves the play
            // toggle unchecked.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inPlayState
                        viewModelInPlayState = viewModel.getInPlayState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelInPlayState);


                    if (viewModelInPlayState != null) {
                        // read viewModel.inPlayState.getValue()
                        viewModelInPlayStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInPlayState.getValue());
                    }
            }
        }
        // Text and content descriptions use only values from the 0x600 group.
        if ((dirtyFlags & 0x600L) != 0) {

            body.setMarkdown(viewModelEpisodeDescriptionGetValueViewGetContextToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeHeaderText, viewModelEpisodeDataGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.metadata, viewModelMetadataGetValueViewGetContext);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.body.setContentDescription(viewModelContentDescriptionGetValueViewGetContext);
                this.mboundView0.setContentDescription(viewModelContentDescriptionHeaderGetValueViewGetContext);
            }
        }
        // Runs only after invalidateAll. The listeners read mViewModel at click time, so they do
        // not need rebinding when the model changes.
        if ((dirtyFlags & 0x400L) != 0) {

            // Installs BlockParsingPreventionPlugin and a MovementMethodPlugin that sets no
            // movement method on the body.
            dk.dr.radio.databinding.MarkdownViewBindingAdapterKt.setPlugins(this.body, java.util.Arrays.asList(dk.dr.radio.ui.series.BlockParsingPreventionPlugin.create(), io.noties.markwon.movement.MovementMethodPlugin.none()));
            // The download button gets only the BUTTON role label. The root below gets the
            // accessibility_series_to_episode string in the first slot instead.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setAccessibilityLabels(this.downloadAction, null, null, null, null, dk.dr.radio.databinding.ConvertersKt.convertCharSequenceToResource(dk.dr.radio.databinding.WidgetNames.BUTTON));
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.downloadAction, null, null, null, this.mCallback93);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setAccessibilityLabels(this.mboundView0, dk.dr.radio.databinding.ConvertersKt.convertCharSequenceToResource(mboundView0.getResources().getString(R.string.accessibility_series_to_episode)), null, null, null, null);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, this.mCallback91);
            dk.dr.radio.databinding.ViewBindingAdapterKt.touchTargetEnsured(this.playBtnInclude, 0f);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.playBtnInclude, null, null, null, this.mCallback92);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.queueAction, null, null, null, this.mCallback94);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The tooltip and the content description share the same resolved text.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setTooltipCompat(this.downloadAction, viewModelDownloadActionSubViewModelContentDescriptionGetValueViewGetContext);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.downloadAction.setContentDescription(viewModelDownloadActionSubViewModelContentDescriptionGetValueViewGetContext);
            }
        }
        // Alpha, enabled state and visibility all follow the single downloadable value, so they
        // always agree.
        if ((dirtyFlags & 0x620L) != 0) {

            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.downloadAction.setAlpha(f6);
            }
            this.downloadAction.setEnabled(viewModelDownloadActionSubViewModelDownloadableGetValue);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.downloadAction, viewModelDownloadActionSubViewModelDownloadableGetValue, null, null, null, null);
        }
        if ((dirtyFlags & 0x64aL) != 0) {

            // A null sub-view-model here means a null animations array, index 0, a null state and
            // progress 0f.
            dk.dr.radio.databinding.LottieAnimationViewBindingAdapterKt.setLottieComposition(this.downloadAction, viewModelDownloadActionSubViewModelAnimations, viewModelDownloadActionSubViewModelAnimationIndexGetValue, viewModelDownloadActionSubViewModelAnimationStateGetValue, viewModelDownloadActionSubViewModelAnimationProgressGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            dk.dr.radio.databinding.ToogleableLottieButtonBindingAdapterKt.setChecked(this.playBtnInclude, viewModelInPlayStateGetValue);
        }
        // setMax runs before setProgress because ProgressBar clamps progress to the current max.
        // For example, with an old max of 100, a new duration of 3600 and a progress of 1800, this
        // order shows 1800; the reverse order would first clamp it to 100.
        if ((dirtyFlags & 0x604L) != 0) {

            this.progress.setMax(viewModelDurationGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.progress.setProgress(viewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // One string serves as both tooltip and content description. setChecked2 receives the
            // boxed value, which may be null.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setTooltipCompat(this.queueAction, viewModelEnqueued1);
            dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.setChecked2(this.queueAction, viewModelEnqueuedGetValue);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.queueAction.setContentDescription(viewModelEnqueued1);
            }
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local, so the null check and the call see the same
        // object. When the model is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onItemSelected()
                viewModelJavaLangObjectNull = (viewModel) != (null);



                if (viewModelJavaLangObjectNull) {



                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onPlaySelected()
                viewModelJavaLangObjectNull = (viewModel) != (null);



                if (viewModelJavaLangObjectNull) {



                    viewModel.onPlaySelected();
                }
                break;
            }
            // A download click goes to the sub-view-model's onClicked, not to the item model. A
            // null at either level ignores the click.
            case 3: {
                // localize variables for thread safety
                boolean viewModelDownloadActionSubViewModelJavaLangObjectNull = false;
                dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.downloadActionSubViewModel
                dk.dr.radio.ui.download.DownloadActionSubViewModel viewModelDownloadActionSubViewModel1 = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.downloadActionSubViewModel
                    viewModelDownloadActionSubViewModel1 = viewModel.getDownloadActionSubViewModel();
                }
                // viewModel.downloadActionSubViewModel != null
                viewModelDownloadActionSubViewModelJavaLangObjectNull = (viewModelDownloadActionSubViewModel1) != (null);
                if (viewModelDownloadActionSubViewModelJavaLangObjectNull) {




                    viewModelDownloadActionSubViewModel1.onClicked();
                }
                break;
            }
            // A queue click calls onQueueClicked. Whether it enqueues or dequeues is up to the
            // model; the binding only shows the resulting enqueued state.
            case 4: {
                // localize variables for thread safety
                dk.dr.radio.ui.series.SeriesGroupEpisodeItemViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onQueueClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);



                if (viewModelJavaLangObjectNull) {



                    viewModel.onQueueClicked();
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.progress
//   flag 1 (0x2L): viewModel.downloadActionSubViewModel.animationState
//   flag 2 (0x4L): viewModel.duration
//   flag 3 (0x8L): viewModel.downloadActionSubViewModel.animationIndex
//   flag 4 (0x10L): viewModel.enqueued
//   flag 5 (0x20L): viewModel.downloadActionSubViewModel.downloadable
//   flag 6 (0x40L): viewModel.downloadActionSubViewModel.animationProgress
//   flag 7 (0x80L): viewModel.inPlayState
//   flag 8 (0x100L): viewModel.downloadActionSubViewModel.contentDescription
//   flag 9 (0x200L): viewModel
//   flag 10 (0x400L): all bindings
//   flag 11 (0x800L): viewModel.enqueued.getValue() ? @string/episode_dequeue : @string/episode_enqueue
//   flag 12 (0x1000L): viewModel.enqueued.getValue() ? @string/episode_dequeue : @string/episode_enqueue
//   flag 13 (0x2000L): !viewModel.downloadActionSubViewModel.downloadable.getValue() ? 0.38f : 1.0f
//   flag 14 (0x4000L): !viewModel.downloadActionSubViewModel.downloadable.getValue() ? 0.38f : 1.0f
//  -- end flag mapping
