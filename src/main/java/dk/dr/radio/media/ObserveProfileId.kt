/*
 * Relays each profile from the profile id manager to the cast receiver while collecting.
 */
package dk.dr.radio.media

private suspend fun AudioService.observeProfileId() {
    val profileIdCollector = ProfileIdCollector(this)
    profileIdManager
        .profile
        .collect(profileIdCollector)
}
