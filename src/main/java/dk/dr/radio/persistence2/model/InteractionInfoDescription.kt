package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo

/**
 * Description text belonging to the spot identified by [parentId]
 */
data class InteractionInfoDescription(
    @ColumnInfo(index = true) val parentId: String,
    val description: String
)
