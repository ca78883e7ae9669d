/*
 * Converts Int colors marked with the HexColor qualifier to and from hex strings for Moshi,
 * dropping alpha on output.
 */
package dk.dr.radio.api2.model

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class ColorHexAdapter {
    @Suppress("unused", "RedundantNullableReturnType")
    @ToJson
    fun toJson(@HexColor rgb: Int?): String? {
        // Masking keeps the low 24 bits, so 0x80112233 is written as #112233, while a null color
        // stays null.
        return rgb?.let { "#%06X".format(it and 0xFFFFFF) }
    }

    @Suppress("unused")
    @FromJson
    @HexColor
    fun fromJson(rgb: String?): Int? {
        // Unparseable colors are logged and mapped to null
        return try {
            Color.parseColor(rgb)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Could not parse $rgb")
            null
        }
    }
}
