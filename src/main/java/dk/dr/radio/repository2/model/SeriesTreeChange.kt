/*
 * Tags a SeriesTreeModel as inserted, updated or deleted; a `when` over these three subclasses is
 * exhaustive.
 */
package dk.dr.radio.repository2.model

sealed class SeriesTreeChange(open val item: SeriesTreeModel) {
    /**
     * Overriding item makes it the data class's property, so equals and copy include it.
     */
    data class Insert(override val item: SeriesTreeModel) : SeriesTreeChange(item)
    data class Update(override val item: SeriesTreeModel) : SeriesTreeChange(item)
    data class Delete(override val item: SeriesTreeModel) : SeriesTreeChange(item)
}
