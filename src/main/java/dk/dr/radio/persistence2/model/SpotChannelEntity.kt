/*
 * Holds one channel spot as flat, immutable values: ids tying it to a page and list, texts, colour
 * values, sort order, child count, stream address, flags, and image ids with blur hashes. Equality
 * and copy use all fields.
 */
package dk.dr.radio.persistence2.model

data class SpotChannelEntity(
    val combinedId: String,
    val pageId: String?,
    val listId: String,
    val id: String,
    val slug: String,
    val parentSlug: String?,
    val title: String,
    val description :String?,
    val punchline: String?,
    val visualIdentityGradientColors: Long?,
    val visualIdentityColors: Long?,
    val order: Long,
    val childCount: Int,
    val districtName: String?, // If available..
    val hlsUrl: String?,
    val isFlowChannel: Boolean,

    val showInSchedule: Boolean,
    val imageSquareId: String?,
    val imageRecId: String?,
    val imageHeroBGId: String?,
    val imageSquareBlurHash: String?,
    val imageRecBlurHash: String?,


    )
