/*
 * Defines the Room database root, which exposes one abstract DAO accessor per data area, together
 * with AutoMigrationSpec classes that add work after Room's schema auto-migrations between
 * numbered versions. Each spec has two onPostMigrate overloads. Any data fix-up sits in the
 * SupportSQLiteDatabase overload, and every SQLiteConnection overload defers to the interface
 * default. The specs that do work reshape spot data for the new schema: they reset flags and
 * progress fields, delete rows, and rebuild the image tables around a surrogate key. From version
 * 27 to 28, a spec copies spot rows into separate channel, progress, favorite, episode, bookmark
 * and series tables.
 */
package dk.dr.radio.persistence2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room supplies the bodies of these abstract accessors. DatabaseModule.provideDatabase builds
 * instances under the file name drSoundDatabase.
 */
abstract class Database : RoomDatabase() {

    abstract val pagesDao: PagesDao
    abstract val listsDao: ListsDao
    abstract val listPageCrossRefDao: ListPageCrossRefDao
    abstract val channelsDao: ChannelsDao
    abstract val episodesDao: EpisodesDao
    abstract val spotDao: SpotsDao
    abstract val usersDao: UsersDao
    abstract val searchesDao: SearchesDao
    abstract val mediaDao: MediaDao
    abstract val spotListCrossRefDao: SpotListCrossRefDao
    abstract val seriesDao: SeriesDao
    abstract val indexPointsDao: IndexPointsDao
    abstract val mediaCategoryCrossRefDao: MediaCategoryCrossRefDao
    abstract val imagesDao: ImagesDao
    abstract val liveEventsDao: LiveEventDao
    abstract val categoriesDao: CategoriesDao
    abstract val queueDao: QueueDao

    /**
     * Adds no work of its own, because both overloads defer to the interface defaults. The other
     * empty specs below follow the same pattern.
     */
    class AutoMigrationSpec1_2 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec2_3 : AutoMigrationSpec {
        /**
         * Sets flags to exactly 4, which replaces the whole value rather than one bit, so a row
         * holding 34 ends at 4. Rows at position -1 are skipped. -1 is the value
         * AutoMigrationSpec20_21 writes when it clears progress. Bit 4 is what
         * AutoMigrationSpec27_28 later reads as pending_sync.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            db.apply {
                // Set flags to 4 for items that have a position but no progress state
                val seenValues = ContentValues().apply {
                    put(
                        "flags",
                        4L
                    )
                }
                // With CONFLICT_REPLACE, an update that broke a uniqueness constraint would remove
                // the conflicting row instead of failing. whereArgs is null because the clause has
                // no placeholders.
                update(
                    table = "spot",
                    conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE,
                    values = seenValues,
                    whereClause = "progress_state IS NULL AND position > -1 ",
                    whereArgs = null
                )
            }
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec3_4 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec4_5 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec7_8 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec9_10 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    /**
     * Database_AutoMigration_13_14_Impl calls this spec's connection overload after rebuilding
     * spot_category_cross_ref.
     */
    class AutoMigrationSpec13_14 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec17_18 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // The trailing % matches any suffix, so every spot whose id starts with this prefix is
            // removed. SQLite's LIKE ignores ASCII case by default.
            db.delete(
                table = "spot",
                whereClause = "id LIKE ?",
                whereArgs = arrayOf("urn:dr:mu:programcard%")
            )
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec20_21 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // After this step a DELETED episode at position 1200 sits at -1. The progress copy in
            // AutoMigrationSpec27_28 keeps only positions above -1, so that episode gets no
            // progress row.
            db.execSQL("UPDATE spot SET last_played_time = NULL, position = -1 WHERE progress_state = 'DELETED'")
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec22_23 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec23_24 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // Gives image_asset an integer key and makes rows unique per (id, target, ratio), then
            // rewires spot_image_cross_ref to that key. The order matters. The cross-ref copy
            // joins against the already renamed table to read the new keys, and the old cross-ref
            // is dropped only after its rows are copied.
            db.execSQL("""
            CREATE TABLE IF NOT EXISTS image_asset_new (
                image_asset_database_id INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT,
                id TEXT NOT NULL,
                target TEXT NOT NULL,
                ratio TEXT NOT NULL,
                blurHash TEXT,
                UNIQUE(id, target, ratio)
            )
            """)

