/*
 * Gives a titled row of fixed-grid spot items value equality: two rows match when the id, the
 * title and the items list, compared element by element, all match.
 */
package dk.dr.radio.ui.page.model

class FixedGridSpotRow(override val id: String?, val title: String, val items: List<FixedGridSpotItem>) : BaseSpotRow(id) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedGridSpotRow) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id adds 0 here, because hashCode on a nullable Kotlin value returns 0 for null.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "FixedGridSpotRow(id=$id, title=$title, items=$items)"
    }


}
