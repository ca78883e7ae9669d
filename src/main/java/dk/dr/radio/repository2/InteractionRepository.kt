/*
 * Sends a free-text message for a series to the interaction API, wrapped as a plain-text request
 * body with no local processing.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.InteractionApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class InteractionRepository(
    private val interactionApi: InteractionApi
) {
    suspend fun send(seriesId: String, message: String) {
        interactionApi.putInteraction(
            seriesId = seriesId,
            message = message.toRequestBody("text/plain".toMediaType())
        )
    }
}
