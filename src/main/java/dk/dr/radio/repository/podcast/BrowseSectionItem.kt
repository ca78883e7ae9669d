/*
 * Groups browse items into one titled section of a browse list, along with its list position and a
 * height setting. Equality and hashing compare its identity, its position and its items, but not
 * totalSize.
 */
package dk.dr.radio.repository.podcast

import dk.dr.radio.api.model.ImageAsset
import java.util.Objects

class BrowseSectionItem(
        val id: String,
        val browseSectionType: BrowseSectionType,
        var indexInList: Int = -1,
        val title: String,
        val totalSize: Int,
        val subTitle: String? = null,
        val imageAssets: List<ImageAsset> = listOf(),
        val podcastItemList: List<BrowseItem>,

        var limitedSectionMaxHeight: Int = -1
) {

    /**
     * Hashes a subset of the fields that equals compares, so equal sections always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, browseSectionType.ordinal, indexInList, podcastItemList)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BrowseSectionItem

        if (id != other.id) return false
        if (browseSectionType != other.browseSectionType) return false
        if (indexInList != other.indexInList) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (imageAssets != other.imageAssets) return false
        if (podcastItemList != other.podcastItemList) return false
        if (limitedSectionMaxHeight != other.limitedSectionMaxHeight) return false
        return true
    }

    /**
     * Prints every constructor property, including totalSize, which equals ignores.
     */
    override fun toString(): String {
        return "BrowseSectionItem(id=$id, browseSectionType=$browseSectionType, indexInList=$indexInList, " +
                "title=$title, totalSize=$totalSize, subTitle=$subTitle, imageAssets=$imageAssets, " +
                "podcastItemList=$podcastItemList, limitedSectionMaxHeight=$limitedSectionMaxHeight)"
    }
}
