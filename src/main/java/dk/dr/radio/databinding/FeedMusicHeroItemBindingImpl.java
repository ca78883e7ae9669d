/*
 * Binds a FeedItemViewModel to a feed hero row: title, series header, description, image, progress
 * bar, type and duration labels, dividers, backgrounds and an included live-spot layout. Setters
 * and observable callbacks only set bits in a shared dirty-flag word under the object lock and
 * request a rebind. executeBindings later takes and clears that word and refreshes only the views
 * whose bits are set. Six observables on the view model are tracked by local field ids 0 to 5,
 * which must match onFieldChange and the updateRegistration calls. A click on the container or on
 * the accessibility touch target ends in onItemSelected on the view model.
 */
package dk.dr.radio.databinding;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.BR;
import dk.dr.radio.R;
import dk.dr.radio.api.model.ImageAsset;
import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.repository.podcast.BrowseItem;
import dk.dr.radio.repository.podcast.BrowseSectionType;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;
import dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt;
import dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper;

import java.util.List;

/**
 * Each click listener is created with a source id, and the shared callback in
 * _internalCallbackOnClick dispatches on that id: 1 for the container, 2 for the touch target.
 */
public class FeedMusicHeroItemBindingImpl extends FeedMusicHeroItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots cover every view the constructor reads by index; slot 13 holds the
        // included live-spot binding, which is placed inside the root view at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            0, new String[] {"spot_for_live_element"}, new int[] {13}, new int[] {R.layout.spot_for_live_element});
        sViewsWithIds = new android.util.SparseIntArray();
        // The anchor text view is located by its id into slot 14; unlike the tagged views, it gets
        // no setTag(null) call in the constructor.
        sViewsWithIds.put(R.id.anchor_metatext, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final dk.dr.radio.databinding.SpotForLiveElementBinding liveSpotBinding;
    @NonNull
    private final android.view.View touchTarget;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final android.view.View.OnClickListener containerClickListener;
    private final android.view.View.OnClickListener touchTargetClickListener;

    public FeedMusicHeroItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-slot array that the private
        // constructor casts by position, so the slot numbers must agree with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FeedMusicHeroItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields tracked, matching cases 0 to 5 in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        this.blockBg.setTag(null);
        this.channelIndicator.setTag(null);
        this.description.setTag(null);
        this.divider.setTag(null);
        this.divider2.setTag(null);
        this.durationIndicator.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.liveSpotBinding = (dk.dr.radio.databinding.SpotForLiveElementBinding) bindings[13];
        // Marking the live-spot binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.liveSpotBinding);
        this.touchTarget = (android.view.View) bindings[1];
        this.touchTarget.setTag(null);
        this.progress.setTag(null);
        this.seriesHeader.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // listeners
        containerClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        touchTargetClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Runs after every field is assigned, so the first executeBindings pass treats every view
        // as dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x80 is part of every mask tested in executeBindings, so setting it alone forces a
        // full refresh; the included live-spot binding is invalidated as well.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        liveSpotBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any of this binding's bits is set or the included live-spot binding
        // still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (liveSpotBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id that setViewModel also notifies. Any other id is reported as not handled by
        // returning false.
        if (BR.viewModel == variableId) {
            setViewModel((FeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every mask in executeBindings, so a new view model causes all values to
     * be re-read and all six observable registrations to move to its fields; a null model resets
     * views to the defaults in executeBindings.
     */
    public void setViewModel(@Nullable FeedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included live-spot binding observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        liveSpotBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 progress, 1 first divider, 2
        // content description, 3 accessibility action, 4 type label visibility, 5 type label
        // resource; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsFirstDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAccessibilityAction((androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper>) object, fieldId);
            case 4 :
                return onChangeViewModelIsTypeLabelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelTypeLabelResource((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit (0x1 up to 0x20, in field-id order) and returns true only for
     * BR._all, the id an observable wrapper reports when its whole value changes; any other field
     * id is ignored.
     */
    private boolean onChangeViewModelProgress(androidx.databinding.ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFirstDividerVisible(androidx.databinding.ObservableBoolean ViewModelIsFirstDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelContentDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccessibilityAction(androidx.databinding.ObservableField<dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper> ViewModelAccessibilityAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTypeLabelVisible(androidx.databinding.ObservableBoolean ViewModelIsTypeLabelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTypeLabelResource(androidx.databinding.ObservableInt ViewModelTypeLabelResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once so every lookup in this pass uses the same instance.
        FeedItemViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or one of its values is
        // null; for example, progress 0 hides the bar and a null channel name hides the channel
        // indicator.
        int screenWidthPixels = 0;
        int progressValue = 0;
        boolean progressVisible = false;
        boolean viewModelIsFirstDividerVisibleGet = false;
        String viewModelContentDescriptionGet = null;
        boolean viewModelLiveSpot = false;
        int viewModelFallbackImageIfLive = 0;
        String viewModelChannelName = null;
        boolean viewModelAccessibilityEnabled = false;
        String viewModelTypeMetaData = null;
        boolean viewModelIsMetaDataEmpty = false;
        boolean viewModelSecondDividerVisible = false;
        int viewModelBackgroundColor = 0;
        List<ImageAsset> viewModelItemImageAssets = null;
        String viewModelItemDescription = null;
        String viewModelItemSeriesTitle = null;
        String viewModelItemTitle = null;
        boolean channelIndicatorVisible = false;
        boolean seriesHeaderVisible = false;
        boolean containerClickable = false;
        String descriptionContentDescription = null;
        float containerPaddingTop = 0.0f;
        LongPressWrapper viewModelAccessibilityActionGet = null;
        boolean viewModelIsTypeLabelVisibleGet = false;
        int viewModelTypeLabelResourceGet = 0;

        // Only a new view model (0x40) or a full refresh (0x80) reaches this block; if no
        // resources or display metrics are available, the width stays 0.
        if ((dirtyFlags & 0xc0L) != 0) {
            // screen width, used as the requested image width
            Resources rootResources = getRoot().getContext().getResources();
            DisplayMetrics displayMetrics = null;
            if (rootResources != null) {
                displayMetrics = rootResources.getDisplayMetrics();
            }
            if (displayMetrics != null) {
                screenWidthPixels = displayMetrics.widthPixels;
            }
        }

        // Each nested mask combines one observable bit with 0xc0, so a change in one observable
        // refreshes only its own views; for example, dirty flags of 0x1 update only the progress
        // bar.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }
                // updateRegistration moves the listener for id 0 to the current ObservableInt, or
                // drops it when null, so set() on a replaced model's field no longer triggers this
                // binding.
                updateRegistration(0, viewModelProgress);
                if (viewModelProgress != null) {
                    progressValue = viewModelProgress.get();
                }
                // The bar shows only for positive values: progress 35 shows it, while 0 or a
                // negative value hides it.
                progressVisible = progressValue > 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelIsFirstDividerVisible = null;
                if (viewModel != null) {
                    viewModelIsFirstDividerVisible = viewModel.isFirstDividerVisible();
                }
                updateRegistration(1, viewModelIsFirstDividerVisible);
                if (viewModelIsFirstDividerVisible != null) {
                    viewModelIsFirstDividerVisibleGet = viewModelIsFirstDividerVisible.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelContentDescription = null;
                if (viewModel != null) {
                    viewModelContentDescription = viewModel.getContentDescription();
                }
                updateRegistration(2, viewModelContentDescription);
                if (viewModelContentDescription != null) {
                    viewModelContentDescriptionGet = viewModelContentDescription.get();
                }
            }
            // Plain getters are not observed, so these values refresh only when the view model is
            // replaced or all views are invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {
                BrowseItem viewModelItem = null;
                BrowseSectionType viewModelLayoutType = null;
                if (viewModel != null) {
                    viewModelLiveSpot = viewModel.getLiveSpot();
                    viewModelFallbackImageIfLive = viewModel.getFallbackImageIfLive();
                    viewModelChannelName = viewModel.getChannelName();
                    viewModelItem = viewModel.getItem();
                    viewModelAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    viewModelTypeMetaData = viewModel.getTypeMetaData();
                    viewModelLayoutType = viewModel.getLayoutType();
                    viewModelIsMetaDataEmpty = viewModel.isMetaDataEmpty();
                    viewModelSecondDividerVisible = viewModel.isSecondDividerVisible();
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
                // A null channel name counts as length 0, which hides the channel indicator below.
                int channelNameLength = viewModelChannelName != null ? viewModelChannelName.length() : 0;
                if (viewModelItem != null) {
                    viewModelItemImageAssets = viewModelItem.getImageAssets();
                    viewModelItemDescription = viewModelItem.getDescription();
                    viewModelItemSeriesTitle = viewModelItem.getSeriesTitle();
                    viewModelItemTitle = viewModelItem.getTitle();
                }
                // the container only handles clicks itself when the accessibility touch target is hidden
                containerClickable = !viewModelAccessibilityEnabled;
                // The layout type decides the top padding: HERO gets margin_0, and any other type,
                // including null, gets margin_16.
                boolean isHero = viewModelLayoutType == BrowseSectionType.HERO;
                if (isHero) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                channelIndicatorVisible = channelNameLength > 0;
                // The spoken label for the description view is a string resource with the item
                // description filled in.
                descriptionContentDescription = String.format(
                    this.description.getResources().getString(R.string.accessibility_episode_description),
                    viewModelItemDescription);
                containerPaddingTop = containerLayout.getResources().getDimension(
                    isHero ? R.dimen.margin_0 : R.dimen.margin_16);
                // A null or empty series title hides the series header.
                seriesHeaderVisible = (viewModelItemSeriesTitle != null ? viewModelItemSeriesTitle.length() : 0) > 0;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<LongPressWrapper> viewModelAccessibilityAction = null;
                if (viewModel != null) {
                    viewModelAccessibilityAction = viewModel.getAccessibilityAction();
                }
                // Field id 3; the wrapper it holds is handed to the long-press accessibility
                // adapter on the touch target.
                updateRegistration(3, viewModelAccessibilityAction);
                if (viewModelAccessibilityAction != null) {
                    viewModelAccessibilityActionGet = viewModelAccessibilityAction.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelIsTypeLabelVisible = null;
                if (viewModel != null) {
                    viewModelIsTypeLabelVisible = viewModel.isTypeLabelVisible();
                }
                updateRegistration(4, viewModelIsTypeLabelVisible);
                if (viewModelIsTypeLabelVisible != null) {
                    viewModelIsTypeLabelVisibleGet = viewModelIsTypeLabelVisible.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableInt viewModelTypeLabelResource = null;
                if (viewModel != null) {
                    viewModelTypeLabelResource = viewModel.getTypeLabelResource();
                }
                // Field id 5 holds a string resource id that is later passed to setText; a null
                // observable leaves 0.
                updateRegistration(5, viewModelTypeLabelResource);
                if (viewModelTypeLabelResource != null) {
                    viewModelTypeLabelResourceGet = viewModelTypeLabelResource.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
            // Everything read from plain getters is applied together here, whenever the view model
            // changes or all views are invalidated.
            BindingAdaptersKt.setBackgroundResource(this.blockBg, viewModelBackgroundColor);
            TextViewBindingAdapter.setText(this.channelIndicator, viewModelChannelName);
            BindingAdaptersKt.setIsVisible(this.channelIndicator, channelIndicatorVisible);
            TextViewBindingAdapter.setText(this.description, viewModelItemDescription);
            BindingAdaptersKt.setIsVisible(this.divider2, viewModelSecondDividerVisible);
            TextViewBindingAdapter.setText(this.durationIndicator, viewModelTypeMetaData);
            BindingAdaptersKt.setIsVisible(this.durationIndicator, viewModelIsMetaDataEmpty);
            TextViewBindingAdapter.setText(this.header, viewModelItemTitle);
            // The requested width is the screen width in pixels, or 0 if metrics were unavailable;
            // the fallback drawable comes from getFallbackImageIfLive.
            BindingAdaptersKt.loadImageAssetWithFallback(this.image, viewModelItemImageAssets, screenWidthPixels, 0.0f, viewModelFallbackImageIfLive);
            ViewBindingAdapter.setPaddingTop(this.containerLayout, containerPaddingTop);
            BindingAdaptersKt.setBackgroundResource(this.containerLayout, viewModelBackgroundColor);
            // Container clicks and touch-target visibility are opposites: with accessibility
            // enabled, the touch target is shown and the container is not clickable; otherwise the
            // container takes the tap. Both paths reach onItemSelected.
            ViewBindingAdapter.setOnClick(this.containerLayout, containerClickListener, containerClickable);
            // The live spot gets the same view model, and its root is shown only when getLiveSpot
            // is true.
            this.liveSpotBinding.setViewModel(viewModel);
            BindingAdaptersKt.setIsVisible(this.liveSpotBinding.getRoot(), viewModelLiveSpot);
            BindingAdaptersKt.setIsVisible(this.touchTarget, viewModelAccessibilityEnabled);
            TextViewBindingAdapter.setText(this.seriesHeader, viewModelItemSeriesTitle);
            BindingAdaptersKt.setIsVisible(this.seriesHeader, seriesHeaderVisible);
            // The content description is applied only after a build SDK level check.
            if (getBuildSdkInt() >= 4) {
                this.description.setContentDescription(descriptionContentDescription);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdaptersKt.setIsVisible(this.divider, viewModelIsFirstDividerVisibleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.touchTarget.setContentDescription(viewModelContentDescriptionGet);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The touch target listener never changes, so it is attached only on a full refresh,
            // not on view-model changes.
            this.touchTarget.setOnClickListener(touchTargetClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapterKt.setAccessibilityLongPressListener(this.touchTarget, viewModelAccessibilityActionGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.progress.setProgress(progressValue);
            BindingAdaptersKt.setIsVisible(this.progress, progressVisible);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The label text (field id 5) and its visibility (field id 4) are applied separately,
            // so each observable updates only its own aspect.
            this.typeIndicator.setText(viewModelTypeLabelResourceGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdaptersKt.setIsVisible(this.typeIndicator, viewModelIsTypeLabelVisibleGet);
        }
        // Flushes the included binding after it received the view model above, so the live spot is
        // current within the same pass.
        executeBindingsOn(liveSpotBinding);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dk.dr.radio.ui.feedscreen.FeedItemViewModel viewModel = mViewModel;
        // Both source ids call onItemSelected; with no view model set, a click does nothing.
        boolean viewModelNotNull = viewModel != null;
        switch(sourceId) {
            case 1: {

                if (viewModelNotNull) {
                    viewModel.onItemSelected();
                }
                break;
            }
            case 2: {

                if (viewModelNotNull) {
                    viewModel.onItemSelected();
                }
                break;
            }
        }
    }
}
