/*
 * Builds fixed sample UI states for the player screens. A connection state, a stream window, two
 * index points and a player state with speed and sleep-timer parts are nested into an episode
 * control state, a live-channel control state and an expanded player state. The video variant
 * copies the episode state and swaps only its nested video state, so any change to the episode
 * mock also shows up in it. Of these mocks only the expanded state is public; all others are
 * file-private, and every text is a plain preformatted string.
 */
package dk.dr.radio.ui.player.ui

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.media.provider.SpeedModeActionProvider
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.model.ExpandedPlayerUiState
import dk.dr.radio.ui.player.model.PlayerControlUiState
import dk.dr.radio.ui.player.model.PlayerState
import dk.dr.radio.ui.player.model.ScrubBarState
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState
import dk.dr.radio.ui.player.model.VideoUiState
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration

/**
 * The suppression attaches only to the declaration right below it, the connection state; the other
 * private mocks are not covered.
 */
@Suppress("unused")

private val mockConnectionState = ConnectionState(
    deviceName = "Højttaler i stuen",
    deviceType = 4,
)

/**
 * The window runs from 5 to 60 minutes with a live offset of 5 minutes; the session id and
 * seekable start are null and the millisecond timing fields are zero.
 */
private val mockEpisodeStreamWindowExtra =
    StreamWindowExtra(
        programSlug = "123",
        startOffset = 5.minutes.toJavaDuration(),
        endOffset = 60.minutes.toJavaDuration(),
        endOffsetLive = 5.minutes.toJavaDuration(),
        seekableStartOffset = null,
        playbackSessionId = null,
        windowStartTimeMs = 0,
        periodDurationMs = 0,
        periodOffsetMs = 0,
    )

/**
 * The chapter spans minutes 1 to 5 (start 1 plus duration 4), and the track spans minutes 8 to 12.
 */
private val mockEpisodeIndexPoints = listOf(
    EpisodeIndexPointModel(
        id = "1",
        title = "Intro",
        type = IndexPointModel.TypeModel.CHAPTER,
        duration = 4.minutes.toJavaDuration(),
        startOffset = 1.minutes.toJavaDuration(),
    ),
    EpisodeIndexPointModel(
        id = "2",
        title = "Intro2",
        type = IndexPointModel.TypeModel.TRACK,
        duration = 4.minutes.toJavaDuration(),
        startOffset = 8.minutes.toJavaDuration(),
    )
)

/**
 * Every flag is true, so a single state covers video being loaded, played fullscreen and available
 * all at once.
 */
private val mockVideoUiState = VideoUiState(
    isPlayingVideoFullscreen = true,
    isPlayingVideo = true,
    isVideoLoading = true,
    isPlayingPodcast = true,
    isVideoAvailable = true,
)

/**
 * The speed state takes the second entry of the provider's default modes. isNormalSpeed is true
 * only if that entry's speed equals exactly 1.0f. The state is not a live stream, yet
 * isPlayingLive and isStalled are both set.
 */
private val mockPlayerState = PlayerState(
    isLiveStream = false,
    isPlaying = true,
    isPlayingLive = true,
    isStalled = true,
    videoUiState = VideoUiState.EMPTY,
    metadata = null,
    speedState = SpeedModeActionProvider.defaultSpeedModes[1].let { mockSpeedMode ->
        SpeedUiState(
            isNormalSpeed = mockSpeedMode.speed == 1.0f,
            iconResId = mockSpeedMode.baseIcon,
            contentDescriptionResId = null,
        )
    },
    sleepTimerState = SleepTimerUiState(
        isClockFormat24Hour = true,
        timerText = null,
        timerContentDescription = null,
    ),
)

/**
 * isError is true while the error title, description and retry label are all null. The scrubber
 * times are ready-made strings rather than durations.
 */
private val mockPlayerControlEpisode = PlayerControlUiState(
    channelUrn = "Hvad nu hvis...? 1:5 - Den jødiske stat var blevet grundlagt på Madagaskar?",
    tertiaryText = "Hvad nu hvis...? Historien på vrangen med Anders Prøvesen",
    secondaryText = "Mahalie Jackson og the Falls-Jones ensemble : Summertime / Sometimes I Feel Like A Motherless Child",
    shouldDisplayScrubber = true,
    isError = true,
    errorTitle = null,
    errorDescription = null,
    errorRetryLabel = null,
    episodeDownloadState = null,
    title = null,
    subtitle = null,
    playerState = mockPlayerState,
    scrubBarState = ScrubBarState(
        currentTimeText = "15.06",
        remainingTimeText = "-30.35",
        isProgressVisible = false,
        isLiveModeEnabled = true,
        streamWindowExtra = mockEpisodeStreamWindowExtra,
        indexPoints = mockEpisodeIndexPoints,
        endTimeText = TextResource.EMPTY,
    ),
    connectionState = mockConnectionState,
    isPreviousEnabled = false,
    isNextEnabled = false,
)

/**
 * The copy keeps every field of the episode mock and replaces only videoUiState inside its player
 * state.
 */
private val mockPlayerControlEpisodeWVideo = mockPlayerControlEpisode.copy(
    playerState = mockPlayerControlEpisode.playerState.copy(
        videoUiState = mockVideoUiState,
    )
)

/**
 * This is the live-channel case: isLiveStream is true, there is no speed state, the remaining time
 * is null and the sleep timer shows text. It reuses the episode's stream window and index points.
 */
private val mockPlayerControlChannel = PlayerControlUiState(
    channelUrn = "På klubben med Lise Eksempel",
    tertiaryText = "Du ved det",
    secondaryText = "Barbara Moleko - Paranoia",
    shouldDisplayScrubber = true,
    isError = true,
    errorTitle = null,
    errorDescription = null,
    errorRetryLabel = null,
    episodeDownloadState = null,
    title = "P4 København",
    subtitle = "København",
    playerState = PlayerState(
        isLiveStream = true,
        isPlaying = true,
        isPlayingLive = false,
        isStalled = false,
        videoUiState = VideoUiState.EMPTY,
        metadata = InteractionModel(
            title = "Du ved det",
            subTitle = "",
            image = null,
        ),
        speedState = null,
        sleepTimerState = SleepTimerUiState(
            isClockFormat24Hour = true,
            timerText = "01.09.53",
            timerContentDescription = null,
        ),
    ),
    scrubBarState = ScrubBarState(
        currentTimeText = "17.06.51",
        remainingTimeText = null,
        isProgressVisible = true,
        isLiveModeEnabled = true,
        streamWindowExtra = mockEpisodeStreamWindowExtra,
        indexPoints = mockEpisodeIndexPoints,
        endTimeText = TextResource.EMPTY,
    ),
    connectionState = mockConnectionState,
    isPreviousEnabled = false,
    isNextEnabled = false,
)

/**
 * The playbackSpeed of 0.33f is set apart from the player state's speed mode. The bookmark
 * position of 1234234 ms is about 20 minutes 34 seconds.
 */
val mockExpandedPlayerUiState = ExpandedPlayerUiState(
    programTitle = "Title der er lang",
    channelTitle = "Supertitle",
    shouldDisplayScrubber = true,
    playerState = mockPlayerState,
    playbackSpeed = 0.33f,
    sleepTimerEffectiveRemainingTime = "31:11",
    sleepTimerRemainingTime = TextResource.EMPTY,
    bookmarkPosition = java.time.Duration.ofMillis(1234234),
    bookmarkButtonText = "11:09",
    showLoadingBar = true,
    isError = true,
)
