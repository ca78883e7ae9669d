/*
 * Keeps the fullscreen player controls layout in step with a ControlsViewModel whose state is
 * exposed as Kotlin StateFlows, and sends button clicks back to that view model. setViewModel and
 * invalidateAll set bits in a shared dirty mask and ask for a rebind, and each observed flow sets
 * its own bit through onFieldChange when it emits. executeBindings then takes and clears that mask
 * under the object lock. It reads only the flows whose bits are set, re-registers observers on the
 * flows it reads, and writes each value into the views that depend on it. Click listeners carry
 * numeric ids that _internalCallbackOnClick turns into view model calls, and a media router layout
 * behind a ViewStub gets the same view model once it is inflated.
 */
package dk.dr.radio.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.BaseItemViewModel;
import dk.dr.radio.core.ui.model.Section2ItemViewModel;
import dk.dr.radio.lottie.Lottie;
import dk.dr.radio.media.StreamWindowExtra;
import dk.dr.radio.player.chromecast.GoogleServiceBusiness;
import dk.dr.radio.player.headset.ConnectionState;
import dk.dr.radio.repository2.model.IndexPointModel;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.ui.player.ControlsViewModel;
import dk.dr.radio.ui.root.PlayerViewBindingAdapterKt;
import dk.dr.radio.ui.root.TimelineAdapter;

import io.brivafen.mvvm.list.ItemViewModel;

import java.time.Duration;
import java.time.Instant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds the layout's views, 38 observed flow slots handed to the base class, and the dirty mask in
 * mDirtyFlags. It implements both callback listener interfaces, so every click and the stub's
 * inflate event come back to this object and are dispatched by id. Bits 0 to 37 of the mask belong
 * to the flow slots, bit 38 marks a new view model, and bit 39 marks a full refresh. Bits 40 and
 * up exist only inside one executeBindings pass.
 */
public class PlayerFullscreenPlayerControlBindingImpl extends PlayerFullscreenPlayerControlBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnInflateListener.Listener {

