/*
 * Defines the concrete Room database: the version 29 schema it creates, the checks it runs on an
 * existing database, the setup it does when the database opens, and how DAOs are handed out. Room
 * asks createOpenDelegate for a delegate that creates or drops the 23 entity tables, turns on
 * foreign keys and starts invalidation tracking on open, and after migrations compares every table
 * with its expected columns, keys and indexes. Older databases reach version 29 through the chain
 * of 28 auto migrations returned by createAutoMigrations. Each DAO implementation is built lazily
 * on first property access and shares this database instance. The invalidation tracker and
 * clearAllTables name the same table list, which has to stay aligned with createAllTables.
 */
package dk.dr.radio.persistence2

import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Silences compiler warnings about deprecated APIs, naming style and redundant conversions across
 * the class. It has no runtime effect, so removing it only brings the warnings back.
 */
@Suppress("DEPRECATION", "REDUNDANT_CALL_OF_CONVERSION_METHOD",
  "NAME_SHADOWING", "LocalVariableName", "RedundantExplicitType", "PrivatePropertyName",
  "OPT_IN_USAGE_FUTURE_ERROR"
)
/**
 * Concrete subclass of Database that Room's builder instantiates. By default Room finds the
 * implementation of an abstract database class by appending "_Impl" to its name, so this class
 * name and package must stay paired with Database. It supplies the schema delegate, the
 * invalidation tracker, table clearing, converter requirements, the auto-migration chain and the
 * DAO properties that Database declares abstract.
 */
public class Database_Impl : Database() {
  /**
   * Each DAO is held in a Kotlin lazy holder. The implementation is constructed on the first read
   * of the matching property further down and then reused, so there is one DAO instance per
   * database instance. The default lazy mode is synchronized, so concurrent first reads from
   * several threads still build only one instance. Passing this gives the DAO the database it runs
   * its statements and transactions through. Every DAO field that follows uses the same pattern.
   */
  private val _categoriesDao: Lazy<CategoriesDao> = lazy {
    CategoriesDao_Impl(this)
  }

  private val _channelsDao: Lazy<ChannelsDao> = lazy {
    ChannelsDao_Impl(this)
  }

  private val _episodesDao: Lazy<EpisodesDao> = lazy {
    EpisodesDao_Impl(this)
  }

  private val _liveEventDao: Lazy<LiveEventDao> = lazy {
    LiveEventDao_Impl(this)
  }

  private val _listsDao: Lazy<ListsDao> = lazy {
    ListsDao_Impl(this)
  }

  private val _pagesDao: Lazy<PagesDao> = lazy {
    PagesDao_Impl(this)
  }

  private val _seriesDao: Lazy<SeriesDao> = lazy {
    SeriesDao_Impl(this)
  }

  private val _spotsDao: Lazy<SpotsDao> = lazy {
    SpotsDao_Impl(this)
  }

  private val _usersDao: Lazy<UsersDao> = lazy {
    UsersDao_Impl(this)
  }

  private val _indexPointsDao: Lazy<IndexPointsDao> = lazy {
    IndexPointsDao_Impl(this)
  }

  private val _mediaDao: Lazy<MediaDao> = lazy {
    MediaDao_Impl(this)
  }

  private val _imagesDao: Lazy<ImagesDao> = lazy {
    ImagesDao_Impl(this)
  }

  private val _mediaCategoryCrossRefDao: Lazy<MediaCategoryCrossRefDao> = lazy {
    MediaCategoryCrossRefDao_Impl(this)
  }

  private val _listPageCrossRefDao: Lazy<ListPageCrossRefDao> = lazy {
    ListPageCrossRefDao_Impl(this)
  }

  private val _spotListCrossRefDao: Lazy<SpotListCrossRefDao> = lazy {
    SpotListCrossRefDao_Impl(this)
  }

  private val _queueDao: Lazy<QueueDao> = lazy {
    QueueDao_Impl(this)
  }

  private val _searchesDao: Lazy<SearchesDao> = lazy {
    SearchesDao_Impl(this)
  }

