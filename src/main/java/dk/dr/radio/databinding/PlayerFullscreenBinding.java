/*
 * Declares typed view references for the fullscreen player layout, which
 * PlayerFullscreenBindingImpl fills from the slots mapBindings finds. The constructor takes the
 * mapped views in a fixed positional order and stores the ones this class exposes as fields. Each
 * field is final and set once, so callers can keep these references for the life of the binding.
 * The class adds no data variables or observable handling; those belong to ViewDataBinding and the
 * concrete subclass.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import dk.dr.radio.player.views.LargePlayButton;
import dk.dr.radio.player.views.LoaderView;
import dk.dr.radio.player.views.SkipButton;
import dk.dr.radio.player.views.TouchDispatchingRelativeLayout;
import dk.dr.radio.player.views.radioguide.RadioGuideView;
import dk.dr.radio.player.views.scrubbar.ScrubBarView;

/**
 * Abstract: the subclass supplies the ViewDataBinding hooks such as invalidateAll, setVariable and
 * executeBindings.
 */
public abstract class PlayerFullscreenBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout ccButtonContainer;
    /**
     * Forward and rewind use the same SkipButton type.
     */
    @NonNull
    public final SkipButton fullscreenForwardButton;
    /**
     * A LargePlayButton, which is a different type from the PlayButtonView used by the mini player
     * binding.
     */
    @NonNull
    public final LargePlayButton fullscreenPlayButton;
    @NonNull
    public final RelativeLayout fullscreenPlaybackControls;
    /**
     * The layout's root view (slot 0 in PlayerFullscreenBindingImpl), so it is the view this
     * binding is attached to.
     */
    @NonNull
    public final LinearLayout fullscreenPlayer;
    @NonNull
    public final LinearLayout fullscreenRadioGuideControls;
    @NonNull
    public final SkipButton fullscreenRewindButton;
    @NonNull
    public final ScrubBarView fullscreenScrubBar;
    @NonNull
    public final ImageView playerFullscreenBackground;
    @NonNull
    public final ImageView playerFullscreenBufferButton;
    /**
     * MediaRouteButton from androidx.mediarouter, the library's button for choosing a remote
     * playback route such as a cast device.
     */
    @NonNull
    public final MediaRouteButton playerFullscreenCcButton;
    @NonNull
    public final ImageView playerFullscreenChannelLogo;
    @NonNull
    public final TextView playerFullscreenChromecastInfoExpanded;
    @NonNull
    public final ImageView playerFullscreenCloseButton;
    @NonNull
    public final TextView playerFullscreenDescription;
    @NonNull
    public final TextView playerFullscreenDistrictNameTextView;
    @NonNull
    public final RelativeLayout playerFullscreenDistrictPickerContainer;
    @NonNull
    public final LoaderView playerFullscreenLoaderView;
    /**
     * Center, left and right playtimes are three separate TextViews, each exposed on its own.
     */
    @NonNull
    public final TextView playerFullscreenPlaytimeCenter;
    @NonNull
    public final TextView playerFullscreenPlaytimeLeft;
    @NonNull
    public final TextView playerFullscreenPlaytimeRight;
    /**
     * A custom RadioGuideView; its button and teaser text are the next two fields.
     */
    @NonNull
    public final RadioGuideView playerFullscreenRadioguide;
    @NonNull
    public final ImageView playerFullscreenRadioguideButton;
    @NonNull
    public final TextView playerFullscreenRadioguideTeaser;
    @NonNull
    public final ImageView playerFullscreenScrubBarPlayheadIndicator;
    @NonNull
    public final TextView playerFullscreenShowTime;
    /**
     * The collapsed and expanded titles are separate TextViews rather than one view with two
     * states.
     */
    @NonNull
    public final TextView playerFullscreenTitleCollapsed;
    @NonNull
    public final TextView playerFullscreenTitleExpanded;
    @NonNull
    public final RelativeLayout scrubBarContainer;

    protected PlayerFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout ccButtonContainer, SkipButton fullscreenForwardButton, LargePlayButton fullscreenPlayButton, RelativeLayout fullscreenPlaybackControls, LinearLayout fullscreenPlayer, RelativeLayout fullscreenPlayerContentContainer, TouchDispatchingRelativeLayout fullscreenPlayerMainContainer, LinearLayout fullscreenRadioGuideControls, SkipButton fullscreenRewindButton, ScrubBarView fullscreenScrubBar, RelativeLayout fullscreenSkipBackwardsButton, RelativeLayout fullscreenSkipForwardButton, ImageView playerFullscreenBackground, FrameLayout playerFullscreenBackgroundContainer, ImageView playerFullscreenBufferButton, MediaRouteButton playerFullscreenCcButton, ImageView playerFullscreenChannelLogo, RelativeLayout playerFullscreenChannelLogoLayout, TextView playerFullscreenChromecastInfoExpanded, ImageView playerFullscreenCloseButton, TextView playerFullscreenDescription, TextView playerFullscreenDistrictNameTextView, RelativeLayout playerFullscreenDistrictPickerContainer, View playerFullscreenGradient, LoaderView playerFullscreenLoaderView, TextView playerFullscreenPlaytimeCenter, RelativeLayout playerFullscreenPlaytimeContainer, TextView playerFullscreenPlaytimeLeft, TextView playerFullscreenPlaytimeRight, RadioGuideView playerFullscreenRadioguide, ImageView playerFullscreenRadioguideButton, TextView playerFullscreenRadioguideTeaser, ImageView playerFullscreenScrubBarPlayheadIndicator, TextView playerFullscreenShowTime, TextView playerFullscreenTitleCollapsed, TextView playerFullscreenTitleExpanded, RelativeLayout scrubBarContainer) {
        // _localFieldCount sets how many observable slots the base class allocates;
        // PlayerFullscreenBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Arguments are matched by position to the casts in PlayerFullscreenBindingImpl, so
        // inserting or reordering a parameter here needs the same change there. Otherwise the
        // wrong view is cast, giving a ClassCastException or a field that holds the wrong view.
        this.ccButtonContainer = ccButtonContainer;
        this.fullscreenForwardButton = fullscreenForwardButton;
        this.fullscreenPlayButton = fullscreenPlayButton;
        this.fullscreenPlaybackControls = fullscreenPlaybackControls;
        this.fullscreenPlayer = fullscreenPlayer;
        this.fullscreenRadioGuideControls = fullscreenRadioGuideControls;
        this.fullscreenRewindButton = fullscreenRewindButton;
        this.fullscreenScrubBar = fullscreenScrubBar;
        this.playerFullscreenBackground = playerFullscreenBackground;
        this.playerFullscreenBufferButton = playerFullscreenBufferButton;
        this.playerFullscreenCcButton = playerFullscreenCcButton;
        this.playerFullscreenChannelLogo = playerFullscreenChannelLogo;
        this.playerFullscreenChromecastInfoExpanded = playerFullscreenChromecastInfoExpanded;
        this.playerFullscreenCloseButton = playerFullscreenCloseButton;
        this.playerFullscreenDescription = playerFullscreenDescription;
        this.playerFullscreenDistrictNameTextView = playerFullscreenDistrictNameTextView;
        this.playerFullscreenDistrictPickerContainer = playerFullscreenDistrictPickerContainer;
        this.playerFullscreenLoaderView = playerFullscreenLoaderView;
        this.playerFullscreenPlaytimeCenter = playerFullscreenPlaytimeCenter;
        this.playerFullscreenPlaytimeLeft = playerFullscreenPlaytimeLeft;
        this.playerFullscreenPlaytimeRight = playerFullscreenPlaytimeRight;
        this.playerFullscreenRadioguide = playerFullscreenRadioguide;
        this.playerFullscreenRadioguideButton = playerFullscreenRadioguideButton;
        this.playerFullscreenRadioguideTeaser = playerFullscreenRadioguideTeaser;
        this.playerFullscreenScrubBarPlayheadIndicator = playerFullscreenScrubBarPlayheadIndicator;
        this.playerFullscreenShowTime = playerFullscreenShowTime;
        this.playerFullscreenTitleCollapsed = playerFullscreenTitleCollapsed;
        this.playerFullscreenTitleExpanded = playerFullscreenTitleExpanded;
        this.scrubBarContainer = scrubBarContainer;
    }
}
