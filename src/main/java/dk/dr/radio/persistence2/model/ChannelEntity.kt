/*
 * Room row for the channel table, keyed by a text id, with an index on slug. It has nullable text
 * fields, two Long colour values and Boolean flags that Room stores as integers.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

/**
 * parent_slug, district_name and last_modified declare a NULL default in the schema. The property
 * order maps to the column ordering, so queries must sort on ordering.
 */
@Entity(tableName = "channel")
data class ChannelEntity(
        @PrimaryKey val id: String,
        @ColumnInfo(index = true)
        val slug: String,

        @ColumnInfo(name = "parent_slug", defaultValue = "null")
        val parentSlug: String?,
        val title: String,
        val description: String?,
        val punchline: String?,

        @ColumnInfo("visual_identity_gradient_colors")
        val visualIdentityGradientColors: Long?,
        @ColumnInfo("visual_identity_colors")
        val visualIdentityColors: Long?,

        @ColumnInfo("ordering")
        val order: Long,
        @ColumnInfo("child_count")
        val childCount: Int,
        @ColumnInfo("district_name", defaultValue = "null")
        val districtName: String?,
        @ColumnInfo("hls_url")
        val hlsUrl: String?,

        @ColumnInfo("last_modified", defaultValue = "null")
        val lastModified: OffsetDateTime?,

        @ColumnInfo("is_flow_channel")
        val isFlowChannel: Boolean,
        @ColumnInfo("show_in_schedule")
        val showInSchedule: Boolean
)