  /**
   * Room calls this while opening the database to get the object that knows the schema. The
   * returned delegate carries the target version and the identity hashes, and it implements the
   * create, drop, open, migrate and validate hooks. Every table and column named across these
   * hooks must agree with the others, or validation fails when the database opens.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version, the identity hash and a legacy identity hash. When the
    // database opens, Room reads the hash stored in room_master_table. A database carrying either
    // hash is treated as matching this schema; any other hash makes Room refuse to open it. The
    // version 29 must equal the target of the last auto migration in createAutoMigrations, or
    // older databases have no upgrade path.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(29,
        "7132c9a17e9f7feb1e91ab99f376827c",
        "ad7d3fc3da5f1a7b555e6c6d964503e9") {
      // Builds the schema on a new database. Every statement uses IF NOT EXISTS, so running it
      // against a database that already has some of these tables leaves those tables and their
      // rows untouched and only adds what is missing. The last two statements record the identity
      // hash that later opens compare against.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Surrogate integer key. AUTOINCREMENT makes SQLite hand out ids larger than any used
        // before, tracked in sqlite_sequence, so an id freed by a deletion is not given to a new
        // row. media_image_cross_ref stores these ids with no foreign key, so a reused id would
        // make an old link point at an unrelated asset. The natural identity of an asset is the
        // triple enforced by the unique index that follows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `image_asset` (`image_asset_database_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `target` TEXT NOT NULL, `ratio` TEXT NOT NULL, `blurHash` TEXT)")
        // At most one row may exist for a given combination of id, target and ratio. For example,
        // inserting ("a", "x", "y") a second time is rejected or replaces the first row, depending
        // on the conflict strategy of the inserting DAO. All three columns are NOT NULL, so
        // SQLite's rule that NULLs never collide in a unique index cannot let duplicates through
        // here.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_image_asset_id_target_ratio` ON `image_asset` (`id`, `target`, `ratio`)")
        // Keyed by the text combined_id. list_id, list_slug and id are required, while page_id may
        // be NULL. The table declares no foreign keys, so its rows are not removed automatically
        // when related lists or pages are deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_in_list` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `list_slug` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`combined_id`))")
        // Channel rows as they appear inside a list, keyed by combined_id, with the channel fields
        // plus image ids and blur hashes. The two flags declare DEFAULT 0, so an insert that omits
        // them stores 0 instead of failing NOT NULL. The expected defaults for these flags in
        // onValidateSchema must change together with this statement.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_channel` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `child_count` INTEGER NOT NULL, `district_name` TEXT, `hls_url` TEXT, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `show_in_schedule` INTEGER NOT NULL DEFAULT 0, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, PRIMARY KEY(`combined_id`))")
        // Episode rows as they appear inside a list. Compared with the episode table, it adds
        // combined_id, page_id, list_id, visual_identity_colors, category_id and the image and
        // label columns, and it lacks last_modified_time. order is nullable here, while
        // spot_channel and spot_live_event declare order NOT NULL. rectification_status,
        // is_available_on_demand and has_video are NOT NULL with no default, so every insert must
        // supply them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_episode` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `series_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `presentation_url` TEXT, `previous_id` TEXT, `next_id` TEXT, `order` INTEGER, `hls_url` TEXT, `mp4_url` TEXT, `duration` INTEGER, `category_id` TEXT, `start_time` TEXT, `end_time` TEXT, `video_teaser_url` TEXT, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_link_text` TEXT, `rectification_status` TEXT NOT NULL, `is_available_on_demand` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        // Series rows as they appear inside a list. The layout follows spot_episode, with
        // series-only columns such as grouping_type, is_umbrella, default_order and a nullable
        // child_count. The three INTEGER flags are NOT NULL with no default and must be bound on
        // every insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_series` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `category_id` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `presentation_url` TEXT, `start_time` TEXT, `video_teaser_url` TEXT, `child_count` INTEGER, `grouping_type` TEXT, `is_available_on_demand` INTEGER NOT NULL, `is_umbrella` INTEGER NOT NULL, `default_order` TEXT, `has_video` INTEGER NOT NULL, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        // Category rows inside a list. series_count is NOT NULL with no default, so a missing
        // count cannot be stored as NULL, unlike child_count in spot_series.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_category` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `series_count` INTEGER NOT NULL, `presentation_url` TEXT, PRIMARY KEY(`combined_id`))")
        // Live event rows inside a list. Unlike spot_episode, channel_id, channel_slug, start_time
        // and end_time are all NOT NULL, so an event without a channel or a time window cannot be
        // stored. last_updated_time is the only optional timestamp.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_live_event` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `channel_slug` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `last_updated_time` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `hls_url` TEXT, `video_teaser_url` TEXT, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        // Join table between media ids and category ids. The composite primary key (media_id,
        // category_id) allows one row per pair. The column named index is backtick-quoted because
        // INDEX is an SQL keyword, and any hand-written query must quote it the same way. index is
        // 0 when an insert leaves it out.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_category_cross_ref` (`media_id` TEXT NOT NULL, `index` INTEGER NOT NULL DEFAULT 0, `category_id` TEXT NOT NULL, PRIMARY KEY(`media_id`, `category_id`))")
        // The primary-key index starts with media_id, and SQLite can use a multi-column index only
        // from its leftmost column. A lookup by category_id alone therefore needs this separate
        // index. For example, WHERE category_id = ? uses this index, while WHERE media_id = ? uses
        // the primary key.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_category_cross_ref_category_id` ON `media_category_cross_ref` (`category_id`)")
        // Join table between media ids and image_asset row ids, with one row per pair through the
        // composite key. No foreign key is declared, so deleting an image_asset row leaves its
        // link rows in place until something else deletes them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_image_cross_ref` (`media_id` TEXT NOT NULL, `image_asset_database_id` INTEGER NOT NULL, PRIMARY KEY(`media_id`, `image_asset_database_id`))")
        // The (media_id, image_asset_database_id) key starts with media_id, so it cannot serve
        // lookups by image id alone. This index does, for example when finding every media item
        // that uses one asset.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_image_cross_ref_image_asset_database_id` ON `media_image_cross_ref` (`image_asset_database_id`)")
        // Links spots to lists, keyed by combined_id rather than by the (spot_id, list_id) pair.
        // The schema itself therefore does not stop two rows with the same spot_id and list_id if
        // their combined_id values differ. page_id is optional.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_list_cross_reference` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `spot_id` TEXT NOT NULL, `list_id` TEXT NOT NULL, PRIMARY KEY(`combined_id`))")
        // Index on list_id, so fetching the spots of one list can seek by list instead of reading
        // every row.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_list_cross_reference_list_id` ON `spot_list_cross_reference` (`list_id`)")
        // One row per list placement, keyed by combined_id. last_modified is NOT NULL with no
        // default. display_type and list_type default to the text literals 'UNKNOWN' and
        // 'CONTENT', so inserts that omit them still satisfy NOT NULL. The quotes are part of the
        // default as SQLite stores it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `list_page_cross` (`combined_id` TEXT NOT NULL, `list_id` TEXT NOT NULL, `page_id` TEXT, `slug` TEXT, `title` TEXT, `next` TEXT, `split_test_id` TEXT, `think_use_case_id` TEXT, `think_use_case_variant_id` TEXT, `description` TEXT, `presentation_url` TEXT, `last_modified` TEXT NOT NULL, `display_type` TEXT NOT NULL DEFAULT 'UNKNOWN', `list_type` TEXT NOT NULL DEFAULT 'CONTENT', PRIMARY KEY(`combined_id`))")
        // Index on the nullable page_id, so listing the lists of one page can seek instead of
        // scanning every row.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_list_page_cross_page_id` ON `list_page_cross` (`page_id`)")
        // At most one interaction record per parent_id, because it is the primary key. description
        // is required and message is optional. Inserting a second record for the same parent fails
        // or replaces the first, depending on the DAO's conflict strategy.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `interaction_info` (`parent_id` TEXT NOT NULL, `message` TEXT, `description` TEXT NOT NULL, PRIMARY KEY(`parent_id`))")
        // item_id is an INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it an alias for the
        // rowid. Binding NULL assigns one more than the current largest id, and after the highest
        // rows are deleted their ids can be handed out again. spot_id has no unique constraint, so
        // the same spot can hold several positions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`item_id` INTEGER NOT NULL, `spot_id` TEXT NOT NULL, PRIMARY KEY(`item_id`))")
        // Surrogate AUTOINCREMENT id; the unique index that follows defines which points count as
        // duplicates. parent_urn, title, type and last_modified_time are required. played_time,
        // start_offset and duration may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `index_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_urn` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT, `played_time` TEXT, `start_offset` INTEGER, `duration` INTEGER, `last_modified_time` TEXT NOT NULL)")
        // Uniqueness covers (parent_urn, played_time, start_offset). SQLite treats NULLs in a
        // unique index as distinct, so rows with the same parent_urn and a NULL played_time never
        // collide. For example, ("u", NULL, 10) can be inserted twice, while inserting ("u", "t",
        // 10) twice is rejected.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_index_points_parent_urn_played_time_start_offset` ON `index_points` (`parent_urn`, `played_time`, `start_offset`)")
        // One row per spot_id, with a required last_modified_time. Adding the same spot again
        // collides on the primary key, and the DAO's conflict strategy decides whether the
        // timestamp is replaced.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search` (`spot_id` TEXT NOT NULL, `last_modified_time` TEXT NOT NULL, PRIMARY KEY(`spot_id`))")
        // Channel rows keyed by id and referenced by channel_play. is_flow_channel and
        // show_in_schedule default to 0, as in spot_channel. last_modified_time is optional here
        // but required in category and index_points.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `child_count` INTEGER NOT NULL, `district_name` TEXT, `hls_url` TEXT, `last_modified_time` TEXT, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `show_in_schedule` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Slugs are unique across channels, so two channels with different ids but the same slug
        // cannot both be stored.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_slug` ON `channel` (`slug`)")
        // One last-played time per channel. The foreign key deletes this row when its channel row
        // is deleted, but only while foreign key enforcement is on, which the open hook switches
        // on. Because of ON UPDATE NO ACTION, changing the id of a channel that has a play row is
        // rejected at the end of the statement.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel_play` (`id` TEXT NOT NULL, `last_played_time` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Category rows keyed by id. series_count and last_modified_time are required, and the
        // following unique index makes slug unique across categories.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `series_count` INTEGER NOT NULL, `last_modified_time` TEXT NOT NULL, `presentation_url` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_slug` ON `category` (`slug`)")
        // Playback state per episode id. The foreign key points at episode, whose CREATE runs
        // later in this method. SQLite accepts a reference to a table that does not exist yet and
        // checks it only when rows change, so this order is allowed. Deleting an episode cascades
        // to its progress row while enforcement is on. pending_sync and pending_delete are
        // required INTEGER flags with no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `last_played_time` TEXT NOT NULL, `progress_state` TEXT, `pending_sync` INTEGER NOT NULL, `pending_delete` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `episode`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One favorite per id, with no foreign key. A favorite therefore stays even when no
        // episode or series row has that id. is_notification_enabled and created are required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` TEXT NOT NULL, `is_notification_enabled` INTEGER NOT NULL, `lastest_episode_id` TEXT, `created` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // One bookmark per episode id. Deleting the episode removes its bookmark through ON DELETE
        // CASCADE, and inserting a bookmark for an id missing from episode fails, both only while
        // enforcement is on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` TEXT NOT NULL, `bookmark_time` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `episode`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Episode rows keyed by id, and the parent table of progress and bookmark. Of the two
        // colour columns in spot_episode, only visual_identity_gradient_colors exists here, and
        // the image, label and category columns are absent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `series_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `presentation_url` TEXT, `previous_id` TEXT, `next_id` TEXT, `order` INTEGER, `hls_url` TEXT, `mp4_url` TEXT, `duration` INTEGER, `start_time` TEXT, `end_time` TEXT, `video_teaser_url` TEXT, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_link_text` TEXT, `rectification_status` TEXT NOT NULL, `is_available_on_demand` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `last_modified_time` TEXT, PRIMARY KEY(`id`))")
        // Episode slugs are unique, so a second episode with an existing slug cannot be stored
        // under a different id.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_episode_slug` ON `episode` (`slug`)")
        // Series rows keyed by id, with a unique slug added by the following index.
        // is_available_on_demand, is_umbrella and has_video must be supplied on every insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `presentation_url` TEXT, `start_time` TEXT, `video_teaser_url` TEXT, `child_count` INTEGER, `grouping_type` TEXT, `is_available_on_demand` INTEGER NOT NULL, `is_umbrella` INTEGER NOT NULL, `default_order` TEXT, `has_video` INTEGER NOT NULL, `last_modified_time` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_slug` ON `series` (`slug`)")
        // Room's bookkeeping table for the identity hash. It is not named in dropAllTables, in the
        // invalidation tracker or in clearAllTables, so it survives all three.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under the fixed id and overwrites any earlier hash.
        // The literal must equal the identity hash passed to the delegate constructor. If one
        // changes without the other, the next open sees a mismatch and fails.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7132c9a17e9f7feb1e91ab99f376827c')")
      }

      // Drops every entity table; Room uses this when it rebuilds the schema destructively instead
      // of migrating, and then runs createAllTables. room_master_table is left in place and is
      // restamped by createAllTables. With enforcement on, dropping a parent such as channel first
      // deletes its rows, and the CASCADE clauses delete the matching child rows, so this order
      // does not break foreign keys.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `image_asset`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_in_list`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_channel`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_episode`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_series`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_category`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_live_event`")
        connection.execSQL("DROP TABLE IF EXISTS `media_category_cross_ref`")
        connection.execSQL("DROP TABLE IF EXISTS `media_image_cross_ref`")
        connection.execSQL("DROP TABLE IF EXISTS `spot_list_cross_reference`")
        connection.execSQL("DROP TABLE IF EXISTS `list_page_cross`")
        connection.execSQL("DROP TABLE IF EXISTS `interaction_info`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist`")
        connection.execSQL("DROP TABLE IF EXISTS `index_points`")
        connection.execSQL("DROP TABLE IF EXISTS `search`")
        connection.execSQL("DROP TABLE IF EXISTS `channel`")
        connection.execSQL("DROP TABLE IF EXISTS `channel_play`")
        connection.execSQL("DROP TABLE IF EXISTS `category`")
        connection.execSQL("DROP TABLE IF EXISTS `progress`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite`")
        connection.execSQL("DROP TABLE IF EXISTS `bookmark`")
        connection.execSQL("DROP TABLE IF EXISTS `episode`")
        connection.execSQL("DROP TABLE IF EXISTS `series`")
      }

      // Room calls this after the tables are first created. It inserts nothing, so a new database
      // starts with every table empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs when Room opens the database, before any DAO uses it.
      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite leaves foreign key enforcement off unless a connection turns it on. Without this
        // statement, the CASCADE clauses on channel_play, progress and bookmark would not run, and
        // child rows could outlive their parents. It has to run before any writes.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up Room's change tracking on this connection. Writes to the tables listed in
        // createInvalidationTracker then notify observers of queries on those tables.
        internalInitInvalidationTracker(connection)
      }

      // Runs before Room applies the auto migrations.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS content-sync triggers Room created before migrations alter tables. The
        // empty shadow-table map in createInvalidationTracker shows that this schema declares no
        // FTS tables.
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations here; the schema check happens in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the 23 entity tables in the same order as createAllTables and returns at the first
      // mismatch, so the failure message names one table even when several differ. For each table
      // it builds the expected columns, foreign keys and indexes, reads the real shape with
      // TableInfo.read and compares the two. A false result makes Room abort the open with the
      // message. Room runs this after migrations, to catch a migration that left a table different
      // from what the entities need.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Expected columns are keyed by column name, so the order of the put calls does not affect
        // the comparison.
        val _columnsImageAsset: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments, in order: name, declared type, NOT NULL flag, 1-based position in the
        // primary key (0 for columns outside it), default value as SQL text or null, and where the
        // expectation comes from. Here image_asset_database_id is INTEGER, NOT NULL, the first key
        // column, with default "0", matching DEFAULT 0 in its CREATE.
        _columnsImageAsset.put("image_asset_database_id", TableInfo.Column("image_asset_database_id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsImageAsset.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageAsset.put("target", TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageAsset.put("ratio", TableInfo.Column("ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // blurHash is the only nullable column of image_asset, and its camelCase spelling must
        // match the created column exactly, because names are compared literally.
        _columnsImageAsset.put("blurHash", TableInfo.Column("blurHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set requires the real table to have no foreign keys, so an added FOREIGN KEY
        // clause would fail validation.
        val _foreignKeysImageAsset: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImageAsset: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments: name, unique flag, columns in order, and their sort orders. This must
        // describe the unique index created over (id, target, ratio).
        _indicesImageAsset.add(TableInfo.Index("index_image_asset_id_target_ratio", true, listOf("id", "target", "ratio"), listOf("ASC", "ASC", "ASC")))
        val _infoImageAsset: TableInfo = TableInfo("image_asset", _columnsImageAsset, _foreignKeysImageAsset, _indicesImageAsset)
        // read queries this connection for the live table's columns, foreign keys and indexes.
        val _existingImageAsset: TableInfo = read(connection, "image_asset")
        // Columns are compared by name, primary key position, NOT NULL flag and type affinity, so
        // a type spelled differently but with the same affinity still matches. The foreign key and
        // index sets are compared as well, so an extra or missing index also fails.
        if (!_infoImageAsset.equals(_existingImageAsset)) {
          // The failure message gives the table name, the entity class behind it, and then the
          // expected and found descriptions. trimMargin strips everything up to each "|", so the
          // text starts at the table name.
          return ValidationResult(false, """
              |image_asset(dk.dr.radio.persistence2.model.ImageAssetEntity).
              | Expected:
              |""".trimMargin() + _infoImageAsset + """
              |
              | Found:
              |""".trimMargin() + _existingImageAsset)
        }
        // spot_in_list expects five columns, with combined_id as its only key column and no
        // indexes or foreign keys.
        val _columnsSpotInList: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotInList.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotInList.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotInList.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotInList.put("list_slug", TableInfo.Column("list_slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotInList.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotInList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotInList: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotInList: TableInfo = TableInfo("spot_in_list", _columnsSpotInList, _foreignKeysSpotInList, _indicesSpotInList)
        val _existingSpotInList: TableInfo = read(connection, "spot_in_list")
        if (!_infoSpotInList.equals(_existingSpotInList)) {
          return ValidationResult(false, """
              |spot_in_list(dk.dr.radio.persistence2.model.SpotEntity).
              | Expected:
              |""".trimMargin() + _infoSpotInList + """
              |
              | Found:
              |""".trimMargin() + _existingSpotInList)
        }
        // In spot_channel, only the two flag columns are expected to carry a default value.
        val _columnsSpotChannel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotChannel.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("parent_slug", TableInfo.Column("parent_slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("visual_identity_colors", TableInfo.Column("visual_identity_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("child_count", TableInfo.Column("child_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("district_name", TableInfo.Column("district_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("hls_url", TableInfo.Column("hls_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default "0" must match the DEFAULT clause in createAllTables. A real column
        // with this type but no default would fail the check.
        _columnsSpotChannel.put("is_flow_channel", TableInfo.Column("is_flow_channel", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("show_in_schedule", TableInfo.Column("show_in_schedule", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("image_square_id", TableInfo.Column("image_square_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("image_rect_id", TableInfo.Column("image_rect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("image_hero_bg_id", TableInfo.Column("image_hero_bg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("image_square_blur_hash", TableInfo.Column("image_square_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotChannel.put("image_rect_blur_hash", TableInfo.Column("image_rect_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotChannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotChannel: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotChannel: TableInfo = TableInfo("spot_channel", _columnsSpotChannel, _foreignKeysSpotChannel, _indicesSpotChannel)
        val _existingSpotChannel: TableInfo = read(connection, "spot_channel")
        if (!_infoSpotChannel.equals(_existingSpotChannel)) {
          return ValidationResult(false, """
              |spot_channel(dk.dr.radio.persistence2.model.SpotChannelEntity).
              | Expected:
              |""".trimMargin() + _infoSpotChannel + """
              |
              | Found:
              |""".trimMargin() + _existingSpotChannel)
        }
        // Each spot table is checked on its own. spot_episode and episode can therefore differ in
        // columns, and neither check looks at the other.
        val _columnsSpotEpisode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotEpisode.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("prod_number", TableInfo.Column("prod_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("learn_id", TableInfo.Column("learn_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("channel_id", TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("umbrella_id", TableInfo.Column("umbrella_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("series_id", TableInfo.Column("series_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("visual_identity_colors", TableInfo.Column("visual_identity_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("previous_id", TableInfo.Column("previous_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("next_id", TableInfo.Column("next_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // order is expected nullable in spot_episode, while the spot_channel and spot_live_event
        // checks expect it NOT NULL. A migration must keep each table's own nullability.
        _columnsSpotEpisode.put("order", TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("hls_url", TableInfo.Column("hls_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("mp4_url", TableInfo.Column("mp4_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("category_id", TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("end_time", TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("video_teaser_url", TableInfo.Column("video_teaser_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("rectification_message", TableInfo.Column("rectification_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("rectification_url", TableInfo.Column("rectification_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("rectification_link_text", TableInfo.Column("rectification_link_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("rectification_status", TableInfo.Column("rectification_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("is_available_on_demand", TableInfo.Column("is_available_on_demand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("has_video", TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("image_square_id", TableInfo.Column("image_square_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("image_rect_id", TableInfo.Column("image_rect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("image_hero_bg_id", TableInfo.Column("image_hero_bg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("image_square_blur_hash", TableInfo.Column("image_square_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("image_rect_blur_hash", TableInfo.Column("image_rect_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("label_type", TableInfo.Column("label_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotEpisode.put("label_text", TableInfo.Column("label_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotEpisode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotEpisode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotEpisode: TableInfo = TableInfo("spot_episode", _columnsSpotEpisode, _foreignKeysSpotEpisode, _indicesSpotEpisode)
        val _existingSpotEpisode: TableInfo = read(connection, "spot_episode")
        if (!_infoSpotEpisode.equals(_existingSpotEpisode)) {
          return ValidationResult(false, """
              |spot_episode(dk.dr.radio.persistence2.model.SpotEpisodeEntity).
              | Expected:
              |""".trimMargin() + _infoSpotEpisode + """
              |
              | Found:
              |""".trimMargin() + _existingSpotEpisode)
        }
        // spot_series expects child_count nullable, while the spot_channel check expects the
        // same-named column NOT NULL.
        val _columnsSpotSeries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotSeries.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("prod_number", TableInfo.Column("prod_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("learn_id", TableInfo.Column("learn_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("channel_id", TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("umbrella_id", TableInfo.Column("umbrella_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("category_id", TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("visual_identity_colors", TableInfo.Column("visual_identity_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("video_teaser_url", TableInfo.Column("video_teaser_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("child_count", TableInfo.Column("child_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("grouping_type", TableInfo.Column("grouping_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("is_available_on_demand", TableInfo.Column("is_available_on_demand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("is_umbrella", TableInfo.Column("is_umbrella", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("default_order", TableInfo.Column("default_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("has_video", TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("image_square_id", TableInfo.Column("image_square_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("image_rect_id", TableInfo.Column("image_rect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("image_hero_bg_id", TableInfo.Column("image_hero_bg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("image_square_blur_hash", TableInfo.Column("image_square_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("image_rect_blur_hash", TableInfo.Column("image_rect_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("label_type", TableInfo.Column("label_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotSeries.put("label_text", TableInfo.Column("label_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotSeries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotSeries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotSeries: TableInfo = TableInfo("spot_series", _columnsSpotSeries, _foreignKeysSpotSeries, _indicesSpotSeries)
        val _existingSpotSeries: TableInfo = read(connection, "spot_series")
        if (!_infoSpotSeries.equals(_existingSpotSeries)) {
          return ValidationResult(false, """
              |spot_series(dk.dr.radio.persistence2.model.SpotSeriesEntity).
              | Expected:
              |""".trimMargin() + _infoSpotSeries + """
              |
              | Found:
              |""".trimMargin() + _existingSpotSeries)
        }
        val _columnsSpotCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotCategory.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("series_count", TableInfo.Column("series_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotCategory.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotCategory: TableInfo = TableInfo("spot_category", _columnsSpotCategory, _foreignKeysSpotCategory, _indicesSpotCategory)
        val _existingSpotCategory: TableInfo = read(connection, "spot_category")
        if (!_infoSpotCategory.equals(_existingSpotCategory)) {
          return ValidationResult(false, """
              |spot_category(dk.dr.radio.persistence2.model.SpotCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoSpotCategory + """
              |
              | Found:
              |""".trimMargin() + _existingSpotCategory)
        }
        // spot_live_event expects channel_id, channel_slug, start_time and end_time to be NOT
        // NULL, so a migration that made any of them nullable would fail here.
        val _columnsSpotLiveEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotLiveEvent.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("channel_id", TableInfo.Column("channel_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("channel_slug", TableInfo.Column("channel_slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("start_time", TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("end_time", TableInfo.Column("end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("last_updated_time", TableInfo.Column("last_updated_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("visual_identity_colors", TableInfo.Column("visual_identity_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("hls_url", TableInfo.Column("hls_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("video_teaser_url", TableInfo.Column("video_teaser_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("image_square_id", TableInfo.Column("image_square_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("image_rect_id", TableInfo.Column("image_rect_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("image_hero_bg_id", TableInfo.Column("image_hero_bg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("image_square_blur_hash", TableInfo.Column("image_square_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("image_rect_blur_hash", TableInfo.Column("image_rect_blur_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("label_type", TableInfo.Column("label_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotLiveEvent.put("label_text", TableInfo.Column("label_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotLiveEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotLiveEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpotLiveEvent: TableInfo = TableInfo("spot_live_event", _columnsSpotLiveEvent, _foreignKeysSpotLiveEvent, _indicesSpotLiveEvent)
        val _existingSpotLiveEvent: TableInfo = read(connection, "spot_live_event")
        if (!_infoSpotLiveEvent.equals(_existingSpotLiveEvent)) {
          return ValidationResult(false, """
              |spot_live_event(dk.dr.radio.persistence2.model.SpotLiveEventEntity).
              | Expected:
              |""".trimMargin() + _infoSpotLiveEvent + """
              |
              | Found:
              |""".trimMargin() + _existingSpotLiveEvent)
        }
        // Composite keys are expressed through positions. media_id has position 1 and category_id
        // position 2, matching PRIMARY KEY(media_id, category_id), and index has position 0.
        // Swapping the positions would describe PRIMARY KEY(category_id, media_id) and fail
        // against the created table.
        val _columnsMediaCategoryCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMediaCategoryCrossRef.put("media_id", TableInfo.Column("media_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The backtick-quoted index column is expected with default "0", the same as its DEFAULT
        // clause.
        _columnsMediaCategoryCrossRef.put("index", TableInfo.Column("index", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaCategoryCrossRef.put("category_id", TableInfo.Column("category_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaCategoryCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMediaCategoryCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMediaCategoryCrossRef.add(TableInfo.Index("index_media_category_cross_ref_category_id", false, listOf("category_id"), listOf("ASC")))
        val _infoMediaCategoryCrossRef: TableInfo = TableInfo("media_category_cross_ref", _columnsMediaCategoryCrossRef, _foreignKeysMediaCategoryCrossRef, _indicesMediaCategoryCrossRef)
        val _existingMediaCategoryCrossRef: TableInfo = read(connection, "media_category_cross_ref")
        if (!_infoMediaCategoryCrossRef.equals(_existingMediaCategoryCrossRef)) {
          return ValidationResult(false, """
              |media_category_cross_ref(dk.dr.radio.persistence2.model.MediaCategoryCrossRef).
              | Expected:
              |""".trimMargin() + _infoMediaCategoryCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingMediaCategoryCrossRef)
        }
        val _columnsMediaImageCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMediaImageCrossRef.put("media_id", TableInfo.Column("media_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Here image_asset_database_id is key position 2 and has no default, unlike the column of
        // the same name in image_asset.
        _columnsMediaImageCrossRef.put("image_asset_database_id", TableInfo.Column("image_asset_database_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaImageCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMediaImageCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMediaImageCrossRef.add(TableInfo.Index("index_media_image_cross_ref_image_asset_database_id", false, listOf("image_asset_database_id"), listOf("ASC")))
        val _infoMediaImageCrossRef: TableInfo = TableInfo("media_image_cross_ref", _columnsMediaImageCrossRef, _foreignKeysMediaImageCrossRef, _indicesMediaImageCrossRef)
        val _existingMediaImageCrossRef: TableInfo = read(connection, "media_image_cross_ref")
        if (!_infoMediaImageCrossRef.equals(_existingMediaImageCrossRef)) {
          return ValidationResult(false, """
              |media_image_cross_ref(dk.dr.radio.persistence2.model.MediaImageCrossRef).
              | Expected:
              |""".trimMargin() + _infoMediaImageCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingMediaImageCrossRef)
        }
        // spot_list_cross_reference expects exactly one non-unique index, on list_id, and
        // combined_id as its only key column.
        val _columnsSpotListCrossReference: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpotListCrossReference.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotListCrossReference.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotListCrossReference.put("spot_id", TableInfo.Column("spot_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpotListCrossReference.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpotListCrossReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpotListCrossReference: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSpotListCrossReference.add(TableInfo.Index("index_spot_list_cross_reference_list_id", false, listOf("list_id"), listOf("ASC")))
        val _infoSpotListCrossReference: TableInfo = TableInfo("spot_list_cross_reference", _columnsSpotListCrossReference, _foreignKeysSpotListCrossReference, _indicesSpotListCrossReference)
        val _existingSpotListCrossReference: TableInfo = read(connection, "spot_list_cross_reference")
        if (!_infoSpotListCrossReference.equals(_existingSpotListCrossReference)) {
          return ValidationResult(false, """
              |spot_list_cross_reference(dk.dr.radio.persistence2.model.SpotListCrossRef).
              | Expected:
              |""".trimMargin() + _infoSpotListCrossReference + """
              |
              | Found:
              |""".trimMargin() + _existingSpotListCrossReference)
        }
        // list_page_cross is the only table here whose expected defaults are text literals.
        val _columnsListPageCross: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListPageCross.put("combined_id", TableInfo.Column("combined_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("list_id", TableInfo.Column("list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("page_id", TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("slug", TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("next", TableInfo.Column("next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("split_test_id", TableInfo.Column("split_test_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("think_use_case_id", TableInfo.Column("think_use_case_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("think_use_case_variant_id", TableInfo.Column("think_use_case_variant_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("last_modified", TableInfo.Column("last_modified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected defaults include the single quotes, because SQLite reports a text default
        // as its SQL literal. Writing UNKNOWN without quotes would not match.
        _columnsListPageCross.put("display_type", TableInfo.Column("display_type", "TEXT", true, 0, "'UNKNOWN'", TableInfo.CREATED_FROM_ENTITY))
        _columnsListPageCross.put("list_type", TableInfo.Column("list_type", "TEXT", true, 0, "'CONTENT'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListPageCross: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListPageCross: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesListPageCross.add(TableInfo.Index("index_list_page_cross_page_id", false, listOf("page_id"), listOf("ASC")))
        val _infoListPageCross: TableInfo = TableInfo("list_page_cross", _columnsListPageCross, _foreignKeysListPageCross, _indicesListPageCross)
        val _existingListPageCross: TableInfo = read(connection, "list_page_cross")
        if (!_infoListPageCross.equals(_existingListPageCross)) {
          return ValidationResult(false, """
              |list_page_cross(dk.dr.radio.persistence2.model.ListPageEntity).
              | Expected:
              |""".trimMargin() + _infoListPageCross + """
              |
              | Found:
              |""".trimMargin() + _existingListPageCross)
        }
        // interaction_info expects parent_id as the whole primary key and description as NOT NULL.
        val _columnsInteractionInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInteractionInfo.put("parent_id", TableInfo.Column("parent_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInteractionInfo.put("message", TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsInteractionInfo.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysInteractionInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesInteractionInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoInteractionInfo: TableInfo = TableInfo("interaction_info", _columnsInteractionInfo, _foreignKeysInteractionInfo, _indicesInteractionInfo)
        val _existingInteractionInfo: TableInfo = read(connection, "interaction_info")
        if (!_infoInteractionInfo.equals(_existingInteractionInfo)) {
          return ValidationResult(false, """
              |interaction_info(dk.dr.radio.persistence2.model.InteractionInfoEntity).
              | Expected:
              |""".trimMargin() + _infoInteractionInfo + """
              |
              | Found:
              |""".trimMargin() + _existingInteractionInfo)
        }
        // playlist expects item_id as the sole key column. Its rowid-alias behaviour cannot be
        // seen by this check.
        val _columnsPlaylist: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaylist.put("item_id", TableInfo.Column("item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("spot_id", TableInfo.Column("spot_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylist: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylist: TableInfo = TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist)
        val _existingPlaylist: TableInfo = read(connection, "playlist")
        if (!_infoPlaylist.equals(_existingPlaylist)) {
          return ValidationResult(false, """
              |playlist(dk.dr.radio.persistence2.model.QueueEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylist + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylist)
        }
        val _columnsIndexPoints: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The AUTOINCREMENT keyword in the CREATE has no counterpart in the expected column. This
        // check therefore cannot tell whether the real table was created with it.
        _columnsIndexPoints.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("parent_urn", TableInfo.Column("parent_urn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("played_time", TableInfo.Column("played_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("start_offset", TableInfo.Column("start_offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIndexPoints.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIndexPoints: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIndexPoints: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected unique index spans parent_urn, played_time and start_offset in that order.
        // Reordering its columns in a migration would fail here.
        _indicesIndexPoints.add(TableInfo.Index("index_index_points_parent_urn_played_time_start_offset", true, listOf("parent_urn", "played_time", "start_offset"), listOf("ASC", "ASC", "ASC")))
        val _infoIndexPoints: TableInfo = TableInfo("index_points", _columnsIndexPoints, _foreignKeysIndexPoints, _indicesIndexPoints)
        val _existingIndexPoints: TableInfo = read(connection, "index_points")
        if (!_infoIndexPoints.equals(_existingIndexPoints)) {
          return ValidationResult(false, """
              |index_points(dk.dr.radio.persistence2.model.IndexPointEntity).
              | Expected:
              |""".trimMargin() + _infoIndexPoints + """
              |
              | Found:
              |""".trimMargin() + _existingIndexPoints)
        }
        // search expects two columns and spot_id as its key.
        val _columnsSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearch.put("spot_id", TableInfo.Column("spot_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearch.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearch: TableInfo = TableInfo("search", _columnsSearch, _foreignKeysSearch, _indicesSearch)
        val _existingSearch: TableInfo = read(connection, "search")
        if (!_infoSearch.equals(_existingSearch)) {
          return ValidationResult(false, """
              |search(dk.dr.radio.persistence2.model.SearchEntity).
              | Expected:
              |""".trimMargin() + _infoSearch + """
              |
              | Found:
              |""".trimMargin() + _existingSearch)
        }
        // The channel check includes the unique slug index, so a migration that drops or renames
        // that index fails validation.
        val _columnsChannel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannel.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("parent_slug", TableInfo.Column("parent_slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("visual_identity_colors", TableInfo.Column("visual_identity_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("child_count", TableInfo.Column("child_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("district_name", TableInfo.Column("district_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("hls_url", TableInfo.Column("hls_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("is_flow_channel", TableInfo.Column("is_flow_channel", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("show_in_schedule", TableInfo.Column("show_in_schedule", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannel: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesChannel.add(TableInfo.Index("index_channel_slug", true, listOf("slug"), listOf("ASC")))
        val _infoChannel: TableInfo = TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel)
        val _existingChannel: TableInfo = read(connection, "channel")
        if (!_infoChannel.equals(_existingChannel)) {
          return ValidationResult(false, """
              |channel(dk.dr.radio.persistence2.model.ChannelEntity).
              | Expected:
              |""".trimMargin() + _infoChannel + """
              |
              | Found:
              |""".trimMargin() + _existingChannel)
        }
        // channel_play is the first table in this sequence with an expected foreign key.
        val _columnsChannelPlay: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelPlay.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChannelPlay.put("last_played_time", TableInfo.Column("last_played_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelPlay: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments: referenced table, ON DELETE action, ON UPDATE action, local
        // columns, and referenced columns. Here channel_play.id references channel.id, with
        // CASCADE on delete and NO ACTION on update.
        _foreignKeysChannelPlay.add(TableInfo.ForeignKey("channel", "CASCADE", "NO ACTION", listOf("id"), listOf("id")))
        val _indicesChannelPlay: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannelPlay: TableInfo = TableInfo("channel_play", _columnsChannelPlay, _foreignKeysChannelPlay, _indicesChannelPlay)
        val _existingChannelPlay: TableInfo = read(connection, "channel_play")
        if (!_infoChannelPlay.equals(_existingChannelPlay)) {
          return ValidationResult(false, """
              |channel_play(dk.dr.radio.persistence2.model.ChannelPlayedEntity).
              | Expected:
              |""".trimMargin() + _infoChannelPlay + """
              |
              | Found:
              |""".trimMargin() + _existingChannelPlay)
        }
        // category expects last_modified_time NOT NULL, while the channel check expects it
        // nullable.
        val _columnsCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCategory.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("parent_slug", TableInfo.Column("parent_slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("series_count", TableInfo.Column("series_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCategory.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCategory.add(TableInfo.Index("index_category_slug", true, listOf("slug"), listOf("ASC")))
        val _infoCategory: TableInfo = TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
        val _existingCategory: TableInfo = read(connection, "category")
        if (!_infoCategory.equals(_existingCategory)) {
          return ValidationResult(false, """
              |category(dk.dr.radio.persistence2.model.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategory + """
              |
              | Found:
              |""".trimMargin() + _existingCategory)
        }
        // The progress check expects a foreign key to episode even though episode is checked
        // later. read looks at each table alone, so the order of checks does not matter.
        val _columnsProgress: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgress.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgress.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgress.put("last_played_time", TableInfo.Column("last_played_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgress.put("progress_state", TableInfo.Column("progress_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgress.put("pending_sync", TableInfo.Column("pending_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgress.put("pending_delete", TableInfo.Column("pending_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgress: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // progress.id must reference episode.id with CASCADE on delete. A migration that rebuilt
        // progress without this clause would fail here.
        _foreignKeysProgress.add(TableInfo.ForeignKey("episode", "CASCADE", "NO ACTION", listOf("id"), listOf("id")))
        val _indicesProgress: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgress: TableInfo = TableInfo("progress", _columnsProgress, _foreignKeysProgress, _indicesProgress)
        val _existingProgress: TableInfo = read(connection, "progress")
        if (!_infoProgress.equals(_existingProgress)) {
          return ValidationResult(false, """
              |progress(dk.dr.radio.persistence2.model.ProgressEntity).
              | Expected:
              |""".trimMargin() + _infoProgress + """
              |
              | Found:
              |""".trimMargin() + _existingProgress)
        }
        // favorite expects no foreign keys and no indexes.
        val _columnsFavorite: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavorite.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorite.put("is_notification_enabled", TableInfo.Column("is_notification_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorite.put("lastest_episode_id", TableInfo.Column("lastest_episode_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorite.put("created", TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavorite: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavorite: TableInfo = TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite)
        val _existingFavorite: TableInfo = read(connection, "favorite")
        if (!_infoFavorite.equals(_existingFavorite)) {
          return ValidationResult(false, """
              |favorite(dk.dr.radio.persistence2.model.FavoriteEntity).
              | Expected:
              |""".trimMargin() + _infoFavorite + """
              |
              | Found:
              |""".trimMargin() + _existingFavorite)
        }
        val _columnsBookmark: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBookmark.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmark.put("bookmark_time", TableInfo.Column("bookmark_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmark: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // bookmark expects the same cascade from episode as progress does.
        _foreignKeysBookmark.add(TableInfo.ForeignKey("episode", "CASCADE", "NO ACTION", listOf("id"), listOf("id")))
        val _indicesBookmark: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBookmark: TableInfo = TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark)
        val _existingBookmark: TableInfo = read(connection, "bookmark")
        if (!_infoBookmark.equals(_existingBookmark)) {
          return ValidationResult(false, """
              |bookmark(dk.dr.radio.persistence2.model.BookmarkEntity).
              | Expected:
              |""".trimMargin() + _infoBookmark + """
              |
              | Found:
              |""".trimMargin() + _existingBookmark)
        }
        // The episode check covers only the columns in its own CREATE, without the image, label
        // and category columns of spot_episode.
        val _columnsEpisode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEpisode.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("prod_number", TableInfo.Column("prod_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("learn_id", TableInfo.Column("learn_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("channel_id", TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("umbrella_id", TableInfo.Column("umbrella_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("series_id", TableInfo.Column("series_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("previous_id", TableInfo.Column("previous_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("next_id", TableInfo.Column("next_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("order", TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("hls_url", TableInfo.Column("hls_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("mp4_url", TableInfo.Column("mp4_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("end_time", TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("video_teaser_url", TableInfo.Column("video_teaser_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("rectification_message", TableInfo.Column("rectification_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("rectification_url", TableInfo.Column("rectification_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("rectification_link_text", TableInfo.Column("rectification_link_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("rectification_status", TableInfo.Column("rectification_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("is_available_on_demand", TableInfo.Column("is_available_on_demand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("has_video", TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisode.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEpisode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEpisode: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique slug index is expected on episode. The parallel spot_episode check expects no
        // index at all.
        _indicesEpisode.add(TableInfo.Index("index_episode_slug", true, listOf("slug"), listOf("ASC")))
        val _infoEpisode: TableInfo = TableInfo("episode", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode)
        val _existingEpisode: TableInfo = read(connection, "episode")
        if (!_infoEpisode.equals(_existingEpisode)) {
          return ValidationResult(false, """
              |episode(dk.dr.radio.persistence2.model.EpisodeEntity).
              | Expected:
              |""".trimMargin() + _infoEpisode + """
              |
              | Found:
              |""".trimMargin() + _existingEpisode)
        }
        // series is checked last, and the success result below requires it to match as well.
        val _columnsSeries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSeries.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("prod_number", TableInfo.Column("prod_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("learn_id", TableInfo.Column("learn_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("channel_id", TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("umbrella_id", TableInfo.Column("umbrella_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("punchline", TableInfo.Column("punchline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("visual_identity_gradient_colors", TableInfo.Column("visual_identity_gradient_colors", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("presentation_url", TableInfo.Column("presentation_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("video_teaser_url", TableInfo.Column("video_teaser_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("child_count", TableInfo.Column("child_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("grouping_type", TableInfo.Column("grouping_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("is_available_on_demand", TableInfo.Column("is_available_on_demand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("is_umbrella", TableInfo.Column("is_umbrella", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("default_order", TableInfo.Column("default_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("has_video", TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSeries.put("last_modified_time", TableInfo.Column("last_modified_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSeries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSeries: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSeries.add(TableInfo.Index("index_series_slug", true, listOf("slug"), listOf("ASC")))
        val _infoSeries: TableInfo = TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries)
        val _existingSeries: TableInfo = read(connection, "series")
        if (!_infoSeries.equals(_existingSeries)) {
          return ValidationResult(false, """
              |series(dk.dr.radio.persistence2.model.SeriesEntity).
              | Expected:
              |""".trimMargin() + _infoSeries + """
              |
              | Found:
              |""".trimMargin() + _existingSeries)
        }
        // Reached only when all 23 tables match; success carries no message.
        return ValidationResult(true, null)
      }
    }
    // The delegate is returned to Room, which uses it for creation, migration and validation of
    // this database.
    return _openDelegate
  }

  /**
   * Builds the tracker that tells observers which tables changed after a write. Only the tables
   * named here are watched.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty: no FTS table in this schema maps a content table onto a shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty: the schema has no database views, so no view has to be expanded to its base tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The 23 names are the tables from createAllTables without room_master_table. A table added to
    // the schema but not listed here could not notify observers of writes to it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_asset", "spot_in_list", "spot_channel", "spot_episode", "spot_series", "spot_category", "spot_live_event", "media_category_cross_ref", "media_image_cross_ref", "spot_list_cross_reference", "list_page_cross", "interaction_info", "playlist", "index_points", "search", "channel", "channel_play", "category", "progress", "favorite", "bookmark", "episode", "series")
  }

  /**
   * Deletes every row from every entity table but keeps the tables. room_master_table is not
   * listed, so the stored identity hash survives.
   */
  public override fun clearAllTables() {
    // The true flag tells Room that the schema has foreign keys, so it clears the tables with that
    // in mind. Deleting channel before channel_play, and episode after progress and bookmark, then
    // works through the CASCADE clauses without failing partway.
    super.performClear(true, "image_asset", "spot_in_list", "spot_channel", "spot_episode", "spot_series", "spot_category", "spot_live_event", "media_category_cross_ref", "media_image_cross_ref", "spot_list_cross_reference", "list_page_cross", "interaction_info", "playlist", "index_points", "search", "channel", "channel_play", "category", "progress", "favorite", "bookmark", "episode", "series")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room checks
   * this at startup against the converter instances given to the builder and fails if a required
   * one is missing.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CategoriesDao::class, CategoriesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelsDao::class, ChannelsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpisodesDao::class, EpisodesDao_Impl.getRequiredConverters())
    // An empty list marks a DAO whose implementation needs no converters: LiveEventDao, ListsDao,
    // SpotsDao and UsersDao. The other DAOs take their lists from their implementation classes.
    _typeConvertersMap.put(LiveEventDao::class, emptyList())
    _typeConvertersMap.put(ListsDao::class, emptyList())
    _typeConvertersMap.put(PagesDao::class, PagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SeriesDao::class, SeriesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SpotsDao::class, emptyList())
    _typeConvertersMap.put(UsersDao::class, emptyList())
    _typeConvertersMap.put(IndexPointsDao::class, IndexPointsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MediaDao::class, MediaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ImagesDao::class, ImagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MediaCategoryCrossRefDao::class, MediaCategoryCrossRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ListPageCrossRefDao::class, ListPageCrossRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SpotListCrossRefDao::class, SpotListCrossRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QueueDao::class, QueueDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchesDao::class, SearchesDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no auto migration below needs a spec instance from the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns one Migration per version step. No specs are required, so every migration here is
   * constructed without one.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The steps chain from 1 to 29 with no gap, and Room walks from the stored version to 29
    // through consecutive steps. A database at version 5, for example, runs 5→6 and each later
    // step, 24 migrations in total. Removing a middle step would leave older databases with no
    // path, and Room then fails the open unless destructive fallback is configured.
    _autoMigrations.add(Database_AutoMigration_1_2_Impl())
    _autoMigrations.add(Database_AutoMigration_2_3_Impl())
    _autoMigrations.add(Database_AutoMigration_3_4_Impl())
    _autoMigrations.add(Database_AutoMigration_4_5_Impl())
    _autoMigrations.add(Database_AutoMigration_5_6_Impl())
    _autoMigrations.add(Database_AutoMigration_6_7_Impl())
    _autoMigrations.add(Database_AutoMigration_7_8_Impl())
    _autoMigrations.add(Database_AutoMigration_8_9_Impl())
    _autoMigrations.add(Database_AutoMigration_9_10_Impl())
    _autoMigrations.add(Database_AutoMigration_10_11_Impl())
    _autoMigrations.add(Database_AutoMigration_11_12_Impl())
    _autoMigrations.add(Database_AutoMigration_12_13_Impl())
    _autoMigrations.add(Database_AutoMigration_13_14_Impl())
    _autoMigrations.add(Database_AutoMigration_14_15_Impl())
    _autoMigrations.add(Database_AutoMigration_15_16_Impl())
    _autoMigrations.add(Database_AutoMigration_16_17_Impl())
    _autoMigrations.add(Database_AutoMigration_17_18_Impl())
    _autoMigrations.add(Database_AutoMigration_18_19_Impl())
    _autoMigrations.add(Database_AutoMigration_19_20_Impl())
    _autoMigrations.add(Database_AutoMigration_20_21_Impl())
    _autoMigrations.add(Database_AutoMigration_21_22_Impl())
    _autoMigrations.add(Database_AutoMigration_22_23_Impl())
    _autoMigrations.add(Database_AutoMigration_23_24_Impl())
    _autoMigrations.add(Database_AutoMigration_24_25_Impl())
    _autoMigrations.add(Database_AutoMigration_25_26_Impl())
    _autoMigrations.add(Database_AutoMigration_26_27_Impl())
    _autoMigrations.add(Database_AutoMigration_27_28_Impl())
    // The last step must end at 29, the version given to the delegate. Moving to version 30 means
    // raising that version and appending a 29→30 step.
    _autoMigrations.add(Database_AutoMigration_28_29_Impl())
    return _autoMigrations
  }

