/*
 * Holds a profile's id and token, with a type saying whether it is a session or a user profile.
 */
package dk.dr.radio.repository2.model

data class ProfileIdModel(
    val id: String,
    val token: String,
    val type: TypeModel,
) {

    /**
     * Each type carries a tracking key name and an id prefix.
     */
    enum class TypeModel(
        val tracking: String,
        val idPrefix: String,
    ) {
        SESSION(
            tracking = "sessionId",
            idPrefix = "Session",
        ),
        USER(
            tracking = "userId",
            idPrefix = "User",
        ),
    }
}
