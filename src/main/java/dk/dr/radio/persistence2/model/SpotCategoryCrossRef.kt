/*
 * Links a spot id to a category id with an index; only spotId is indexed.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo

data class SpotCategoryCrossRef(
    @ColumnInfo(index = true)
    val spotId: String,
    val index: Int,
    val categoryId: String
)
