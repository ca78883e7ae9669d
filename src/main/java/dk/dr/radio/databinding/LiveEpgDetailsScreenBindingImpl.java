/*
 * Binds an EPG details view model to a bottom-sheet layout with a progress bar, up to three action
 * buttons, a toolbar, a title, a subtitle and markdown metadata. Each StateFlow read from the view
 * model is registered in a numbered slot, and a change in slot n sets bit 1<<n in mDirtyFlags.
 * Setting the view model sets bit 0x4000, and a full invalidate sets bit 0x8000. executeBindings
 * takes and clears those bits under the lock, re-reads and re-registers only the flows whose
 * blocks are selected, and then pushes the values into the views. Clicks come back through
 * numbered callback objects and are routed to the current view model when the click happens.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel;
import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel;
import dk.dr.radio.ui.series.BlockParsingPreventionPlugin;

import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.movement.MovementMethodPlugin;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Implements both listener interfaces so that each callback object can call back into this binding
 * with its own source id: ids 1, 2, 3 and 5 arrive as view clicks and id 4 as a toolbar menu-item
 * click.
 */
public class LiveEpgDetailsScreenBindingImpl extends LiveEpgDetailsScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnMenuItemClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The handle view has no expressions bound to it, but it still needs a slot in the
        // bindings array, so it is given index 11 explicitly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.handle, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These views have no public field and are reached only through their bindings index: 5 is the
     * progress bar, 6 to 8 are the action buttons for list positions 0, 1 and 2, and 9 is the
     * subtitle text.
     */
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView5;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Field numbering and source ids differ: mCallback16 to mCallback20 carry source ids 1 to 5 in
     * order, and _internalCallbackOnClick and _internalCallbackOnMenuItemClick switch on those
     * ids.
     */
    @Nullable
    private final androidx.appcompat.widget.Toolbar.OnMenuItemClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public LiveEpgDetailsScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array that mapBindings fills, covering view indexes 0
        // through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LiveEpgDetailsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local slots, which matches onFieldChange cases 0 through
        // 13 and the slot arguments of updateStateFlowRegistration.
        super(bindingComponent, root, 14
            , (com.google.android.material.bottomsheet.BottomSheetDragHandleView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            );
        // Tags are cleared on every bound view after mapBindings has used them to find the views,
        // so later lookups do not see stale layout tags.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.button.MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.metadata.setTag(null);
        this.spotContainer.setTag(null);
        this.title.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback19 = new dk.dr.radio.generated.callback.OnMenuItemClickListener(this, 4);
        mCallback17 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback20 = new dk.dr.radio.generated.callback.OnClickListener(this, 5);
        mCallback18 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        // Runs after field initializers, so it replaces the -1L start value of mDirtyFlags with
        // just the full-rebind bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8000 is part of every mask in executeBindings, so a full invalidate
                // recomputes every value and also runs the one-time listener and plugin setup that
                // only this bit selects.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone view-model or slot bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted, and it is the same id passed to notifyPropertyChanged
        // in setViewModel. Any other id leaves the binding untouched and returns false.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4000 is included in every compute mask, so a new view model causes every flow to
            // be read again and registered again, which drops the observation of the old model's
            // flows.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot passed to updateStateFlowRegistration. For example, the
        // progress flow is registered in slot 5, so a new progress value arrives here as case 5
        // and sets bit 0x20. Unknown slots return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActionButtonIconInt2((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 1 :
                return onChangeViewModelSpotListItem((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BaseSpotItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelActionButtonLabelInt1((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSpotListItemTitle((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 4 :
                return onChangeViewModelActionButtonIconInt0((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 5 :
                return onChangeViewModelProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelActionButtons((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel.ActionButton>>) object, fieldId);
            case 7 :
                return onChangeViewModelActionButtonIconInt1((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource>) object, fieldId);
            case 8 :
                return onChangeViewModelContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 9 :
                return onChangeViewModelActionButtonLabelInt2((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelDescriptionContentDescription((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 11 :
                return onChangeViewModelSpotListItemSubtitle((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 12 :
                return onChangeViewModelSpotListItemMetadata((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 13 :
                return onChangeViewModelActionButtonLabelInt0((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the slot dirty and returns true, so the binding rebinds; any other
     * field id is ignored. The same pattern holds for every handler below, and each one sets bit
     * 1<<slot.
     */
    private boolean onChangeViewModelActionButtonIconInt2(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelActionButtonIconInt2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in the masks of the title, image, subtitle and metadata blocks, so a new spot
     * item re-reads all of them and re-registers the nested flows of the new item.
     */
    private boolean onChangeViewModelSpotListItem(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.core.ui.model.BaseSpotItemViewModel> ViewModelSpotListItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonLabelInt1(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelActionButtonLabelInt1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpotListItemTitle(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelSpotListItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonIconInt0(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelActionButtonIconInt0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtons(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel.ActionButton>> ViewModelActionButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonIconInt1(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.DrawableResource> ViewModelActionButtonIconInt1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonLabelInt2(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelActionButtonLabelInt2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionContentDescription(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelDescriptionContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpotListItemSubtitle(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelSpotListItemSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpotListItemMetadata(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelSpotListItemMetadata, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 appears only in mask 0xe000, so a change in the first label rebinds nothing but
     * that label.
     */
    private boolean onChangeViewModelActionButtonLabelInt0(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelActionButtonLabelInt0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a flow change that arrives while
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so that every block below works on the same instance, even
        // if setViewModel runs during the pass.
        EPGDetailsScreenViewModel viewModel = mViewModel;
        Drawable actionButtonIconInt0Drawable = null;
        Drawable actionButtonIconInt1Drawable = null;
        Drawable actionButtonIconInt2Drawable = null;
        int actionButtonLabelInt0 = 0;
        int actionButtonLabelInt1 = 0;
        int actionButtonLabelInt2 = 0;
        int viewModelProgress = 0;
        boolean actionButtonsSizeGreaterThan0 = false;
        boolean actionButtonsSizeGreaterThan1 = false;
        boolean actionButtonsSizeGreaterThan2 = false;
        TextResource spotListItemTitle = null;
        boolean spotListItemTitleNotNull = false;
        CharSequence spotListItemTitleText = null;
        String spotListItemImageId = null;
        DrawableResource spotListItemImageFallbackImage = null;
        String spotListItemImageBlurHash = null;
        CharSequence spotListItemSubtitleText = null;
        TextResource spotListItemMetadata = null;
        boolean spotListItemMetadataNotNull = false;
        String spotListItemMetadataString = null;
        TextResource viewModelContentDescription = null;
        boolean viewModelContentDescriptionNull = false;
        CharSequence viewModelContentDescriptionText = null;
        Set<MenuItemDelegate> viewModelMenuItems = null;
        CharSequence secondaryButtonText = null;
        CharSequence descriptionContentDescriptionText = null;

        // 0xffff covers all 14 slot bits plus the view-model and full-rebind bits. The higher bits
        // are set only below, inside this pass.
        if ((dirtyFlags & 0xffffL) != 0) {
            // 0xc001 means the full-rebind bit, the view-model bit or slot 0. Any of them
            // refreshes the icon of the third button.
            if ((dirtyFlags & 0xc001L) != 0) {
                StateFlow<DrawableResource> viewModelActionButtonIconInt2 = viewModel != null ? viewModel.actionButtonIcon(2) : null;
                // A null flow, which happens when there is no view model, unregisters slot 0, so
                // no stale flow keeps triggering rebinds.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelActionButtonIconInt2);
                DrawableResource actionButtonIconInt2Value = viewModelActionButtonIconInt2 != null ? viewModelActionButtonIconInt2.getValue() : null;
                actionButtonIconInt2Drawable = actionButtonIconInt2Value != null ? actionButtonIconInt2Value.asDrawable(getRoot().getContext()) : null;
            }
            // 0xd80a joins the masks of the four spot-item blocks below, so the spot item is
            // fetched only when at least one of them will run.
            if ((dirtyFlags & 0xd80aL) != 0) {
                StateFlow<BaseSpotItemViewModel> viewModelSpotListItem = viewModel != null ? viewModel.getSpotListItem() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSpotListItem);
                BaseSpotItemViewModel spotListItemValue = viewModelSpotListItem != null ? viewModelSpotListItem.getValue() : null;

                // The title flow belongs to the current spot item value, so it is registered again
                // whenever the item changes and not only when the title itself changes.
                if ((dirtyFlags & 0xc00aL) != 0) {
                    StateFlow<TextResource> spotListItemTitleFlow = spotListItemValue != null ? spotListItemValue.getTitle() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, spotListItemTitleFlow);
                    spotListItemTitle = spotListItemTitleFlow != null ? spotListItemTitleFlow.getValue() : null;
                    spotListItemTitleNotNull = spotListItemTitle != null;
                    if (spotListItemTitleNotNull) {
                        // Bits 0x80000 and 0x40000 record whether the title was present. The
                        // visibility step below reads 0x80000 before it checks emptiness.
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                    spotListItemTitleText = spotListItemTitle != null ? spotListItemTitle.asText(getRoot().getContext()) : null;
                }
                // The image is a plain property, not a flow, so it refreshes only on a full
                // rebind, a new view model or a new spot item. With no image, id, fallback and
                // blur hash all stay null.
                if ((dirtyFlags & 0xc002L) != 0) {
                    BaseSpotItemViewModel.Image spotListItemImage = spotListItemValue != null ? spotListItemValue.getImage() : null;
                    if (spotListItemImage != null) {
                        spotListItemImageId = spotListItemImage.getId();
                        spotListItemImageFallbackImage = spotListItemImage.getFallbackImage();
                        spotListItemImageBlurHash = spotListItemImage.getBlurHash();
                    }
                }
                // The subtitle flow is registered in slot 11, so a subtitle change (bit 0x800)
                // rebinds only the subtitle text view.
                if ((dirtyFlags & 0xc802L) != 0) {
                    StateFlow<TextResource> spotListItemSubtitleFlow = spotListItemValue != null ? spotListItemValue.getSubtitle() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 11, spotListItemSubtitleFlow);
                    TextResource spotListItemSubtitle = spotListItemSubtitleFlow != null ? spotListItemSubtitleFlow.getValue() : null;
                    spotListItemSubtitleText = spotListItemSubtitle != null ? spotListItemSubtitle.asText(getRoot().getContext()) : null;
                }
                // Bits 0x20000 and 0x10000 below record whether the metadata is present, in the
                // same way as for the title.
                if ((dirtyFlags & 0xd002L) != 0) {
                    StateFlow<TextResource> spotListItemMetadataFlow = spotListItemValue != null ? spotListItemValue.getMetadata() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 12, spotListItemMetadataFlow);
                    spotListItemMetadata = spotListItemMetadataFlow != null ? spotListItemMetadataFlow.getValue() : null;
                    spotListItemMetadataNotNull = spotListItemMetadata != null;
                    if (spotListItemMetadataNotNull) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                    CharSequence spotListItemMetadataText = spotListItemMetadata != null ? spotListItemMetadata.asText(getRoot().getContext()) : null;
                    // The metadata is turned into a String here because the markdown view receives
                    // it through setMarkdown below.
                    spotListItemMetadataString = spotListItemMetadataText != null ? spotListItemMetadataText.toString() : null;
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                StateFlow<Integer> viewModelActionButtonLabelInt1 = viewModel != null ? viewModel.actionButtonLabel(1) : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelActionButtonLabelInt1);
                // safeUnbox turns a missing flow or a null value into 0.
                actionButtonLabelInt1 = safeUnbox(viewModelActionButtonLabelInt1 != null ? viewModelActionButtonLabelInt1.getValue() : null);
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                StateFlow<DrawableResource> viewModelActionButtonIconInt0 = viewModel != null ? viewModel.actionButtonIcon(0) : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelActionButtonIconInt0);
                DrawableResource actionButtonIconInt0Value = viewModelActionButtonIconInt0 != null ? viewModelActionButtonIconInt0.getValue() : null;
                actionButtonIconInt0Drawable = actionButtonIconInt0Value != null ? actionButtonIconInt0Value.asDrawable(getRoot().getContext()) : null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                StateFlow<Integer> viewModelProgressFlow = viewModel != null ? viewModel.getProgress() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelProgressFlow);
                viewModelProgress = safeUnbox(viewModelProgressFlow != null ? viewModelProgressFlow.getValue() : null);
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                StateFlow<List<EPGDetailsScreenViewModel.ActionButton>> viewModelActionButtonsFlow = viewModel != null ? viewModel.getActionButtons() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelActionButtonsFlow);
                List<EPGDetailsScreenViewModel.ActionButton> viewModelActionButtons = viewModelActionButtonsFlow != null ? viewModelActionButtonsFlow.getValue() : null;
                // A null list counts as size 0. For example, a size of 2 makes the first two flags
                // true and the third false, so the first two buttons show and the third hides.
                int actionButtonsValueSize = viewModelActionButtons != null ? viewModelActionButtons.size() : 0;
                actionButtonsSizeGreaterThan1 = actionButtonsValueSize > 1;
                actionButtonsSizeGreaterThan0 = actionButtonsValueSize > 0;
                actionButtonsSizeGreaterThan2 = actionButtonsValueSize > 2;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                StateFlow<DrawableResource> viewModelActionButtonIconInt1 = viewModel != null ? viewModel.actionButtonIcon(1) : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelActionButtonIconInt1);
                DrawableResource actionButtonIconInt1Value = viewModelActionButtonIconInt1 != null ? viewModelActionButtonIconInt1.getValue() : null;
                actionButtonIconInt1Drawable = actionButtonIconInt1Value != null ? actionButtonIconInt1Value.asDrawable(getRoot().getContext()) : null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                StateFlow<TextResource> viewModelContentDescriptionFlow = viewModel != null ? viewModel.getContentDescription() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelContentDescriptionFlow);
                viewModelContentDescription = viewModelContentDescriptionFlow != null ? viewModelContentDescriptionFlow.getValue() : null;
                viewModelContentDescriptionText = viewModelContentDescription != null ? viewModelContentDescription.asText(getRoot().getContext()) : null;
                // Bits 0x200000 and 0x100000 record whether the description is null. Only 0x100000
                // allows the isEmpty call below.
                viewModelContentDescriptionNull = viewModelContentDescription == null;
                if (viewModelContentDescriptionNull) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // Menu items and the secondary button text are plain getters, not flows, so they are
            // read again only on a full rebind or a new view model.
            if ((dirtyFlags & 0xc000L) != 0) {
                TextResource viewModelSecondaryButtonText = null;
                if (viewModel != null) {
                    viewModelMenuItems = viewModel.getMenuItems();
                    viewModelSecondaryButtonText = viewModel.getSecondaryButtonText();
                }
                secondaryButtonText = viewModelSecondaryButtonText != null ? viewModelSecondaryButtonText.asText(getRoot().getContext()) : null;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                StateFlow<Integer> viewModelActionButtonLabelInt2 = viewModel != null ? viewModel.actionButtonLabel(2) : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelActionButtonLabelInt2);
                actionButtonLabelInt2 = safeUnbox(viewModelActionButtonLabelInt2 != null ? viewModelActionButtonLabelInt2.getValue() : null);
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                StateFlow<TextResource> viewModelDescriptionContentDescription = viewModel != null ? viewModel.getDescriptionContentDescription() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, viewModelDescriptionContentDescription);
                TextResource descriptionContentDescription = viewModelDescriptionContentDescription != null ? viewModelDescriptionContentDescription.getValue() : null;
                descriptionContentDescriptionText = descriptionContentDescription != null ? descriptionContentDescription.asText(getRoot().getContext()) : null;
            }
            // 0xe000 selects this block for the first label's own slot bit 13 as well as for the
            // view-model and full-rebind bits.
            if ((dirtyFlags & 0xe000L) != 0) {
                StateFlow<Integer> viewModelActionButtonLabelInt0 = viewModel != null ? viewModel.actionButtonLabel(0) : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, viewModelActionButtonLabelInt0);
                actionButtonLabelInt0 = safeUnbox(viewModelActionButtonLabelInt0 != null ? viewModelActionButtonLabelInt0.getValue() : null);
            }
        }
        // isEmpty is called only when the presence bit was set in this pass, so a title or
        // metadata block that did not run leaves its flag false.
        boolean spotListItemMetadataNotEmpty = (dirtyFlags & 0x20000L) != 0 ? !(spotListItemMetadata != null ? spotListItemMetadata.isEmpty() : false) : false;
        boolean spotListItemTitleNotEmpty = (dirtyFlags & 0x80000L) != 0 ? !(spotListItemTitle != null ? spotListItemTitle.isEmpty() : false) : false;
        boolean viewModelContentDescriptionEmpty = false;
        // An empty description counts like a missing one, and both give importance 0 below.
        if ((dirtyFlags & 0x100000L) != 0 && viewModelContentDescription != null) {
            viewModelContentDescriptionEmpty = viewModelContentDescription.isEmpty();
        }
        // metadata and title are only shown when present and not empty
        boolean spotListItemMetadataVisible = (dirtyFlags & 0xd002L) != 0 ? (spotListItemMetadataNotNull ? spotListItemMetadataNotEmpty : false) : false;
        // When the title block did not run, the result is false, but it is applied only under the
        // same mask, so the view keeps its earlier visibility.
        boolean spotListItemTitleVisible = (dirtyFlags & 0xc00aL) != 0 && spotListItemTitleNotNull ? spotListItemTitleNotEmpty : false;
        int importantForAccessibility = 0;
        if ((dirtyFlags & 0xc100L) != 0) {
            if (viewModelContentDescriptionNull) {
                // A null description is treated as empty, so the image and title keep normal
                // accessibility handling.
                viewModelContentDescriptionEmpty = true;
            }
            dirtyFlags |= viewModelContentDescriptionEmpty ? 0x800000L : 0x400000L;
            // the spot container speaks for image and title when it has a content description
            importantForAccessibility = viewModelContentDescriptionEmpty ? 0 : 2;
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // setImportantForAccessibility is used only when the build SDK is at least 16, and the
            // content description call only when it is at least 4.
            if (getBuildSdkInt() >= 16) {
                this.image.setImportantForAccessibility(importantForAccessibility);
                this.title.setImportantForAccessibility(importantForAccessibility);
            }
            if (getBuildSdkInt() >= 4) {
                this.spotContainer.setContentDescription(viewModelContentDescriptionText);
            }
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // The image is loaded from the spot item's id, with its fallback drawable and blur
            // hash. The other adapter arguments are passed as null.
            ImageViewBindingAdapterKt.setRemoteImageId(this.image, spotListItemImageId, null, spotListItemImageFallbackImage, null, null, spotListItemImageBlurHash, null, null);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            this.mboundView5.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.mboundView6, actionButtonIconInt0Drawable);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            // The label is an int passed to setText(int), so it is used as a string resource id.
            this.mboundView6.setText(actionButtonLabelInt0);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            // Each button's visibility follows whether the list has more entries than its
            // position, so the buttons are shown from the first one onward.
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView6, actionButtonsSizeGreaterThan0, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView7, actionButtonsSizeGreaterThan1, null, null, null, null);
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView8, actionButtonsSizeGreaterThan2, null, null, null, null);
        }
        // Listeners and markdown plugins are attached only on a full rebind, not when the view
        // model changes. Each callback reads mViewModel at click time, so it follows later view
        // models without being attached again.
        if ((dirtyFlags & 0x8000L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.mboundView6, null, null, null, mCallback16);
            ViewBindingAdapterKt.setOnClickListener(this.mboundView7, null, null, null, mCallback17);
            ViewBindingAdapterKt.setOnClickListener(this.mboundView8, null, null, null, mCallback18);
            // The metadata view gets the block-parsing plugin and MovementMethodPlugin.none(), so
            // Markwon installs no movement method on it.
            MarkdownViewBindingAdapterKt.setPlugins(this.metadata, Arrays.<MarkwonPlugin>asList(BlockParsingPreventionPlugin.create(), MovementMethodPlugin.none()));
            // Menu-item clicks go through source id 4 and the navigation button through id 5.
            this.toolbar.setOnMenuItemClickListener(mCallback19);
            this.toolbar.setNavigationOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.mboundView7, actionButtonIconInt1Drawable);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            this.mboundView7.setText(actionButtonLabelInt1);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.mboundView8, actionButtonIconInt2Drawable);
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            if (getBuildSdkInt() >= 4) {
                // The third button's content description comes from the secondary text, while its
                // visible label comes from the third label flow.
                this.mboundView8.setContentDescription(secondaryButtonText);
            }
            // The toolbar's menu action views are bound from the view model's menu item set, which
            // may be null when there is no view model.
            ToolbarBindingAdapterKt.setMenuActionViews(this.toolbar, null, null, viewModelMenuItems);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            this.mboundView8.setText(actionButtonLabelInt2);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.mboundView9.setContentDescription(descriptionContentDescriptionText);
            }
        }
        if ((dirtyFlags & 0xc802L) != 0) {
            // The subtitle shares the spot-item mask with bit 0x800, so a subtitle-only change
            // rebinds nothing else.
            TextViewBindingAdapter.setText(this.mboundView9, spotListItemSubtitleText);
        }
        if ((dirtyFlags & 0xd002L) != 0) {
            // The markdown is set even when the view is about to be hidden, and a null string is
            // passed through as it is.
            this.metadata.setMarkdown(spotListItemMetadataString);
            VisibilityBindingAdapters.setVisibleTransitions(this.metadata, spotListItemMetadataVisible, null, null, null, null);
        }
        if ((dirtyFlags & 0xc00aL) != 0) {
            // The text is set before visibility, so a title that becomes visible already shows its
            // new text.
            TextViewBindingAdapter.setText(this.title, spotListItemTitleText);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, spotListItemTitleVisible, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onShare()
        boolean viewModelOnShare = false;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null ? viewModel.onShare() : false
        viewModelOnShare = viewModelJavaLangObjectNull ? viewModel.onShare() : false;
        // Menu-item clicks are routed without checking sourceId, so any menu item calls onShare.
        // Its result is returned as the handled flag, and false is returned when there is no view
        // model.
        return viewModelOnShare;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 to 3 match the buttons at indexes 6 to 8, and id 5 is the toolbar
        // navigation button. The current view model is read at click time, and a click with no
        // view model does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel viewModel = mViewModel;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The index passed here matches the index used for this button's label and
                    // icon, and its visibility needs at least one action button.
                    viewModel.executeActionButton(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The second button passes index 1, the same index it uses for its label and
                    // icon flows.
                    viewModel.executeActionButton(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel viewModel = mViewModel;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The third button passes index 2, and it is shown only when the list has more
                    // than two entries.
                    viewModel.executeActionButton(2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Only the navigation button of the toolbar reaches onClose.
                    viewModel.onClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