            // The old rows must already be unique on (id, target, ratio), or the UNIQUE constraint
            // aborts this statement.
            db.execSQL("""
            INSERT INTO image_asset_new (id, target, ratio, blurHash)
            SELECT id, target, ratio, blurHash FROM image_asset
            """)

            db.execSQL("DROP TABLE image_asset")

            db.execSQL("ALTER TABLE image_asset_new RENAME TO image_asset")

            // The UNIQUE constraint already gets an unnamed automatic index. This adds a named
            // index on the same columns.
            db.execSQL("CREATE UNIQUE INDEX index_image_asset_id_target_ratio ON image_asset (id, target, ratio)")

            db.execSQL("""
            CREATE TABLE IF NOT EXISTS spot_image_cross_ref_new (
                spot_id TEXT NOT NULL,
                image_asset_database_id INTEGER NOT NULL,
                PRIMARY KEY(spot_id, image_asset_database_id)
            )
            """)

            // The old image_asset_database_id is matched against the text image_asset.id. Each
            // link therefore fans out to every asset row sharing that id: an image with three
            // target/ratio variants yields three links for the spot. The inner joins drop links
            // whose spot or image is gone.
            db.execSQL("""
            INSERT INTO spot_image_cross_ref_new
            SELECT spot.id, image_asset.image_asset_database_id FROM spot 
            JOIN spot_image_cross_ref ON spot_id = spot.id 
            JOIN image_asset ON spot_image_cross_ref.image_asset_database_id = image_asset.id 
            """)

