/*
 * Binds an EpisodeViewModel2 to the episode screen layout. It pushes the model's StateFlow values
 * into the views and routes view clicks and divider lookups back to the model. Sixteen observed
 * flows are tracked as local fields, and each change sets one bit in a long dirty mask; a new view
 * model and a full invalidation each have a bit of their own. executeBindings snapshots and clears
 * that mask under the object lock, reads and re-registers only the flows whose bits are set, then
 * writes each view group whose mask matches. Click and mapper callbacks read the current model
 * when they fire and do nothing when it, or a sub-model they need, is null.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;
import dk.dr.radio.core.managers.AccessibilityBusiness;
import dk.dr.radio.repository2.model.EpisodeModel;
import dk.dr.radio.repository2.model.EpisodePageModel;
import dk.dr.radio.repository2.model.RectificationModel;
import dk.dr.radio.repository2.model.SeriesModel;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.download.DownloadActionSubViewModel;
import dk.dr.radio.ui.episode.EpisodeViewModel2;
import dk.dr.radio.ui.highlight.SimpleFeatureHighlightSubViewModel;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements both callback listener interfaces, so every click and every divider request arrives
 * at one of two dispatch methods at the end of the class. Each is keyed by the integer source id
 * given to its listener in the constructor.
 */
public class EpisodeScreen2BindingImpl extends EpisodeScreen2Binding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.ItemDrawableMapper.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that take no bound values to their slots in the bindings array
        // (slots 20 to 23). The constructor can then still pass these views, such as the
        // guidelines and the flow helper, to the superclass as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 20);
        sViewsWithIds.put(R.id.guideline_end, 21);
        sViewsWithIds.put(R.id.secondary_actions, 22);
        sViewsWithIds.put(R.id.rectification_title, 23);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Progress indicator whose max follows the episode duration and whose value follows the
     * playback progress. See the ordering note where both are written.
     */
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView10;
    /**
     * Collapsing toolbar container that receives the episode title; the same title also goes to
     * the separate title text view.
     */
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView2;
    // listeners
    private final View.OnClickListener mCallback100;
    /**
     * Divider mapper with source id 9, installed once on the index-point list. Its lookups are
     * answered by _internalCallbackInvoke1, not by the click dispatcher.
     */
    private final DividerBindingAdapters.ItemDrawableMapper mCallback108;
    /**
     * Each click listener field wraps this binding with its own source id from 1 to 10, with 9
     * taken by the mapper, and _internalCallbackOnClick switches on that id. For example,
     * mCallback105 carries id 6 and drives the download button.
     */
    private final View.OnClickListener mCallback101;
    private final View.OnClickListener mCallback109;
    private final View.OnClickListener mCallback106;
    private final View.OnClickListener mCallback107;
    private final View.OnClickListener mCallback104;
    private final View.OnClickListener mCallback105;
    private final View.OnClickListener mCallback102;
    private final View.OnClickListener mCallback103;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 24 passed to mapBindings sizes the array of views found in the layout, indices 0 to 23.
     * sIncludes is null, so no nested bound layouts are resolved.
     */
    public EpisodeScreen2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private EpisodeScreen2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 tells the base class how many observed local fields this binding tracks. It
        // matches ids 0 to 15, which are used both in onFieldChange and in the
        // updateStateFlowRegistration calls.
        super(bindingComponent, root, 16
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (se.drametor.markdownview.MarkdownTextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[22]
            , (android.widget.Button) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Clears the marker tag that mapBindings used to locate each bound view, so the views keep
        // no leftover tag values.
        this.appBar.setTag(null);
        this.description.setTag(null);
        this.downloadBtn.setTag(null);
        this.image.setTag(null);
        this.indexPointEntries.setTag(null);
        // The root coordinator, the progress indicator and the collapsing toolbar have no fields
        // in the superclass. They are kept here as private views taken from slots 0, 10 and 2.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.metadata.setTag(null);
        this.playBtn.setTag(null);
        this.queueButton.setTag(null);
        this.rectification.setTag(null);
        this.rectificationAction.setTag(null);
        this.rectificationText.setTag(null);
        this.seriesAction.setTag(null);
        this.shareButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.toolbar.setTag(null);
        this.topContainer.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from its
        // root.
        setRootTag(root);
        // listeners
        mCallback100 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback108 = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 9);
        mCallback101 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback109 = new dk.dr.radio.generated.callback.OnClickListener(this, 10);
        mCallback106 = new dk.dr.radio.generated.callback.OnClickListener(this, 7);
        mCallback107 = new dk.dr.radio.generated.callback.OnClickListener(this, 8);
        mCallback104 = new dk.dr.radio.generated.callback.OnClickListener(this, 5);
        mCallback105 = new dk.dr.radio.generated.callback.OnClickListener(this, 6);
        mCallback102 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mCallback103 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        // The listener fields are all set before invalidateAll requests the first pass, because
        // that pass installs them on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, including the all-ones starting
                // value, are replaced by 0x20000 alone. Every group mask tested in executeBindings
                // contains 0x20000, so this one bit makes the next pass read every flow and write
                // every view, including the setup-only block.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means any dirty bit is set. Right after construction this is true,
            // because invalidateAll leaves 0x20000 set until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 107 is accepted, and it is routed to setViewModel. Any other id leaves
        // this binding untouched and returns false, so the caller knows nothing was set.
        boolean variableSet = true;
        if (107 == variableId) {
            setViewModel((dk.dr.radio.ui.episode.EpisodeViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.episode.EpisodeViewModel2 ViewModel) {
        // The field is written before bit 0x10000 is raised, so the pass triggered below sees the
        // new model. Bit 0x10000 is in every group mask except the setup-only one. A new model
        // therefore rereads and rewrites all model-driven views, but does not reinstall listeners
        // or insets.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the number each flow was registered under in executeBindings, for
        // example 8 for the episode page flow. Ids outside 0 to 15 fall through to false, so they
        // request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelImageId((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnqueued((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadActionSubViewModelAnimationProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewModelPlaybackActionIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 5 :
                return onChangeViewModelFeatureHighlightSubViewModelCurrentPage((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelDownloadActionSubViewModelAnimationState((kotlinx.coroutines.flow.StateFlow<Action>) object, fieldId);
            case 8 :
                return onChangeViewModelEpisodePage((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.repository2.model.EpisodePageModel>) object, fieldId);
            case 9 :
                return onChangeViewModelMetadata((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 10 :
                return onChangeViewModelIndexPointsSubViewModelEntries((kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 11 :
                return onChangeViewModelContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 12 :
                return onChangeViewModelDownloadActionSubViewModelAnimationIndex((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelDownloadActionSubViewModelDownloadable((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelPlaybackActionText((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 15 :
                return onChangeViewModelDownloadActionSubViewModelContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
        }
        return false;
    }
    /**
     * All sixteen handlers share this shape. Only field id 0, meaning the flow's own value
     * changed, sets the flow's dirty bit and returns true, which makes the base class schedule a
     * rebind. Duration owns bit 0x1; the others take 0x2 through 0x8000 in order of their local
     * ids, so local id 10 owns 0x400.
     */
    private boolean onChangeViewModelDuration(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageId(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelImageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnqueued(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelEnqueued, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Float> ViewModelDownloadActionSubViewModelAnimationProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackActionIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelPlaybackActionIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeatureHighlightSubViewModelCurrentPage(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelFeatureHighlightSubViewModelCurrentPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationState(kotlinx.coroutines.flow.StateFlow<Action> ViewModelDownloadActionSubViewModelAnimationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The episode page owns bit 0x100. It drives the largest view group: title, description,
     * series, rectification, share and download visibility.
     */
    private boolean onChangeViewModelEpisodePage(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.repository2.model.EpisodePageModel> ViewModelEpisodePage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetadata(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelMetadata, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndexPointsSubViewModelEntries(kotlinx.coroutines.flow.StateFlow<java.util.List<io.brivafen.mvvm.list.ItemViewModel>> ViewModelIndexPointsSubViewModelEntries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelAnimationIndex(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelDownloadActionSubViewModelAnimationIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelDownloadable(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelDownloadActionSubViewModelDownloadable, int fieldId) {
        // Downloadable owns bit 0x2000, which drives both the download button's alpha and its
        // enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackActionText(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelPlaybackActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadActionSubViewModelContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelDownloadActionSubViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads the model's flows for the dirty groups into locals first, then writes the views
        // group by group. Every local keeps its null, false or zero default when its group is not
        // dirty, and is then not written.
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the mask inside the lock means a flow that emits while this
            // pass runs sets a fresh bit for the next pass, instead of being wiped out by this
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every section of this pass works against the same model, even
        // if setViewModel runs at the same time.
        EpisodeViewModel2 viewModel = mViewModel;
        // leave room for the navigation icon on both sides of the toolbar title
        int toolbarNavigationIconIntrinsicWidth = (dirtyFlags & 0x20000L) != 0 ? toolbar.getNavigationIcon().getIntrinsicWidth() * 2 : 0;
        float downloadBtnAlpha = 0f;
        boolean episodePageNotNull = false;
        boolean seriesNotNull = false;
        boolean presentationUrlNotNull = false;
        boolean hasLink = false;
        CharSequence playbackActionText = null;
        boolean entriesNotEmpty = false;
        int duration = 0;
        List pageItems = null;
        ItemBinding pageItemBinding = null;
        FeatureHighlightBindingAdapters.ItemIds itemIds = null;
        int currentPage = 0;
        Drawable playBtnIcon = null;
        int progress = 0;
        String episodeDescription = null;
        String episodeTitle = null;
        boolean rectificationNotNull = false;
        String metadataText = null;
        boolean rectificationNull = false;
        CharSequence downloadBtnContentDescription = null;
        ItemBinding entriesBinding = null;
        boolean mp3UrlNotNull = false;
        float animationProgress = 0f;
        String seriesTitle = null;
        CharSequence topContainerContentDescription = null;
        Boolean enqueued = null;
        String imageId = null;
        String rectificationMessage = null;
        List<ItemViewModel> entries = null;
        int[] animations = null;
        String accessibilityDescription = null;
        Action animationState = null;
        int animationIndex = 0;
        boolean downloadable = false;
        String queueButtonText = null;

        // 0x3ffff covers the sixteen flow bits plus the model and invalidation bits. When none is
        // set, no flow is read.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Each read section tests its own bit together with 0x30000. It therefore runs when
            // its flow emitted, when the model changed, or on full invalidation; for example,
            // 0x30400 is 0x20000 plus 0x10000 plus the entries bit 0x400.
            if ((dirtyFlags & 0x30400L) != 0) {
                // read viewModel.indexPointsSubViewModel
                EpisodeViewModel2.IndexPointsSubViewModel viewModelIndexPointsSubViewModel = (viewModel != null) ? viewModel.getIndexPointsSubViewModel() : null;
                StateFlow<List<ItemViewModel>> viewModelIndexPointsSubViewModelEntries = null;
                if (viewModelIndexPointsSubViewModel != null) {
                    viewModelIndexPointsSubViewModelEntries = viewModelIndexPointsSubViewModel.getEntries();
                    entriesBinding = viewModelIndexPointsSubViewModel.getBinding();
                }
                // Re-registers with the flow in use now, or with null when the model or sub-model
                // is missing. The observer then follows the current flow instance, and emissions
                // from a replaced flow no longer mark this binding dirty.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelIndexPointsSubViewModelEntries);

                entries = (viewModelIndexPointsSubViewModelEntries != null) ? viewModelIndexPointsSubViewModelEntries.getValue() : null;
                // The list counts as non-empty only with at least one entry; a null flow, a null
                // value or an empty list all give false and hide it.
                entriesNotEmpty = entries != null && entries.size() > 0;
            }
            if ((dirtyFlags & 0x30001L) != 0) {
                // read viewModel.duration
                StateFlow<Integer> viewModelDuration = (viewModel != null) ? viewModel.getDuration() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelDuration);

                // safeUnbox turns a missing value into 0, so with no model the progress indicator
                // gets a max of 0.
                duration = ViewDataBinding.safeUnbox(viewModelDuration != null ? viewModelDuration.getValue() : null);
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                // read viewModel.imageId
                StateFlow<String> viewModelImageId = (viewModel != null) ? viewModel.getImageId() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelImageId);

                imageId = (viewModelImageId != null) ? viewModelImageId.getValue() : null;
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                // read viewModel.enqueued
                StateFlow<Boolean> viewModelEnqueued = (viewModel != null) ? viewModel.getEnqueued() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelEnqueued);

                enqueued = (viewModelEnqueued != null) ? viewModelEnqueued.getValue() : null;
                boolean isEnqueued = ViewDataBinding.safeUnbox(enqueued);

                if((dirtyFlags & 0x30004L) != 0) {
                    if(isEnqueued) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // A null enqueued value unboxes to false, so a missing queue state shows the
                // episode_enqueue label. A value of true picks episode_dequeue instead.
                queueButtonText = isEnqueued ? (queueButton.getResources().getString(R.string.episode_dequeue)) : (queueButton.getResources().getString(R.string.episode_enqueue));
            }

            // 0x3b088 is the union of the download sub-model's bits plus the model and
            // invalidation bits. Those bits are animation progress 0x8, animation state 0x80,
            // animation index 0x1000, downloadable 0x2000 and content description 0x8000. The
            // sub-model is fetched once and shared by the three sections inside.
            if ((dirtyFlags & 0x3b088L) != 0) {
                // read viewModel.downloadActionSubViewModel
                DownloadActionSubViewModel viewModelDownloadActionSubViewModel = (viewModel != null) ? viewModel.getDownloadActionSubViewModel() : null;

                // The three animation flows are read and registered together. An emission from any
                // one of them refreshes progress, state, index and the animations array as one set
                // for the Lottie call.
                if ((dirtyFlags & 0x31088L) != 0) {
                    StateFlow<Float> animationProgressFlow = null;
                    StateFlow<Action> animationStateFlow = null;
                    StateFlow<Integer> animationIndexFlow = null;
                    if (viewModelDownloadActionSubViewModel != null) {
                        animationProgressFlow = viewModelDownloadActionSubViewModel.getAnimationProgress();
                        animationStateFlow = viewModelDownloadActionSubViewModel.getAnimationState();
                        animationIndexFlow = viewModelDownloadActionSubViewModel.getAnimationIndex();
                        animations = viewModelDownloadActionSubViewModel.getAnimations();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, animationProgressFlow);
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 7, animationStateFlow);
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 12, animationIndexFlow);

                    Float animationProgressValue = (animationProgressFlow != null) ? animationProgressFlow.getValue() : null;
                    animationState = (animationStateFlow != null) ? animationStateFlow.getValue() : null;
                    Integer animationIndexValue = (animationIndexFlow != null) ? animationIndexFlow.getValue() : null;
                    // A missing progress or index unboxes to 0f or 0, while a missing state stays
                    // null.
                    animationProgress = ViewDataBinding.safeUnbox(animationProgressValue);
                    animationIndex = ViewDataBinding.safeUnbox(animationIndexValue);
                }
                if ((dirtyFlags & 0x32000L) != 0) {
                    // read viewModel.downloadActionSubViewModel.downloadable
                    StateFlow<Boolean> downloadableFlow = (viewModelDownloadActionSubViewModel != null) ? viewModelDownloadActionSubViewModel.getDownloadable() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 13, downloadableFlow);

                    // For example, a false or missing value gives a disabled button at alpha 0.38,
                    // and true gives an enabled button at 1.0.
                    downloadable = ViewDataBinding.safeUnbox(downloadableFlow != null ? downloadableFlow.getValue() : null);
                    boolean notDownloadable = !downloadable;

                    if((dirtyFlags & 0x32000L) != 0) {
                        if(notDownloadable) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                    // dim the download button while it is not downloadable
                    downloadBtnAlpha = notDownloadable ? 0.38f : 1.0f;
                }
                if ((dirtyFlags & 0x38000L) != 0) {
                    // read viewModel.downloadActionSubViewModel.contentDescription
                    StateFlow<TextResource> downloadContentDescriptionFlow = (viewModelDownloadActionSubViewModel != null) ? viewModelDownloadActionSubViewModel.getContentDescription() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 15, downloadContentDescriptionFlow);

                    TextResource downloadContentDescription = (downloadContentDescriptionFlow != null) ? downloadContentDescriptionFlow.getValue() : null;
                    if (downloadContentDescription != null) {
                        // The TextResource is resolved against the root view's context at binding
                        // time. A null resource leaves the description null, which later clears
                        // both tooltip and content description.
                        downloadBtnContentDescription = downloadContentDescription.asText(getRoot().getContext());
                    }
                }
            }
            // Of the feature highlight sub-model's four values, only the current page is a flow.
            // The item binding, item ids and page items are read as plain values, so they reach
            // the screen again only when the model is replaced or the binding is invalidated.
            if ((dirtyFlags & 0x30020L) != 0) {
                // read viewModel.featureHighlightSubViewModel
                SimpleFeatureHighlightSubViewModel viewModelFeatureHighlightSubViewModel = (viewModel != null) ? viewModel.getFeatureHighlightSubViewModel() : null;
                StateFlow<Integer> currentPageFlow = null;
                if (viewModelFeatureHighlightSubViewModel != null) {
                    pageItemBinding = viewModelFeatureHighlightSubViewModel.getPageItemBinding();
                    currentPageFlow = viewModelFeatureHighlightSubViewModel.getCurrentPage();
                    itemIds = viewModelFeatureHighlightSubViewModel.getItemIds();
                    pageItems = viewModelFeatureHighlightSubViewModel.getPageItems();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, currentPageFlow);

                // A missing current page unboxes to 0.
                currentPage = ViewDataBinding.safeUnbox(currentPageFlow != null ? currentPageFlow.getValue() : null);
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                // read viewModel.playbackActionIcon
                StateFlow<DrawableResource> viewModelPlaybackActionIcon = (viewModel != null) ? viewModel.getPlaybackActionIcon() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelPlaybackActionIcon);

                DrawableResource playbackActionIcon = (viewModelPlaybackActionIcon != null) ? viewModelPlaybackActionIcon.getValue() : null;
                // A null icon resource leaves playBtnIcon null, which is then passed to bindIcon
                // as is.
                if (playbackActionIcon != null) {
                    playBtnIcon = playbackActionIcon.asDrawable(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                // read viewModel.progress
                StateFlow<Integer> viewModelProgress = (viewModel != null) ? viewModel.getProgress() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelProgress);

                // A missing progress unboxes to 0.
                progress = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                // read viewModel.episodePage
                StateFlow<EpisodePageModel> viewModelEpisodePage = (viewModel != null) ? viewModel.getEpisodePage() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelEpisodePage);

                EpisodePageModel episodePage = (viewModelEpisodePage != null) ? viewModelEpisodePage.getValue() : null;
                // Every episode-derived value defaults to null or false when the page, its series
                // or its episode is missing. A page with no episode therefore hides the download,
                // share, series and rectification views and blanks the title and description.
                episodePageNotNull = episodePage != null;

                SeriesModel series = null;
                EpisodeModel episode = null;
                if (episodePage != null) {
                    series = episodePage.getSeries();
                    episode = episodePage.getEpisode();
                }
                seriesNotNull = series != null;
                if (series != null) {
                    seriesTitle = series.getTitle();
                }

                String presentationUrl = null;
                RectificationModel episodeRectification = null;
                String mp3Url = null;
                if (episode != null) {
                    presentationUrl = episode.getPresentationUrl();
                    episodeDescription = episode.getDescription();
                    episodeRectification = episode.getRectification();
                    mp3Url = episode.getMp3Url();
                    episodeTitle = episode.getTitle();
                }
                presentationUrlNotNull = presentationUrl != null;
                // The accessibility text is built whenever this section runs, even when the
                // description is null, because the string resource takes the description as its
                // format argument.
                accessibilityDescription = this.description.getResources().getString(R.string.accessibility_episode_description, episodeDescription);
                // The two opposite flags serve different views. The rectification block is shown
                // when a rectification exists, while the share button is enabled only when none
                // exists.
                rectificationNotNull = episodeRectification != null;
                rectificationNull = episodeRectification == null;
                mp3UrlNotNull = mp3Url != null;
                if (episodeRectification != null) {
                    rectificationMessage = episodeRectification.getText();
                    // hasLink stays false unless a rectification exists, so the read-more action
                    // is never shown without a rectification.
                    hasLink = episodeRectification.getHasLink();
                }
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                // read viewModel.metadata
                StateFlow<TextResource> viewModelMetadata = (viewModel != null) ? viewModel.getMetadata() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelMetadata);

                TextResource metadataResource = (viewModelMetadata != null) ? viewModelMetadata.getValue() : null;
                // The markdown view takes a String, so the resolved CharSequence is flattened with
                // toString, which drops any spans it carried. A null resource gives null markdown.
                CharSequence metadataSequence = (metadataResource != null) ? metadataResource.asText(getRoot().getContext()) : null;
                if (metadataSequence != null) {
                    metadataText = metadataSequence.toString();
                }
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                // read viewModel.contentDescription
                StateFlow<TextResource> viewModelContentDescription = (viewModel != null) ? viewModel.getContentDescription() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelContentDescription);

                TextResource contentDescription = (viewModelContentDescription != null) ? viewModelContentDescription.getValue() : null;
                if (contentDescription != null) {
                    // A null resource leaves the top container's content description null.
                    topContainerContentDescription = contentDescription.asText(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                // read viewModel.playbackActionText
                StateFlow<TextResource> viewModelPlaybackActionText = (viewModel != null) ? viewModel.getPlaybackActionText() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, viewModelPlaybackActionText);

                TextResource playbackActionTextResource = (viewModelPlaybackActionText != null) ? viewModelPlaybackActionText.getValue() : null;
                if (playbackActionTextResource != null) {
                    // A null resource leaves the play button text null.
                    playbackActionText = playbackActionTextResource.asText(getRoot().getContext());
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {
            // This block runs only on full invalidation, never on a model change alone. The
            // listeners and the divider mapper it installs look up the model when they fire, so
            // they need not be reapplied for a new model.
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.appBar, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            // The same button role label is applied to both the download and share buttons'
            // accessibility labels.
            String buttonLabel = WidgetNames.BUTTON;
            ViewBindingAdapterKt.setAccessibilityLabels(this.downloadBtn, null, null, null, null, ConvertersKt.convertCharSequenceToResource(buttonLabel));
            ViewBindingAdapterKt.setOnClickListener(this.downloadBtn, null, null, null, mCallback105);
            // The mapper object is fixed. Each lookup reads whichever model is current at that
            // moment, so swapping models needs no reinstall.
            DividerBindingAdapters.setItemDivider(this.indexPointEntries, mCallback108);
            ViewBindingAdapterKt.setOnClickListener(this.playBtn, null, null, null, mCallback103);
            ViewBindingAdapterKt.setOnClickListener(this.queueButton, null, null, null, mCallback106);
            ViewBindingAdapterKt.setOnClickListener(this.rectificationAction, null, null, null, mCallback107);
            ViewBindingAdapterKt.setOnClickListener(this.seriesAction, null, null, null, mCallback109);
            // The share button's tooltip is a fixed string resource, set once, unlike the download
            // button's tooltip, which follows the model.
            ViewBindingAdapterKt.setTooltipCompat(this.shareButton, this.shareButton.getResources().getString(R.string.share__episode));
            ViewBindingAdapterKt.setAccessibilityLabels(this.shareButton, null, null, null, null, ConvertersKt.convertCharSequenceToResource(buttonLabel));
            ViewBindingAdapterKt.setOnClickListener(this.shareButton, null, null, null, mCallback104);
            ViewBindingAdapterKt.setOnClickListener(this.subtitle, null, null, null, mCallback101);
            // For example, a navigation icon 24 pixels wide gives a title end margin of 48. The
            // width is computed only on this same full-invalidation pass.
            this.toolbar.setTitleMarginEnd(toolbarNavigationIconIntrinsicWidth);
            this.toolbar.setNavigationOnClickListener(mCallback102);
            // The accessibility-enabled flag passed here is sampled once, during this setup pass.
            ViewBindingAdapterKt.setOnClickListener(this.topContainer, null, null, AccessibilityBusiness.isAccessibilityEnabled(getRoot().getContext()), mCallback100);
            ViewBindingAdapterKt.setAccessibilityLabels(this.topContainer, ConvertersKt.convertCharSequenceToResource(this.topContainer.getResources().getString(R.string.episode_show_more_btn)), null, null, null, null);
        }
        // Writes the episode page group, in step with the reads under the same 0x30100 mask.
        if ((dirtyFlags & 0x30100L) != 0) {
            // getBuildSdkInt checks gate platform calls by API level: level 4 for content
            // descriptions and level 11 for alpha.
            if (getBuildSdkInt() >= 4) {
                this.description.setContentDescription(accessibilityDescription);
            }
            TextViewBindingAdapter.setText(this.description, episodeDescription);
            // The download button is visible only when the episode has an MP3 URL. Whether it is
            // enabled is a separate matter, set by the downloadable group.
            VisibilityBindingAdapters.setVisibleTransitions(this.downloadBtn, mp3UrlNotNull, null, null, null, null);
            this.mboundView2.setTitle(episodeTitle);
            VisibilityBindingAdapters.setVisibleTransitions(this.rectification, rectificationNotNull, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.rectificationAction, hasLink, null, null, null, null);
            TextViewBindingAdapter.setText(this.rectificationText, rectificationMessage);
            VisibilityBindingAdapters.setVisibleTransitions(this.seriesAction, seriesNotNull, null, null, null, null);
            // Share is enabled only without a rectification and visible only with a presentation
            // URL. An episode with both a URL and a rectification therefore shows a disabled share
            // button.
            this.shareButton.setEnabled(rectificationNull);
            VisibilityBindingAdapters.setVisibleTransitions(this.shareButton, presentationUrlNotNull, null, null, null, null);
            TextViewBindingAdapter.setText(this.subtitle, seriesTitle);
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, seriesNotNull, null, null, null, null);
            TextViewBindingAdapter.setText(this.title, episodeTitle);
            // Passes true once a page has been loaded, false while the page is null.
            ViewBindingAdapterKt.onAccessibilityReady(this.topContainer, episodePageNotNull);
        }
        // The resolved download description serves as both tooltip and content description, so the
        // two change together.
        if ((dirtyFlags & 0x38000L) != 0) {
            ViewBindingAdapterKt.setTooltipCompat(this.downloadBtn, downloadBtnContentDescription);
            if (getBuildSdkInt() >= 4) {
                this.downloadBtn.setContentDescription(downloadBtnContentDescription);
            }
        }
        // Alpha and enabled state come from one downloadable value. A null flow value unboxes to
        // false, giving a disabled button at 0.38.
        if ((dirtyFlags & 0x32000L) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.downloadBtn.setAlpha(downloadBtnAlpha);
            }
            this.downloadBtn.setEnabled(downloadable);
        }
        // The download button also hosts the Lottie animation. All four animation inputs are
        // passed together from the sub-model read above.
        if ((dirtyFlags & 0x31088L) != 0) {
            LottieAnimationViewBindingAdapterKt.setLottieComposition(this.downloadBtn, animations, animationIndex, animationState, animationProgress);
        }
        // Only the image id is passed; the remaining adapter arguments are left null.
        if ((dirtyFlags & 0x30002L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.image, imageId, null, null, null, null);
        }
        // Adapter contents and list visibility share the entries bit. An empty list is still
        // handed to the adapter while the list is hidden.
        if ((dirtyFlags & 0x30400L) != 0) {
            AdapterBindingAdapters.setAdapter(this.indexPointEntries, entriesBinding, entries, null, null, null, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.indexPointEntries, entriesNotEmpty, null, null, null, null);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            // The feature highlight is attached to the root coordinator, using the page values
            // read together with the current page.
            FeatureHighlightBindingAdapters.setFeatureHighlight(this.mboundView0, pageItemBinding, pageItems, itemIds, null, currentPage);
        }
        // Max is written before progress in the same pass. A progress bar clamps progress to its
        // max, so the reverse order could clip it: with an old max of 100, a new duration of 3600
        // and progress 1800, progress would land at 100.
        if ((dirtyFlags & 0x30001L) != 0) {
            this.mboundView10.setMax(duration);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            this.mboundView10.setProgress(progress);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            this.metadata.setMarkdown(metadataText);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            // The play button's icon and its text are separate groups, with bits 0x10 and 0x4000,
            // so either can change without rewriting the other.
            MaterialButtonBindingAdapterKt.bindIcon(this.playBtn, playBtnIcon);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            TextViewBindingAdapter.setText(this.playBtn, playbackActionText);
        }
        // The same label goes to the tooltip and the content description. The checked state gets
        // the boxed enqueued value as read, which may be null.
        if ((dirtyFlags & 0x30004L) != 0) {
            ViewBindingAdapterKt.setTooltipCompat(this.queueButton, queueButtonText);
            MaterialButtonBindingAdapterKt.setChecked2(this.queueButton, enqueued);
            if (getBuildSdkInt() >= 4) {
                this.queueButton.setContentDescription(queueButtonText);
            }
        }
        // A null resolved description clears the top container's content description.
        if ((dirtyFlags & 0x30800L) != 0 && getBuildSdkInt() >= 4) {
            this.topContainer.setContentDescription(topContainerContentDescription);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids follow the listener fields created in the constructor. Ids 1 (top container),
        // 2 (subtitle) and 10 (series action) all open the series; 3 is toolbar navigation, 4
        // play, 5 share, 6 download, 7 queue and 8 rectification read-more. Id 9 is the divider
        // mapper, answered by _internalCallbackInvoke1.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click that arrives while no model is bound is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSeriesClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSeriesClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The toolbar's navigation click reaches the model only while one is bound.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNavigationClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlaybackActionClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShareEpisodeClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.downloadActionSubViewModel
                dk.dr.radio.ui.download.DownloadActionSubViewModel viewModelDownloadActionSubViewModel = null;
                // viewModel.downloadActionSubViewModel != null
                boolean viewModelDownloadActionSubViewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;



                // The download click needs both the model and its download sub-model; if either is
                // null, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The sub-model is fetched when the click happens, so the sub-model current at
                    // that moment receives the click.
                    viewModelDownloadActionSubViewModel = viewModel.getDownloadActionSubViewModel();

                    viewModelDownloadActionSubViewModelJavaLangObjectNull = (viewModelDownloadActionSubViewModel) != (null);
                    if (viewModelDownloadActionSubViewModelJavaLangObjectNull) {


                        viewModelDownloadActionSubViewModel.onClicked();
                    }
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onQueueClicked();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReadMoreRectificationClicked();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSeriesClicked();
                }
                break;
            }
        }
    }
    @Override
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke1(int sourceId, androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.episode.EpisodeViewModel2 viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.indexPointsSubViewModel != null
        boolean viewModelIndexPointsSubViewModelJavaLangObjectNull = false;
        // viewModel.indexPointsSubViewModel
        dk.dr.radio.ui.episode.EpisodeViewModel2.IndexPointsSubViewModel viewModelIndexPointsSubViewModel = null;
        // viewModel.indexPointsSubViewModel.itemDividerMapper != null
        boolean viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNull = false;
        // viewModel.indexPointsSubViewModel.itemDividerMapper
        kotlin.jvm.functions.Function1<java.lang.Integer,dk.dr.radio.resource.DrawableResource> viewModelIndexPointsSubViewModelItemDividerMapper = null;
        // viewModel.indexPointsSubViewModel.itemDividerMapper.invoke(callbackArg_1)
        dk.dr.radio.resource.DrawableResource viewModelIndexPointsSubViewModelItemDividerMapperCallbackArg1 = null;
        // viewModel.indexPointsSubViewModel.itemDividerMapper != null ? viewModel.indexPointsSubViewModel.itemDividerMapper.invoke(callbackArg_1) : null
        dk.dr.radio.resource.DrawableResource viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNullnullViewModelIndexPointsSubViewModelItemDividerMapperCallbackArg =  null;



        // Answers divider lookups for the index-point list: callbackArg_1 is the item position
        // handed to the model's itemDividerMapper, and the adapter argument is not consulted. The
        // result is null when the model, its index-points sub-model or the mapper is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelIndexPointsSubViewModel = viewModel.getIndexPointsSubViewModel();

            viewModelIndexPointsSubViewModelJavaLangObjectNull = (viewModelIndexPointsSubViewModel) != (null);
            if (viewModelIndexPointsSubViewModelJavaLangObjectNull) {



                viewModelIndexPointsSubViewModelItemDividerMapper = viewModelIndexPointsSubViewModel.getItemDividerMapper();

                viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNull = (viewModelIndexPointsSubViewModelItemDividerMapper) != (null);
                if (viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNull) {


                    viewModelIndexPointsSubViewModelItemDividerMapperCallbackArg1 = viewModelIndexPointsSubViewModelItemDividerMapper.invoke(callbackArg_1);
                }
            }


            // The mapper result is copied across only inside the model check, so with a null model
            // the method returns the initial null.
            viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNullnullViewModelIndexPointsSubViewModelItemDividerMapperCallbackArg = viewModelIndexPointsSubViewModelItemDividerMapperCallbackArg1;
        }
        // For example, position 3 with a mapper present returns whatever DrawableResource the
        // mapper gives for 3, which may itself be null.
        return viewModelIndexPointsSubViewModelItemDividerMapperJavaLangObjectNullnullViewModelIndexPointsSubViewModelItemDividerMapperCallbackArg;
    }
}
