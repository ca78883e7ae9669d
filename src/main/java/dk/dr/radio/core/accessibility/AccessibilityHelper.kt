/*
 * Builds the text that screen readers announce for episode progress, live-event time left and
 * channel names. The episode and live-event paths convert java.time durations into Kotlin
 * durations and share one private formatter, which returns empty text when nothing is left.
 * Channel names are mapped from the slug to a spoken form.
 */
package dk.dr.radio.core.accessibility

import dk.dr.radio.R
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.RectificationModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string

import java.time.Duration
import java.time.OffsetDateTime

import kotlin.text.startsWith
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

object AccessibilityHelper {

    /**
     * The checks run in order. A blocked rectification, or a position at or below zero, gives
     * empty text. A played episode then reports completion before any remaining time is
     * considered.
     */
    fun EpisodeModel.getProgressString(): TextResource = when {
        rectification?.status == RectificationModel.StatusModel.BLOCKED -> TextResource.EMPTY
        position.toMillis() <= 0 -> TextResource.EMPTY

        hasBeenPlayed -> string(R.string.accessibility_episode_progress_completed)
        else -> string(R.string.accessibility_time_remaining, getTimeRemainingString())
    }

    fun EpisodeModel.getTimeRemainingString(): TextResource {
        val pos: Duration = position
        // Adds the whole seconds and the nanosecond remainder, so sub-second precision survives
        // the conversion to kotlin.time.Duration.
        val position = pos.seconds.seconds + pos.nano.nanoseconds
        val dur = duration
        val duration = dur.seconds.seconds + dur.nano.nanoseconds
        return timeRemainingString(position, duration)
    }

    fun LiveEventModel.getTimeRemainingString(): TextResource {
        val now = OffsetDateTime.now()
        // Position is the time since startTime. Duration is the total length from startTime to
        // endTime.
        val started: Duration = Duration.between(startTime, now)
        val position = started.seconds.seconds + started.nano.nanoseconds
        val total: Duration = Duration.between(startTime, endTime)
        val duration = total.seconds.seconds + total.nano.nanoseconds
        return timeRemainingString(position, duration)
    }

    private fun timeRemainingString(
        position: kotlin.time.Duration,
        duration: kotlin.time.Duration
    ): TextResource = when {
        // The remaining time is duration minus position. For a 30-minute item at 10 minutes, that
        // is 20 minutes, formatted into components joined by the localized "and" separator. A
        // position of exactly zero, or no time left, gives empty text.
        position == kotlin.time.Duration.ZERO -> TextResource.EMPTY
        (duration - position) <= 0.seconds -> TextResource.EMPTY
        else -> (duration - position).formatComponents().joinTo(
            separator = string(
                R.string.accessibility__separator__and
            )
        )
    }

    fun ChannelModel.getChannelNameForAccessibility(): String =
        channelNameForAccessibility(title, slug)

    fun SpotModel.ChannelReferenceModel.getChannelNameForAccessibility(): String =
        channelNameForAccessibility(title, slug)

    // Spoken form of the channel name for screen readers
    fun channelNameForAccessibility(title: String, slug: String): String = when (slug) {
        "p1" -> "P et"
        "p2" -> "P to"
        "p3" -> "P tre"
        "p4" -> "P fire"
        "p5" -> "P fem"
        "p6beat" -> "P seks beat"
        "p8jazz" -> "P otte Jazz"
        else -> {
            // Unlisted slugs that start with p4 or p5 get the spoken prefix plus the second
            // space-separated word of the title. For example, slug p4x with title "P4 Nord" gives
            // "p fire Nord". Any other slug gives an empty string.
            val prefix = when {
                slug.startsWith("p4") -> "p fire"
                slug.startsWith("p5") -> "p fem"
                else -> null
            }
            if (prefix != null) {
                prefix + " " + title.split(" ")[1]
            } else {
                ""
            }
        }
    }
}
