/*
 * Links a spot id to an image asset's integer database id; both columns are indexed.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo

data class SpotImageCrossRef(
    @ColumnInfo(index = true)
    val spotId: String,
    @ColumnInfo(index = true)
    val imageAssetDatabaseId: Int,
)
