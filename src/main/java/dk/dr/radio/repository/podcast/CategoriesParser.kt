/*
 * Wraps a whole category list in one CATEGORIES section with the fixed id "Category" and an empty
 * title. Each category becomes a BrowseItem keyed by its slug, and its image assets are rebuilt
 * with the ratio stored by name.
 */
package dk.dr.radio.repository.podcast

import dk.dr.radio.api.model.Category
import dk.dr.radio.api.model.ImageAsset

class CategoriesParser {

    /**
     * An empty list still yields a section with no items and totalSize 0, whereas
     * BrowseSectionParser drops empty sections.
     */
    fun parse(categoriesList: List<Category>): BrowseSectionItem =
        BrowseSectionItem(
            id = "Category",
            browseSectionType = BrowseSectionType.CATEGORIES,
            0,
            title = "",
            totalSize = categoriesList.size,
            podcastItemList = categoriesList.map { BrowseItem(
                type = BrowseItemType.CATEGORY,
                title = it.title,
                id = it.slug ?: "",
                imageAssets = it.imageAssets.map { asset -> ImageAsset(asset.id, asset.target, asset.ratio.name, null) }
            ) },
        )
}
