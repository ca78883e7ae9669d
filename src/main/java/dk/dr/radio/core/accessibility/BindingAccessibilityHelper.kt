/*
 * Builds the spoken content description for an episode from its title, duration, played progress
 * and optional series title. Each part is a TextResource made from string resources, and the parts
 * are joined with word templates.
 */
package dk.dr.radio.core.accessibility

import dk.dr.radio.R
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string
import kotlin.time.Duration

fun getEpisodeContentDescription(
    title: CharSequence,
    seriesTitle: CharSequence?,
    duration: Duration,
    progress: Duration
): TextResource {
    val separator = string(R.string.accessibility__separator__and)

    val durationText = duration.formatComponents().joinTo(separator = separator)

    val base = string(
        R.string.sentence,
        string(
            R.string.accessibility_series_episode_description_block1,
            title, durationText)
    )

    // Progress text is added only when something has been played. At zero it becomes
    // TextResource.EMPTY, so the word templates below still get a value.
    val progressText = if (progress > Duration.ZERO) {
        val progressFraction = progress / duration
        // The fraction is applied back to the duration. For example, 10 of 30 minutes gives a
        // fraction of one third, and 30 minutes times one third gives 10 minutes spoken as
        // components.
        val playedDurationText = (duration * progressFraction).formatComponents()
            .joinTo(separator = separator)

        string(
            R.string.another_sentence,
            string(
                R.string.accessibility_time_played,
                playedDurationText
            )
        )
    } else {
        TextResource.EMPTY
    }

    val seriesTitlePart = seriesTitle?.run {
        string(
            R.string.another_sentence,
            string(
                R.string.accessibility_theme_item_episode_part_of_series,
                seriesTitle
            )
        )
    }

    // A null series title picks the two-part template with no series sentence, and a present title
    // picks the three-part template.
    return when (seriesTitle) {
        null -> string(R.string.two_words, base, progressText)
        else -> string(R.string.three_words, base, progressText, seriesTitlePart)
    }
}
