/*
 * Hands the new list of queued media ids to the queue repository.
 */
package dk.dr.radio.media

private suspend fun AudioService.storeQueueIds(service: AudioService, newQueueIds: List<String>) {
    service.queueRepository.setQueue(newQueueIds)
}
