/*
 * Forwards each profile id to the cast receiver as a profile-id event, using its string
 * representation.
 */
package dk.dr.radio.media

import dk.dr.radio.business2.model.ProfileId
import dk.dr.radio.media.cast.model.CastPayload

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileIdCollector(
    private val audioService: AudioService,
) : FlowCollector<ProfileId?> {

    override suspend fun emit(value: ProfileId?) {
        // A null profile and an empty string representation both become null in the payload.
        val profileId = value?.stringRepresentation?.takeUnless { it.isEmpty() }
        audioService.sendMessageToCastReceiver(CastPayload.profileIdEvent(profileId))
    }

}
