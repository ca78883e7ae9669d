/*
 * Builds category cross-references and image entity maps from spots, and flattens nested spot
 * lists into their leaf spots.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef

fun SpotDto.toMediaCategoryCrossReferences(
    spotCategories: List<String>,
    categoryReferences: List<CategoryModel>
): List<MediaCategoryCrossRef> =
    id?.run {
        // A category whose title is missing from spotCategories gets index -1, distinct drops
        // duplicate references, and a spot without an id yields an empty list.
        categoryReferences
            .map {
                MediaCategoryCrossRef(
                    mediaId = this,
                    index = spotCategories.indexOf(it.title),
                    categoryId = it.id
                )
            }.distinct()
    } ?: emptyList()

/**
 * Spots without an id are skipped; when two spots share an id, the last spot's images win.
 */
fun Iterable<SpotDto>.toImageEntityMap(): Map<String, List<ImageAssetEntity>> =
    filter {
        it.id != null
    }.associate {
        it.id!! to it.imageAssets.map { asset ->
            asset.toImageAssetEntity()
        }
    }

fun SpotDto.toImageEntityMap(): Pair<String, List<ImageAssetEntity>>? =
    id?.run {
        this to imageAssets.map { asset ->
            asset.toImageAssetEntity()
        }
    }

fun SpotDto.flattenToSpots(mutableCollection: MutableCollection<SpotDto>) {
    // The recursion adds only non-list spots, depth-first and in order.
    when (this) {
        is ListDto -> items.forEach { spot -> spot.flattenToSpots(mutableCollection) }
        else -> mutableCollection += this
    }
}

val FavoriteModel?.isFavorite: Boolean get() = this != null
