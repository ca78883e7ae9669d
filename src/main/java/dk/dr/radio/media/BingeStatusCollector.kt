/*
 * Relays each binge status value, unchanged, to the cast receiver as a binge-status event.
 */
package dk.dr.radio.media

import dk.dr.radio.media.cast.model.CastPayload

import kotlinx.coroutines.flow.FlowCollector

internal class BingeStatusCollector(
    private val audioService: AudioService,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        audioService.sendMessageToCastReceiver(CastPayload.bingeStatusEvent(value))
    }

}
