package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import dk.dr.radio.repository2.model.EpisodeLiveModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import java.time.Instant
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toKotlinDuration

/**
 * Emits the live program of the current channel and keeps it updated.
 *
 * - the fetched schedule is reused, so it is not queried every time
 * - when the live program is the last one in the schedule, the schedule is cleared and fetched again
 *   after a random delay of up to a minute
 * - when the player position is shorter than the time left of the live program, the player position is used as the delay
 */
internal suspend fun FlowCollector<Pair<String?, EpisodeLiveModel?>>.collectLiveSchedule(
    currentMediaItem: MediaItem?,
    manager: EnrichmentManager,
) {
    val currentId = currentMediaItem?.mediaId
    // Null or non-channel media items emit no live program and end collection, since only channels
    // have a schedule.
    if (currentId?.startsWith("urn:dr:radio:channel") != true) {
        emit(currentId to null)
        return
    }

    // Allocated once and handed to getPlayNowInstantFromPlayer on every pass.
    val nowRange = Timeline.Window()

    // Fetched schedule, kept so that it is not queried every time
    val broadcastInsights = mutableListOf<EpisodeLiveModel>()
    while (true) {
        val player = manager.playerFlow.value
        // Negative epoch times count as no time, so the loop keeps polling.
        val originalNow = when {
            // An idle player has no position, so the wall clock is used
            player != null -> when {
                player.playbackState == Player.STATE_IDLE -> Instant.now()
                else -> manager.getPlayNowInstantFromPlayer(player, nowRange)
            }
            else -> null
        }?.takeIf { it.toEpochMilli() >= 0L }

        if (originalNow == null) {
            delay(300.milliseconds)
            continue
        }

        val now = originalNow
        manager.leaveBreadCrumb("liveScheduleRepoUpdater", "currentMediaId $currentId $now")

        // The repository is only queried while the list is empty; an empty or missing first
        // emission leaves it empty, so the next pass queries again.
        val indexOfLiveProgram = (if (broadcastInsights.isEmpty()) {
            (manager.schedulesRepository.getContentInBufferAndNextByChannel(currentId)
                .firstOrNull() ?: emptyList())
                .also {
                    broadcastInsights.addAll(it)
                }
        } else broadcastInsights)
        .indexOfFirst {
            val startTime = it.startTime.toInstant()
            val endTime = it.endTime?.toInstant() ?: Instant.now()
            // Both bounds are exclusive, so a program is not live at exactly its start time; a
            // missing end time means it lasts until the wall clock.
            now.isAfter(startTime) && now.isBefore(endTime)
        }

        when (indexOfLiveProgram) {
            -1 -> {
                // Nothing is live right now: find the next program to start
                val next = broadcastInsights.firstOrNull {
                    // If no program starts after now, the schedule is cleared and fetched again after a random delay.
                    now.isBefore(it.startTime.toInstant())
                }
                if (next == null) {
                    broadcastInsights.clear()
                    emit(currentId to null)
                    delay(Random.nextLong(60L).seconds)
                    continue
                }

                // Emits a null program so listeners clear it during the gap.
                emit(currentId to null)

                val duration = java.time.Duration.between(now, next.startTime.toInstant()).toKotlinDuration()
                manager.leaveBreadCrumb(
                    "liveScheduleRepoUpdater",
                    "indexOfLiveProgram == -1, next start time at ${next.startTime.toInstant()} delay by $duration"
                )
                // Wait until the next program starts
                delay(duration)
            }
            else -> {
                (broadcastInsights[indexOfLiveProgram]).let toEmit@ {
                    // Emit the live program right away
                    emit(currentId to it)
                    // When the live program is the last one in the list, clear the list and wait a random while before fetching it again
                    val delayDuration = if (indexOfLiveProgram >= broadcastInsights.size -1) {
                        broadcastInsights.clear()
                        // Gives 0 to 59 whole seconds.
                        Random.nextLong(60L).seconds
                    } else {
                        val endTime = broadcastInsights[indexOfLiveProgram].endTime?.toInstant() ?: Instant.now()
                        // Example: now 10:15 and end 10:30 give a 15 minute delay.
                        java.time.Duration.between(now, endTime).toKotlinDuration()
                    }
                    // Prefer the player position when it is positive and shorter than the time left of the live program
                    val player = manager.playerFlow.value
                    val currentPosition = player?.let {
                        it.currentPosition.milliseconds
                    }
                    // Example: position 5 s against 15 min left waits 5 s.
                    if (currentPosition != null && currentPosition < delayDuration && currentPosition.isPositive()) {
                        manager.leaveBreadCrumb("liveScheduleRepoUpdater", "delay by player pos $currentPosition")
                        delay(currentPosition)
                    } else {
                        manager.leaveBreadCrumb("liveScheduleRepoUpdater", "delay by $delayDuration")
                        delay(delayDuration)
                    }
                }
            }
        }
    }
}
