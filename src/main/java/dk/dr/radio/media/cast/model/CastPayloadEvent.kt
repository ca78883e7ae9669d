/*
 * Four event kinds; their declaration order fixes each constant's ordinal.
 */
package dk.dr.radio.media.cast.model

enum class CastPayloadEvent {
    BINGE_STATUS,
    ACCESS_TOKEN,
    PROFILE_ID,
    GET_STATUS
}
