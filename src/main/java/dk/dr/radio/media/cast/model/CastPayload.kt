package dk.dr.radio.media.cast.model

import kotlinx.serialization.Serializable

/**
 * A message to the Cast receiver: the event and the custom data it carries.
 */
@Serializable
data class CastPayload(
    val eventName: CastPayloadEvent,
    val payload: CastCustomData,
) {
    companion object {
        fun accessTokenEvent(accessToken: String?) =
            CastPayload(CastPayloadEvent.ACCESS_TOKEN, CastCustomData(token = accessToken))

        fun bingeStatusEvent(isBingeEnabled: Boolean) =
            CastPayload(CastPayloadEvent.BINGE_STATUS, CastCustomData(isBingeEnabled = isBingeEnabled))

        fun profileIdEvent(profileId: String?) =
            CastPayload(CastPayloadEvent.PROFILE_ID, CastCustomData(profileId = profileId))
    }
}
