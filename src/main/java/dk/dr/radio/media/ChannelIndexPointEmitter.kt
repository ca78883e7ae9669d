package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import dk.dr.radio.repository2.model.ChannelIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import java.time.Duration
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChannelIndexPointModel?>.emitChannelIndexPoints(
    player: Player,
    manager: EnrichmentManager,
    indexPoints: List<IndexPointModel>
) {
    // Only channel points are used; other types are dropped. The loop treats the list as newest
    // first, so index nowIx - 1 is the next later point.
    val channelIndexPointModels: List<ChannelIndexPointModel> =
        indexPoints.mapNotNull { it as? ChannelIndexPointModel }
    val reusableWindow = Timeline.Window()
    while (true) {
        // Determine the current time
        val now: Instant? =
            if (player.playbackState == Player.STATE_IDLE) {
                // When idle, wall-clock time stands in for the player position.
                Instant.now()
            } else {
                // A null result ends the flow below.
                manager.getPlayNowInstantFromPlayer(player, reusableWindow)
            }

        // no current time could be determined from the player
        if (now == null) return

        // Find the index point for now
        val nowIx = channelIndexPointModels.withIndex().firstNotNullOfOrNull { (ix, it) ->
            if (now.isAfter(it.playedTime.toInstant())) ix else null
        } ?: -1
        // nowIx is -1 when no point started before now, and getOrNull(-1) gives null. Starts equal
        // to now do not count yet.
        val nowIndexPoint = channelIndexPointModels.getOrNull(nowIx)

        // if there is no indexpoint for now
        if (nowIndexPoint == null) {
            // Null is emitted
            emit(null)
            // Find the index point for the future
            val ahead =
                channelIndexPointModels.findLast { now.isBefore(it.playedTime.toInstant()) } ?: return

            // wait until we are there
            delay(untilDelay(now, until = ahead.playedTime.toInstant()))
            continue
        }

        // No duration known means the index points runs until the first index point of the future
        if (nowIndexPoint.duration == null) {
            // emit the index point and wait for the next one
            emit(nowIndexPoint)

            // if we are not the last in the list, decide for how long to keep this value
            if (nowIx != 0) {
                // keep duration until next index point
                val andSomeTime = channelIndexPointModels[nowIx - 1]
                // Example: now 12:04, next point at 12:10, so wait 6 minutes.
                val durationUntilNextMetadata = untilDelay(now, until = andSomeTime.playedTime.toInstant())
                // and wait
                delay(durationUntilNextMetadata)
                // Re-reading the time after each wait picks up seeks and pauses.
                continue
            } else {
                // This is the last index point, so this should be maintained until the end of track.
                return
            }
        }
        // if this is actually running
        else if (now.isAfter(nowIndexPoint.playedTime.toInstant()) &&
            now.isBefore(nowIndexPoint.playedTime.plus(nowIndexPoint.duration).toInstant())
        ) {
            // emit the index point and wait until it expires
            emit(nowIndexPoint)
            // keep duration until this index point expires
            val andSomeTime = nowIndexPoint.playedTime.toInstant().plus(nowIndexPoint.duration)
            // Example: start 12:00, duration 3 minutes, now 12:01:30, so wait 90 seconds.
            val durationUntilNextMetadata = untilDelay(now, until = andSomeTime)
            // and wait
            delay(durationUntilNextMetadata)
            continue
        }
        else {
            // is not currently playing this index point, so we need to find the next index point
            // as we can only be in this state if we have a duration
            if (nowIx > 0) {
                // emit null
                emit(null)

                // The newest point that is still in the future.
                val nextIndexPoint = channelIndexPointModels[nowIx - 1]
                // and wait
                delay(untilDelay(now, until = nextIndexPoint.playedTime.toInstant()))
                continue
            } else {
                // is not currently playing this index point and there is no future index point
                emit(null)
                // The newest point has expired and nothing follows, so the flow ends.
                return
            }
        }
    }
}

// Time from one instant until another, as a coroutine delay
private fun untilDelay(from: Instant, until: Instant) =
    Duration.between(from, until).let { duration ->
        duration.seconds.toDuration(DurationUnit.SECONDS) + duration.nano.toDuration(DurationUnit.NANOSECONDS)
    }
