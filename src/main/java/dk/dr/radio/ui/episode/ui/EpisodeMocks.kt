/*
 * Sample data for episode screens: track items, a ready episode state, a download action state and
 * a list of action buttons. Every value is fixed except the two date texts, which come from the
 * current time when the properties are initialized. Some titles are deliberately long.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.download.model.DownloadState
import dk.dr.radio.ui.episode.model.EpisodeUiState
import dk.dr.radio.ui.episode.model.RectificationState
import dk.dr.radio.ui.episode.model.TrackItem
import dk.dr.radio.ui.page.ui.mockImage
import dk.dr.radio.ui.page.ui.mockSpotRowSmall
import java.time.OffsetDateTime
import kotlin.time.Duration.Companion.minutes

/**
 * All three tracks are marked as current. The third track has no publisher and a very long title.
 * Start times are in milliseconds.
 */
private val mockTrackItems = listOf(
    TrackItem(
        title = "Hydrogen",
        startTimeMs = 0L,
        isCurrentTrack = true,
        publisher = "GRETA"
    ),
    TrackItem(
        title = "Pain Killer",
        startTimeMs = 12345L,
        isCurrentTrack = true,
        publisher = "Iceage feat. Sky Ferreira"
    ),
    TrackItem(
        title = "Claus vil gerne skrive sin nevø Preben ind som ene arving i sit Claus vil gerne skrive sin nevø Preben ind som ene arving i sit ",
        startTimeMs = 32550L,
        isCurrentTrack = true,
        publisher = null
    )
)

/**
 * A Ready state built from the tracks, a series image and a spot row taken from the page mocks,
 * and three action buttons. Only the queue button passes true as its second argument.
 */
private val mockEpisodeUiState = EpisodeUiState.Ready(
    title = "Papa Doc - lang titel med mange bogstaver og ord 1:4",
    premium = true,
    description = LoremIpsum(
        60
    ).values.first(),
    metadata = string("Kategori | 26. feb 2024 | 25 min | Afspillet"),
    seriesTitle = "Papa Doc",
    seriesImageUrl = mockImage,
    timeRemaining = 25.minutes.formatComponents().joinToString(),
    progressLabel = string(5.minutes.formatComponents().joinToString()),
    progress = 0.5F,
    playEnabled = true,
    sleepTimerEnabled = false,
    castEnabled = true,
    progressColor = Color(0xFF072645).toArgb(),
    progressBackgroundColor = Color(0xFFEAEA71).toArgb(),
    episodeUnavailableText = OffsetDateTime.now().format(skeleton = "yMMMEd").toString(),
    episodeWillBeDeletedText = OffsetDateTime.now().plusDays(10).format(skeleton = "yMMMd").toString(),
    rectificationState = RectificationState(
        rectificationDescription = "Dette er en redigeret version. I den oprindelige udgave, var der flere formuleringer om advokatfirmaet Bech-Bruuns rolle i udbyttesagen, der ikke var korrekte. Dette har DR beklaget og berigtiget den 13. februar. Fejlene er redigeret ud af denne version.",
        rectificationTitle = "Uha - det var en fejl!",
        editorialOffenseAlertEnabled = true
    ),
    trackItems = mockTrackItems,
    publicationAvailable = true,
    playbackError = false,
    actionButtons = listOf(
        ActionButton(ActionType.DOWNLOAD),
        ActionButton(ActionType.QUEUE, true),
        ActionButton(ActionType.SHARE)
    ),
    settingsItems = emptyList(),
    moreEpisodes = listOf(mockSpotRowSmall)
)

/**
 * Shows an enabled download that is in progress at 0.3.
 */
val mockDownloadActionUiState = DownloadActionUiState(
    title = string("Download"),
    contentDescription = string("Download"),
    downloadState = DownloadState.Downloading(0.3F),
    enabled = true
)

/**
 * Holds one button for each of seven action types, and none of them passes a second argument.
 */
private val mockActionButtons = listOf(
    ActionButton(ActionType.DOWNLOAD),
    ActionButton(ActionType.QUEUE),
    ActionButton(ActionType.BOOKMARK),
    ActionButton(ActionType.SHARE),
    ActionButton(ActionType.MARK_AS_PLAYED),
    ActionButton(ActionType.GET_NOTIFIED),
    ActionButton(ActionType.FOLLOW)
)
