/*
 * The request goes to a caller-supplied address.
 */
package dk.dr.radio.api2

import android.net.Uri
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.SpotDto
import retrofit2.http.GET
import retrofit2.http.Url

/***********************************
 **        wildcard methods        **
 ***********************************/
interface UrlApi {
    @GET
    suspend fun searchUrl(@Url url: Uri): CollectionDto<out SpotDto>
}
