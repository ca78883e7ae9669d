package dk.dr.radio.core.accessibility

import android.content.res.Resources
import dk.dr.radio.R
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.repository.episode.SimpleEpisodeItem
import dk.dr.radio.repository.live.LiveChannel
import dk.dr.radio.repository.series.SimpleSeriesItem
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import kotlin.time.Duration.Companion.seconds

/** A duration in seconds as spoken text, e.g. "1 time og 5 minutter". */
fun getFormattedDuration(resources: Resources, seconds: Long): String =
    seconds.seconds.formatComponents()
        .joinTo(separator = string(R.string.accessibility__separator__and))
        .asText(resources).toString()

/** [progress] is the played share in percent. */
fun SimpleEpisodeItem.getContentDescription(stringRes: StringResources, progress: Int): String =
    stringRes.getString(
        getEpisodeContentDescription(title, seriesTitle, durationInSec.seconds, (durationInSec * progress / 100).seconds)
    )

fun SimpleSeriesItem.getContentDescription(stringRes: StringResources, favoriteState: FavoriteState?): String =
    stringRes.getString(
        string(
            R.string.three_words,
            string(R.string.sentence, title),
            plurals(R.plurals.episode_count__fmt, episodeCount, episodeCount),
            if (favoriteState?.isFavorite == true) string(R.string.accessibility_series_followed) else string(R.string.empty)
        )
    )

fun getContentDescription(
    liveChannel: LiveChannel,
    stringRes: StringResources,
    currentDistrictName: String,
    playbackState: PlayerState.PlaybackState,
    currentEpgTitle: String,
): String = stringRes.getString(
    string(
        R.string.three_words,
        string(R.string.two_words, liveChannel.channelNameForAccessibility, currentDistrictName),
        string(R.string.sentence, currentEpgTitle),
        string(if (playbackState == PlayerState.PlaybackState.PLAYING) R.string.accessibility_player_pause else R.string.accessibility_player_play)
    )
)
