/*
 * Converts the first playback state's millisecond position to truncated whole seconds, or null if
 * absent.
 */
package dk.dr.radio.ui.episode

import kotlinx.coroutines.flow.first
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend fun EpisodeViewModel2.progressSeconds(): Int? =
  myPlaybackState
    .first()
    ?.position
    ?.toDuration(DurationUnit.MILLISECONDS)
    ?.inWholeSeconds
    ?.toInt()
