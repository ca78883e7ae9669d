/*
 * Room row for the channel_played table, recording when each channel id was last played.
 */
package dk.dr.radio.persistence2.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(tableName = "channel_played")
data class ChannelPlayedEntity(
        @PrimaryKey val id: String,
        @ColumnInfo("last_played")
        val lastPlayed: OffsetDateTime
)
