/*
 * Immutable value types for a live channel and the program optionally attached to it, pairing
 * identifiers and display data (name, district, logo, colour, audio URI) with timing. Because both
 * are data classes, equality, hashing and copy cover every constructor property, including the
 * private description and duration that callers cannot read.
 */
package dk.dr.radio.business2.model

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri

import dk.dr.radio.repository2.model.ImageAssetModel

import java.time.Duration
import java.time.OffsetDateTime

data class LiveChannel(
    val urn: String,
    val slug: String,
    val parentSlug: String?,
    val name: String,
    val districtName: String?,
    val districtIds: List<String>,
    val logo: Bitmap?,
    val logoImage: ImageAssetModel?,
    private val description: String,
    val audioUri: Uri,
    val program: Program?,
    val lastPlayed: OffsetDateTime?,
    val primaryColor: Color
) {
    /**
     * Held as null in program when no program is attached; it keeps its own duration alongside
     * startTime and endTime.
     */
    data class Program(
        val id: String?,
        val title: String,
        val description: String?,
        val learnId: String?,
        val seriesId: String?,
        val umbrellaId: String?,
        val productionNumber: String?,
        val presentationUrl: String?,
        val thumbnailUri: Uri,
        val squareImage: ImageAssetModel?,
        val wideImage: ImageAssetModel?,
        private val duration: Duration,
        val startTime: OffsetDateTime,
        val endTime: OffsetDateTime
    )
}
