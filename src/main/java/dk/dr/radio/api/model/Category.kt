/*
 * Moshi-generated JSON model of a category with its image assets; only slug may be null, so other
 * missing fields fail parsing.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass
import dk.dr.radio.api2.model.ImageAssetDto

@JsonClass(generateAdapter = true)
data class Category(
        val id: String,
        val slug: String?,
        val type: String,
        val title: String,
        val imageAssets: List<ImageAssetDto>,
        )
