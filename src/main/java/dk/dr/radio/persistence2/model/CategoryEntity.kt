/*
 * Room row for the category table, keyed by a text id, with an index on slug. The parent slug and
 * presentation URL may be null.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

/**
 * Several properties map to snake_case column names through ColumnInfo, and raw SQL must use those
 * column names.
 */
@Entity(tableName = "category")
data class CategoryEntity(
        @PrimaryKey val id: String,
        @ColumnInfo(index = true)
        val slug: String,
        @ColumnInfo("parent_slug")
        val parentSlug: String?,
        val title: String,
        @ColumnInfo("number_of_series")
        val numberOfSeries: Int,
        @ColumnInfo("last_modified")
        val lastModified: OffsetDateTime,
        @ColumnInfo("presentation_url")
        val presentationUrl: String?
)
