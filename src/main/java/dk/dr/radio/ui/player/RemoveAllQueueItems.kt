/*
 * Clears every queue item through the queue repository, from a coroutine.
 */
package dk.dr.radio.ui.player

suspend fun QueueViewModel.removeAllQueueItems() {
    queueRepository.removeAllQueueItems()
}
