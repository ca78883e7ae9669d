/*
 * Immutable value naming a group by title and id, with its total size.
 */
package dk.dr.radio.ui.series.model

data class SeriesGroup(
    val title: String,
    val groupId: String,
    val totalSize: Int
)