            db.execSQL("DROP TABLE spot_image_cross_ref")
            db.execSQL("ALTER TABLE spot_image_cross_ref_new RENAME TO spot_image_cross_ref")
            // The composite primary key's index only serves lookups that start with spot_id. This
            // index covers lookups by image alone.
            db.execSQL("CREATE INDEX index_spot_image_cross_ref_image_asset_database_id ON spot_image_cross_ref (image_asset_database_id)")
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec25_26 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            // `index` is an INTEGER column, so SQLite compares it with the text '-1' as the
            // integer -1. The backticks are needed because index is an SQL keyword.
            db.execSQL("DELETE FROM spot_category_cross_ref WHERE `index` = '-1'")
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec27_28 : AutoMigrationSpec {
        /**
         * Splits spot, where a type column separates channels, episodes and series, into dedicated
         * tables. Each helper only inserts and none changes spot.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            migrateChannels(db)
            migrateProgress(db)
            migrateFavorite(db)
            migrateEpisodes(db)
            migrateEpisodeBookmarks(db)
            migrateSeries(db)
        }

        /**
         * Keeps one row per slug. The inner query finds each slug's latest last_modified_time,
         * with null counted as the 1970 string. Same-format ISO-8601 text sorts in time order, so
         * MAX works on it. Among rows at that time, HAVING keeps the greatest id: if rows 'a' and
         * 'b' share the latest time, only 'b' is copied. Rows with a null slug never match the
         * join. foreign_slug fills parent_slug and extra_column_0 fills district_name.
         */
        private fun migrateChannels(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                INSERT INTO channel (
                    id, 
                    slug, 
                    parent_slug, 
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors, 
                    visual_identity_colors, 
                    `order`, 
                    child_count, 
                    district_name, 
                    hls_url, 
                    last_modified_time, 
                    is_flow_channel, 
                    show_in_schedule
                )
                SELECT DISTINCT 
                    id, 
                    slug, 
                    foreign_slug, 
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors, 
                    visual_identity_colors, 
                    IFNULL(`order`, 999999), 
                    IFNULL(child_count, 0), 
                    extra_column_0, 
                    hls_url,
                    last_modified_time, 
                    is_flow_channel, 
                    show_in_schedule 
                FROM spot 
                WHERE type = 'CHANNEL'
                AND id IN (
                    SELECT s1.id
                    FROM spot s1
                    INNER JOIN (
                        SELECT slug, 
                               MAX(IFNULL(last_modified_time, '1970-01-01T00:00:00Z')) as max_time
                        FROM spot
                        WHERE type = 'CHANNEL'
                        GROUP BY slug
                    ) s2 ON s1.slug = s2.slug 
                        AND IFNULL(s1.last_modified_time, '1970-01-01T00:00:00Z') = s2.max_time
                    WHERE s1.type = 'CHANNEL'
                    GROUP BY s1.slug
                    HAVING s1.id = MAX(s1.id)
                )
                """.trimIndent()
            )
        }

        /**
         * Only episodes with a position above -1 get a progress row. The flag tests give 0 or 1.
         * For flags 36, pending_sync is 1 (36 & 4 = 4) and pending_delete is 1 (36 & 32 = 32). For
         * flags 4, they are 1 and 0.
         */
        private fun migrateProgress(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                INSERT INTO progress (
                    id, 
                    position,
                    last_played_time,
                    progress_state,
                    pending_sync,
                    pending_delete
                )
                SELECT DISTINCT 
                    id, 
                    position,
                    IFNULL(last_played_time, '1970-01-01T00:00:00Z'),
                    progress_state,
                    (flags & 4) != 0,
                    (flags & 32) != 0
                FROM spot WHERE type = 'EPISODE' AND position > -1
                """.trimIndent()
            )

            // Channels keep only a last play time, and only when one was recorded.
            db.execSQL(
                """
                INSERT INTO channel_play (
                    id, 
                    last_played_time
                )
                SELECT DISTINCT 
                    id, 
                    IFNULL(last_played_time, '1970-01-01T00:00:00Z')
                FROM spot 
                WHERE type = 'CHANNEL' AND last_played_time IS NOT NULL
                """.trimIndent()
            )
        }

        /**
         * A series becomes a favorite only when bit 2 is set, and bit 8 gives
         * is_notification_enabled. Flags 10 yields a favorite with notifications 1, while flags 2
         * yields one with 0. extra_column_0 fills lastest_episode_id. Unlike the channel, episode
         * and series copies, this one keeps every matching row rather than one per slug.
         */
        private fun migrateFavorite(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                    INSERT INTO favorite (
                        id, 
                        is_notification_enabled,
                        lastest_episode_id,
                        created
                    )
                    SELECT 
                        id,
                        (flags & 8) != 0,
                        extra_column_0,
                        IFNULL(favorite_created_timestamp, '2000-01-01T03:00:00Z')
                    FROM spot WHERE type = 'SERIES' AND (flags & 2) != 0
                """.trimIndent()
            )
        }

        /**
         * Every episode with a bookmark_time is copied, with no per-slug selection.
         */
        private fun migrateEpisodeBookmarks(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                INSERT INTO bookmark (
                    id, 
                    bookmark_time
                )
                SELECT 
                    id,
                    bookmark_time
                FROM spot WHERE type = 'EPISODE' AND bookmark_time is not null
                """.trimIndent()
            )
        }

