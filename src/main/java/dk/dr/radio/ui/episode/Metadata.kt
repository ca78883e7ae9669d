/*
 * Composes an episode's metadata line: the emphasized episode label with the publish date, then
 * the duration broken into narrow components, then the channel name when one resolves. Each later
 * segment gets a pipe prefix.
 */
package dk.dr.radio.ui.episode

import android.icu.text.MeasureFormat

import dk.dr.radio.R
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string

import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun metadata(model: EpisodePageModel): TextResource {
    val episode = model.episode

    // When startTime is null, the date segment is built from orEmpty() instead of a formatted
    // date.
    val publishDate = string(R.string.episode_label).emphasize() +
        string(episode.startTime?.format(skeleton = "yMMMd")?.toString().orEmpty()).prefixPipe()

    val duration = episode.duration
        .let {
            // Rebuilds a Kotlin Duration from the seconds and nanosecond parts. For example, 90
            // seconds and 500000000 nanos give 90.5 seconds.
            it.seconds.toDuration(DurationUnit.SECONDS) + it.nano.toDuration(DurationUnit.NANOSECONDS)
        }
        .formatComponents(MeasureFormat.FormatWidth.NARROW)
        .joinTo(separator = string(" "))
        .prefixPipe()

    val channelName = episode.channel?.let { ChannelUtils.channelSlugToChannelName(it.slug) }.orEmpty()

    // When the channel is missing or its name is blank, the channel segment and its pipe are left
    // out entirely.
    return if (channelName.isNotBlank()) {
        publishDate + (duration + string(channelName).prefixPipe())
    } else {
        publishDate + duration
    }
}
