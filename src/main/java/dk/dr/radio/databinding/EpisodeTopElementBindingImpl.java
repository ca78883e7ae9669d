/*
 * Binds the top element of an episode screen to an EpisodeViewModel, including texts, image,
 * duration, the visibility of dividers and the share and download views, a progress bar and an
 * included primary play button. Observed changes arrive through onFieldChange, which ORs one bit
 * per changed source into mDirtyFlags. setViewModel and invalidateAll also set bits and request a
 * rebind. executeBindings then takes and clears the flags under the lock, reads only the view
 * model values whose bits are dirty, updates only the views that depend on them, and ends with the
 * included play button's own bindings. Clicks on four views come back through
 * _internalCallbackOnClick, which forwards them to the current view model when one is set.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EpisodeTopElementBindingImpl extends EpisodeTopElementBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has fifteen binding slots; slot 0 is the root, and its include of the
        // play_button_primary layout fills slot 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"play_button_primary"},
            new int[] {13},
            new int[] {dk.dr.radio.R.layout.play_button_primary});
        // icon_arrow is found by id rather than by a binding tag and lands in slot 14; it is only
        // passed to the superclass and gets no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.dr.radio.R.id.icon_arrow, 14);
    }
    /**
     * Bits are 0x1 for the included play button, 0x2 for play progress and 0x4 for the view model;
     * 0x8, 0x10, 0x20, 0x40 and 0x80 stand for view model fields 25, 24, 22, 21 and 67, and 0x100
     * forces a full rebind. Bits from 0x200 to 0x4000 only appear on the local copy inside
     * executeBindings. invalidateAll in the constructor replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView12;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback104;
    @NonNull
    private final android.view.View.OnClickListener mCallback102;
    @NonNull
    private final android.view.View.OnClickListener mCallback105;
    @NonNull
    private final android.view.View.OnClickListener mCallback103;

    public EpisodeTopElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 15-slot array using the include and id
        // tables, and the private constructor then unpacks that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private EpisodeTopElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: 0 is the included play button, 1 is the
        // play progress and 2 is the view model.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (dk.dr.radio.databinding.PlayButtonPrimaryBinding) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags the slot lookup used on each bound view.
        this.accessibilityGroup.setTag(null);
        this.channelName.setTag(null);
        this.divider2.setTag(null);
        this.divider3.setTag(null);
        this.downloadBtn.setTag(null);
        this.duration.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        // Registers the included binding as local field 0, so its changes reach case 0 of
        // onFieldChange.
        setContainedBinding(this.playBtnInclude);
        this.shareBtn.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        this.typeContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mCallback105 = new dk.dr.radio.generated.callback.OnClickListener(this, 4);
        mCallback102 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback103 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Comes after the listeners are created, so the first binding pass can attach them; it
        // also overwrites the -1 initial flags with the single full-rebind bit, so the derived
        // bits 0x200 to 0x4000 start clear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x100 is part of every mask
                // tested in executeBindings, so this one bit redoes every view update; the
                // included play button is invalidated as well.
                mDirtyFlags = 0x100L;
        }
        playBtnInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playBtnInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 82, the view model, is accepted; any other id changes nothing and
        // returns false.
        if (82 == variableId) {
            setViewModel((dk.dr.radio.ui.episode.EpisodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.episode.EpisodeViewModel ViewModel) {
        // Moves the observation of local field 2 to the new view model (or to none when it is
        // null), so field changes reach onChangeViewModel only from the current instance.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playBtnInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayBtnInclude((dk.dr.radio.databinding.PlayButtonPrimaryBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPlayerViewModelPlayProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModel((dk.dr.radio.ui.episode.EpisodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayBtnInclude(dk.dr.radio.databinding.PlayButtonPrimaryBinding PlayBtnInclude, int fieldId) {
        // Field id 0 means the included binding as a whole changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayerViewModelPlayProgress(androidx.databinding.ObservableInt ViewModelPlayerViewModelPlayProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.episode.EpisodeViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole view model changed and sets 0x4, which every view model mask
        // contains. A specific id sets only its own bit: for example, id 24 sets 0x10, which only
        // mask 0x114 includes, so only the visibility of divider2 and of the duration is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.episode.EpisodeViewModel viewModel = mViewModel;
        // These locals keep their false, 0 or null defaults when their mask is clean or the view
        // model is null. Views whose masks are clean are not touched, so those defaults are not
        // written to them.
        boolean episodeNotBlocked = false;
        int viewModelPlayerViewModelPlayProgressGet = 0;
        int episodeDataHours = 0;
        int episodeDataMinutes = 0;
        boolean hasHours = false;
        boolean hasMinutes = false;
        boolean hasChannelName = false;
        boolean hasEpisodeData = false;
        boolean accessibilityEnabled = false;
        boolean accessibilityDisabled = false;
        boolean viewModelShareable = false;
        boolean viewModelDownloadable = false;
        dk.dr.radio.core.ui.player.PlayerViewModel episodeViewModelPlayerViewModel = null;
        dk.dr.radio.repository.episode.EpisodeModel episodeData = null;
        java.lang.String episodeDataStartTime = null;
        java.lang.String episodeDataChannelName = null;
        java.lang.String episodeDataTitle = null;
        java.lang.String episodeDataSeriesTitle = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> episodeDataImageAssets = null;
        dk.dr.radio.ui.episode.DownloadState viewModelDownLoadState = null;

        // 0x1fe is every bit except 0x1, so a change of only the included play button skips all
        // reads here and only reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0x1feL) != 0) {
            // Mask 0x114 covers the view model, field 24 and a full rebind.
            if ((dirtyFlags & 0x114L) != 0) {
                    // read !(viewModel != null ? viewModel.isEpisodeBlocked() : false)
                    episodeNotBlocked = !((viewModel != null) ? viewModel.isEpisodeBlocked() : false);
            }
            // Mask 0x10e also covers play progress (0x2), because the progress value is reached
            // through the player view model read here.
            if ((dirtyFlags & 0x10eL) != 0) {
                if (viewModel != null) {
                    episodeViewModelPlayerViewModel = viewModel.getPlayerViewModel();
                    episodeData = viewModel.getEpisodeData();
                }
                androidx.databinding.ObservableInt playProgress = (episodeViewModelPlayerViewModel != null) ? episodeViewModelPlayerViewModel.getPlayProgress() : null;
                // Moves the observation of local field 1 to the current ObservableInt, or drops it
                // when that is null, so a progress tick sets only 0x2.
                updateRegistration(1, playProgress);
                if (playProgress != null) {
                    viewModelPlayerViewModelPlayProgressGet = playProgress.get();
                }
                // Episode fields are read only for the view model, field 25 or a full rebind, so a
                // progress-only change leaves the texts and image as they are.
                if ((dirtyFlags & 0x10cL) != 0) {
                    if (episodeData != null) {
                        episodeDataStartTime = episodeData.getStartTime();
                        episodeDataChannelName = episodeData.getChannelName();
                        episodeDataHours = episodeData.getHours();
                        episodeDataTitle = episodeData.getTitle();
                        episodeDataSeriesTitle = episodeData.getSeriesTitle();
                        episodeDataMinutes = episodeData.getMinutes();
                        episodeDataImageAssets = episodeData.getImageAssets();
                    }
                    hasEpisodeData = episodeData != null;
                    int channelNameLength = (episodeDataChannelName != null) ? episodeDataChannelName.length() : 0;
                    hasHours = episodeDataHours > 0;
                    hasMinutes = episodeDataMinutes > 0;
                    // Derived local bits pick the duration parts: 0x4000 or 0x2000 for hours
                    // present or absent, and 0x400 or 0x200 for minutes present or absent.
                    if(hasHours) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                    if(hasMinutes) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                    if ((dirtyFlags & 0x4000L) != 0) {
                            dirtyFlags |= hasMinutes ? 0x1000L : 0x800L;
                    }
                    hasChannelName = channelNameLength > 0;
                }
            }
            // Each of these values is read only when its own field bit, the view model bit or a
            // full rebind is dirty; it falls back to null or false when the view model is null.
            viewModelDownLoadState = ((dirtyFlags & 0x144L) != 0 && viewModel != null) ? viewModel.getDownLoadState() : null;
            if ((dirtyFlags & 0x104L) != 0) {
                    accessibilityEnabled = (viewModel != null) ? viewModel.isAccessibilityEnabled() : false;
                    accessibilityDisabled = !accessibilityEnabled;
            }
            viewModelShareable = ((dirtyFlags & 0x184L) != 0 && viewModel != null) ? viewModel.isShareable() : false;
            viewModelDownloadable = ((dirtyFlags & 0x124L) != 0 && viewModel != null) ? viewModel.isDownloadable() : false;
        }
        // hours part, followed by a space when minutes follow
        java.lang.String durationHours = ((dirtyFlags & 0x4000L) != 0)
                ? java.lang.String.format(this.duration.getResources().getString(dk.dr.radio.R.string.hours_short_label), java.lang.Integer.valueOf(episodeDataHours)) + (hasMinutes ? " " : "")
                : null;
        // The minutes part is formatted with the minutes_short_label string and is null unless
        // 0x400 marked the minutes as positive.
        java.lang.String durationMinutes = ((dirtyFlags & 0x400L) != 0)
                ? java.lang.String.format(this.duration.getResources().getString(dk.dr.radio.R.string.minutes_short_label), java.lang.Integer.valueOf(episodeDataMinutes))
                : null;
        java.lang.String durationViewModelHours = null;
        if ((dirtyFlags & 0x10cL) != 0) {
                // With 1 hour and 30 minutes, the duration is the formatted hours text, a space,
                // then the formatted minutes text; 0 hours and 45 minutes gives only the minutes
                // text, and 0 and 0 gives an empty text.
                durationViewModelHours = (hasHours ? durationHours : "") + (hasMinutes ? durationMinutes : "");
        }
        if ((dirtyFlags & 0x10cL) != 0) {
            // The accessibility group gets focus only when episode data exists.
            dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt.setAccessibilityFocus(this.accessibilityGroup, hasEpisodeData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, episodeDataChannelName);
            // channelName and divider3 are shown only for a non-empty channel name, and a null
            // name counts as length 0.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.channelName, hasChannelName);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider3, hasChannelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, durationViewModelHours);
            // The image asset is loaded with the simpleWidth dimension passed for both size
            // arguments.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, episodeDataImageAssets, this.image.getResources().getDimension(dk.dr.radio.R.dimen.simpleWidth), this.image.getResources().getDimension(dk.dr.radio.R.dimen.simpleWidth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, episodeDataSeriesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, episodeDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeContent, episodeDataStartTime);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Exactly one of accessibilityGroup and subTitle is clickable, decided by
            // isAccessibilityEnabled, and both open the series. Every bit in 0x104 is also in
            // 0x10e, so the player view model handed to the included button has been read in this
            // pass.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.accessibilityGroup, mCallback103, accessibilityEnabled);
            this.playBtnInclude.setViewModel(episodeViewModelPlayerViewModel);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.subTitle, mCallback102, accessibilityDisabled);
        }
        if ((dirtyFlags & 0x10eL) != 0) {
            // The group's accessibility setup depends on both the episode data and the current
            // progress, so it also reruns on progress changes.
            dk.dr.radio.ui.episode.BindingAdapterKt.setAccessibilityForEpisodeTopElement(this.accessibilityGroup, episodeData, viewModelPlayerViewModelPlayProgressGet);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // The divider and the duration are hidden while the episode is blocked.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.divider2, episodeNotBlocked);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.duration, episodeNotBlocked);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The download and share listeners never change, so they are attached only on a full
            // rebind.
            this.downloadBtn.setOnClickListener(mCallback104);
            this.shareBtn.setOnClickListener(mCallback105);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.downloadBtn, viewModelDownloadable);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // The download button's animation resource follows the download state.
            dk.dr.radio.ui.episode.BindingAdapterKt.setLottieRawResource(this.downloadBtn, viewModelDownLoadState);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // The progress bar follows play progress; on a view model change with no player view
            // model, it is set to 0.
            this.mboundView12.setProgress(viewModelPlayerViewModelPlayProgressGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.shareBtn, viewModelShareable);
        }
        // Runs the included play button's pending bindings after its view model has been set
        // above.
        executeBindingsOn(playBtnInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // episodeViewModel
                dk.dr.radio.ui.episode.EpisodeViewModel episodeViewModel = mViewModel;
                // episodeViewModel != null
                boolean episodeViewModelJavaLangObjectNull = false;



                episodeViewModelJavaLangObjectNull = (episodeViewModel) != (null);
                if (episodeViewModelJavaLangObjectNull) {


                    episodeViewModel.onDownloadSelected();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // episodeViewModel
                dk.dr.radio.ui.episode.EpisodeViewModel episodeViewModel = mViewModel;
                // episodeViewModel != null
                boolean episodeViewModelJavaLangObjectNull = false;



                episodeViewModelJavaLangObjectNull = (episodeViewModel) != (null);
                if (episodeViewModelJavaLangObjectNull) {


                    episodeViewModel.onSeriesSelected();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // episodeViewModel
                dk.dr.radio.ui.episode.EpisodeViewModel episodeViewModel = mViewModel;
                // episodeViewModel != null
                boolean episodeViewModelJavaLangObjectNull = false;



                episodeViewModelJavaLangObjectNull = (episodeViewModel) != (null);
                if (episodeViewModelJavaLangObjectNull) {


                    episodeViewModel.onShareEpisodeSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // episodeViewModel
                dk.dr.radio.ui.episode.EpisodeViewModel episodeViewModel = mViewModel;
                // episodeViewModel != null
                boolean episodeViewModelJavaLangObjectNull = false;



                episodeViewModelJavaLangObjectNull = (episodeViewModel) != (null);
                if (episodeViewModelJavaLangObjectNull) {


                    episodeViewModel.onSeriesSelected();
                }
                break;
            }
        }
    }
}