        /**
         * Uses the same latest-time, greatest-id choice per slug as migrateChannels. Columns are
         * renamed on the way: extra_column_0 becomes learn_id, parent_id becomes series_id,
         * extra_column_1 becomes presentation_url, and mp3_url becomes mp4_url.
         * is_available_on_demand is 1 only when bit 16 is clear, so flags 4 gives 1 and flags 20
         * gives 0. has_video is 1 only for a stored 1; null or any other value gives 0.
         */
        private fun migrateEpisodes(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                INSERT INTO episode (
                    id, 
                    slug, 
                    prod_number, 
                    learn_id,
                    channel_id,
                    umbrella_id,
                    series_id,
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors, 
                    presentation_url, 
                    previous_id, 
                    next_id, 
                    `order`,
                    hls_url, 
                    mp4_url, 
                    duration,
                    start_time,
                    end_time,
                    video_teaser_url,
                    rectification_message,
                    rectification_url,
                    rectification_link_text,
                    rectification_status,
                    is_available_on_demand,
                    has_video,
                    last_modified_time
                )
                SELECT 
                    id, 
                    slug, 
                    prod_number,
                    extra_column_0,
                    channel_id,
                    umbrella_id,
                    parent_id,
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors,
                    extra_column_1,
                    previous_id, 
                    next_id,
                    `order`,
                    hls_url,
                    mp3_url, 
                    duration, 
                    start_time, 
                    end_time, 
                    video_teaser_url, 
                    rectification_message, 
                    rectification_url, 
                    rectification_link_text, 
                    rectification_status, 
                    (flags & 16) = 0, 
                    IFNULL(has_video = 1, 0), 
                    last_modified_time
                FROM spot 
                WHERE type = 'EPISODE'
                AND id IN (
                    SELECT s1.id
                    FROM spot s1
                    INNER JOIN (
                        SELECT slug, 
                               MAX(IFNULL(last_modified_time, '1970-01-01T00:00:00Z')) as max_time
                        FROM spot
                        WHERE type = 'EPISODE'
                        GROUP BY slug
                    ) s2 ON s1.slug = s2.slug 
                        AND IFNULL(s1.last_modified_time, '1970-01-01T00:00:00Z') = s2.max_time
                    WHERE s1.type = 'EPISODE'
                    GROUP BY s1.slug
                    HAVING s1.id = MAX(s1.id)
                )
                """.trimIndent()
            )
        }

        /**
         * Rows without prod_number are left out of both the copy and the latest-time subquery. A
         * newer row lacking prod_number therefore cannot hide an older one that has it.
         * is_umbrella follows the has_video rule, and extra_column_1 fills presentation_url.
         */
        private fun migrateSeries(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
                INSERT INTO series (
                    id, 
                    slug, 
                    prod_number, 
                    channel_id, 
                    umbrella_id, 
                    learn_id,
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors, 
                    presentation_url, 
                    start_time, 
                    video_teaser_url, 
                    child_count, 
                    grouping_type,
                    is_available_on_demand, 
                    is_umbrella, 
                    default_order, 
                    has_video, 
                    last_modified_time
                )
                SELECT 
                    id, 
                    slug, 
                    prod_number,
                    channel_id, 
                    umbrella_id, 
                    learn_id,
                    title, 
                    description, 
                    punchline, 
                    visual_identity_gradient_colors,
                    extra_column_1,
                    start_time, 
                    video_teaser_url, 
                    IFNULL(child_count, 0),
                    grouping_type,
                    (flags & 16) = 0, 
                    IFNULL(is_umbrella = 1, 0), 
                    defaultOrder, 
                    IFNULL(has_video = 1, 0), 
                    last_modified_time
                FROM spot 
                WHERE type = 'SERIES' AND prod_number is not null
                AND id IN (
                    SELECT s1.id
                    FROM spot s1
                    INNER JOIN (
                        SELECT slug, 
                               MAX(IFNULL(last_modified_time, '1970-01-01T00:00:00Z')) as max_time
                        FROM spot
                        WHERE type = 'SERIES' AND prod_number is not null
                        GROUP BY slug
                    ) s2 ON s1.slug = s2.slug 
                        AND IFNULL(s1.last_modified_time, '1970-01-01T00:00:00Z') = s2.max_time
                    WHERE s1.type = 'SERIES' AND s1.prod_number is not null
                    GROUP BY s1.slug
                    HAVING s1.id = MAX(s1.id)
                )
                """.trimIndent()
            )
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    class AutoMigrationSpec28_29 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
            super.onPostMigrate(connection)
        }
    }

    companion object
}