    /**
     * Null because this class binds no included layouts, so mapBindings gets nothing to resolve
     * for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions but are still exposed as fields to
     * their slot in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The media router ViewStub lands in slot 24, which the constructor wraps in a
        // ViewStubProxy instead of casting to a view.
        sViewsWithIds.put(R.id.media_router, 24);
        // The three guidelines take slots 27 to 29 and are passed to the base class as Guideline
        // fields, with no bound values.
        sViewsWithIds.put(R.id.guideline_start, 27);
        sViewsWithIds.put(R.id.guideline_horizontal_center, 28);
        sViewsWithIds.put(R.id.guideline_end, 29);
        // Slot 30 holds a ConstraintLayout that executeBindings never writes to. It is only
        // exposed as a field.
        sViewsWithIds.put(R.id.dynamic_indicator, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The chip from slot 15 is kept here and not in the base class. Its icon is set once per full
     * refresh, its start or stop state follows liveAtHead, and its visibility follows
     * liveChipHidden.
     */
    @NonNull
    private final com.google.android.material.chip.Chip liveChip;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mboundView1androidTextAttrAndroidOnClick;
    /**
     * Attached to supertitle. It carries callback id 2, so a click reaches onSeriesSelected.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView10androidTextAttrAndroidOnClick;
    /**
     * Attached to playerDistrictSelector. It carries callback id 1, so a click reaches
     * onChannelChangeRequested.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView11androidTextAttrAndroidOnClick;
    /**
     * Set as the inflate listener of the media router stub with callback id 9. Its handler is
     * empty, so inflation itself calls nothing on the view model.
     */
    @Nullable
    private final ViewStub.OnInflateListener mboundView15androidOnInflate;
    /**
     * Attached to seekToLiveButton. It carries callback id 4, which calls onSeekToLive.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView22androidTextAttrAndroidOnClick;
    /**
     * Attached to title. It carries callback id 3, which calls onTitleSelected.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView23androidTextAttrAndroidOnClick;
    /**
     * Attached to backBtn. It carries callback id 6, which calls seekBack.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView5androidTextAttrAndroidOnClick;
    /**
     * Attached to playPauseButton. It carries callback id 7, which calls onPlaySelected.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView6androidTextAttrAndroidOnClick;
    /**
     * Attached to forwardBtn. It carries callback id 8, which calls seekForward.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView7androidTextAttrAndroidOnClick;

    /**
     * mapBindings walks the inflated tree and fills a 31-slot array. It finds bound views by the
     * tags the layout gives them and unbound ones through sViewsWithIds. Slot 0 is the root.
     */
    public PlayerFullscreenPlayerControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 38 as the number of observed fields, so the base class keeps one listener per flow
     * slot from 0 to 37. The casts must follow the order of the base constructor's parameters,
     * because each array slot becomes the field in that position.
     */
    private PlayerFullscreenPlayerControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 38
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[20]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , (androidx.constraintlayout.helper.widget.Flow) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (dk.dr.radio.view.ToggleableLottieButton) bindings[19]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (dk.dr.radio.view.recycler.RecyclerViewWConsumeTouches) bindings[9]
            , (android.view.View) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag each bound view carried in the inflated layout. mapBindings used those
        // tags to locate the views, and they are not needed after this.
        this.backBtn.setTag(null);
        this.districtLabel.setTag(null);
        this.endTime.setTag(null);
        this.externalUnitText.setTag(null);
        this.forwardBtn.setTag(null);
        this.imageContent.setTag(null);
        this.interactionBtn.setTag(null);
        this.loadingIndicator.setTag(null);
        // The root layout (slot 0) and the chip (slot 15) are not base class fields, so they are
        // assigned here before their tags are cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveChip = (com.google.android.material.chip.Chip) bindings[15];
        this.liveChip.setTag(null);
        // Links the stub proxy to this binding so that, once the stub inflates,
        // mediaRouter.getBinding returns a binding that executeBindings can hand the view model
        // and run.
        this.mediaRouter.setContainingBinding(this);
        this.metadata.setTag(null);
        this.moreBtn.setTag(null);
        this.playPauseButton.setTag(null);
        this.playerDistrictSelector.setTag(null);
        this.playerMiniLogo.setTag(null);
        this.playerTimeIndicator.setTag(null);
        this.playerTimeSlotIndicator.setTag(null);
        this.scrubBar.setTag(null);
        this.scrubbarCursor.setTag(null);
        this.seekToLiveButton.setTag(null);
        this.sleepBtn.setTag(null);
        this.sleepBtnActive.setTag(null);
        this.speedBtn.setTag(null);
        this.subtitle.setTag(null);
        this.supertitle.setTag(null);
        this.title.setTag(null);
        // Ties this binding to the root view so that library lookups starting from the root find
        // it.
        setRootTag(root);
        // listeners
        mboundView1androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 5);
        // Each listener is built with this object and an id that _internalCallbackOnClick switches
        // on. The listener created just above with id 5 later goes on interactionBtn and calls
        // onInteractionClick.
        mboundView15androidOnInflate = new dk.dr.radio.generated.callback.OnInflateListener(this, 9);
        mboundView22androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        mboundView23androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mboundView6androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 7);
        mboundView7androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 8);
        mboundView5androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 6);
        mboundView10androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mboundView11androidTextAttrAndroidOnClick = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Comes last, after every listener exists, because the first pass attaches them. The mask
        // field starts at -1, with all bits set, and this call replaces that with bit 39 alone.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, so any pending bits give way to bit 39 (0x8000000000). Every read
     * block's mask includes bit 39, so the next pass re-reads every flow. The one-time setup of
     * listeners, chip icon, stub and marquee selection is keyed on bit 39 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000000000L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any flow, model swap or refresh sets a bit until
     * executeBindings copies the mask and zeroes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 101 is the id this class uses for the view model, the same id it passes to
     * notifyPropertyChanged. Any other id returns false so that generic callers can tell the
     * variable is not part of this layout. A value of the wrong type under id 101 fails at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (101 == variableId) {
            setViewModel((dk.dr.radio.ui.player.ControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted, because every getter call in executeBindings is guarded. A null model
     * unregisters all flow slots, and views receive null, false or 0. Bit 38 is in every read
     * block's mask, so all flows of the new model are read and registered on the next pass.
     * requestRebind schedules that pass instead of running it here.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.player.ControlsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    /**
     * Called by the base class when a flow registered through updateStateFlowRegistration emits.
     * localFieldId is the slot number used at registration. Each handler sets bit 1 << slot, for
     * example slot 5 sets 0x20. Returning true makes the base class schedule a rebind, and an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveAtHead((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSquareImageId((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlayerConnecting((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPlayerLiveDisplayTime((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelConnectionState((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.player.headset.ConnectionState>) object, fieldId);
            case 5 :
                return onChangeViewModelSleepTimerSubViewModelRemainder((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelConnectedToInternetCounter((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelSeekBackwardEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelSleepTimerSubViewModelEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelHasInteraction((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelCurrentIndexTitle((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
            case 11 :
                return onChangeViewModelTitleArrowIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 12 :
                return onChangeViewModelSleepTimerSubViewModelAdapter((kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 13 :
                return onChangeViewModelFallbackImageRes((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 14 :
                return onChangeViewModelChannelDistrictName((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelChannelImageId((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelIsOnDemandStream((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelCurrentIndexPointIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 18 :
                return onChangeViewModelStreamInfoScrollSafe((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.media.StreamWindowExtra>) object, fieldId);
            case 19 :
                return onChangeViewModelInPlayState((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelIsLiveAtHead((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelSpeedModeSubViewModelEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeViewModelSeekForwardEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeViewModelScrubBarVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeViewModelContextSubViewModelEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 25 :
                return onChangeViewModelFallbackImageUri((kotlinx.coroutines.flow.StateFlow<android.net.Uri>) object, fieldId);
            case 26 :
                return onChangeViewModelContextSubViewModelAdapter((kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<dk.dr.radio.core.ui.BaseItemViewModel>>) object, fieldId);
            case 27 :
                return onChangeViewModelSpeedModeSubViewModelAdapter((kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<io.brivafen.mvvm.list.ItemViewModel>>) object, fieldId);
            case 28 :
                return onChangeViewModelCurrentPlayerTitle((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
            case 29 :
                return onChangeViewModelSpeedModeSubViewModelIconColor((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.ColorResource>) object, fieldId);
            case 30 :
                return onChangeViewModelPlayerTimeIndicator((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 31 :
                return onChangeViewModelIndexPoints((kotlinx.coroutines.flow.StateFlow<java.lang.Iterable<dk.dr.radio.repository2.model.IndexPointModel>>) object, fieldId);
            case 32 :
                return onChangeViewModelOnDemandTitle((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
            case 33 :
                return onChangeViewModelPlayerEndTimeIndicator((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 34 :
                return onChangeViewModelSpeedModeSubViewModelIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 35 :
                return onChangeViewModelOnDemandStream((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 36 :
                return onChangeViewModelScrubbarPadding((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 37 :
                return onChangeViewModelTrackContentDescription((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A StateFlow emission is reported with fieldId 0. Any other id leaves the mask alone and
     * returns false, so no rebind follows. Slot 0 and slot 20 both observe isLiveAtHead(). Slot 0
     * drives the chip's start or stop state and its visibility, and slot 20 drives the
     * seek-to-live button.
     */
    private boolean onChangeViewModelLiveAtHead(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelLiveAtHead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is part of the image block's mask only, so this emission re-runs just the imageContent
     * image call.
     */
    private boolean onChangeViewModelSquareImageId(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelSquareImageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 feeds only the loading indicator, through the negated connecting flag.
     */
    private boolean onChangeViewModelPlayerConnecting(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelPlayerConnecting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerLiveDisplayTime(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelPlayerLiveDisplayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectionState(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.player.headset.ConnectionState> ViewModelConnectionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is registered from two places in executeBindings: the sleep-timer block and the block
     * that runs when the timer is enabled (bit 46). Both use slot 5, so an emission lands here
     * either way.
     */
    private boolean onChangeViewModelSleepTimerSubViewModelRemainder(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelSleepTimerSubViewModelRemainder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 is in the masks of both image views, so a counter change re-runs the image calls for
     * imageContent and playerMiniLogo.
     */
    private boolean onChangeViewModelConnectedToInternetCounter(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelConnectedToInternetCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeekBackwardEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelSeekBackwardEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepTimerSubViewModelEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelSleepTimerSubViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 recomputes interactionBtnHidden, which also depends on the on-demand flag.
     */
    private boolean onChangeViewModelHasInteraction(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelHasInteraction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndexTitle(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelCurrentIndexTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleArrowIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelTitleArrowIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 refreshes the popup adapter, binding and prompt item shared by sleepBtn and
     * sleepBtnActive.
     */
    private boolean onChangeViewModelSleepTimerSubViewModelAdapter(kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<io.brivafen.mvvm.list.ItemViewModel>> ViewModelSleepTimerSubViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the counter, the fallback drawable is used by both image views, so bit 13 sits in both
     * of their masks.
     */
    private boolean onChangeViewModelFallbackImageRes(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelFallbackImageRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelDistrictName(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelChannelDistrictName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelImageId(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelChannelImageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 and slot 35 both observe isOnDemandStream(). Slot 16 drives districtLabel, the
     * district selector's enabled state and the mini logo. Slot 35 drives endTime, supertitle and
     * the interaction, live chip and seek-to-live flags.
     */
    private boolean onChangeViewModelIsOnDemandStream(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsOnDemandStream, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndexPointIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelCurrentIndexPointIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamInfoScrollSafe(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.media.StreamWindowExtra> ViewModelStreamInfoScrollSafe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInPlayState(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelInPlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 is in the seek-to-live mask, so an emission recomputes seekToLiveButtonHidden. The
     * flow's value is read only when the stream is not on demand.
     */
    private boolean onChangeViewModelIsLiveAtHead(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsLiveAtHead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedModeSubViewModelEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelSpeedModeSubViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeekForwardEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelSeekForwardEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScrubBarVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelScrubBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextSubViewModelEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelContextSubViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only imageContent takes the fallback URI. playerMiniLogo gets null in that position.
     */
    private boolean onChangeViewModelFallbackImageUri(kotlinx.coroutines.flow.StateFlow<android.net.Uri> ViewModelFallbackImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextSubViewModelAdapter(kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<dk.dr.radio.core.ui.BaseItemViewModel>> ViewModelContextSubViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedModeSubViewModelAdapter(kotlinx.coroutines.flow.StateFlow<me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<io.brivafen.mvvm.list.ItemViewModel>> ViewModelSpeedModeSubViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPlayerTitle(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelCurrentPlayerTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedModeSubViewModelIconColor(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.ColorResource> ViewModelSpeedModeSubViewModelIconColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerTimeIndicator(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelPlayerTimeIndicator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndexPoints(kotlinx.coroutines.flow.StateFlow<java.lang.Iterable<dk.dr.radio.repository2.model.IndexPointModel>> ViewModelIndexPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnDemandTitle(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelOnDemandTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerEndTimeIndicator(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelPlayerEndTimeIndicator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedModeSubViewModelIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelSpeedModeSubViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 35 appears in the masks of the interaction button, the live chip, the seek-to-live
     * button, endTime and supertitle. One emission can re-run all five writes.
     */
    private boolean onChangeViewModelOnDemandStream(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelOnDemandStream, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 36 is tested with mask 0xd000000000 (bits 39, 38 and 36), which drives only the scrub
     * bar's start and end padding.
     */
    private boolean onChangeViewModelScrubbarPadding(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelScrubbarPadding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 37 is tested with mask 0xe000000000 (bits 39, 38 and 37), which drives only the metadata
     * view's content description.
     */
    private boolean onChangeViewModelTrackContentDescription(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelTrackContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * A pass runs in three phases. First it reads the flows whose bits are set. Next it derives
     * extra bits so that or-expressions read their second input only when needed. Last it writes
     * the views. Each read block tests its flow's own bit together with bits 38 and 39, and each
     * write block tests the same mask as the value it uses.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means a flow that emits during this pass
        // sets a fresh bit and schedules another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so a concurrent setViewModel cannot mix two models within one
        // pass. The new model's bit 38 brings a follow-up pass.
        dk.dr.radio.ui.player.ControlsViewModel viewModel = mViewModel;
        // The defaults below (null, false, 0) are what views receive when the model, a sub view
        // model or a flow is absent. When a block is skipped, the matching write is skipped too,
        // so the default never reaches a view.
        StateFlow<Boolean> viewModelLiveAtHead = null;
        Boolean viewModelLiveAtHeadGetValue = null;
        boolean viewModelLiveAtHeadUnboxed = false;
        String viewModelSquareImageIdGetValue = null;
        Uri viewModelFallbackImageUriGetValue = null;
        boolean viewModelPlayerNotConnecting = false;
        CharSequence viewModelPlayerLiveDisplayTimeGetValue = null;
        ConnectionState viewModelConnectionStateGetValue = null;
        BindingListViewAdapter<ItemViewModel> viewModelSpeedModeSubViewModelAdapterGetValue = null;
        ItemBinding viewModelSpeedModeSubViewModelBinding = null;
        Section2ItemViewModel viewModelSpeedModeSubViewModelPromptItem = null;
        boolean viewModelSpeedModeSubViewModelDisabled = false;
        ColorStateList viewModelSpeedModeSubViewModelIconColorAsColorStateList = null;
        Drawable viewModelSpeedModeSubViewModelIconAsDrawable = null;
        Integer viewModelConnectedToInternetCounterGetValue = null;
        DrawableResource viewModelFallbackImageResGetValue = null;
        boolean viewModelSeekBackwardEnabledGetValue = false;
        boolean viewModelHasNoInteraction = false;
        CharSequence viewModelCurrentIndexTitleGetValue = null;
        DrawableResource viewModelCurrentIndexPointIconGetValue = null;
        DrawableResource viewModelTitleArrowIconGetValue = null;
        CharSequence viewModelCurrentPlayerTitleGetValue = null;
        String viewModelChannelDistrictNameGetValue = null;
        Function1<Integer, Unit> viewModelViewWidthListener = null;
        Function3<Boolean, Duration, Instant, Unit> viewModelTimelineScrollListener = null;
        TimelineAdapter viewModelTimelineAdapter = null;
        DefaultItemAnimator viewModelScrubbarItemAnimator = null;
        String viewModelChannelImageIdGetValue = null;
        boolean viewModelIsNotOnDemandStream = false;
        StreamWindowExtra viewModelStreamInfoScrollSafeGetValue = null;
        boolean viewModelInPlayStateGetValue = false;
        boolean viewModelSeekForwardEnabledGetValue = false;
        boolean viewModelScrubBarVisibleGetValue = false;
        boolean viewModelScrubBarHidden = false;
        boolean viewModelContextSubViewModelDisabled = false;
        BindingListViewAdapter<BaseItemViewModel> viewModelContextSubViewModelAdapterGetValue = null;
        String viewModelPlayerTimeIndicatorGetValue = null;
        Iterable<IndexPointModel> viewModelIndexPointsGetValue = null;
        CharSequence viewModelOnDemandTitleGetValue = null;
        ControlsViewModel.SleepTimerSubViewModel viewModelSleepTimerSubViewModel = null;
        StateFlow<String> viewModelSleepTimerSubViewModelRemainder = null;
        String viewModelSleepTimerSubViewModelRemainderGetValue = null;
        boolean viewModelSleepTimerSubViewModelRemainderIsEmpty = false;
        BindingListViewAdapter<ItemViewModel> viewModelSleepTimerSubViewModelAdapterGetValue = null;
        ItemBinding viewModelSleepTimerSubViewModelBinding = null;
        Section2ItemViewModel viewModelSleepTimerSubViewModelPromptItem = null;
        boolean viewModelSleepTimerSubViewModelDisabled = false;
        String viewModelPlayerEndTimeIndicatorGetValue = null;
        StateFlow<Boolean> viewModelOnDemandStream = null;
        Boolean viewModelOnDemandStreamGetValue = null;
        boolean viewModelOnDemandStreamUnboxed = false;
        boolean viewModelNotOnDemandStream = false;
        int viewModelScrubbarPaddingGetValue = 0;
        String viewModelTrackContentDescriptionGetValue = null;

        // 0xffffffffff covers bits 0 to 39: every flow slot plus the model and refresh bits. The
        // derived bits 40 to 49 are set only later in this method and are never stored back into
        // mDirtyFlags.
        if ((dirtyFlags & 0xffffffffffL) != 0) {
            // Mask 0xc000000001 holds bits 39, 38 and 0. For example, when liveAtHead emits, bit 0
            // is set, this block reads the new value, and the chip's start or stop call runs
            // again.
            if ((dirtyFlags & 0xc000000001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLiveAtHead()
                    viewModelLiveAtHead = viewModel.isLiveAtHead();
                }
                // Moves slot 0's observer to the flow just read, or drops it when that flow is
                // null. After a model swap, the old model's flow stops setting bit 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLiveAtHead);
                if (viewModelLiveAtHead != null) {
                    viewModelLiveAtHeadGetValue = viewModelLiveAtHead.getValue();
                }
                // safeUnbox turns a null Boolean into false.
                viewModelLiveAtHeadUnboxed = ViewDataBinding.safeUnbox(viewModelLiveAtHeadGetValue);
            }
            // The mask covers bits 39, 38, 25, 13, 6 and 1, which are all the inputs of
            // imageContent. This block re-reads the square id and fallback URI even when only the
            // fallback drawable or the counter changed, so the image call always gets a full set
            // of arguments.
            if ((dirtyFlags & 0xc002002042L) != 0) {
                StateFlow<String> viewModelSquareImageId = null;
                StateFlow<Uri> viewModelFallbackImageUri = null;
                if (viewModel != null) {
                    viewModelSquareImageId = viewModel.getSquareImageId();
                    viewModelFallbackImageUri = viewModel.getFallbackImageUri();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSquareImageId);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 25, viewModelFallbackImageUri);
                if (viewModelSquareImageId != null) {
                    viewModelSquareImageIdGetValue = viewModelSquareImageId.getValue();
                }
                if (viewModelFallbackImageUri != null) {
                    viewModelFallbackImageUriGetValue = viewModelFallbackImageUri.getValue();
                }
            }
            // A null flow or null value counts as not connecting, so viewModelPlayerNotConnecting
            // becomes true.
            if ((dirtyFlags & 0xc000000004L) != 0) {
                StateFlow<Boolean> viewModelPlayerConnecting = null;
                if (viewModel != null) {
                    viewModelPlayerConnecting = viewModel.isPlayerConnecting();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelPlayerConnecting);
                viewModelPlayerNotConnecting = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelPlayerConnecting != null ? viewModelPlayerConnecting.getValue() : null)));
            }
            if ((dirtyFlags & 0xc000000008L) != 0) {
                StateFlow<CharSequence> viewModelPlayerLiveDisplayTime = null;
                if (viewModel != null) {
                    viewModelPlayerLiveDisplayTime = viewModel.getPlayerLiveDisplayTime();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelPlayerLiveDisplayTime);
                if (viewModelPlayerLiveDisplayTime != null) {
                    viewModelPlayerLiveDisplayTimeGetValue = viewModelPlayerLiveDisplayTime.getValue();
                }
            }
            if ((dirtyFlags & 0xc000000010L) != 0) {
                StateFlow<ConnectionState> viewModelConnectionState = null;
                if (viewModel != null) {
                    viewModelConnectionState = viewModel.getConnectionState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelConnectionState);
                if (viewModelConnectionState != null) {
                    viewModelConnectionStateGetValue = viewModelConnectionState.getValue();
                }
            }
            // The outer mask is the union of the four inner masks, so the sub view model is
            // fetched once and only when one of its parts needs reading. For example, an icon
            // colour emission sets bit 29, which passes 0xc428200000, and then only the inner
            // colour block runs.
            if ((dirtyFlags & 0xc428200000L) != 0) {
                ControlsViewModel.SpeedModeSubViewModel viewModelSpeedModeSubViewModel = null;
                if (viewModel != null) {
                    viewModelSpeedModeSubViewModel = viewModel.getSpeedModeSubViewModel();
                }
                // The item binding and prompt item are plain getters read alongside the adapter
                // flow. They are picked up again only when the adapter emits, the model is
                // replaced, or a full refresh runs.
                if ((dirtyFlags & 0xc008000000L) != 0) {
                    StateFlow<BindingListViewAdapter<ItemViewModel>> viewModelSpeedModeSubViewModelAdapter = null;
                    if (viewModelSpeedModeSubViewModel != null) {
                        viewModelSpeedModeSubViewModelBinding = viewModelSpeedModeSubViewModel.getBinding();
                        viewModelSpeedModeSubViewModelPromptItem = viewModelSpeedModeSubViewModel.getPromptItem();
                        viewModelSpeedModeSubViewModelAdapter = viewModelSpeedModeSubViewModel.getAdapter();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 27, viewModelSpeedModeSubViewModelAdapter);
                    if (viewModelSpeedModeSubViewModelAdapter != null) {
                        viewModelSpeedModeSubViewModelAdapterGetValue = viewModelSpeedModeSubViewModelAdapter.getValue();
                    }
                }
                if ((dirtyFlags & 0xc000200000L) != 0) {
                    StateFlow<Boolean> viewModelSpeedModeSubViewModelEnabled = null;
                    if (viewModelSpeedModeSubViewModel != null) {
                        viewModelSpeedModeSubViewModelEnabled = viewModelSpeedModeSubViewModel.getEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 21, viewModelSpeedModeSubViewModelEnabled);
                    // A null flow or value counts as not enabled, so the speed button's disabled
                    // flag becomes true.
                    viewModelSpeedModeSubViewModelDisabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelSpeedModeSubViewModelEnabled != null ? viewModelSpeedModeSubViewModelEnabled.getValue() : null)));
                }
                if ((dirtyFlags & 0xc020000000L) != 0) {
                    StateFlow<ColorResource> viewModelSpeedModeSubViewModelIconColor = null;
                    if (viewModelSpeedModeSubViewModel != null) {
                        viewModelSpeedModeSubViewModelIconColor = viewModelSpeedModeSubViewModel.getIconColor();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 29, viewModelSpeedModeSubViewModelIconColor);
                    ColorResource viewModelSpeedModeSubViewModelIconColorGetValue = null;
                    if (viewModelSpeedModeSubViewModelIconColor != null) {
                        viewModelSpeedModeSubViewModelIconColorGetValue = viewModelSpeedModeSubViewModelIconColor.getValue();
                    }
                    // A null colour leaves the ColorStateList null, and setIconTint receives that
                    // null.
                    if (viewModelSpeedModeSubViewModelIconColorGetValue != null) {
                        viewModelSpeedModeSubViewModelIconColorAsColorStateList = viewModelSpeedModeSubViewModelIconColorGetValue.asColorStateList(getRoot().getContext());
                    }
                }
                if ((dirtyFlags & 0xc400000000L) != 0) {
                    StateFlow<DrawableResource> viewModelSpeedModeSubViewModelIcon = null;
                    if (viewModelSpeedModeSubViewModel != null) {
                        viewModelSpeedModeSubViewModelIcon = viewModelSpeedModeSubViewModel.getIcon();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 34, viewModelSpeedModeSubViewModelIcon);
                    DrawableResource viewModelSpeedModeSubViewModelIconGetValue = null;
                    if (viewModelSpeedModeSubViewModelIcon != null) {
                        viewModelSpeedModeSubViewModelIconGetValue = viewModelSpeedModeSubViewModelIcon.getValue();
                    }
                    // The drawable is resolved against the root view's context. A null icon
                    // resource passes a null drawable to bindIcon.
                    if (viewModelSpeedModeSubViewModelIconGetValue != null) {
                        viewModelSpeedModeSubViewModelIconAsDrawable = viewModelSpeedModeSubViewModelIconGetValue.asDrawable(getRoot().getContext());
                    }
                }
            }
            // The mask is the union of the inputs of imageContent and playerMiniLogo; bit 15 is
            // the logo's channel image. The counter and the fallback drawable are read together
            // because both image calls take both.
            if ((dirtyFlags & 0xc00200a042L) != 0) {
                StateFlow<Integer> viewModelConnectedToInternetCounter = null;
                StateFlow<DrawableResource> viewModelFallbackImageRes = null;
                if (viewModel != null) {
                    viewModelConnectedToInternetCounter = viewModel.getConnectedToInternetCounter();
                    viewModelFallbackImageRes = viewModel.getFallbackImageRes();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelConnectedToInternetCounter);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, viewModelFallbackImageRes);
                if (viewModelConnectedToInternetCounter != null) {
                    viewModelConnectedToInternetCounterGetValue = viewModelConnectedToInternetCounter.getValue();
                }
                if (viewModelFallbackImageRes != null) {
                    viewModelFallbackImageResGetValue = viewModelFallbackImageRes.getValue();
                }
            }
            // A null flow or value becomes false, which disables backBtn.
            if ((dirtyFlags & 0xc000000080L) != 0) {
                StateFlow<Boolean> viewModelSeekBackwardEnabled = null;
                if (viewModel != null) {
                    viewModelSeekBackwardEnabled = viewModel.isSeekBackwardEnabled();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelSeekBackwardEnabled);
                viewModelSeekBackwardEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSeekBackwardEnabled != null ? viewModelSeekBackwardEnabled.getValue() : null);
            }
            // The masked value is kept in a local because the interaction write reuses the same
            // mask, 0xc800000200 (bits 39, 38, 35 and 9). Bit 35 is included because the hidden
            // flag also depends on the on-demand state.
            long hasInteractionFlags = dirtyFlags & 0xc800000200L;
            if (hasInteractionFlags != 0) {
                StateFlow<Boolean> viewModelHasInteraction = null;
                if (viewModel != null) {
                    viewModelHasInteraction = viewModel.getHasInteraction();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelHasInteraction);
                // A null flow or value counts as no interaction.
                boolean viewModelHasInteractionGetValue = ViewDataBinding.safeUnbox(viewModelHasInteraction != null ? viewModelHasInteraction.getValue() : null);
                viewModelHasNoInteraction = !viewModelHasInteractionGetValue;
                if (hasInteractionFlags != 0) {
                    // Bit 43 records no interaction, which already decides the hidden flag. Bit 42
                    // records an interaction, and only then is the on-demand state read to finish
                    // the or-expression.
                    if (!viewModelHasInteractionGetValue) {
                            dirtyFlags |= 0x80000000000L;
                    } else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
            }
            // Title and icon are read together because the subtitle's span call takes both, so a
            // change to either re-sends the pair.
            if ((dirtyFlags & 0xc000020400L) != 0) {
                StateFlow<CharSequence> viewModelCurrentIndexTitle = null;
                StateFlow<DrawableResource> viewModelCurrentIndexPointIcon = null;
                if (viewModel != null) {
                    viewModelCurrentIndexTitle = viewModel.getCurrentIndexTitle();
                    viewModelCurrentIndexPointIcon = viewModel.getCurrentIndexPointIcon();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelCurrentIndexTitle);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 17, viewModelCurrentIndexPointIcon);
                if (viewModelCurrentIndexTitle != null) {
                    viewModelCurrentIndexTitleGetValue = viewModelCurrentIndexTitle.getValue();
                }
                if (viewModelCurrentIndexPointIcon != null) {
                    viewModelCurrentIndexPointIconGetValue = viewModelCurrentIndexPointIcon.getValue();
                }
            }
            // The arrow icon and player title are read together for the title's span call. The
            // icon is passed as the end drawable.
            if ((dirtyFlags & 0xc010000800L) != 0) {
                StateFlow<DrawableResource> viewModelTitleArrowIcon = null;
                StateFlow<CharSequence> viewModelCurrentPlayerTitle = null;
                if (viewModel != null) {
                    viewModelTitleArrowIcon = viewModel.getTitleArrowIcon();
                    viewModelCurrentPlayerTitle = viewModel.getCurrentPlayerTitle();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelTitleArrowIcon);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 28, viewModelCurrentPlayerTitle);
                if (viewModelTitleArrowIcon != null) {
                    viewModelTitleArrowIconGetValue = viewModelTitleArrowIcon.getValue();
                }
                if (viewModelCurrentPlayerTitle != null) {
                    viewModelCurrentPlayerTitleGetValue = viewModelCurrentPlayerTitle.getValue();
                }
            }
            // A null flow leaves the district text null.
            if ((dirtyFlags & 0xc000004000L) != 0) {
                StateFlow<String> viewModelChannelDistrictName = null;
                if (viewModel != null) {
                    viewModelChannelDistrictName = viewModel.getChannelDistrictName();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, viewModelChannelDistrictName);
                if (viewModelChannelDistrictName != null) {
                    viewModelChannelDistrictNameGetValue = viewModelChannelDistrictName.getValue();
                }
            }
            // These four are plain getters, not flows, so they are read only on a model swap or
            // full refresh. If the model replaces them later, the views keep the old objects until
            // setViewModel or invalidateAll runs.
            if ((dirtyFlags & 0xc000000000L) != 0 && viewModel != null) {
                viewModelViewWidthListener = viewModel.getViewWidthListener();
                viewModelTimelineScrollListener = viewModel.getTimelineScrollListener();
                viewModelTimelineAdapter = viewModel.getTimelineAdapter();
                viewModelScrubbarItemAnimator = viewModel.getScrubbarItemAnimator();
            }
            // Bits 13 and 6 are in this mask as well, so the channel image id is re-read whenever
            // the logo's fallback drawable or counter changes, keeping the logo call's arguments
            // complete.
            if ((dirtyFlags & 0xc00000a040L) != 0) {
                StateFlow<String> viewModelChannelImageId = null;
                if (viewModel != null) {
                    viewModelChannelImageId = viewModel.getChannelImageId();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, viewModelChannelImageId);
                if (viewModelChannelImageId != null) {
                    viewModelChannelImageIdGetValue = viewModelChannelImageId.getValue();
                }
            }
            // The value is negated because districtLabel, the district selector's enabled state
            // and playerMiniLogo all take the not-on-demand form. Null counts as not on demand.
            if ((dirtyFlags & 0xc000010000L) != 0) {
                StateFlow<Boolean> viewModelIsOnDemandStream = null;
                if (viewModel != null) {
                    viewModelIsOnDemandStream = viewModel.isOnDemandStream();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, viewModelIsOnDemandStream);
                viewModelIsNotOnDemandStream = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelIsOnDemandStream != null ? viewModelIsOnDemandStream.getValue() : null)));
            }
            // The stream window value is passed straight to the scrub bar's setStreamInfo.
            if ((dirtyFlags & 0xc000040000L) != 0) {
                StateFlow<StreamWindowExtra> viewModelStreamInfoScrollSafe = null;
                if (viewModel != null) {
                    viewModelStreamInfoScrollSafe = viewModel.getStreamInfoScrollSafe();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 18, viewModelStreamInfoScrollSafe);
                if (viewModelStreamInfoScrollSafe != null) {
                    viewModelStreamInfoScrollSafeGetValue = viewModelStreamInfoScrollSafe.getValue();
                }
            }
            // A null flow or value means not playing, so setForcedChecked receives false.
            if ((dirtyFlags & 0xc000080000L) != 0) {
                StateFlow<Boolean> viewModelInPlayState = null;
                if (viewModel != null) {
                    viewModelInPlayState = viewModel.isInPlayState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 19, viewModelInPlayState);
                viewModelInPlayStateGetValue = ViewDataBinding.safeUnbox(viewModelInPlayState != null ? viewModelInPlayState.getValue() : null);
            }
            // A null flow or value becomes false and disables forwardBtn.
            if ((dirtyFlags & 0xc000400000L) != 0) {
                StateFlow<Boolean> viewModelSeekForwardEnabled = null;
                if (viewModel != null) {
                    viewModelSeekForwardEnabled = viewModel.isSeekForwardEnabled();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 22, viewModelSeekForwardEnabled);
                viewModelSeekForwardEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSeekForwardEnabled != null ? viewModelSeekForwardEnabled.getValue() : null);
            }
            // One read yields two opposite flags: the scrub bar gets the visible flag, and its
            // cursor gets the negation.
            if ((dirtyFlags & 0xc000800000L) != 0) {
                StateFlow<Boolean> viewModelScrubBarVisible = null;
                if (viewModel != null) {
                    viewModelScrubBarVisible = viewModel.isScrubBarVisible();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 23, viewModelScrubBarVisible);
                viewModelScrubBarVisibleGetValue = ViewDataBinding.safeUnbox(viewModelScrubBarVisible != null ? viewModelScrubBarVisible.getValue() : null);
                viewModelScrubBarHidden = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelScrubBarVisibleGetValue));
            }
            // The sub view model is fetched once for both inner blocks, because the outer mask is
            // the union of bits 24 and 26.
            if ((dirtyFlags & 0xc005000000L) != 0) {
                ControlsViewModel.ContextSubViewModel viewModelContextSubViewModel = null;
                if (viewModel != null) {
                    viewModelContextSubViewModel = viewModel.getContextSubViewModel();
                }
                if ((dirtyFlags & 0xc001000000L) != 0) {
                    StateFlow<Boolean> viewModelContextSubViewModelEnabled = null;
                    if (viewModelContextSubViewModel != null) {
                        viewModelContextSubViewModelEnabled = viewModelContextSubViewModel.getEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 24, viewModelContextSubViewModelEnabled);
                    // A null flow or value counts as not enabled, so the more button's disabled
                    // flag becomes true.
                    viewModelContextSubViewModelDisabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelContextSubViewModelEnabled != null ? viewModelContextSubViewModelEnabled.getValue() : null)));
                }
                if ((dirtyFlags & 0xc004000000L) != 0) {
                    StateFlow<BindingListViewAdapter<BaseItemViewModel>> viewModelContextSubViewModelAdapter = null;
                    if (viewModelContextSubViewModel != null) {
                        viewModelContextSubViewModelAdapter = viewModelContextSubViewModel.getAdapter();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 26, viewModelContextSubViewModelAdapter);
                    if (viewModelContextSubViewModelAdapter != null) {
                        viewModelContextSubViewModelAdapterGetValue = viewModelContextSubViewModelAdapter.getValue();
                    }
                }
            }
            // Null leaves playerTimeSlotIndicator with null text.
            if ((dirtyFlags & 0xc040000000L) != 0) {
                StateFlow<String> viewModelPlayerTimeIndicator = null;
                if (viewModel != null) {
                    viewModelPlayerTimeIndicator = viewModel.getPlayerTimeIndicator();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 30, viewModelPlayerTimeIndicator);
                if (viewModelPlayerTimeIndicator != null) {
                    viewModelPlayerTimeIndicatorGetValue = viewModelPlayerTimeIndicator.getValue();
                }
            }
            // The iterable is handed as-is to setIndexPoints on the scrub bar.
            if ((dirtyFlags & 0xc080000000L) != 0) {
                StateFlow<Iterable<IndexPointModel>> viewModelIndexPoints = null;
                if (viewModel != null) {
                    viewModelIndexPoints = viewModel.getIndexPoints();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 31, viewModelIndexPoints);
                if (viewModelIndexPoints != null) {
                    viewModelIndexPointsGetValue = viewModelIndexPoints.getValue();
                }
            }
            // Null leaves supertitle's text null.
            if ((dirtyFlags & 0xc100000000L) != 0) {
                StateFlow<CharSequence> viewModelOnDemandTitle = null;
                if (viewModel != null) {
                    viewModelOnDemandTitle = viewModel.getOnDemandTitle();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 32, viewModelOnDemandTitle);
                if (viewModelOnDemandTitle != null) {
                    viewModelOnDemandTitleGetValue = viewModelOnDemandTitle.getValue();
                }
            }
            // This sub view model goes into a method-level local, unlike the others, because the
            // block for an enabled timer (bit 46) later reads its remainder again.
            if ((dirtyFlags & 0xc000001120L) != 0) {
                if (viewModel != null) {
                    viewModelSleepTimerSubViewModel = viewModel.getSleepTimerSubViewModel();
                }
                // Bit 5 alone refreshes the active button's text and its empty flag.
                if ((dirtyFlags & 0xc000000020L) != 0) {
                    if (viewModelSleepTimerSubViewModel != null) {
                        viewModelSleepTimerSubViewModelRemainder = viewModelSleepTimerSubViewModel.getRemainder();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelSleepTimerSubViewModelRemainder);
                    if (viewModelSleepTimerSubViewModelRemainder != null) {
                        viewModelSleepTimerSubViewModelRemainderGetValue = viewModelSleepTimerSubViewModelRemainder.getValue();
                    }
                    // TextUtils.isEmpty treats null and "" the same way. For example, a remainder
                    // of "" gives true, and "12:00" gives false.
                    viewModelSleepTimerSubViewModelRemainderIsEmpty = TextUtils.isEmpty(viewModelSleepTimerSubViewModelRemainderGetValue);
                }
                // Binding, adapter and prompt item are read together because sleepBtn and
                // sleepBtnActive both receive all three.
                if ((dirtyFlags & 0xc000001000L) != 0) {
                    StateFlow<BindingListViewAdapter<ItemViewModel>> viewModelSleepTimerSubViewModelAdapter = null;
                    if (viewModelSleepTimerSubViewModel != null) {
                        viewModelSleepTimerSubViewModelBinding = viewModelSleepTimerSubViewModel.getBinding();
                        viewModelSleepTimerSubViewModelAdapter = viewModelSleepTimerSubViewModel.getAdapter();
                        viewModelSleepTimerSubViewModelPromptItem = viewModelSleepTimerSubViewModel.getPromptItem();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 12, viewModelSleepTimerSubViewModelAdapter);
                    if (viewModelSleepTimerSubViewModelAdapter != null) {
                        viewModelSleepTimerSubViewModelAdapterGetValue = viewModelSleepTimerSubViewModelAdapter.getValue();
                    }
                }
                // Bits 8 and 5 are both in this mask, so a remainder change also recomputes
                // sleepBtnHidden.
                if ((dirtyFlags & 0xc000000120L) != 0) {
                    StateFlow<Boolean> viewModelSleepTimerSubViewModelEnabled = null;
                    if (viewModelSleepTimerSubViewModel != null) {
                        viewModelSleepTimerSubViewModelEnabled = viewModelSleepTimerSubViewModel.getEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelSleepTimerSubViewModelEnabled);
                    boolean viewModelSleepTimerSubViewModelEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSleepTimerSubViewModelEnabled != null ? viewModelSleepTimerSubViewModelEnabled.getValue() : null);
                    viewModelSleepTimerSubViewModelDisabled = !viewModelSleepTimerSubViewModelEnabledGetValue;
                    // Bit 47 records a disabled timer, which already decides the hidden flag. Bit
                    // 46 records an enabled timer, and only then is the remainder read to finish
                    // the or-expression.
                    if (!viewModelSleepTimerSubViewModelEnabledGetValue) {
                            dirtyFlags |= 0x800000000000L;
                    } else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
            }
            // Null leaves endTime's text null.
            if ((dirtyFlags & 0xc200000000L) != 0) {
                StateFlow<String> viewModelPlayerEndTimeIndicator = null;
                if (viewModel != null) {
                    viewModelPlayerEndTimeIndicator = viewModel.getPlayerEndTimeIndicator();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 33, viewModelPlayerEndTimeIndicator);
                if (viewModelPlayerEndTimeIndicator != null) {
                    viewModelPlayerEndTimeIndicatorGetValue = viewModelPlayerEndTimeIndicator.getValue();
                }
            }
            // The mask holds bits 39, 38, 35, 20 and 0: this flow's own slot plus the other inputs
            // of the seek-to-live and live-chip expressions. The on-demand state is re-read
            // whenever any input of those two expressions changes.
            if ((dirtyFlags & 0xc800100001L) != 0) {
                if (viewModel != null) {
                    viewModelOnDemandStream = viewModel.isOnDemandStream();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 35, viewModelOnDemandStream);
                if (viewModelOnDemandStream != null) {
                    viewModelOnDemandStreamGetValue = viewModelOnDemandStream.getValue();
                }
                viewModelOnDemandStreamUnboxed = ViewDataBinding.safeUnbox(viewModelOnDemandStreamGetValue);
                // This is the seek-to-live branch. On demand sets bit 41 and settles the flag
                // without isLiveAtHead. Not on demand sets bit 40, which makes a later step read
                // isLiveAtHead through slot 20.
                if ((dirtyFlags & 0xc800100000L) != 0) {
                    if (viewModelOnDemandStreamUnboxed) {
                            dirtyFlags |= 0x20000000000L;
                    } else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                // This is the live-chip branch. On demand sets bit 49. Not on demand sets bit 48,
                // which makes a later step read liveAtHead through slot 0 for the not-live flag.
                if ((dirtyFlags & 0xc800000001L) != 0) {
                    if (viewModelOnDemandStreamUnboxed) {
                            dirtyFlags |= 0x2000000000000L;
                    } else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                // The not-on-demand form goes to endTime's invisible flag, and the plain form goes
                // to supertitle's visible flag.
                if ((dirtyFlags & 0xc800000000L) != 0) {
                    viewModelNotOnDemandStream = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelOnDemandStreamUnboxed));
                }
            }
            // A null flow or value becomes 0 padding.
            if ((dirtyFlags & 0xd000000000L) != 0) {
                StateFlow<Integer> viewModelScrubbarPadding = null;
                if (viewModel != null) {
                    viewModelScrubbarPadding = viewModel.getScrubbarPadding();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 36, viewModelScrubbarPadding);
                viewModelScrubbarPaddingGetValue = ViewDataBinding.safeUnbox(viewModelScrubbarPadding != null ? viewModelScrubbarPadding.getValue() : null);
            }
            // Null leaves the metadata view's content description null.
            if ((dirtyFlags & 0xe000000000L) != 0) {
                StateFlow<String> viewModelTrackContentDescription = null;
                if (viewModel != null) {
                    viewModelTrackContentDescription = viewModel.getTrackContentDescription();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 37, viewModelTrackContentDescription);
                if (viewModelTrackContentDescription != null) {
                    viewModelTrackContentDescriptionGetValue = viewModelTrackContentDescription.getValue();
                }
            }
        }
        // This runs only on a full refresh. It records Google API availability as bit 45 when
        // available and bit 44 otherwise. The stub's visibility is decided later by calling
        // isGoogleApiAvailable again.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            if ((dirtyFlags & 0x8000000000L) != 0) {
                if (GoogleServiceBusiness.isGoogleApiAvailable(getRoot().getContext())) {
                        dirtyFlags |= 0x200000000000L;
                } else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
        }
        // Stays false unless bit 46 is set, so a disabled timer sets sleepBtnHidden by its own
        // flag.
        boolean viewModelSleepTimerSubViewModelRemainderNotEmpty = false;
        if ((dirtyFlags & 0x400000000000L) != 0) {
            // Takes the remainder flow from the sub view model when there is one, and otherwise
            // the flow read earlier in this pass, which is null when no sub view model exists. It
            // then re-registers slot 5.
            StateFlow<String> remainder = viewModelSleepTimerSubViewModel != null ? viewModelSleepTimerSubViewModel.getRemainder() : viewModelSleepTimerSubViewModelRemainder;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 5, remainder);
            if (remainder != null) {
                viewModelSleepTimerSubViewModelRemainderGetValue = remainder.getValue();
            }
            viewModelSleepTimerSubViewModelRemainderIsEmpty = TextUtils.isEmpty(viewModelSleepTimerSubViewModelRemainderGetValue);
            viewModelSleepTimerSubViewModelRemainderNotEmpty = !viewModelSleepTimerSubViewModelRemainderIsEmpty;
        }
        // Bit 42 means there is an interaction, so the on-demand state is needed for the
        // interaction flag. The flow is re-read from the model, falling back to the earlier flow
        // or value. The seek-to-live and live-chip branching runs again so their bits match this
        // read.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            StateFlow<Boolean> onDemandStream = viewModel != null ? viewModel.isOnDemandStream() : viewModelOnDemandStream;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 35, onDemandStream);
            viewModelOnDemandStreamUnboxed = ViewDataBinding.safeUnbox(onDemandStream != null ? onDemandStream.getValue() : viewModelOnDemandStreamGetValue);
            if ((dirtyFlags & 0xc800100000L) != 0) {
                if (viewModelOnDemandStreamUnboxed) {
                        dirtyFlags |= 0x20000000000L;
                } else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xc800000001L) != 0) {
                if (viewModelOnDemandStreamUnboxed) {
                        dirtyFlags |= 0x2000000000000L;
                } else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }
        }
        // Examples: no interaction gives a hidden flag of true. An interaction on an on-demand
        // stream gives true. An interaction on a live stream gives false. When the mask is clear
        // the flag stays false, and the write guarded by the same mask is skipped.
        long interactionFlags = dirtyFlags & 0xc800000200L;
        boolean interactionBtnHidden = interactionFlags != 0 ? (viewModelHasNoInteraction || viewModelOnDemandStreamUnboxed) : false;
        // Examples: a disabled timer gives true. An enabled timer with remainder "12:00" gives
        // true. An enabled timer with remainder "" gives false.
        long sleepTimerFlags = dirtyFlags & 0xc000000120L;
        boolean sleepBtnHidden = sleepTimerFlags != 0 ? (viewModelSleepTimerSubViewModelDisabled || viewModelSleepTimerSubViewModelRemainderNotEmpty) : false;
        boolean viewModelNotLiveAtHead = false;
        // Bit 48 means not on demand, so the live chip needs liveAtHead. A null flow falls back to
        // the Boolean read earlier, and a null there unboxes to false, making
        // viewModelNotLiveAtHead true.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (viewModel != null) {
                viewModelLiveAtHead = viewModel.isLiveAtHead();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLiveAtHead);
            viewModelLiveAtHeadUnboxed = ViewDataBinding.safeUnbox(viewModelLiveAtHead != null ? viewModelLiveAtHead.getValue() : viewModelLiveAtHeadGetValue);
            viewModelNotLiveAtHead = !viewModelLiveAtHeadUnboxed;
        }
        boolean viewModelIsLiveAtHeadGetValue = false;
        // Bit 40 means not on demand, so seek-to-live needs isLiveAtHead. It is read through slot
        // 20, and null counts as false.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            StateFlow<Boolean> viewModelIsLiveAtHead = null;
            if (viewModel != null) {
                viewModelIsLiveAtHead = viewModel.isLiveAtHead();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 20, viewModelIsLiveAtHead);
            viewModelIsLiveAtHeadGetValue = ViewDataBinding.safeUnbox(viewModelIsLiveAtHead != null ? viewModelIsLiveAtHead.getValue() : null);
        }
        // Example: a live stream behind the live head, with onDemand false and isLiveAtHead false,
        // gives a flag of false. Both an on-demand stream and a stream at the head give true.
        long seekToLiveFlags = dirtyFlags & 0xc800100000L;
        boolean seekToLiveButtonHidden = seekToLiveFlags != 0 ? (viewModelOnDemandStreamUnboxed || viewModelIsLiveAtHeadGetValue) : false;
        // Example: a live stream at the head, with onDemand false and liveAtHead true, makes
        // viewModelNotLiveAtHead false, so the flag is false. An on-demand stream gives true
        // whatever liveAtHead holds.
        long liveChipFlags = dirtyFlags & 0xc800000001L;
        boolean liveChipHidden = liveChipFlags != 0 ? (viewModelOnDemandStreamUnboxed || viewModelNotLiveAtHead) : false;
        // batch finished
        if ((dirtyFlags & 0xc000000080L) != 0) {
            // Follows seekBackwardEnabled, where a null flow means disabled.
            this.backBtn.setEnabled(viewModelSeekBackwardEnabledGetValue);
        }
        // This runs only on a full refresh, never on a model swap alone. The click listeners look
        // up mViewModel when a click happens, so they do not need re-attaching when the model
        // changes.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // The listener goes in the last argument, and the other adapter arguments stay null.
            ViewBindingAdapterKt.setOnClickListener(this.backBtn, null, null, null, mboundView5androidTextAttrAndroidOnClick);
            // Clicks on externalUnitText are passed on to the view with id media_router.
            ViewBindingAdapterKt.redirectClickToResId(this.externalUnitText, R.id.media_router);
            ViewBindingAdapterKt.setOnClickListener(this.forwardBtn, null, null, null, mboundView7androidTextAttrAndroidOnClick);
            ViewBindingAdapterKt.setOnClickListener(this.interactionBtn, null, null, null, mboundView1androidTextAttrAndroidOnClick);
            // Builds the chip icon from the live_breaking Lottie resource, using a colour taken
            // from a theme attribute. It is built again on every full refresh.
            ChipBindingAdapterKt.bindChipIcon(this.liveChip, Lottie.lottieDrawable(getRoot().getContext(), R.raw.live_breaking, ColorResource.fromThemeRes(R.attr.colorDRIconBadgePrimary), -1));
            // The inflate listener is attached before the visibility change, so an inflation
            // triggered next reaches callback 9.
            ViewStubBindingAdapterKt.setOnInflateListener(this.mediaRouter, mboundView15androidOnInflate);
            // ViewStub.setVisibility(VISIBLE) inflates the stub immediately, and GONE leaves it
            // uninflated. Once inflated, the stub has left the hierarchy, so the check is skipped.
            if (!this.mediaRouter.isInflated()) {
                this.mediaRouter.getViewStub().setVisibility(GoogleServiceBusiness.isGoogleApiAvailable(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            }
            // playPauseButton dispatches to onPlaySelected, and playerDistrictSelector dispatches
            // to onChannelChangeRequested.
            ViewBindingAdapterKt.setOnClickListener(this.playPauseButton, null, null, null, mboundView6androidTextAttrAndroidOnClick);
            ViewBindingAdapterKt.setOnClickListener(this.playerDistrictSelector, null, null, null, mboundView11androidTextAttrAndroidOnClick);
            ViewBindingAdapterKt.setOnClickListener(this.seekToLiveButton, null, null, null, mboundView22androidTextAttrAndroidOnClick);
            // Selecting a TextView is what lets marquee ellipsizing scroll. subtitle, supertitle
            // and title are selected once per full refresh.
            this.subtitle.setSelected(true);
            this.supertitle.setSelected(true);
            ViewBindingAdapterKt.setOnClickListener(this.supertitle, null, null, null, mboundView10androidTextAttrAndroidOnClick);
            this.title.setSelected(true);
            ViewBindingAdapterKt.setOnClickListener(this.title, null, null, null, mboundView23androidTextAttrAndroidOnClick);
        }
        if ((dirtyFlags & 0xc000004000L) != 0) {
            // Sets the district text whenever its own bit, the model or a full refresh marks it.
            TextViewBindingAdapter.setText(this.districtLabel, viewModelChannelDistrictNameGetValue);
        }
        if ((dirtyFlags & 0xc000010000L) != 0) {
            // districtLabel and playerMiniLogo get the not-on-demand flag as their visible flag,
            // and the district selector is enabled only for streams that are not on demand.
            VisibilityBindingAdapters.setVisibleTransitions(this.districtLabel, viewModelIsNotOnDemandStream, null, null, null, null);
            this.playerDistrictSelector.setEnabled(viewModelIsNotOnDemandStream);
            VisibilityBindingAdapters.setVisibleTransitions(this.playerMiniLogo, viewModelIsNotOnDemandStream, null, null, null, null);
        }
        if ((dirtyFlags & 0xc200000000L) != 0) {
            // endTime's text follows playerEndTimeIndicator, and its visibility is handled
            // separately below.
            TextViewBindingAdapter.setText(this.endTime, viewModelPlayerEndTimeIndicatorGetValue);
        }
        if ((dirtyFlags & 0xc800000000L) != 0) {
            // A fade transition is inflated from the platform each time this write runs, once for
            // endTime here and likewise for the chip and seek-to-live writes.
            VisibilityBindingAdapters.setInvisibleTransitions(this.endTime, viewModelNotOnDemandStream, TransitionInflater.from(getRoot().getContext()).inflateTransition(android.R.transition.fade), null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.supertitle, viewModelOnDemandStreamUnboxed, null, null, null, null);
        }
        if ((dirtyFlags & 0xc000000010L) != 0) {
            // Passes the connection state, possibly null, to the adapter that turns it into text
            // on externalUnitText.
            PlayerViewBindingAdapterKt.setConnectedDeviceText(this.externalUnitText, viewModelConnectionStateGetValue);
        }
        if ((dirtyFlags & 0xc000400000L) != 0) {
            // Follows seekForwardEnabled, where null means disabled.
            this.forwardBtn.setEnabled(viewModelSeekForwardEnabledGetValue);
        }
        if ((dirtyFlags & 0xc002002042L) != 0) {
            // imageContent gets the square image id, fallback drawable, fallback URI and
            // connection counter. The counter is passed along so that a change in it re-runs this
            // call.
            ImageViewBindingAdapterKt.setRemoteImageId(this.imageContent, viewModelSquareImageIdGetValue, null, viewModelFallbackImageResGetValue, viewModelFallbackImageUriGetValue, null, null, null, viewModelConnectedToInternetCounterGetValue);
        }
        if (interactionFlags != 0) {
            // Writes the flag computed from hasInteraction and the on-demand state.
            VisibilityBindingAdapters.setInvisibleTransitions(this.interactionBtn, interactionBtnHidden, null, null, null, null);
        }
        if ((dirtyFlags & 0xc000000004L) != 0) {
            // The negated connecting flag goes to the loading indicator as its invisible flag.
            VisibilityBindingAdapters.setInvisibleTransitions(this.loadingIndicator, viewModelPlayerNotConnecting, null, null, null, null);
        }
        if ((dirtyFlags & 0xc000000001L) != 0) {
            // Passes liveAtHead to setStartOrStop whenever bit 0, the model or a full refresh
            // marks it.
            ChipBindingAdapterKt.setStartOrStop(this.liveChip, viewModelLiveAtHeadUnboxed);
        }
        if (liveChipFlags != 0) {
            // The live chip's flag combines the on-demand and not-live states, and the change uses
            // a fade transition.
            VisibilityBindingAdapters.setInvisibleTransitions(this.liveChip, liveChipHidden, TransitionInflater.from(getRoot().getContext()).inflateTransition(android.R.transition.fade), null, null, null);
        }
        // On a model swap or full refresh, this hands the model to the inflated media router
        // binding as variable 101. It runs after the stub's visibility step, so a stub inflated
        // earlier in this same pass already gets the model.
        if ((dirtyFlags & 0xc000000000L) != 0) {
            if (this.mediaRouter.isInflated()) {
                this.mediaRouter.getBinding().setVariable(101, viewModel);
            }
            // Wires the scrub bar with its item animator, scroll listener and width listener, and
            // then sets its adapter.
            this.scrubBar.setItemAnimator(viewModelScrubbarItemAnimator);
            PlayerViewBindingAdapterKt.setScrollListener(this.scrubBar, viewModelTimelineScrollListener);
            PlayerViewBindingAdapterKt.viewWidthToViewModel(this.scrubBar, viewModelViewWidthListener);
            this.scrubBar.setAdapter(viewModelTimelineAdapter);
        }
        // Guarded by getBuildSdkInt() >= 4, the API level at which View content descriptions
        // exist.
        if ((dirtyFlags & 0xe000000000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.metadata.setContentDescription(viewModelTrackContentDescriptionGetValue);
        }
        if ((dirtyFlags & 0xc001000000L) != 0) {
            // The more button gets the negated context-enabled flag.
            VisibilityBindingAdapters.setInvisibleTransitions(this.moreBtn, viewModelContextSubViewModelDisabled, null, null, null, null);
        }
        if ((dirtyFlags & 0xc004000000L) != 0) {
            // Only the adapter is passed here. The item binding and prompt item arguments stay
            // null, unlike for the sleep and speed buttons.
            ViewBindingAdapterKt.setPopupAdapter(this.moreBtn, viewModelContextSubViewModelAdapterGetValue, null, null);
        }
        if ((dirtyFlags & 0xc000080000L) != 0) {
            // Forces the button's checked state to the play state, where null means not playing.
            ToogleableLottieButtonBindingAdapterKt.setForcedChecked(this.playPauseButton, viewModelInPlayStateGetValue);
        }
        if ((dirtyFlags & 0xc00000a040L) != 0) {
            // The mini logo uses the channel image id, the fallback drawable and the counter, with
            // no fallback URI.
            ImageViewBindingAdapterKt.setRemoteImageId(this.playerMiniLogo, viewModelChannelImageIdGetValue, null, viewModelFallbackImageResGetValue, null, null, null, null, viewModelConnectedToInternetCounterGetValue);
        }
        if ((dirtyFlags & 0xc000000008L) != 0) {
            // playerTimeIndicator shows the live display time.
            TextViewBindingAdapter.setText(this.playerTimeIndicator, viewModelPlayerLiveDisplayTimeGetValue);
        }
        if ((dirtyFlags & 0xc040000000L) != 0) {
            // playerTimeSlotIndicator shows playerTimeIndicator's string.
            TextViewBindingAdapter.setText(this.playerTimeSlotIndicator, viewModelPlayerTimeIndicatorGetValue);
        }
        if ((dirtyFlags & 0xc080000000L) != 0) {
            // Index points go to the scrub bar whenever bit 31, the model or a full refresh marks
            // them.
            PlayerViewBindingAdapterKt.setIndexPoints(this.scrubBar, viewModelIndexPointsGetValue);
        }
        if ((dirtyFlags & 0xc000040000L) != 0) {
            // Stream window info goes to the scrub bar whenever bit 18, the model or a full
            // refresh marks it.
            PlayerViewBindingAdapterKt.setStreamInfo(this.scrubBar, viewModelStreamInfoScrollSafeGetValue);
        }
        if ((dirtyFlags & 0xd000000000L) != 0) {
            // The int padding is widened to float for the padding adapters, and the same value
            // goes to start and end. For example, 16 becomes 16.0f on both sides, and a null flow
            // gives 0.
            float scrubbarPadding = viewModelScrubbarPaddingGetValue;
            ViewBindingAdapter.setPaddingStart(this.scrubBar, scrubbarPadding);
            ViewBindingAdapter.setPaddingEnd(this.scrubBar, scrubbarPadding);
        }
        if ((dirtyFlags & 0xc000800000L) != 0) {
            // The scrub bar receives the visible flag, and its cursor receives the negated one.
            VisibilityBindingAdapters.setVisibleTransitions(this.scrubBar, viewModelScrubBarVisibleGetValue, null, null, null, null);
            VisibilityBindingAdapters.setInvisibleTransitions(this.scrubbarCursor, viewModelScrubBarHidden, null, null, null, null);
        }
        if (seekToLiveFlags != 0) {
            // On demand or at the live head sets the flag true, and the change fades.
            VisibilityBindingAdapters.setInvisibleTransitions(this.seekToLiveButton, seekToLiveButtonHidden, TransitionInflater.from(getRoot().getContext()).inflateTransition(android.R.transition.fade), null, null, null);
        }
        if ((dirtyFlags & 0xc000001000L) != 0) {
            // Both sleep buttons share one adapter, binding and prompt item, refreshed only
            // through bit 12, the model or a full refresh.
            ViewBindingAdapterKt.setPopupAdapter(this.sleepBtn, viewModelSleepTimerSubViewModelAdapterGetValue, viewModelSleepTimerSubViewModelBinding, viewModelSleepTimerSubViewModelPromptItem);
            ViewBindingAdapterKt.setPopupAdapter(this.sleepBtnActive, viewModelSleepTimerSubViewModelAdapterGetValue, viewModelSleepTimerSubViewModelBinding, viewModelSleepTimerSubViewModelPromptItem);
        }
        if (sleepTimerFlags != 0) {
            // Writes the flag combining the disabled state with a non-empty remainder.
            VisibilityBindingAdapters.setInvisibleTransitions(this.sleepBtn, sleepBtnHidden, null, null, null, null);
        }
        if ((dirtyFlags & 0xc000000020L) != 0) {
            // The remainder text appears on sleepBtnActive, and its empty flag is passed as that
            // button's invisible flag.
            TextViewBindingAdapter.setText(this.sleepBtnActive, viewModelSleepTimerSubViewModelRemainderGetValue);
            VisibilityBindingAdapters.setInvisibleTransitions(this.sleepBtnActive, viewModelSleepTimerSubViewModelRemainderIsEmpty, null, null, null, null);
        }
        if ((dirtyFlags & 0xc400000000L) != 0) {
            // Takes the drawable resolved in the read phase, which is null when there is no icon.
            MaterialButtonBindingAdapterKt.bindIcon(this.speedBtn, viewModelSpeedModeSubViewModelIconAsDrawable);
        }
        if ((dirtyFlags & 0xc020000000L) != 0) {
            // Applies the tint list resolved in the read phase, which is null when there is no
            // colour.
            this.speedBtn.setIconTint(viewModelSpeedModeSubViewModelIconColorAsColorStateList);
        }
        if ((dirtyFlags & 0xc008000000L) != 0) {
            // The speed button's popup gets the adapter together with the binding and prompt item
            // read with it.
            ViewBindingAdapterKt.setPopupAdapter(this.speedBtn, viewModelSpeedModeSubViewModelAdapterGetValue, viewModelSpeedModeSubViewModelBinding, viewModelSpeedModeSubViewModelPromptItem);
        }
        if ((dirtyFlags & 0xc000200000L) != 0) {
            // The negated speed-enabled flag hides or shows the speed button.
            VisibilityBindingAdapters.setInvisibleTransitions(this.speedBtn, viewModelSpeedModeSubViewModelDisabled, null, null, null, null);
        }
        if ((dirtyFlags & 0xc000020400L) != 0) {
            // The subtitle's text is the current index title, with the index-point icon as the
            // start drawable.
            TextViewBindingAdapterKt.setDrawableSpanStart(this.subtitle, viewModelCurrentIndexTitleGetValue, viewModelCurrentIndexPointIconGetValue, null);
        }
        if ((dirtyFlags & 0xc100000000L) != 0) {
            // supertitle shows the on-demand title. Its visibility follows the on-demand state
            // above.
            TextViewBindingAdapter.setText(this.supertitle, viewModelOnDemandTitleGetValue);
        }
        if ((dirtyFlags & 0xc010000800L) != 0) {
            // The title's text is the current player title, with the arrow icon passed in the end
            // drawable position.
            TextViewBindingAdapterKt.setDrawableSpanStart(this.title, viewModelCurrentPlayerTitleGetValue, null, viewModelTitleArrowIconGetValue);
        }
        // Runs the inflated media router layout's pending bindings at the end of every pass, so a
        // model handed over above shows in the same frame. getBinding stays null until the stub
        // inflates.
        if (this.mediaRouter.getBinding() != null) {
            executeBindingsOn(this.mediaRouter.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.player.ControlsViewModel viewModel = mViewModel;

        // The view model is read when the click happens, so clicks after setViewModel reach the
        // new model. With no model, a click does nothing.
        switch(sourceId) {
            // Id 1 comes from playerDistrictSelector.
            case 1: {
                if (viewModel != null) {
                    viewModel.onChannelChangeRequested();
                }
                break;
            }
            // Id 2 comes from supertitle.
            case 2: {
                if (viewModel != null) {
                    viewModel.onSeriesSelected();
                }
                break;
            }
            // Id 3 comes from title.
            case 3: {
                if (viewModel != null) {
                    viewModel.onTitleSelected();
                }
                break;
            }
            // Id 4 comes from seekToLiveButton.
            case 4: {
                if (viewModel != null) {
                    viewModel.onSeekToLive();
                }
                break;
            }
            // Id 5 comes from interactionBtn.
            case 5: {
                if (viewModel != null) {
                    viewModel.onInteractionClick();
                }
                break;
            }
            // Id 6 comes from backBtn.
            case 6: {
                if (viewModel != null) {
                    viewModel.seekBack();
                }
                break;
            }
            // Id 7 comes from playPauseButton.
            case 7: {
                if (viewModel != null) {
                    viewModel.onPlaySelected();
                }
                break;
            }
            // Id 8 comes from forwardBtn.
            case 8: {
                if (viewModel != null) {
                    viewModel.seekForward();
                }
                break;
            }
        }
    }
    /**
     * Id 9, the media router stub's inflation, does nothing here. The inflated layout is reached
     * through mediaRouter.getBinding during executeBindings.
     */
    @Override
    public final void _internalCallbackOnInflate(int sourceId , android.view.ViewStub stub, android.view.View inflated) {
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveAtHead
        flag 1 (0x2L): viewModel.squareImageId
        flag 2 (0x4L): viewModel.playerConnecting
        flag 3 (0x8L): viewModel.playerLiveDisplayTime
        flag 4 (0x10L): viewModel.connectionState
        flag 5 (0x20L): viewModel.sleepTimerSubViewModel.remainder
        flag 6 (0x40L): viewModel.connectedToInternetCounter
        flag 7 (0x80L): viewModel.seekBackwardEnabled
        flag 8 (0x100L): viewModel.sleepTimerSubViewModel.enabled
        flag 9 (0x200L): viewModel.hasInteraction
        flag 10 (0x400L): viewModel.currentIndexTitle
        flag 11 (0x800L): viewModel.titleArrowIcon
        flag 12 (0x1000L): viewModel.sleepTimerSubViewModel.adapter
        flag 13 (0x2000L): viewModel.fallbackImageRes
        flag 14 (0x4000L): viewModel.channelDistrictName
        flag 15 (0x8000L): viewModel.channelImageId
        flag 16 (0x10000L): viewModel.isOnDemandStream
        flag 17 (0x20000L): viewModel.currentIndexPointIcon
        flag 18 (0x40000L): viewModel.streamInfoScrollSafe
        flag 19 (0x80000L): viewModel.inPlayState
        flag 20 (0x100000L): viewModel.isLiveAtHead
        flag 21 (0x200000L): viewModel.speedModeSubViewModel.enabled
        flag 22 (0x400000L): viewModel.seekForwardEnabled
        flag 23 (0x800000L): viewModel.scrubBarVisible
        flag 24 (0x1000000L): viewModel.contextSubViewModel.enabled
        flag 25 (0x2000000L): viewModel.fallbackImageUri
        flag 26 (0x4000000L): viewModel.contextSubViewModel.adapter
        flag 27 (0x8000000L): viewModel.speedModeSubViewModel.adapter
        flag 28 (0x10000000L): viewModel.currentPlayerTitle
        flag 29 (0x20000000L): viewModel.speedModeSubViewModel.iconColor
        flag 30 (0x40000000L): viewModel.playerTimeIndicator
        flag 31 (0x80000000L): viewModel.indexPoints
        flag 32 (0x100000000L): viewModel.onDemandTitle
        flag 33 (0x200000000L): viewModel.playerEndTimeIndicator
        flag 34 (0x400000000L): viewModel.speedModeSubViewModel.icon
        flag 35 (0x800000000L): viewModel.onDemandStream
        flag 36 (0x1000000000L): viewModel.scrubbarPadding
        flag 37 (0x2000000000L): viewModel.trackContentDescription
        flag 38 (0x4000000000L): viewModel
    flag mapping end*/
}
