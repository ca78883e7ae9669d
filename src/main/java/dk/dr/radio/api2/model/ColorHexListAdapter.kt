/*
 * Converts lists of Int colors marked with HexColorList to and from hex strings for Moshi, one
 * element at a time.
 */
package dk.dr.radio.api2.model

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

class ColorHexListAdapter {
    @Suppress("unused", "RedundantNullableReturnType")
    @ToJson
    fun toJson(@HexColorList rgb: List<Int>): List<String> {
        // Each color loses its alpha byte, so 0xFF00FF00 becomes #00FF00.
        return rgb.map { "#%06X".format(it and 0xFFFFFF) }

    }

    @Suppress("unused")
    @FromJson
    @HexColorList
    fun fromJson(rgb: List<String>): List<Int> {
        // Unparseable colors are logged and mapped to black
        return rgb.map {
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Could not parse $it")
                // Substituting black keeps the list the same length, so later entries keep their
                // positions.
                Color.BLACK
            }
        }
    }
}
