/*
 * Holds the title and series title of one browse item that PodcastViewModel passes to the browse
 * height calculation. Equality and hashing cover both fields.
 */
package dk.dr.radio.ui.feedscreen.podcast

class TextsForSimpleBrowseItem(val title: String, val seriesTitle: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextsForSimpleBrowseItem) return false

        if (title != other.title) return false
        if (seriesTitle != other.seriesTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null series title contributes 0 to the hash.
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextsForSimpleBrowseItem(title=$title, seriesTitle=$seriesTitle)"
    }


}