  /**
   * Reading the property forces the lazy holder: the DAO is constructed on first access, and the
   * same instance is returned afterwards.
   */
  public override val categoriesDao: CategoriesDao
    get() = _categoriesDao.value

  public override val channelsDao: ChannelsDao
    get() = _channelsDao.value

  public override val episodesDao: EpisodesDao
    get() = _episodesDao.value

  public override val liveEventsDao: LiveEventDao
    get() = _liveEventDao.value

  public override val listsDao: ListsDao
    get() = _listsDao.value

  public override val pagesDao: PagesDao
    get() = _pagesDao.value

  public override val seriesDao: SeriesDao
    get() = _seriesDao.value

  public override val spotDao: SpotsDao
    get() = _spotsDao.value

  public override val usersDao: UsersDao
    get() = _usersDao.value

  public override val indexPointsDao: IndexPointsDao
    get() = _indexPointsDao.value

  public override val mediaDao: MediaDao
    get() = _mediaDao.value

  public override val imagesDao: ImagesDao
    get() = _imagesDao.value

  public override val mediaCategoryCrossRefDao: MediaCategoryCrossRefDao
    get() = _mediaCategoryCrossRefDao.value

  public override val listPageCrossRefDao: ListPageCrossRefDao
    get() = _listPageCrossRefDao.value

  public override val spotListCrossRefDao: SpotListCrossRefDao
    get() = _spotListCrossRefDao.value

  public override val queueDao: QueueDao
    get() = _queueDao.value

  public override val searchesDao: SearchesDao
    get() = _searchesDao.value
}
