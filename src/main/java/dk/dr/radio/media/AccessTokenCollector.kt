/*
 * Forwards each access token from the upstream flow to the cast receiver as an access-token event.
 */
package dk.dr.radio.media

import dk.dr.radio.media.cast.model.CastPayload

import kotlinx.coroutines.flow.FlowCollector

internal class AccessTokenCollector(
    private val audioService: AudioService,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // An empty token becomes null, so the receiver sees the same payload for empty and missing
        // tokens.
        val accessToken = value?.takeUnless { it.isEmpty() }
        audioService.sendMessageToCastReceiver(CastPayload.accessTokenEvent(accessToken))
    }

}
