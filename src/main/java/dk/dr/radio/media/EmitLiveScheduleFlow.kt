package dk.dr.radio.media

import androidx.media3.common.MediaItem
import com.hoc081098.flowext.retryWithExponentialBackoff
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * @param [pair] holds the live channel playing as its first value
 * Emits the live schedule updates for that channel, retrying with exponential backoff.
 */
internal suspend fun FlowCollector<TimedEvent?>.emitLiveScheduleFlow(
	pair: Pair<MediaItem, Boolean>,
	enrichmentManager: EnrichmentManager
) {
	val mediaItem = pair.first
	// Retries wait 1, 2, 4, 8, 16 minutes and then stay at 30, effectively without limit; errors
	// the retry handler rejects reach the catch handler.
	emitAll(
		flow(enrichmentManager.liveScheduleUpdater(mediaItem)).retryWithExponentialBackoff(
			1.toDuration(DurationUnit.MINUTES),
			2.0,
			Long.MAX_VALUE,
			30.toDuration(DurationUnit.MINUTES),
			liveScheduleRetryHandler()
		).catch(liveScheduleCatchHandler())
	)
}
