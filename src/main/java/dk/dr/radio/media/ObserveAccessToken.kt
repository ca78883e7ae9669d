/*
 * Relays each login access token to the cast receiver while the token flow is collected.
 */
package dk.dr.radio.media

private suspend fun AudioService.observeAccessToken() {
    val accessTokenCollector = AccessTokenCollector(this)
    loginManager
        .accessToken
        .collect(accessTokenCollector)
}
