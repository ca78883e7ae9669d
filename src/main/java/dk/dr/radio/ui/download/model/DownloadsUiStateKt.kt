/*
 * Turns episode and series models into ListItem rows for the downloads screen. Episode rows take
 * their progress, played flag and metadata as StateFlows from the caller, and compute a subtitle
 * from the download start time that shows either the time left or an expired notice. Series rows
 * accept a null series and build their metadata from episode count and total byte size. Both kinds
 * of row use a square image copied with the caller's fallback URI.
 */
@file:JvmName("DownloadsUiStateKt")

package dk.dr.radio.ui.download.model

import android.icu.text.MeasureFormat
import android.net.Uri
import dk.dr.radio.R
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.media.extension.C
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.model.ListItem
import java.time.Duration
import java.time.Instant
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds one episode row. Only the subtitle and the click label are derived here; the progress,
 * played and metadata flows pass through unchanged, and the content description is wrapped in a
 * new MutableStateFlow.
 */
fun EpisodeModel.toEpisodeDownloadListItem(
    fallbackImageUri: Uri?,
    downloadStartTimeMs: Long,
    progress: StateFlow<Float>?,
    hasBeenPlayed: StateFlow<Boolean>?,
    metadata: StateFlow<TextResource>,
    onClick: (index: Int) -> Unit,
) =
    ListItem(
        id = id,
        title = string(title),
        hasBeenPlayed = hasBeenPlayed,
        metadata = metadata,
        hasVideo = false,
        supertitle = string(series?.title ?: ""),
        badge = null,
        isFollowing = null,
        showMoreButton = false,
        // Time left until the cached download expires
        subtitle = Duration.between(Instant.ofEpochMilli(downloadStartTimeMs), Instant.now()).let { elapsed ->
            if (elapsed < C.CACHED_ENTRY__MAX__LIFE_TIME) {
                // Time left is the maximum lifetime minus elapsed time. For example, a download
                // started one hour before its lifetime ends shows one hour left. The value is
                // computed once, when the row is built.
                string(
                    R.string.download_expiration_fmt,
                    C.CACHED_ENTRY__MAX__LIFE_TIME.minus(elapsed).toKotlinDuration().format()
                )
            } else {
                // Elapsed time equal to or past the lifetime shows the expired text instead.
                string(R.string.download_expired)
            }
        },
        progress = progress,
        image = getImage(
            ratio = ImageAssetModel.RatioModel.SQUARE
        )?.copy(fallbackImageUri = fallbackImageUri),
        contentDescription = MutableStateFlow(this.getContentDescription()),
        clickAccessibilityLabel = if (this.isInProgress()) {
            // For an episode in progress, the label includes the saved position, split into
            // duration components and joined by the localized "and" separator.
            string(
                R.string.accessibility_play_episode_from_progress,
                position.toKotlinDuration().formatComponents().joinTo(
                    separator = string(R.string.accessibility__separator__and)
                )
            )
        } else {
            // Otherwise a plain play label is used.
            string(R.string.accessibility_play_episode)
        },
        onClick = onClick,
    )

/**
 * Builds a series row. A null receiver gives an empty id, a fallback title and no image, while an
 * empty title is shown as "-". Metadata joins the series label, the episode count and the byte
 * size in short form. The content description names the series when there is one, and otherwise
 * uses the plural variant without a series.
 */
fun SeriesModel?.toSeriesDownloadsListItem(
    episodeCount: Int,
    fallbackImageUri: Uri?,
    downloadSize: Long,
    onClick: (seriesIndex: Int) -> Unit
) = ListItem(
    id = this?.id ?: "",
    title = this
        ?.title?.let { title -> string(if (title.isEmpty()) "-" else title) }
        ?: string(R.string.download__no_series_collection_title),
    metadata = MutableStateFlow(
        pipeBetweenNonEmpty(
            string(R.string.series_label).emphasize(),
            plurals(R.plurals.download_episodes_downloaded, episodeCount, episodeCount),
            string(DataUnit.of(downloadSize).format(MeasureFormat.FormatWidth.SHORT))
        )
    ),
    hasBeenPlayed = null,
    hasVideo = false,
    supertitle = null,
    subtitle = null,
    badge = null,
    progress = null,
    isFollowing = null,
    showMoreButton = false,
    image = this?.let {
        // The image is copied with the caller's fallback URI set; a missing image stays null.
        it.getImage(
            ratio = ImageAssetModel.RatioModel.SQUARE
        )?.copy(fallbackImageUri = fallbackImageUri)
    },
    contentDescription = MutableStateFlow(
        this
            ?.let { series ->
                plurals(
                    R.plurals.accessibility_download_collection_label,
                    episodeCount,
                    series.title,
                    episodeCount
                )
            }
            ?: plurals(
                R.plurals.accessibility_download_collection_label__no_series,
                episodeCount,
                episodeCount
            )),
    clickAccessibilityLabel = string(R.string.accessibility_download_collection_btn),
    onClick = onClick
)
