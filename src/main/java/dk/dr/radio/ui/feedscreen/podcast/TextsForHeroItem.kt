/*
 * Holds the three texts of one hero item that PodcastViewModel passes to the hero height
 * calculation. Equality uses all three fields, and two nulls in the same field count as equal.
 */
package dk.dr.radio.ui.feedscreen.podcast

class TextsForHeroItem(val title: String, val seriesTitle: String?, val description: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextsForHeroItem) return false

        if (title != other.title) return false
        if (seriesTitle != other.seriesTitle) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each field is folded in with the usual multiplier of 31, and a null field contributes 0.
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextsForHeroItem(title=$title, seriesTitle=$seriesTitle, description=$description)"
    }
}
