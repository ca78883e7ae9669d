/*
 * Relays each allow-next-of-episodes preference value to the cast receiver as binge status.
 */
package dk.dr.radio.media

private suspend fun AudioService.observeAllowNextOfEpisodes() {
    val bingeStatusCollector = BingeStatusCollector(this)
    preferences.allowNextOfEpisodesFlow.collect(bingeStatusCollector)
}
