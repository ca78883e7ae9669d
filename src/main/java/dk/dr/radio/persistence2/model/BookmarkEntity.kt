/*
 * Room row for the bookmark table, keyed by a text id. BookmarkInsertAdapter writes bookmark_time
 * as converted text.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(tableName = "bookmark")
data class BookmarkEntity(
        @PrimaryKey val id: String,
        @ColumnInfo("bookmark_time") val bookmarkTime: OffsetDateTime
)
