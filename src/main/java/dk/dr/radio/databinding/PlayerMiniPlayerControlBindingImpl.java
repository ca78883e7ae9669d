/*
 * Binds a mini player control layout to a ControlsViewModel by watching twelve of its StateFlows
 * and pushing their values into a logo image, a title, a subtitle, a progress bar, a loading
 * spinner, a play/pause button and an optional media-router stub. Each watched flow and each
 * outside trigger owns one bit in mDirtyFlags. A change sets its bit and requests a rebind.
 * executeBindings then takes a snapshot of the bits, clears them and refreshes only the views
 * whose masks match. Bit 0x1000 (new view model) and bit 0x2000 (full invalidate) appear in every
 * mask, so either one refreshes everything.
 */
package dk.dr.radio.databinding;

import android.net.Uri;
import android.transition.TransitionInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.player.chromecast.GoogleServiceBusiness;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.player.ControlsViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class PlayerMiniPlayerControlBindingImpl extends PlayerMiniPlayerControlBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnInflateListener.Listener {

    /**
     * Always null, so mapBindings has no included layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of each view found by id to its slot in the bindings array: media_router goes to
     * slot 5 and floor to slot 8, which matches the casts in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.media_router, 5);
        sViewsWithIds.put(R.id.floor, 8);
    }
    /**
     * The root view at bindings slot 0; it receives the content description and the slide-in
     * transition.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    /**
     * Built once in the constructor with source id 1 and attached to the play/pause button in the
     * first bind; it routes clicks to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener onClickCallback;
    /**
     * Built with source id 2 and attached to the media-router stub; it routes inflation to
     * _internalCallbackOnInflate.
     */
    @Nullable
    private final android.view.ViewStub.OnInflateListener onInflateCallback;

    public PlayerMiniPlayerControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are collected (slots 0 to 8), and the layout root takes slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PlayerMiniPlayerControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 12 local observable slots, one for each watched StateFlow; the slot numbers
        // match the localFieldId cases in onFieldChange.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (dk.dr.radio.view.ToggleableLottieButton) bindings[3]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views.
        this.loadingIndicator.setTag(null);
        this.logo.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        // Links the stub's later-inflated binding to this one, so executeBindings can reach it
        // through getBinding().
        this.mediaRouter.setContainingBinding(this);
        this.playPauseButton.setTag(null);
        this.progressIndicator.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickCallback = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        this.onInflateCallback = new dk.dr.radio.generated.callback.OnInflateListener(this, 2);
        // Schedules the first full bind; it must come after the callbacks are created, because
        // that bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit alone; since 0x2000 is in every
                // section mask, the next pass refreshes every view and runs the one-time setup
                // block.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and change handlers use to write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 101 returns false, which tells the caller that this layout has no such
        // variable.
        boolean variableSet = true;
        // 101 is the binding id of the viewModel variable
        if (101 == variableId) {
            setViewModel((dk.dr.radio.ui.player.ControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.player.ControlsViewModel ViewModel) {
        // Stored before the flag is set, so a rebind that sees 0x1000 reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 appears in every mask, so all twelve flow registrations are redone against
            // the new model; flows of the old model stop being observed.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    /**
     * Local slot 11 sets bit 0x800. A fieldId of 0 means the flow's value changed, and returning
     * true asks for a rebind. Every handler below follows this pattern with its own slot and bit.
     */
    private boolean onChangeViewModelInPlayState(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelInPlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 sets bit 0x1; the logo section (mask 0x3285) re-reads it.
     */
    private boolean onChangeViewModelFallbackImageRes(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelFallbackImageRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets bit 0x400, which drives the loading indicator.
     */
    private boolean onChangeViewModelIsPlayerConnecting(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsPlayerConnecting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFallbackImageUri(kotlinx.coroutines.flow.StateFlow<android.net.Uri> ViewModelFallbackImageUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4; it is part of the logo mask, so each new count reloads the logo image.
     */
    private boolean onChangeViewModelConnectedToInternetCounter(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelConnectedToInternetCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndexPointIcon(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelCurrentIndexPointIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMiniPlayerHeader(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelMiniPlayerHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimelinePosPercentage(kotlinx.coroutines.flow.StateFlow<java.lang.Float> ViewModelTimelinePosPercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which drives both the subtitle text and its visibility.
     */
    private boolean onChangeViewModelMiniPlayerCurrentIndexTitle(kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence> ViewModelMiniPlayerCurrentIndexTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMiniPlayerContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelMiniPlayerContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMiniImageId(kotlinx.coroutines.flow.StateFlow<java.lang.String> ViewModelMiniImageId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnDemandStream(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelOnDemandStream, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 11 :
                return onChangeViewModelInPlayState((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 0 :
                return onChangeViewModelFallbackImageRes((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 10 :
                return onChangeViewModelIsPlayerConnecting((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelFallbackImageUri((kotlinx.coroutines.flow.StateFlow<android.net.Uri>) object, fieldId);
            case 2 :
                return onChangeViewModelConnectedToInternetCounter((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentIndexPointIcon((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 5 :
                return onChangeViewModelMiniPlayerHeader((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 6 :
                return onChangeViewModelTimelinePosPercentage((kotlinx.coroutines.flow.StateFlow<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelMiniPlayerCurrentIndexTitle((kotlinx.coroutines.flow.StateFlow<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelMiniPlayerContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 7 :
                return onChangeViewModelMiniImageId((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelOnDemandStream((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step; a flow change that arrives while binding
        // runs sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section in this pass sees the same model even if setViewModel runs
        // at the same time.
        ControlsViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2000L) != 0) {
            // mark whether Google Play services are available on this device
            dirtyFlags |= GoogleServiceBusiness.isGoogleApiAvailable(getRoot().getContext()) ? 0x8000L : 0x4000L;
        }
        // Defaults that apply when the view model or a flow is null: false, 0 or null reach the
        // views, so a missing model blanks the controls instead of failing.
        float timelinePosPercentageValue = 0f;
        DrawableResource currentIndexPointIconValue = null;
        boolean subtitleVisible = false;
        CharSequence contentDescriptionText = null;
        CharSequence headerText = null;
        boolean inPlayStateValue = false;
        DrawableResource fallbackImageResValue = null;
        Integer connectedToInternetCounterValue = null;
        String miniImageIdValue = null;
        Uri fallbackImageUriValue = null;
        boolean playerConnectingValue = false;
        boolean notOnDemandStream = false;
        CharSequence miniPlayerCurrentIndexTitleValue = null;

        // 0x3fff covers bits 0x1 to 0x2000, that is all flow bits plus the view-model and
        // invalidate bits.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // 0x3285 is 0x2000 | 0x1000 | 0x200 | 0x80 | 0x4 | 0x1: the fallback URI, image id,
            // connectivity counter and fallback drawable. A change in any one of them re-reads all
            // four, because the logo adapter needs them together.
            if ((dirtyFlags & 0x3285L) != 0) {
                StateFlow<DrawableResource> viewModelFallbackImageRes = null;
                StateFlow<Integer> viewModelConnectedToInternetCounter = null;
                StateFlow<String> viewModelMiniImageId = null;
                StateFlow<Uri> viewModelFallbackImageUri = null;
                if (viewModel != null) {
                    viewModelFallbackImageRes = viewModel.getFallbackImageRes();
                    viewModelConnectedToInternetCounter = viewModel.getConnectedToInternetCounter();
                    viewModelMiniImageId = viewModel.getMiniImageId();
                    viewModelFallbackImageUri = viewModel.getFallbackImageUri();
                }
                // Passing null removes the observer for that slot; passing a flow makes it the one
                // watched in that slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFallbackImageRes);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelConnectedToInternetCounter);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelMiniImageId);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelFallbackImageUri);
                if (viewModelFallbackImageRes != null) {
                    fallbackImageResValue = viewModelFallbackImageRes.getValue();
                }
                if (viewModelConnectedToInternetCounter != null) {
                    connectedToInternetCounterValue = viewModelConnectedToInternetCounter.getValue();
                }
                if (viewModelMiniImageId != null) {
                    miniImageIdValue = viewModelMiniImageId.getValue();
                }
                if (viewModelFallbackImageUri != null) {
                    fallbackImageUriValue = viewModelFallbackImageUri.getValue();
                }
            }
            // Only 0x2 (title) and 0x10 (point icon) are here: a change to the icon alone re-reads
            // the title too, because both feed one subtitle call.
            if ((dirtyFlags & 0x3012L) != 0) {
                StateFlow<CharSequence> viewModelMiniPlayerCurrentIndexTitle = null;
                StateFlow<DrawableResource> viewModelCurrentIndexPointIcon = null;
                if (viewModel != null) {
                    viewModelMiniPlayerCurrentIndexTitle = viewModel.getMiniPlayerCurrentIndexTitle();
                    viewModelCurrentIndexPointIcon = viewModel.getCurrentIndexPointIcon();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelMiniPlayerCurrentIndexTitle);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelCurrentIndexPointIcon);
                if (viewModelMiniPlayerCurrentIndexTitle != null) {
                    miniPlayerCurrentIndexTitleValue = viewModelMiniPlayerCurrentIndexTitle.getValue();
                }
                currentIndexPointIconValue = viewModelCurrentIndexPointIcon != null ? viewModelCurrentIndexPointIcon.getValue() : null;
                // the subtitle is shown only when there is a title for the current index
                subtitleVisible = (dirtyFlags & 0x3002L) != 0
                        && (miniPlayerCurrentIndexTitleValue != null ? miniPlayerCurrentIndexTitleValue.length() : 0) > 0;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                StateFlow<TextResource> viewModelMiniPlayerContentDescription = null;
                if (viewModel != null) {
                    viewModelMiniPlayerContentDescription = viewModel.getMiniPlayerContentDescription();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelMiniPlayerContentDescription);
                TextResource contentDescriptionValue = null;
                if (viewModelMiniPlayerContentDescription != null) {
                    contentDescriptionValue = viewModelMiniPlayerContentDescription.getValue();
                }
                if (contentDescriptionValue != null) {
                    // asText needs a Context to resolve the resource into display text.
                    contentDescriptionText = contentDescriptionValue.asText(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                StateFlow<TextResource> viewModelMiniPlayerHeader = null;
                if (viewModel != null) {
                    viewModelMiniPlayerHeader = viewModel.getMiniPlayerHeader();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelMiniPlayerHeader);
                TextResource headerValue = null;
                if (viewModelMiniPlayerHeader != null) {
                    headerValue = viewModelMiniPlayerHeader.getValue();
                }
                if (headerValue != null) {
                    headerText = headerValue.asText(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                StateFlow<Float> viewModelTimelinePosPercentage = null;
                if (viewModel != null) {
                    viewModelTimelinePosPercentage = viewModel.getTimelinePosPercentage();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelTimelinePosPercentage);
                // safeUnbox turns a null value into 0f, so the progress bar falls back to empty.
                timelinePosPercentageValue = ViewDataBinding.safeUnbox(viewModelTimelinePosPercentage != null ? viewModelTimelinePosPercentage.getValue() : null);
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                StateFlow<Boolean> viewModelOnDemandStream = null;
                if (viewModel != null) {
                    viewModelOnDemandStream = viewModel.isOnDemandStream();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelOnDemandStream);
                // The on-demand flag is negated, with null counting as false, so a missing flow
                // yields true.
                notOnDemandStream = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelOnDemandStream != null ? viewModelOnDemandStream.getValue() : null));
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                StateFlow<Boolean> viewModelIsPlayerConnecting = null;
                if (viewModel != null) {
                    viewModelIsPlayerConnecting = viewModel.isPlayerConnecting();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelIsPlayerConnecting);
                playerConnectingValue = ViewDataBinding.safeUnbox(viewModelIsPlayerConnecting != null ? viewModelIsPlayerConnecting.getValue() : null);
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                StateFlow<Boolean> viewModelInPlayState = null;
                if (viewModel != null) {
                    viewModelInPlayState = viewModel.isInPlayState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, viewModelInPlayState);
                inPlayStateValue = ViewDataBinding.safeUnbox(viewModelInPlayState != null ? viewModelInPlayState.getValue() : null);
            }
        }
        // Each apply block below uses the same mask as the section that computed its value, so a
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x3400L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.loadingIndicator, playerConnectingValue, null, null, null, null);
        }
        if ((dirtyFlags & 0x3285L) != 0) {
            ImageViewBindingAdapterKt.setRemoteImageId(this.logo, miniImageIdValue, null, fallbackImageResValue, fallbackImageUriValue, null, null, null, connectedToInternetCounterValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // API level 4 is the lowest at which this setter is used here; every current device
            // passes.
            if(getBuildSdkInt() >= 4) {
                this.containerLayout.setContentDescription(contentDescriptionText);
            }
        }
        // One-time setup that runs only on a full invalidate: the slide_bottom transition for the
        // container, the stub listener, the stub's visibility and the click listener.
        if ((dirtyFlags & 0x2000L) != 0) {
            VisibilityBindingAdapters.setInvisibleTransitions(this.containerLayout, false, TransitionInflater.from(getRoot().getContext()).inflateTransition(android.R.transition.slide_bottom), null, null, null);
             ViewStubBindingAdapterKt.setOnInflateListener(this.mediaRouter, onInflateCallback);
             // Visibility is set on the stub only while it is uninflated: VISIBLE inflates it when
             // Google Play services are available, and GONE keeps it out of the layout otherwise.
             if (!this.mediaRouter.isInflated()) {
             this.mediaRouter.getViewStub().setVisibility(GoogleServiceBusiness.isGoogleApiAvailable(getRoot().getContext()) ? View.VISIBLE : View.GONE);
             }
            ViewBindingAdapterKt.setOnClickListener(this.playPauseButton, null, null, null, onClickCallback);
            // selected so that long texts can marquee
            this.subtitle.setSelected(true);
            this.title.setSelected(true);
        }
        // The view model is handed to the inflated router's binding under the same variable id 101
        // whenever the model or a full refresh changes.
        if ((dirtyFlags & 0x3000L) != 0 && this.mediaRouter.isInflated()) {
            this.mediaRouter.getBinding().setVariable(101, viewModel);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            ToogleableLottieButtonBindingAdapterKt.setForcedChecked(this.playPauseButton, inPlayStateValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            ProgressBarViewBindingAdapterKt.progress(this.progressIndicator, timelinePosPercentageValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            VisibilityBindingAdapters.setInvisibleTransitions(this.progressIndicator, notOnDemandStream, null, null, null, null);
        }
        if ((dirtyFlags & 0x3012L) != 0) {
            TextViewBindingAdapterKt.setDrawableSpanStart(this.subtitle, miniPlayerCurrentIndexTitleValue, currentIndexPointIconValue, null);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            VisibilityBindingAdapters.setVisibleTransitions(this.subtitle, subtitleVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.title, headerText);
        }
        // Flushes the included binding's pending work right away, so the router and this layout
        // update in the same pass.
        if (mediaRouter.getBinding() != null) {
            executeBindingsOn(mediaRouter.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.player.ControlsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onPlaySelected();
        }
    }
    @Override
    public final void _internalCallbackOnInflate(int sourceId , android.view.ViewStub callbackArg_0, android.view.View callbackArg_1) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
