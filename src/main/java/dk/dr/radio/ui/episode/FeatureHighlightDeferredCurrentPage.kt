/*
 * Emits page index 0 for the add-to-queue feature highlight once its conditions hold, unless it
 * was already shown, then stores the flag as shown.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.datastore.model.FeatureHighlightPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.media.extension.getRawQueueId

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend fun EpisodeViewModel2.deferredCurrentPage(collector: FlowCollector<Int>, isFeatureAddToQueueShown: Boolean?) {
    // Null counts as not yet shown.
    if (isFeatureAddToQueueShown == true) return
    // first() takes one combined value and cancels the rest, after a loaded page, a matching queue
    // and a one-second delay.
    combine(
        flow = episodePage.filterNotNull(),
        // Only queues in which no item carries a raw queue id
        flow2 = audioConnection.queue.filter { queue -> queue.all { queueItem -> queueItem.description.getRawQueueId() == null } },
    ) { _, _ ->
        delay(1.toDuration(DurationUnit.SECONDS))
        0
    }.first().let { value -> collector.emit(value) }

    // Skipped if emitting throws or is cancelled.
    FeatureHighlightPreferences.isFeatureAddToQueueShown.write(dataStore, true)
}
