/*
 * Links a list id to a page id, with its display and list types; both ids are indexed.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo

data class ListPageCrossRef (
    @ColumnInfo(index = true)
    val listId: String,
    @ColumnInfo(index = true)
    val pageId: String,
    val displayType: SpotEntity.DisplayTypeEntity,
    val listType: SpotEntity.ListTypeEntity,
)
