/*
 * Builds the recently played list by merging two sources in one SQL query. For each series it
 * takes the episode played most recently, and for each group of flow channels it takes the channel
 * played most recently. The raw query goes to a @RawQuery method that returns the rows as an
 * observable flow.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import dk.dr.radio.persistence2.model.pojo.MediaProgressEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MediaDao {
    fun getLastPlayedMedia(limit: Int = 30): Flow<List<MediaProgressEntity>> {
        // The limit is written into the SQL text itself, and ORDER BY and LIMIT act on the whole
        // UNION ALL, so 30 means thirty rows across episodes and channels together. Episode rows
        // carry their progress position and the number of episodes with progress in their series;
        // channel rows carry position -1 and a NULL count. When several rows tie on the newest
        // time, every tied row is returned. Episodes with a NULL series_id match no series in the
        // subquery and drop out. Channels are grouped by parent_slug, falling back to their own
        // slug.
        @Suppress("ConvertTwoComparisonsToRangeCheck", "RemoveRedundantQualifierName")
        val query = SimpleSQLiteQuery(/* language=roomsql */ """
            SELECT
                -- The ID of the episode
                e.id AS id,
                -- When the episode was last played
                p.last_played_time AS last_played_time,
                -- The playback position in the episode
                p.position AS position,
                -- Count of played episodes within the same series (i.e. episodes with progress)
                (
                    SELECT COUNT(*)
                    FROM progress pr
                    INNER JOIN episode ep ON pr.id = ep.id
                    WHERE ep.series_id = e.series_id
                ) AS episode_count -- How many episodes in this series have been played
            FROM episode e
            INNER JOIN progress p ON e.id = p.id
            WHERE p.last_played_time = (
                -- Get the latest played time for this series
                SELECT MAX(p2.last_played_time)
                FROM episode e2
                INNER JOIN progress p2 ON e2.id = p2.id
                WHERE (e2.series_id = e.series_id)
            )
  
            UNION ALL
                -- 📻 Fetch the most recently played item per channel group, only for flow channels
                SELECT
                    c.id AS id,
                    cp.last_played_time AS last_played_time,
                    -1 AS position,
                    NULL AS episode_count
                FROM channel c
                INNER JOIN channel_play cp ON c.id = cp.id
                WHERE
                    -- Only include channels that are "flow channels"
                    c.is_flow_channel = 1
                    AND cp.last_played_time = (
                        -- Get the latest played time for the group from flow channels only
                        SELECT MAX(cp2.last_played_time)
                        FROM channel c2
                        INNER JOIN channel_play cp2 ON c2.id = cp2.id
                        WHERE
                            -- Ensure the subquery also only considers flow channels
                            c2.is_flow_channel = 1
                            AND COALESCE(c2.parent_slug, c2.slug) = COALESCE(c.parent_slug, c.slug)
                    )
            
                ORDER BY last_played_time DESC
                LIMIT $limit
        """.trimIndent())
        return getLastPlayedSpotMediasFromQuery(query)
    }

    @RawQuery
    protected abstract fun getLastPlayedSpotMediasFromQuery(query: SupportSQLiteQuery): Flow<List<MediaProgressEntity>>
}
