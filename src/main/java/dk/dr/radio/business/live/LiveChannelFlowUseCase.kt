/*
 * Turns the repository's now-and-next live channel data into an endless stream. It fetches, emits,
 * then sleeps until the earliest upcoming programme start (at most five minutes ahead) plus a
 * random per-instance jitter, and fetches again. Fetches and the loop run on the IO dispatcher
 * until the collector cancels.
 */
package dk.dr.radio.business.live

import dk.dr.radio.repository.live.LiveChannelContainer
import dk.dr.radio.repository.live.LiveChannelsNotAvailableException
import dk.dr.radio.repository.live.LiveRepository

import java.time.Instant
import java.time.OffsetDateTime

import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LiveChannelFlowUseCase(private val liveRepository: LiveRepository) {

    companion object {
        /**
         * Caps the wait between fetches when no programme starts sooner.
         */
        private val MAX_PULL_INTERVAL = 5.toDuration(DurationUnit.MINUTES)
    }

    /**
     * A random number of ms extra to wait after update time has passed to request new info
     */
    private val randomExtraMillis = Random.nextInt(
        from = 0,
        until = 5000
    )

    /**
     * The repository call runs inside the cold flow, so its exceptions reach the collector during
     * collection rather than the caller of invoke.
     */
    @Throws(LiveChannelsNotAvailableException::class)
    operator fun invoke(): Flow<List<LiveChannelContainer>> {
        return flow {
            var liveChannels = liveRepository.liveChannelsWithNowAndNext()
            while(true) {
                val currentTime = Instant.now()

                val lastGoodPossibleUpdateTimeMinute = OffsetDateTime.now().plusMinutes(MAX_PULL_INTERVAL.inWholeMilliseconds)

                val nextUpdateTime = findEarliestStartTime(
                    liveChannels,
                    dateMinUpdateTime = OffsetDateTime.now().plusMinutes(MAX_PULL_INTERVAL.inWholeMinutes)
                )

                // Uses the target's whole seconds minus exact now in milliseconds; for example, a
                // start at 12:03:00 and now 12:00:30.250 give 149750 ms.
                val sleepMilliSeconds = nextUpdateTime.toEpochSecond() * 1000 - currentTime.toEpochMilli()

                emit(liveChannels)

                delay(sleepMilliSeconds + randomExtraMillis)
                liveChannels = liveRepository.liveChannelsWithNowAndNext()
            }
        }.flowOn(Dispatchers.IO)
    }

    // Earliest upcoming programme start across all channels, capped at dateMinUpdateTime
    private fun findEarliestStartTime(channels: List<LiveChannelContainer>, dateMinUpdateTime: OffsetDateTime): OffsetDateTime {

        // Seeding each level with the cap means an empty channel or EPG list yields the
        // five-minute fallback.
        var earliest = dateMinUpdateTime
        for (container in channels) {
            var containerEarliest = dateMinUpdateTime
            for (channel in container.liveChannelListWEpg) {
                var channelEarliest = dateMinUpdateTime
                for (epg in channel.epgList) {
                    // A start counts only if it is at or after now, so programmes already running
                    // never set the wake time.
                    if (!epg.startTime.isAfter(channelEarliest) && !epg.startTime.isBefore(OffsetDateTime.now()))
                        channelEarliest = epg.startTime
                }
                if (!channelEarliest.isAfter(containerEarliest))
                    containerEarliest = channelEarliest
            }
            if (!containerEarliest.isAfter(earliest))
                earliest = containerEarliest
        }
        return earliest
    }
}
