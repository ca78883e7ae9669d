/*
 * Reads the settings object in one GET.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.SettingsDto
import retrofit2.http.GET

interface SettingsApi {
    @GET("settings")
    suspend fun get(): SettingsDto
}
