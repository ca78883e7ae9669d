package dk.dr.radio.repository.podcast

import dk.dr.radio.api.model.Category

class CategoriesParser {

    /**
     * Wraps every category in one CATEGORIES section. A category without a slug gets an empty id.
     */
    fun parse(categoriesList: List<Category>): BrowseSectionItem =
        BrowseSectionItem(
            id = "Category",
            type = BrowseSectionType.CATEGORIES,
            0,
            title = "",
            totalSize = categoriesList.size,
            items = categoriesList.map { BrowseItem(
                browseItemType = BrowseItemType.CATEGORY,
                title = it.title,
                id = it.slug ?: "",
                imageAssets = it.imageAssets
            ) },
        )
}
