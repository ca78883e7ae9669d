/*
 * Implements the episode data-access class on Room's SQLite driver API. Writes go through an
 * INSERT OR IGNORE adapter, two upsert adapters, and single prepared UPDATE or DELETE statements.
 * Observed reads go through createFlow, which runs its query again whenever any of the nine listed
 * tables changes. Each read that yields EpisodeWithMore values works in three steps: it steps
 * through its rows once to gather relation keys, resets the statement and fills those keys with
 * the private fetch helpers, then steps again to build results from the filled maps. Enums, times
 * and booleans are stored as names, converter text, and 1 or 0.
 */
package dk.dr.radio.persistence2

import androidx.room.util.getTotalChangedRows

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.collections.getValue
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Turns off warnings about unchecked casts, deprecated calls, redundant projections and redundant
 * qualifiers for the whole class. Removing it changes only what the build reports, not how any
 * method behaves.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  /**
   * The database every statement here runs against. Each method passes it to performSuspending,
   * performBlocking, createFlow or performInTransactionSuspending, and those take a connection
   * from it. No connection is kept in this class between calls, so methods can run from different
   * coroutines without sharing statement state.
   */
  private val __db: RoomDatabase

  /**
   * Writes episodes with INSERT OR IGNORE. When a row would break a primary-key or uniqueness
   * constraint, SQLite skips that row and leaves the stored one unchanged instead of failing the
   * statement. By contrast, the upsert adapter below overwrites the stored row with the new
   * values.
   */
  private val __insertAdapterOfEpisodeEntity: EntityInsertAdapter<EpisodeEntity>

  /**
   * Upserts episodes. Room runs the insert part first and, when that fails on a unique-constraint
   * conflict, runs the paired UPDATE with the same entity. An episode that is already stored
   * therefore ends up with every column taken from the new value, while a new one is simply
   * inserted.
   */
  private val __upsertAdapterOfEpisodeEntity: EntityUpsertAdapter<EpisodeEntity>

  /**
   * Upserts rows of the progress table in the same insert-then-update way. insertProgress and
   * insertProgresses use it, so a second write for the same id replaces position, last-played
   * time, state and both pending flags.
   */
  private val __upsertAdapterOfProgressEntity: EntityUpsertAdapter<ProgressEntity>
  /**
   * All four fields are assigned here, once, when the instance is built. The adapters are objects
   * whose createQuery and bind methods run only later, when a write method hands them a connection
   * and entities.
   */
  init {
    // The constructor parameter and the field share the name __db, so the field has to be reached
    // through this; the bare name on the right refers to the parameter.
    this.__db = __db
    // Anonymous insert adapter: createQuery supplies the SQL and bind copies one EpisodeEntity
    // into its placeholders. The object keeps no per-entity state, so one instance can serve every
    // insert of every list.
    this.__insertAdapterOfEpisodeEntity = object : EntityInsertAdapter<EpisodeEntity>() {
      // Placeholder n in VALUES receives the value bound at index n in bind below. The 28 column
      // names, the 28 question marks and the bind indices must therefore stay in one order. Adding
      // a column in the middle shifts every later index in both adapters that repeat this list.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `episode` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity. Each nullable property is copied into a local first, so Kotlin can
      // smart-cast it to non-null in the else branch, and it is bound as SQL NULL when absent. A
      // missing description is thus stored as NULL rather than as empty text.
      protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        // Index 1 is the id, the same value the upsert's UPDATE matches on. Its non-null type
        // means it can be bound directly.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        // A null production number is stored as NULL. The same null-or-text pattern repeats for
        // every nullable text column below.
        val _tmpProductionNumber: String? = entity.productionNumber
        if (_tmpProductionNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductionNumber)
        }
        val _tmpLearnId: String? = entity.learnId
        if (_tmpLearnId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLearnId)
        }
        // channel_id, umbrella_id and series_id are the keys the episode readers later use to load
        // the channel and the two series rows. A NULL here makes that relation come back as null
        // rather than failing.
        val _tmpChannelId: String? = entity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpChannelId)
        }
        val _tmpUmbrellaId: String? = entity.umbrellaId
        if (_tmpUmbrellaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUmbrellaId)
        }
        // series_id is what getEpisodesBySeriesIdImpl and deleteBySeries match on. A NULL instead
        // places the episode in the results of getEpisodesWithOutSeriesImpl.
        val _tmpSeriesId: String? = entity.seriesId
        if (_tmpSeriesId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSeriesId)
        }
        // The title is declared non-null, so it is bound with no NULL branch; the readers rely on
        // this when they read it back without an isNull check.
        statement.bindText(8, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPunchline)
        }
        // The gradient colours are a nullable Long and go into an integer column; NULL means the
        // episode has none.
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPresentationUrl)
        }
        // The previous and next ids are stored exactly as given. Nothing in this adapter checks
        // that they name stored episodes.
        val _tmpPreviousId: String? = entity.previousId
        if (_tmpPreviousId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPreviousId)
        }
        val _tmpNextId: String? = entity.nextId
        if (_tmpNextId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNextId)
        }
        // The order value is a nullable Long, and getEpisodesBySeriesIdImpl sorts by it. SQLite
        // puts NULL before all numbers in an ascending sort and after them in a descending one.
        val _tmpOrder: Long? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpOrder)
        }
        val _tmpHlsUrl: String? = entity.hlsUrl
        if (_tmpHlsUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHlsUrl)
        }
        val _tmpMp4Url: String? = entity.mp4Url
        if (_tmpMp4Url == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMp4Url)
        }
        // Durations go through JavaDurationConverter.fromDuration, which yields a Long or null;
        // null becomes SQL NULL. The readers turn the stored number back with toDuration, so both
        // directions must agree on the unit.
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        // Start and end times are stored as the text OffsetDateTimeConverter produces, and the
        // readers parse that same text back. Changing the converter's format affects every time
        // column written or read in this class.
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.startTime)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_1)
        }
        val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.endTime)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpVideoTeaserUrl)
        }
        val _tmpRectificationMessage: String? = entity.rectificationMessage
        if (_tmpRectificationMessage == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpRectificationMessage)
        }
        val _tmpRectificationUrl: String? = entity.rectificationUrl
        if (_tmpRectificationUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpRectificationUrl)
        }
        val _tmpRectificationLinkText: String? = entity.rectificationLinkText
        if (_tmpRectificationLinkText == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpRectificationLinkText)
        }
        // The rectification status is non-null and is stored as its constant name, e.g. BLOCKED as
        // the text BLOCKED. getByProgressStateImpl compares this text directly in SQL, so the
        // stored names and that query have to match.
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
        // Booleans are stored as 1 for true and 0 for false. getPlayedImpl filters on
        // is_available_on_demand IS 1, so true must map to exactly 1.
        val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(26, _tmp_3.toLong())
        // has_video follows the same 1-or-0 rule. The readers turn any non-zero value back into
        // true.
        val _tmp_4: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(27, _tmp_4.toLong())
        // The last-modified time is optional; a null from the converter stores NULL.
        val _tmp_5: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        if (_tmp_5 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_5)
        }
      }
    }
    // Builds the upsert adapter from two parts: the first object supplies the insert and the
    // second the update. Room tries the insert and, if it throws a unique-constraint error, runs
    // the update with the same entity instead.
    this.__upsertAdapterOfEpisodeEntity = EntityUpsertAdapter<EpisodeEntity>(object :
        EntityInsertAdapter<EpisodeEntity>() {
      // This is a plain INSERT on purpose. The upsert needs a conflict to raise an error before it
      // switches to UPDATE; OR IGNORE would swallow that error, and the stored row would never be
      // refreshed.
      protected override fun createQuery(): String = "INSERT INTO `episode` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same binding as the INSERT OR IGNORE adapter, index for index. Both must follow the column
      // order of their statements, so a change to one column list has to be made in all three
      // episode statements.
      protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        val _tmpProductionNumber: String? = entity.productionNumber
        if (_tmpProductionNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductionNumber)
        }
        val _tmpLearnId: String? = entity.learnId
        if (_tmpLearnId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLearnId)
        }
        val _tmpChannelId: String? = entity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpChannelId)
        }
        val _tmpUmbrellaId: String? = entity.umbrellaId
        if (_tmpUmbrellaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUmbrellaId)
        }
        val _tmpSeriesId: String? = entity.seriesId
        if (_tmpSeriesId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSeriesId)
        }
        // The title again binds as text with no NULL branch, matching its non-null type.
        statement.bindText(8, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPunchline)
        }
        // The gradient colours bind as integer or NULL, as in the insert adapter.
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPresentationUrl)
        }
        val _tmpPreviousId: String? = entity.previousId
        if (_tmpPreviousId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPreviousId)
        }
        val _tmpNextId: String? = entity.nextId
        if (_tmpNextId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNextId)
        }
        // order binds as integer or NULL; it feeds the series sort in getEpisodesBySeriesIdImpl.
        val _tmpOrder: Long? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpOrder)
        }
        val _tmpHlsUrl: String? = entity.hlsUrl
        if (_tmpHlsUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHlsUrl)
        }
        val _tmpMp4Url: String? = entity.mp4Url
        if (_tmpMp4Url == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMp4Url)
        }
        // Duration handling matches the insert adapter: the converter's Long, or NULL.
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        // Start and end times are written as converter text, or NULL.
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.startTime)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_1)
        }
        val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.endTime)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpVideoTeaserUrl)
        }
        val _tmpRectificationMessage: String? = entity.rectificationMessage
        if (_tmpRectificationMessage == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpRectificationMessage)
        }
        val _tmpRectificationUrl: String? = entity.rectificationUrl
        if (_tmpRectificationUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpRectificationUrl)
        }
        val _tmpRectificationLinkText: String? = entity.rectificationLinkText
        if (_tmpRectificationLinkText == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpRectificationLinkText)
        }
        // The status text written here must be text that __RectificationStatusEntity_stringToEnum
        // accepts, otherwise the row written now fails to load later.
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
        // Booleans are written as 1 or 0, the same as in the insert adapter.
        val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(26, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(27, _tmp_4.toLong())
        // The last-modified time is written as converter text, or NULL.
        val _tmp_5: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        if (_tmp_5 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_5)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EpisodeEntity>() {
      // The update overwrites all 28 columns, id included, and then matches the row through the
      // 29th placeholder. Both id placeholders receive entity.id, so the key written equals the
      // key matched and the row keeps its id. If no row has that id, the update changes nothing.
      protected override fun createQuery(): String = "UPDATE `episode` SET `id` = ?,`slug` = ?,`prod_number` = ?,`learn_id` = ?,`channel_id` = ?,`umbrella_id` = ?,`series_id` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`presentation_url` = ?,`previous_id` = ?,`next_id` = ?,`order` = ?,`hls_url` = ?,`mp4_url` = ?,`duration` = ?,`start_time` = ?,`end_time` = ?,`video_teaser_url` = ?,`rectification_message` = ?,`rectification_url` = ?,`rectification_link_text` = ?,`rectification_status` = ?,`is_available_on_demand` = ?,`has_video` = ?,`last_modified_time` = ? WHERE `id` = ?"

      // Indices 1 to 28 follow the SET list in order; index 29 belongs to the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        val _tmpProductionNumber: String? = entity.productionNumber
        if (_tmpProductionNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductionNumber)
        }
        val _tmpLearnId: String? = entity.learnId
        if (_tmpLearnId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLearnId)
        }
        // Writing channel_id, umbrella_id or series_id here changes which relations the readers
        // attach the next time a watched Flow emits.
        val _tmpChannelId: String? = entity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpChannelId)
        }
        val _tmpUmbrellaId: String? = entity.umbrellaId
        if (_tmpUmbrellaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUmbrellaId)
        }
        val _tmpSeriesId: String? = entity.seriesId
        if (_tmpSeriesId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSeriesId)
        }
        // The title is non-null and binds with no NULL branch.
        statement.bindText(8, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPunchline)
        }
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPresentationUrl)
        }
        val _tmpPreviousId: String? = entity.previousId
        if (_tmpPreviousId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPreviousId)
        }
        val _tmpNextId: String? = entity.nextId
        if (_tmpNextId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNextId)
        }
        // order binds as integer or NULL; after an update the series list re-sorts on its next
        // emission.
        val _tmpOrder: Long? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpOrder)
        }
        val _tmpHlsUrl: String? = entity.hlsUrl
        if (_tmpHlsUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHlsUrl)
        }
        val _tmpMp4Url: String? = entity.mp4Url
        if (_tmpMp4Url == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMp4Url)
        }
        // Duration is stored as the converter's Long again, or NULL.
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        // Start and end times are bound as converter text, or NULL.
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.startTime)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_1)
        }
        val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.endTime)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpVideoTeaserUrl)
        }
        val _tmpRectificationMessage: String? = entity.rectificationMessage
        if (_tmpRectificationMessage == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpRectificationMessage)
        }
        val _tmpRectificationUrl: String? = entity.rectificationUrl
        if (_tmpRectificationUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpRectificationUrl)
        }
        val _tmpRectificationLinkText: String? = entity.rectificationLinkText
        if (_tmpRectificationLinkText == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpRectificationLinkText)
        }
        // The status is bound as its name, the same mapping the insert adapters use.
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
        // The availability and video flags are bound as 1 or 0.
        val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(26, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(27, _tmp_4.toLong())
        val _tmp_5: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        if (_tmp_5 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_5)
        }
        // The WHERE id gets the same value as index 1. That is why the SET of id cannot move the
        // row to another key.
        statement.bindText(29, entity.id)
      }
    })
    // Progress upsert adapter: a six-column insert into progress and, on a unique-constraint
    // conflict, an update of the row with the same id.
    this.__upsertAdapterOfProgressEntity = EntityUpsertAdapter<ProgressEntity>(object :
        EntityInsertAdapter<ProgressEntity>() {
      // The entity's progress value is written to the position column. The progress readers map
      // position back into the same constructor argument.
      protected override fun createQuery(): String = "INSERT INTO `progress` (`id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        statement.bindText(1, entity.id)
        // position is a non-null Long, so it is bound directly, with no NULL branch.
        statement.bindLong(2, entity.progress)
        // last_played_time is bound as converter text, or NULL when the converter returns null.
        // Every reader of the progress table in this class throws when it meets NULL there, so
        // such a row could not be loaded again by them.
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        // progressState may be null, and is then stored as NULL; otherwise it is stored as its
        // name, e.g. IN_PROGRESS. getByProgressStateImpl and getPlayedImpl compare that text in
        // SQL.
        val _tmpProgressState: ProgressStateEntity? = entity.progressState
        if (_tmpProgressState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ProgressStateEntity_enumToString(_tmpProgressState))
        }
        // pending_sync and pending_delete are stored as 1 or 0. getAllProgressPendingSync and
        // getAllDeletePendingSync select the rows equal to 1.
        val _tmp_1: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.pendingDelete) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgressEntity>() {
      // Progress update: all six columns are rewritten, and the row is matched by id through the
      // seventh placeholder.
      protected override fun createQuery(): String = "UPDATE `progress` SET `id` = ?,`position` = ?,`last_played_time` = ?,`progress_state` = ?,`pending_sync` = ?,`pending_delete` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        // The update binding starts with the id; the same value fills the WHERE clause at the end.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.progress)
        // The last-played time is bound as converter text or NULL, as in the insert part.
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        // The state is stored as its name, or NULL when the entity has none.
        val _tmpProgressState: ProgressStateEntity? = entity.progressState
        if (_tmpProgressState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ProgressStateEntity_enumToString(_tmpProgressState))
        }
        // Both pending flags are written as 1 or 0.
        val _tmp_1: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.pendingDelete) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        // Index 7 fills the WHERE id and is the same id as index 1.
        statement.bindText(7, entity.id)
      }
    })
  }

  /**
   * Holds the one static member this class exposes.
   */
  companion object {
    /**
     * Returns an empty list because the converters here are called directly on
     * JavaDurationConverter and OffsetDateTimeConverter, so no converter instances need to be
     * supplied from outside.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Runs EpisodesDao's own insert body inside one suspending transaction. Whatever rows that body
   * writes for the list are committed together, and an exception anywhere in it rolls all of them
   * back.
   */
  public override suspend fun insert(episodeEntities: List<EpisodeEntity>) {
    performInTransactionSuspending(__db, {
      // super@EpisodesDao_Impl calls the implementation in EpisodesDao. A plain call to insert
      // here would call this override again and never end.
      super@EpisodesDao_Impl.insert(episodeEntities)
    })
  }

  /**
   * Wraps EpisodesDao's upsertProgressPosition in one transaction, so the steps that body takes
   * against progress either all take effect or none do.
   */
  public override suspend fun upsertProgressPosition(
    id: String,
    progress: Long,
    lastPlayed: OffsetDateTime,
  ) {
    performInTransactionSuspending(__db, {
      // This is an explicit super call, for the same reason as in insert: the override must not
      // call itself.
      super@EpisodesDao_Impl.upsertProgressPosition(id, progress, lastPlayed)
    })
  }

  /**
   * Upserts the whole list through __upsertAdapterOfEpisodeEntity on one connection. Each entity
   * is inserted, or updated when its insert conflicts.
   */
  protected override suspend fun upsertInternal(episodeEntities: List<EpisodeEntity>) {
    // false asks for a writable connection and true runs the block in a transaction. An exception
    // on any entity therefore undoes the ones already written in this call.
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfEpisodeEntity.upsert(_connection, episodeEntities)
    }
  }

  /**
   * Despite the insert name, this method upserts: an existing progress row with the same id is
   * replaced, not kept and not rejected.
   */
  public override suspend fun insertProgress(progress: ProgressEntity) {
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfProgressEntity.upsert(_connection, progress)
    }
  }

  /**
   * List form of insertProgress. Every entity is upserted in one transaction, so a failure on one
   * undoes the others from the same call.
   */
  public override suspend fun insertProgresses(progressEntities: List<ProgressEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfProgressEntity.upsert(_connection, progressEntities)
    }
  }

  /**
   * Resolves a slug to an episode id for EpisodesDao's own use. Null means that no row has that
   * slug. If several rows share the slug, LIMIT 1 returns whichever one SQLite reads first.
   */
  protected override suspend fun getIdBySlug(slug: String): String? {
    val _sql: String = "SELECT id FROM episode WHERE slug = ? LIMIT 1"
    // true marks the connection read-only, and false skips the transaction, which a single SELECT
    // does not need.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when binding, stepping or
      // reading throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, slug)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one episode by id or slug, together with its images, categories, category links,
   * channel, umbrella, series, progress and bookmark. It emits null while no episode matches, and
   * emits again after any change to the watched tables.
   */
  protected override fun getImpl(id: String): Flow<EpisodeWithMore?> {
    // One argument fills both placeholders, so a caller may pass either an id or a slug. IS acts
    // like = because the bound value is never NULL. There is no ORDER BY or LIMIT: if the text is
    // one episode's id and another episode's slug, both rows match, and the one read first is
    // returned.
    val _sql: String = "SELECT * FROM episode WHERE (id IS ? OR slug IS ?) "
    // true runs each query in a transaction. The nine tables are every table read here or by the
    // fetch helpers, so writing a bookmark, for example, runs this query again and the Flow emits
    // the episode with its new bookmark.
    return createFlow(__db, true,
        arrayOf("media_image_cross_ref", "image_asset", "media_category_cross_ref", "category",
        "channel", "series", "progress", "bookmark", "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Index 1 is compared with id and index 2 with slug; both receive the same text.
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name because SELECT * returns columns in the table's
        // order. getColumnIndexOrThrow fails at once if a name used below is missing from the
        // result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        // order is a reserved word in SQL: the adapters quote it with backticks, but here it is
        // found by its plain column name.
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // One map per relation. List relations are keyed by episode id and start with empty lists.
        // Single relations are keyed by the foreign key or by the id and start with null, which a
        // fetch helper replaces when it finds the row.
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionmediaCategories: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap()
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        // _collectionunbrella holds umbrella ids. These point into the series table just as
        // series_id does, but a separate map keeps an episode's umbrella and its series in
        // separate results.
        val _collectionunbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionprogress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionbookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // First pass: only keys are read here, and no entities are built.
        while (_stmt.step()) {
          // The containsKey guard means that if an id appears twice, the list added first is kept,
          // and both rows share that list.
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAsset.containsKey(_key)) {
            _collectionimageAsset.put(_key, ArrayList<ImageAssetEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_key_1)) {
            _collectioncategory.put(_key_1, ArrayList<CategoryWithMore>())
          }
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionmediaCategories.containsKey(_key_2)) {
            _collectionmediaCategories.put(_key_2, ArrayList<MediaCategoryCrossRef>())
          }
          // A NULL channel_id adds no key, so the channel query never looks for NULL and such an
          // episode ends up with a null channel.
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey != null) {
            _collectionchannel.put(_tmpKey, null)
          }
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_1 != null) {
            _collectionseries.put(_tmpKey_1, null)
          }
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_2 != null) {
            _collectionunbrella.put(_tmpKey_2, null)
          }
          // Progress and bookmark rows use the episode's own id as their key. Putting null again
          // for a repeated id changes nothing.
          val _key_3: String = _stmt.getText(_columnIndexOfId)
          _collectionprogress.put(_key_3, null)
          val _key_4: String = _stmt.getText(_columnIndexOfId)
          _collectionbookmark.put(_key_4, null)
        }
        // reset rewinds the statement and keeps its bindings, so the second loop runs the same
        // query again from its first row.
        _stmt.reset()
        // Relations are fetched between the two passes because the second pass reads only from the
        // filled maps. Each helper sends one IN query for all its keys rather than one query per
        // episode.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategories)
        // Fills _collectionchannel in place: each channel found replaces the null stored for its
        // id.
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        // The series helper is called twice, once per map. An id present in both maps is simply
        // queried twice, and each map gets its own SeriesEntity.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionunbrella)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmark)
        // Only the first row of the second pass becomes the result, even though relations were
        // loaded for every matching row.
        val _result: EpisodeWithMore?
        if (_stmt.step()) {
          val _tmpItem: EpisodeWithMore
          val _tmpItem_1: EpisodeEntity
          val _tmpId: String
          // id, slug and title are read with no NULL check because the entity declares them
          // non-null, and the insert adapters never store NULL in them.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            // Nullable numbers are read with getLong only after isNull reports a value, since a
            // NULL column would otherwise come back as a number and hide the absence.
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmp: Duration?
          _tmp = JavaDurationConverter.toDuration(_tmpDuration)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          // Times are parsed from the stored text by OffsetDateTimeConverter; NULL stays null.
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          // rectification_status is required. The stored text must be OK, BLOCKED or CORRECTED;
          // any other text throws IllegalArgumentException, and the error reaches the Flow's
          // collector.
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          val _tmpRectificationStatus: RectificationStatusEntity
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          // Booleans come back from the integer: 0 gives false and any other value gives true,
          // e.g. 1 or 2.
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          // The arguments are positional and must follow EpisodeEntity's parameter order. Many
          // neighbouring parameters share the type String, so a swap would still compile and
          // silently mix the fields.
          _tmpItem_1 = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmp,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpimageAsset: List<ImageAssetEntity>
          // getValue cannot miss here: the first pass put an empty list under every episode id, so
          // an episode with no images gets an empty list.
          _tmpimageAsset = _collectionimageAsset.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpcategories: List<CategoryWithMore>
          _tmpcategories = _collectioncategory.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpMediaCategories: List<MediaCategoryCrossRef>
          _tmpMediaCategories = _collectionmediaCategories.getValue(_stmt.getText(_columnIndexOfId))
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpChannel_1: ChannelEntity?
          val __tmpkey: String? = _tmp_7
          // The channel is looked up only when channel_id is present. A present id whose channel
          // row is missing still gives null, the value the first pass stored.
          _tmpChannel_1 = if (__tmpkey != null) {
            _collectionchannel.get(__tmpkey)
          } else {
            null
          }
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpSeries_1: SeriesEntity?
          val __tmpkey_1: String? = _tmp_8
          _tmpSeries_1 = if (__tmpkey_1 != null) {
            _collectionseries.get(__tmpkey_1)
          } else {
            null
          }
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpUmbrella: SeriesEntity?
          val __tmpkey_2: String? = _tmp_9
          _tmpUmbrella = if (__tmpkey_2 != null) {
            // _tmpUmbrella comes from the umbrella map, which is separate from the series map used
            // just above.
            _collectionunbrella.get(__tmpkey_2)
          } else {
            null
          }
          val _tmpProgress_1: ProgressEntity?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          // get yields null when the episode has no progress row.
          _tmpProgress_1 = _collectionprogress.get(_tmpKey_5)
          val _tmpBookmark_1: BookmarkEntity?
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _tmpBookmark_1 = _collectionbookmark.get(_tmpKey_6)
          // EpisodeWithMore takes the umbrella before the series, and the arguments follow that
          // order.
          _tmpItem = EpisodeWithMore(_tmpItem_1,_tmpimageAsset,_tmpcategories,_tmpMediaCategories,_tmpChannel_1,_tmpUmbrella,_tmpSeries_1,_tmpProgress_1,_tmpBookmark_1)
          _result = _tmpItem
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes several episodes at once; each argument may be an id or a slug. The result has one
   * entry per matching row, in the order SQLite returns them, not in the order of the arguments.
   */
  protected override fun getImpl(vararg ids: String): Flow<List<EpisodeWithMore>> {
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM episode WHERE (id IN (")
    val _inputSize = ids.size
    // appendPlaceholders writes one ? per id, separated by commas. With 2 ids the SQL reads SELECT
    // * FROM episode WHERE (id IN (?,?) OR slug IN (?,?)).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR slug IN (")
    val _inputSize_1 = ids.size
    // With no ids, both lists are empty. SQLite accepts an empty IN list and treats it as never
    // true, so the Flow emits an empty list.
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")) ")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built once, outside the Flow block; every re-run binds the same ids again.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The ids fill placeholders 1 to n, the id list.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The slug list starts right after the id list: with 3 ids, the slugs go to placeholders 4
        // to 6.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdnumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnid: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelid: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaid: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesid: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int =
            getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int =
            getColumnIndexOrThrow(_stmt, "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int =
            getColumnIndexOrThrow(_stmt, "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int =
            getColumnIndexOrThrow(_stmt, "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int =
            getColumnIndexOrThrow(_stmt, "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int =
            getColumnIndexOrThrow(_stmt, "last_modified_time")
        // Maps for the relations: the first pass fills them with keys and the fetch helpers fill
        // in the values afterwards.
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> =
            ArrayMap<String, MutableList<CategoryWithMore>>()
        val _collectionCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap<String, MutableList<MediaCategoryCrossRef>>()
        val _collectionChannels: ArrayMap<String, ChannelEntity?> =
            ArrayMap<String, ChannelEntity?>()
        // _collectionUmbrellaSeries collects umbrella ids and _collectionSeries collects series
        // ids; both are filled from the series table.
        val _collectionUmbrellaSeries: ArrayMap<String, SeriesEntity?> =
            ArrayMap<String, SeriesEntity?>()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> =
            ArrayMap<String, SeriesEntity?>()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> =
            ArrayMap<String, ProgressEntity?>()
        val _collectionBookmarks: ArrayMap<String, BookmarkEntity?> =
            ArrayMap<String, BookmarkEntity?>()
        // First pass collects the relation keys, second pass builds the results.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          // Each id gets one list, even when it appears in several rows.
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCrossRefs.containsKey(_tmpKey_2)) {
            _collectionCrossRefs.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          // Channel, umbrella and series keys are added only when their column is not NULL.
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelid)
          }
          if (_tmpKey_3 != null) {
            _collectionChannels.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          if (_tmpKey_4 != null) {
            _collectionUmbrellaSeries.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesid)
          }
          if (_tmpKey_5 != null) {
            _collectionSeries.put(_tmpKey_5, null)
          }
          // Progress and bookmark are keyed by the episode id itself, because those tables share
          // the episode's id.
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _collectionProgress.put(_tmpKey_6, null)
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _collectionBookmarks.put(_tmpKey_7, null)
        }
        // The second pass runs the query again with the same bound ids, so the statement must be
        // rewound here, before the relation fetches and the second loop.
        _stmt.reset()
        // Each helper fills its map in place, with one batched query per relation.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannels)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionUmbrellaSeries)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmarks)
        // The result keeps the order of the second pass. A row matched by both its id and its slug
        // is still read once and appears once.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: EpisodeWithMore
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdnumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdnumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnid)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnid)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelid)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesid)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            // The gradient colours are read as Long only after the NULL check, so an absent value
            // stays null.
            _tmpVisualIdentityGradientColors =
                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmpDuration: Duration?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // The duration is rebuilt from the stored Long, and is null when the column is NULL.
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          // Unknown status text throws here, just as in the single-episode read.
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          val _tmpEpisode: EpisodeEntity
          // The constructor arguments follow EpisodeEntity's parameter order, which is also the
          // insert column order.
          _tmpEpisode =
              EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          // getValue is safe here: the first pass created a list for this id.
          _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_8)
          val _tmpCategoriesCollection: MutableList<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategoriesCollection = _collectionCategories.getValue(_tmpKey_9)
          val _tmpCrossRefsCollection: MutableList<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpCrossRefsCollection = _collectionCrossRefs.getValue(_tmpKey_10)
          val _tmpChannelCollection: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelid)
          }
          // A NULL channel_id leaves the channel null without a map lookup.
          if (_tmpKey_11 != null) {
            _tmpChannelCollection = _collectionChannels.get(_tmpKey_11)
          } else {
            _tmpChannelCollection = null
          }
          val _tmpUmbrellaCollection: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          if (_tmpKey_12 != null) {
            // Umbrella and series come from separate maps, both filled by the same series helper.
            _tmpUmbrellaCollection = _collectionUmbrellaSeries.get(_tmpKey_12)
          } else {
            _tmpUmbrellaCollection = null
          }
          val _tmpSeriesCollection: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesid)
          }
          if (_tmpKey_13 != null) {
            _tmpSeriesCollection = _collectionSeries.get(_tmpKey_13)
          } else {
            _tmpSeriesCollection = null
          }
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          // Progress and bookmark are found by the episode id, and are null when no row exists.
          _tmpProgressCollection = _collectionProgress.get(_tmpKey_14)
          val _tmpBookmarksCollection: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_15)
          // Argument order: episode, images, categories, category links, channel, umbrella,
          // series, progress, bookmark.
          _item_2 =
              EpisodeWithMore(_tmpEpisode,_tmpImageAssetsCollection,_tmpCategoriesCollection,_tmpCrossRefsCollection,_tmpChannelCollection,_tmpUmbrellaCollection,_tmpSeriesCollection,_tmpProgressCollection,_tmpBookmarksCollection)
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the most recently played episodes: only those with a progress row and a last-played
   * time, newest first, at most limit of them.
   */
  override fun getLastPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>> {
    // The inner join drops episodes without a progress row. SELECT e.* returns only episode
    // columns, so the lookups below see no progress column with a clashing name such as id. ORDER
    // BY compares the stored text of last_played_time as the converter writes it. trimMargin
    // strips the indentation up to each | and the blank first and last lines.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        INNER JOIN progress AS p ON e.id = p.id
        |        WHERE p.last_played_time IS NOT NULL
        |        ORDER BY p.last_played_time DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    // Because all nine tables are watched, a new play time in progress reorders the list and
    // triggers a new emission.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is bound as an integer. SQLite treats a negative LIMIT as no limit, so -1 returns
        // every played episode and 0 returns none.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int =
            getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int =
            getColumnIndexOrThrow(_stmt, "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int =
            getColumnIndexOrThrow(_stmt, "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int =
            getColumnIndexOrThrow(_stmt, "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int =
            getColumnIndexOrThrow(_stmt, "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // The map names differ from those in the other readers but serve the same roles: lists for
        // images, categories and links, and nullable values for channel, umbrella, series,
        // progress and bookmark.
        val _collectionImageAssetEntity: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap()
        val _collectionCategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionMediaCategoryCrossRef:
            ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> = ArrayMap()
        // _collectionSeriesEntity holds umbrella ids and _collectionSeriesEntity_1 holds series
        // ids; the second pass reads them in the same pairing.
        val _collectionSeriesEntity: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeriesEntity_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgressEntity: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmarkEntity: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // First pass: collect the keys of all related rows, then load them in bulk.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssetEntity.containsKey(_tmpKey)) {
            // Indexing with [] stores the value, and the guard keeps an existing list when an id
            // repeats.
            _collectionImageAssetEntity[_tmpKey] = mutableListOf()
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategory.containsKey(_tmpKey_1)) {
            _collectionCategory[_tmpKey_1] = mutableListOf()
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionMediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionMediaCategoryCrossRef[_tmpKey_2] = mutableListOf()
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          // Only non-null channel ids become keys.
          if (_tmpKey_3 != null) {
            _collectionChannelEntity.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            _collectionSeriesEntity.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            _collectionSeriesEntity_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          _collectionProgressEntity.put(_tmpKey_6, null)
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _collectionBookmarkEntity.put(_tmpKey_7, null)
        }
        // Rewinds the statement so the query can run again for the second pass once the relations
        // are loaded.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssetEntity)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionMediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannelEntity)
        // The umbrella map is filled first and the series map next. The maps are independent, so
        // their order does not matter.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeriesEntity)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeriesEntity_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgressEntity)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmarkEntity)
        // Rows are added in the second pass's order, which is the ORDER BY order, newest play
        // first.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
          val _tmpEpisode: EpisodeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          // The status text is read and converted in one step; unknown text throws.
          _tmpRectificationStatus =
              __RectificationStatusEntity_stringToEnum(_stmt.getText(_columnIndexOfRectificationStatus))
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_3 != 0
          val _tmpHasVideo: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_4 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_5)
          _tmpEpisode = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImages: List<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          // The first pass guaranteed this key, so getValue does not throw.
          _tmpImages = _collectionImageAssetEntity.getValue(_tmpKey_8)
          val _tmpCategories: List<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategory.getValue(_tmpKey_9)
          val _tmpMediaCategories: List<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpMediaCategories = _collectionMediaCategoryCrossRef.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_11 != null) {
            _tmpChannel = _collectionChannelEntity.get(_tmpKey_11)
          } else {
            _tmpChannel = null
          }
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_12 != null) {
            // _tmpUmbrella comes from the umbrella map; _tmpSeries below comes from the series
            // map.
            _tmpUmbrella = _collectionSeriesEntity.get(_tmpKey_12)
          } else {
            _tmpUmbrella = null
          }
          val _tmpSeries: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_13 != null) {
            _tmpSeries = _collectionSeriesEntity_1.get(_tmpKey_13)
          } else {
            _tmpSeries = null
          }
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          _tmpProgress = _collectionProgressEntity.get(_tmpKey_14)
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          _tmpBookmark = _collectionBookmarkEntity.get(_tmpKey_15)
          // The arguments put the umbrella before the series, as EpisodeWithMore expects.
          _item =
              EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpMediaCategories,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the episodes of one series in the requested sort direction. A first pass over the
  // rows collects the keys of the related entities, which are then fetched before the rows
  // are read again and combined with them.
  protected override fun getEpisodesBySeriesIdImpl(
    seriesId: String,
    limit: Int,
    sort: String?,
  ): Flow<List<EpisodeWithMore>> {
    // Only episode columns are selected, and default_order is not among the columns read below, so
    // it comes from the joined series row. The same sort text fills both CASE expressions; without
    // one, the series' default order applies. LIMIT caps the number of rows.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        JOIN series s ON e.series_id = s.id
        |        WHERE e.series_id = ?
        |        ORDER BY
        |        CASE WHEN UPPER(IFNULL(?, default_order)) == 'ASC' THEN `order` END ASC,
        |        CASE WHEN UPPER(IFNULL(?, default_order)) == 'ASC' THEN NULL ELSE `order` END DESC
        |        LIMIT ?
        |        
        """.trimMargin()
    // The query runs again on changes to any of these tables; for example, changing the series'
    // default_order in the series table re-sorts the list.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "bookmark",
        "episode"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholder 1 is the series id in the WHERE clause.
        _stmt.bindText(_argIndex, seriesId)
        _argIndex = 2
        // Placeholders 2 and 3 both receive sort. For example, sort "asc" makes UPPER give 'ASC',
        // so the first CASE yields order, sorted ascending, and the second yields NULL for every
        // row and adds nothing. Sort "DESC", or any other text, makes the first CASE NULL and the
        // second sorts by order descending.
        if (sort == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sort)
        }
        _argIndex = 3
        // A null sort binds NULL twice. With default_order 'ASC' the list then sorts ascending.
        // With a NULL default_order, UPPER(NULL) never equals 'ASC', so the list sorts descending.
        if (sort == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sort)
        }
        _argIndex = 4
        // Placeholder 4 is the LIMIT; a negative value returns the whole series.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        // Named _columnIndexOfGradientColors here, it reads the same
        // visual_identity_gradient_colors column as the other readers.
        val _columnIndexOfGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        // _collectionSeries receives umbrella ids and _collectionSeries_1 receives series ids. The
        // second pass reads them in that same pairing, so renaming one means renaming its reads
        // too.
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeries_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCrossRefs.containsKey(_tmpKey_2)) {
            _collectionCrossRefs.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_3 != null) {
            _collectionChannel.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            _collectionSeries.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            // Every row here has the same series_id, the one bound in the WHERE clause, so this
            // map ends up with exactly one key.
            _collectionSeries_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          _collectionProgress.put(_tmpKey_6, null)
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_7, null)
        }
        // Rewinds before fetching relations, so the rows can be read again in the same sorted
        // order.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImages)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        // Fetches the single series that all these episodes belong to.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmark)
        // The list keeps the sort from the ORDER BY.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfGradientColors)) {
            _tmpGradientColors = null
          } else {
            _tmpGradientColors = _stmt.getLong(_columnIndexOfGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // The duration is rebuilt from the stored Long, and is null when the column is NULL.
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          val _tmpRectificationStatus: RectificationStatusEntity
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          val _tmpEpisode: EpisodeEntity = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImages: List<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          _tmpImages = _collectionImages.getValue(_tmpKey_8)
          val _tmpCategories: List<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategories.getValue(_tmpKey_9)
          val _tmpCrossRefs: List<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpCrossRefs = _collectionCrossRefs.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
          }
          // The channel is looked up only when channel_id is present.
          _tmpChannel = if (_tmpKey_11 != null) _collectionChannel.get(_tmpKey_11) else null
          val _tmpSeries: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          // _tmpSeries comes from the umbrella map and is passed in the umbrella position;
          // _tmpSeries_1 below is the episode's own series.
          _tmpSeries = if (_tmpKey_12 != null) _collectionSeries.get(_tmpKey_12) else null
          val _tmpSeries_1: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
          }
          _tmpSeries_1 = if (_tmpKey_13 != null) _collectionSeries_1.get(_tmpKey_13) else null
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          _tmpProgress = _collectionProgress.get(_tmpKey_14)
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          _tmpBookmark = _collectionBookmark.get(_tmpKey_15)
          // Arguments: episode, images, categories, links, channel, umbrella (_tmpSeries), series
          // (_tmpSeries_1), progress, bookmark.
          _item = EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpCrossRefs,_tmpChannel,_tmpSeries,_tmpSeries_1,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

    /**
     * Observes every episode that has no series_id, with no limit and no defined order.
     */
    override fun getEpisodesWithOutSeriesImpl(): Flow<List<EpisodeWithMore>> {
        // IS NULL is required here: series_id = NULL would be unknown for every row and return
        // nothing.
        val _sql: String = "SELECT * FROM episode WHERE series_id IS NULL"
        return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
                "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
                "episode")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
                val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
                val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
                val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
                val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
                val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
                val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
                val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
                val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
                val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
                val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt, "rectification_message")
                val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
                val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt, "rectification_link_text")
                val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt, "rectification_status")
                val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt, "is_available_on_demand")
                val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
                val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
                val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
                val _collectionMediaCategoryCrossWithCategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String, MutableList<CategoryWithMore>>()
                val _collectionMediaCategoryCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap<String, MutableList<MediaCategoryCrossRef>>()
                val _collectionChannels: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
                val _collectionUmbrellaSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
                // _collectionSeries stays empty for this query, because every row has a NULL
                // series_id. The series helper returns at once on an empty map, so each result has
                // a null series.
                val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
                val _collectionProgresses: ArrayMap<String, ProgressEntity?> = ArrayMap<String, ProgressEntity?>()
                val _collectionBookmarks: ArrayMap<String, BookmarkEntity?> = ArrayMap<String, BookmarkEntity?>()
                // First pass collects the keys of related rows; the statement is then reset and read again
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionImageAssets.containsKey(_tmpKey)) {
                        _collectionImageAssets.put(_tmpKey, ArrayList<ImageAssetEntity>())
                    }
                    val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionMediaCategoryCrossWithCategory.containsKey(_tmpKey_1)) {
                        _collectionMediaCategoryCrossWithCategory.put(_tmpKey_1, ArrayList<CategoryWithMore>())
                    }
                    val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionMediaCategoryCrossRefs.containsKey(_tmpKey_2)) {
                        _collectionMediaCategoryCrossRefs.put(_tmpKey_2, ArrayList<MediaCategoryCrossRef>())
                    }
                    val _tmpKey_3: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpKey_3 = null
                    } else {
                        _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
                    }
                    if (_tmpKey_3 != null) {
                        _collectionChannels.put(_tmpKey_3, null)
                    }
                    val _tmpKey_4: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpKey_4 = null
                    } else {
                        _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    if (_tmpKey_4 != null) {
                        _collectionUmbrellaSeries.put(_tmpKey_4, null)
                    }
                    val _tmpKey_5: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpKey_5 = null
                    } else {
                        _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    if (_tmpKey_5 != null) {
                        _collectionSeries.put(_tmpKey_5, null)
                    }
                    val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
                    _collectionProgresses.put(_tmpKey_6, null)
                    val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
                    _collectionBookmarks.put(_tmpKey_7, null)
                }
                // Rewinds for the second pass now that the relation keys are known.
                _stmt.reset()
                __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
                __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _collectionMediaCategoryCrossWithCategory)
                __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection, _collectionMediaCategoryCrossRefs)
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChannels)
                // Episodes here can still have umbrellas, and those are fetched normally.
                __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionUmbrellaSeries)
                __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionSeries)
                __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _collectionProgresses)
                __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _collectionBookmarks)
                // The results follow the row order of the second pass.
                val _result: MutableList<EpisodeWithMore> = ArrayList<EpisodeWithMore>()
                while (_stmt.step()) {
                    val _item: EpisodeWithMore
                    val _tmpEpisode: EpisodeEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(_columnIndexOfSlug)
                    val _tmpProdNumber: String?
                    if (_stmt.isNull(_columnIndexOfProdNumber)) {
                        _tmpProdNumber = null
                    } else {
                        _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
                    }
                    val _tmpLearnId: String?
                    if (_stmt.isNull(_columnIndexOfLearnId)) {
                        _tmpLearnId = null
                    } else {
                        _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
                    }
                    val _tmpChannelId: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpChannelId = null
                    } else {
                        _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    }
                    val _tmpUmbrellaId: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpUmbrellaId = null
                    } else {
                        _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    val _tmpSeriesId: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpSeriesId = null
                    } else {
                        _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpPunchline: String?
                    if (_stmt.isNull(_columnIndexOfPunchline)) {
                        _tmpPunchline = null
                    } else {
                        _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
                    }
                    val _tmpVisualIdentityGradientColors: Long?
                    if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
                        _tmpVisualIdentityGradientColors = null
                    } else {
                        _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
                    }
                    val _tmpPresentationUrl: String?
                    if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
                        _tmpPresentationUrl = null
                    } else {
                        _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
                    }
                    val _tmpPreviousId: String?
                    if (_stmt.isNull(_columnIndexOfPreviousId)) {
                        _tmpPreviousId = null
                    } else {
                        _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
                    }
                    val _tmpNextId: String?
                    if (_stmt.isNull(_columnIndexOfNextId)) {
                        _tmpNextId = null
                    } else {
                        _tmpNextId = _stmt.getText(_columnIndexOfNextId)
                    }
                    val _tmpOrder: Long?
                    if (_stmt.isNull(_columnIndexOfOrder)) {
                        _tmpOrder = null
                    } else {
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
                    }
                    val _tmpHlsUrl: String?
                    if (_stmt.isNull(_columnIndexOfHlsUrl)) {
                        _tmpHlsUrl = null
                    } else {
                        _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
                    }
                    val _tmpMp4Url: String?
                    if (_stmt.isNull(_columnIndexOfMp4Url)) {
                        _tmpMp4Url = null
                    } else {
                        _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
                    }
                    val _tmpDuration: Duration?
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfDuration)
                    }
                    _tmpDuration = JavaDurationConverter.toDuration(_tmp)
                    val _tmpStartTime: OffsetDateTime?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfStartTime)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
                    }
                    _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
                    val _tmpEndTime: OffsetDateTime?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfEndTime)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
                    }
                    _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
                    val _tmpVideoTeaserUrl: String?
                    if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
                        _tmpVideoTeaserUrl = null
                    } else {
                        _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
                    }
                    val _tmpRectificationMessage: String?
                    if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
                        _tmpRectificationMessage = null
                    } else {
                        _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
                    }
                    val _tmpRectificationUrl: String?
                    if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
                        _tmpRectificationUrl = null
                    } else {
                        _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
                    }
                    val _tmpRectificationLinkText: String?
                    if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
                        _tmpRectificationLinkText = null
                    } else {
                        _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
                    }
                    val _tmpRectificationStatus: RectificationStatusEntity
                    val _tmp_3: String
                    _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
                    _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
                    val _tmpIsAvailableOnDemand: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
                    _tmpIsAvailableOnDemand = _tmp_4 != 0
                    val _tmpHasVideo: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
                    _tmpHasVideo = _tmp_5 != 0
                    val _tmpLastModifiedTime: OffsetDateTime?
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
                    }
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
                    _tmpEpisode = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
                    val _tmpImages: MutableList<ImageAssetEntity>
                    val _tmpKey_8: String
                    _tmpKey_8 = _stmt.getText(_columnIndexOfId)
                    // This is the list created in the first pass, now filled by the image helper.
                    _tmpImages = _collectionImageAssets.getValue(_tmpKey_8)
                    val _tmpCategories: MutableList<CategoryWithMore>
                    val _tmpKey_9: String
                    _tmpKey_9 = _stmt.getText(_columnIndexOfId)
                    _tmpCategories = _collectionMediaCategoryCrossWithCategory.getValue(_tmpKey_9)
                    val _tmpCrossRefs: MutableList<MediaCategoryCrossRef>
                    val _tmpKey_10: String
                    _tmpKey_10 = _stmt.getText(_columnIndexOfId)
                    _tmpCrossRefs = _collectionMediaCategoryCrossRefs.getValue(_tmpKey_10)
                    val _tmpChannelOrNull: ChannelEntity?
                    val _tmpKey_11: String?
                    if (_stmt.isNull(_columnIndexOfChannelId)) {
                        _tmpKey_11 = null
                    } else {
                        _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
                    }
                    if (_tmpKey_11 != null) {
                        _tmpChannelOrNull = _collectionChannels.get(_tmpKey_11)
                    } else {
                        _tmpChannelOrNull = null
                    }
                    val _tmpUmbrellaSeriesOrNull: SeriesEntity?
                    val _tmpKey_12: String?
                    if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
                        _tmpKey_12 = null
                    } else {
                        _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
                    }
                    if (_tmpKey_12 != null) {
                        _tmpUmbrellaSeriesOrNull = _collectionUmbrellaSeries.get(_tmpKey_12)
                    } else {
                        _tmpUmbrellaSeriesOrNull = null
                    }
                    val _tmpSeriesOrNull: SeriesEntity?
                    val _tmpKey_13: String?
                    if (_stmt.isNull(_columnIndexOfSeriesId)) {
                        _tmpKey_13 = null
                    } else {
                        _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
                    }
                    if (_tmpKey_13 != null) {
                        _tmpSeriesOrNull = _collectionSeries.get(_tmpKey_13)
                    } else {
                        _tmpSeriesOrNull = null
                    }
                    val _tmpProgressOrNull: ProgressEntity?
                    val _tmpKey_14: String
                    _tmpKey_14 = _stmt.getText(_columnIndexOfId)
                    _tmpProgressOrNull = _collectionProgresses.get(_tmpKey_14)
                    val _tmpBookmarkOrNull: BookmarkEntity?
                    val _tmpKey_15: String
                    _tmpKey_15 = _stmt.getText(_columnIndexOfId)
                    _tmpBookmarkOrNull = _collectionBookmarks.get(_tmpKey_15)
                    // Built in EpisodeWithMore's parameter order, umbrella before series.
                    _item = EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpCrossRefs,_tmpChannelOrNull,_tmpUmbrellaSeriesOrNull,_tmpSeriesOrNull,_tmpProgressOrNull,_tmpBookmarkOrNull)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns, once, every progress row flagged for sync, in no defined order. It is not a Flow,
     * so later changes are not reported to the caller.
     */
    override suspend fun getAllProgressPendingSync(): List<ProgressEntity> {
        // The raw string keeps its indentation, which SQLite ignores. == is SQLite's equality, so
        // only rows storing exactly 1 match, and 1 is what the progress adapters write for true.
        val _sql: String = """
        SELECT * FROM progress
        WHERE pending_sync == 1
    """
        // A read-only connection without a transaction is enough for one SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SELECT * returns the progress table's columns, and each is located by name.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfLastPlayedTime: Int = getColumnIndexOrThrow(_stmt, "last_played_time")
                val _columnIndexOfProgressState: Int = getColumnIndexOrThrow(_stmt, "progress_state")
                val _columnIndexOfPendingSync: Int = getColumnIndexOrThrow(_stmt, "pending_sync")
                val _columnIndexOfPendingDelete: Int = getColumnIndexOrThrow(_stmt, "pending_delete")
                val _result: MutableList<ProgressEntity> = ArrayList<ProgressEntity>()
                while (_stmt.step()) {
                    val _item: ProgressEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Long
                    // position is read as a non-null Long, with no NULL check.
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    val _tmpLastPlayedTime: OffsetDateTime
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
                    }
                    // last_played_time must convert to a time. A NULL column reaches the converter
                    // as null, and checkNotNull then throws IllegalStateException, which fails the
                    // whole call rather than skipping the row.
                    _tmpLastPlayedTime = checkNotNull(OffsetDateTimeConverter.toOffsetDateTime(_tmp)) {
                        "Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL."
                    }
                    // A NULL progress_state gives a null state; any other unknown text throws in
                    // __ProgressStateEntity_stringToEnum.
                    val _tmpProgressState: ProgressStateEntity?
                    if (_stmt.isNull(_columnIndexOfProgressState)) {
                        _tmpProgressState = null
                    } else {
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfProgressState)
                        _tmpProgressState = __ProgressStateEntity_stringToEnum(_tmp_1)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    // The flags come back as true for any non-zero integer.
                    _tmpPendingSync = _tmp_2 != 0
                    val _tmpPendingDelete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
                    _tmpPendingDelete = _tmp_3 != 0
                    // The ProgressEntity arguments follow the table's column order: id, position,
                    // time, state, sync flag, delete flag.
                    _item = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like getAllProgressPendingSync, but for rows with pending_delete stored as 1. A row
     * flagged for both appears in both results.
     */
    override suspend fun getAllDeletePendingSync(): List<ProgressEntity> {
        val _sql: String = """
        SELECT * FROM progress
        WHERE pending_delete == 1
    """
        // Read-only and without a transaction; the list is built in full before it is returned.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfLastPlayedTime: Int = getColumnIndexOrThrow(_stmt, "last_played_time")
                val _columnIndexOfProgressState: Int = getColumnIndexOrThrow(_stmt, "progress_state")
                val _columnIndexOfPendingSync: Int = getColumnIndexOrThrow(_stmt, "pending_sync")
                val _columnIndexOfPendingDelete: Int = getColumnIndexOrThrow(_stmt, "pending_delete")
                val _result: MutableList<ProgressEntity> = ArrayList<ProgressEntity>()
                while (_stmt.step()) {
                    val _item: ProgressEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Long
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    val _tmpLastPlayedTime: OffsetDateTime
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
                    }
                    // A row with a NULL last_played_time makes the whole call throw, as in the
                    // sync query above.
                    _tmpLastPlayedTime = checkNotNull(OffsetDateTimeConverter.toOffsetDateTime(_tmp)) {
                        "Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL."
                    }
                    val _tmpProgressState: ProgressStateEntity?
                    if (_stmt.isNull(_columnIndexOfProgressState)) {
                        _tmpProgressState = null
                    } else {
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfProgressState)
                        _tmpProgressState = __ProgressStateEntity_stringToEnum(_tmp_1)
                    }
                    val _tmpPendingSync: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
                    _tmpPendingSync = _tmp_2 != 0
                    val _tmpPendingDelete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
                    _tmpPendingDelete = _tmp_3 != 0
                    _item = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

  // Reads episodes with the given progress state, most recently played first, and gathers
  // their related rows (images, categories, channel, umbrella, series, progress, bookmark).
  override fun getByProgressStateImpl(progressState: ProgressStateEntity, limit: Int):
      Flow<List<EpisodeWithMore>> {
    // The state is compared with its stored name, e.g. IN_PROGRESS. Episodes whose
    // rectification_status text is BLOCKED are left out. A NULL progress_state never equals the
    // bound name, so progress rows without a state never appear.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        INNER JOIN progress AS p ON e.id = p.id
        |        WHERE p.progress_state == ?
        |        AND e.rectification_status != 'BLOCKED' 
        |        ORDER BY p.last_played_time DESC
        |        LIMIT  ?
        |    
        """.trimMargin()
    // These are the same nine watched tables as in the other readers, so a state change in
    // progress triggers a new emission of the list.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) {
      // _result is declared before try and returned after finally, so the statement is closed
      // before the list leaves the block.
      _connection ->
      val _result: MutableList<EpisodeWithMore>
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The enum is turned into its stored name, so the comparison matches what the progress
        // adapters wrote.
        _stmt.bindText(_argIndex, __ProgressStateEntity_enumToString(progressState))
        _argIndex = 2
        // This is the LIMIT placeholder; in SQLite a negative value means no limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt, "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt, "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt, "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt, "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionCategoryCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionUmbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_key)) {
            _collectionImageAssets[_key] = mutableListOf()
          }
          val _key_1: String
          _key_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_key_1)) {
            _collectionCategories[_key_1] = mutableListOf()
          }
          val _key_2: String
          _key_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategoryCrossRefs.containsKey(_key_2)) {
            _collectionCategoryCrossRefs[_key_2] = mutableListOf()
          }
          // Here isNull is checked directly rather than through a nullable local, with the same
          // effect: only present channel, umbrella and series ids become keys.
          if (!_stmt.isNull(_columnIndexOfChannelId)) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(_columnIndexOfChannelId)
            _collectionChannel.put(_tmpKey, null)
          }
          if (!_stmt.isNull(_columnIndexOfUmbrellaId)) {
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfUmbrellaId)
            _collectionUmbrella.put(_tmpKey_1, null)
          }
          if (!_stmt.isNull(_columnIndexOfSeriesId)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfSeriesId)
            _collectionSeries.put(_tmpKey_2, null)
          }
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _collectionProgress.put(_key_3, null)
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _collectionBookmark.put(_key_4, null)
        }
        // Rewinds before loading relations and reading the rows a second time.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCategoryCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannel)
        // The series helper fills the umbrella map here, and the series map in the next call.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionUmbrella)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmark)
        // Assigned once, here, after the relations are loaded.
        _result = mutableListOf()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmpDuration: Duration?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          // Unknown status text throws; BLOCKED rows are already excluded by the query.
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          val _tmpEpisode: EpisodeEntity = EpisodeEntity(_tmpId, _tmpSlug, _tmpProdNumber,
              _tmpLearnId, _tmpChannelId, _tmpUmbrellaId, _tmpSeriesId, _tmpTitle,
              _tmpDescription, _tmpPunchline, _tmpVisualIdentityGradientColors,
              _tmpPresentationUrl, _tmpPreviousId, _tmpNextId, _tmpOrder, _tmpHlsUrl,
              _tmpMp4Url, _tmpDuration, _tmpStartTime, _tmpEndTime, _tmpVideoTeaserUrl,
              _tmpRectificationMessage, _tmpRectificationUrl, _tmpRectificationLinkText,
              _tmpRectificationStatus, _tmpIsAvailableOnDemand, _tmpHasVideo,
              _tmpLastModifiedTime)
          // The key is guaranteed present: the first pass created a list for each id.
          val _tmpImageAssets: MutableList<ImageAssetEntity> =
              _collectionImageAssets.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategories: MutableList<CategoryWithMore> =
              _collectionCategories.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategoryCrossRefs: MutableList<MediaCategoryCrossRef> =
              _collectionCategoryCrossRefs.getValue(_stmt.getText(_columnIndexOfId))
          // The if expression yields null for a missing channel_id and the map value otherwise.
          // That value is itself null if no channel row was found.
          val _tmpChannel: ChannelEntity? = if (_stmt.isNull(_columnIndexOfChannelId)) {
              null
          } else {
              val _tmpKey_5: String
              _tmpKey_5 = _stmt.getText(_columnIndexOfChannelId)
              _collectionChannel.get(_tmpKey_5)
          }
          val _tmpUmbrella: SeriesEntity? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
              null
          } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfUmbrellaId)
              _collectionUmbrella.get(_tmpKey_6)
          }
          val _tmpSeries: SeriesEntity? = if (_stmt.isNull(_columnIndexOfSeriesId)) {
              null
          } else {
              val _tmpKey_7: String
              _tmpKey_7 = _stmt.getText(_columnIndexOfSeriesId)
              _collectionSeries.get(_tmpKey_7)
          }
          // Every episode here joined a progress row, which the progress helper loaded under the
          // same id.
          val _tmpProgress: ProgressEntity? = _collectionProgress.get(_stmt.getText(_columnIndexOfId))
          // The bookmark is null when the episode has no bookmark row.
          val _tmpBookmark: BookmarkEntity? = _collectionBookmark.get(_stmt.getText(_columnIndexOfId))
          _item = EpisodeWithMore(_tmpEpisode, _tmpImageAssets, _tmpCategories,
              _tmpCategoryCrossRefs, _tmpChannel, _tmpUmbrella, _tmpSeries, _tmpProgress,
              _tmpBookmark)
          _result.add(_item)
        }
      } finally {
        // The statement is closed before _result is returned below.
        _stmt.close()
      }
      _result
    }
  }

  /**
   * Observes played episodes that are still available on demand, newest play first, at most limit
   * of them.
   */
  override fun getPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>> {
    // position > -1 keeps 0 and above and drops -1. IS NOT 'DELETED' is true for a NULL state, so
    // rows without a state stay in, which != would not allow. IS 1 matches only the stored 1 of
    // the on-demand flag, so episodes stored with 0 are dropped.
    val _sql: String =
        "\n        SELECT e.* FROM episode AS e\n        INNER JOIN progress AS p ON e.id = p.id\n        WHERE p.position > -1 \n        AND p.progress_state IS NOT 'DELETED' \n        AND e.is_available_on_demand IS 1\n        ORDER BY p.last_played_time DESC\n        LIMIT ?\n    "
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is the LIMIT; -1 gives no limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt,
            "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // Relation maps for this reader: _collectionumbrellaName holds umbrella ids and
        // _collectionseriesName holds series ids.
        val _collectionimageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectioncategory:
            ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String,
            MutableList<CategoryWithMore>>()
        val _collectionmediaCategoryCrossRef:
            ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap<String,
            MutableList<MediaCategoryCrossRef>>()
        val _collectionchannelName: ArrayMap<String, ChannelEntity?> = ArrayMap<String,
            ChannelEntity?>()
        val _collectionumbrellaName: ArrayMap<String, SeriesEntity?> = ArrayMap<String,
            SeriesEntity?>()
        val _collectionseriesName: ArrayMap<String, SeriesEntity?> = ArrayMap<String,
            SeriesEntity?>()
        val _collectionprogressName: ArrayMap<String, ProgressEntity?> = ArrayMap<String,
            ProgressEntity?>()
        val _collectionbookmarkName: ArrayMap<String, BookmarkEntity?> = ArrayMap<String,
            BookmarkEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAssets.containsKey(_tmpKey)) {
            _collectionimageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionmediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionmediaCategoryCrossRef.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_3 != null) {
            _collectionchannelName.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            _collectionumbrellaName.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            _collectionseriesName.put(_tmpKey_5, null)
          }
          // Progress and bookmark keys are read and stored inline; duplicate ids just overwrite
          // null with null.
          _collectionprogressName.put(_stmt.getText(_columnIndexOfId), null)
          _collectionbookmarkName.put(_stmt.getText(_columnIndexOfId), null)
        }
        // Rewinds before the relation fetches, so the second pass can run.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannelName)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionumbrellaName)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseriesName)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogressName)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmarkName)
        // The result list follows the ORDER BY order.
        val _result: MutableList<EpisodeWithMore> = mutableListOf<EpisodeWithMore>()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
          val _tmpEpisode: EpisodeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          val _tmpEndTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          // The status is converted inline; unknown text throws.
          _tmpRectificationStatus =
              __RectificationStatusEntity_stringToEnum(_stmt.getText(_columnIndexOfRectificationStatus))
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_3 != 0
          val _tmpHasVideo: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_4 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_5)
          _tmpEpisode =
              EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          // getValue does not miss here, since each id got a list in the first pass.
          val _tmpImageAssetsCollection: List<ImageAssetEntity> =
              _collectionimageAssets.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategoryCollection: List<CategoryWithMore> =
              _collectioncategory.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpMediaCategoryCrossRefCollection: List<MediaCategoryCrossRef> =
              _collectionmediaCategoryCrossRef.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpChannel: ChannelEntity?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_6 != null) {
            _tmpChannel = _collectionchannelName.get(_tmpKey_6)
          } else  {
            _tmpChannel = null
          }
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_7 != null) {
            // The umbrella comes from its own map, and the series below comes from the series map.
            _tmpUmbrella = _collectionumbrellaName.get(_tmpKey_7)
          } else  {
            _tmpUmbrella = null
          }
          val _tmpSeries: SeriesEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_8 != null) {
            _tmpSeries = _collectionseriesName.get(_tmpKey_8)
          } else  {
            _tmpSeries = null
          }
          val _tmpProgress: ProgressEntity?
          _tmpProgress = _collectionprogressName.get(_stmt.getText(_columnIndexOfId))
          val _tmpBookmark: BookmarkEntity?
          _tmpBookmark = _collectionbookmarkName.get(_stmt.getText(_columnIndexOfId))
          // Built in EpisodeWithMore's parameter order, umbrella before series.
          _item =
              EpisodeWithMore(_tmpEpisode,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpMediaCategoryCrossRefCollection,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the episode whose id or slug equals the argument; the one value is bound to both
   * placeholders. If nothing matches, nothing is deleted and no error is raised.
   */
  override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM episode WHERE (id IS ? OR slug IS ?)"
    // Uses a writable connection inside a transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // A DELETE yields no rows, so the result of step is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every episode of one series. The parameter is non-null, so episodes with a NULL
   * series_id are never matched by this call.
   */
  override suspend fun deleteBySeries(seriesId: String) {
    val _sql: String = "DELETE FROM episode WHERE (series_id IS ?)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, seriesId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of the progress table with no condition, including rows still flagged
   * pending_sync or pending_delete.
   */
  override suspend fun clearAllProgress() {
    val _sql: String = "DELETE from progress"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one progress row by id; if no row has that id, nothing changes.
   */
  override suspend fun removeProgress(id: String) {
    val _sql: String = "DELETE from progress WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the progress rows for all given ids in one statement. With 2 ids the SQL is DELETE
   * from progress WHERE id IN (?,?). An empty list gives IN (), which SQLite accepts and which
   * deletes nothing.
   */
  override suspend fun removeProgresses(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE from progress WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built before the connection is taken, and the bindings follow the list order.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets series_id and umbrella_id on the listed episodes, and also on every episode whose
   * umbrella_id equals seriesId. Example with ids a and b, seriesId S and umbrellaId U: the SQL
   * binds S, U, a, b, S in that order. Episodes a and b, and any episode with umbrella S, end with
   * series S and umbrella U.
   */
  override suspend fun updateParentsForIds(
    ids: List<String>,
    seriesId: String,
    umbrellaId: String?,
  ) {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The statement is assembled piece by piece. The placeholders, in order, are series_id,
    // umbrella_id, the id list, and then the umbrella_id comparison.
    _stringBuilder.append("UPDATE episode SET series_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(", umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE (id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, seriesId)
        _argIndex = 2
        // A null umbrellaId binds NULL, which clears umbrella_id on the matched rows.
        if (umbrellaId === null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, umbrellaId)
        }
        // The id list starts at placeholder 3.
        _argIndex = 3
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The last placeholder sits right after the ids; with 2 ids it is index 5. It is bound to
        // seriesId, so the comparison reads umbrella_id = seriesId.
        _argIndex = 3 + _inputSize
        _stmt.bindText(_argIndex, seriesId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears umbrella_id on every episode that has this umbrella and whose id is not in the list.
   * This is not a suspend function: performBlocking makes the caller wait for the write. With an
   * empty list the SQL ends in NOT IN (), which is true for every row, so every episode with this
   * umbrella loses it.
   */
  override fun removeUmbrellaIdExceptForIds(ids: List<String>, umbrellaId: String) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE episode SET umbrella_id = NULL WHERE umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // false means the connection may write, and true means the UPDATE runs in a transaction.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholder 1 is the umbrella id, and the excluded ids follow from placeholder 2 onward.
        _stmt.bindText(_argIndex, umbrellaId)
        _argIndex = 2
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

    /**
     * Updates the position and last-played time of an existing progress row and returns how many
     * rows changed. It never creates a row, so a result of 0 tells the caller that no progress row
     * has this id.
     */
    protected override suspend fun updateProgressPositionInternal(
        id: String,
        progress: Long,
        lastPlayed: OffsetDateTime,
    ): Int =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE progress SET position = ?, last_played_time = ? WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, progress)
                _argIndex = 2
                // The time is bound as converter text. A null from the converter stores NULL,
                // which the progress readers here reject when they load the row.
                val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(lastPlayed)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                _argIndex = 3
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                // Called after step so the count includes this UPDATE; the value becomes the Int
                // that this method returns.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    /**
     * Sets pending_sync to 1 or 0 on every listed progress row in one UPDATE. With 2 ids the SQL
     * reads, apart from whitespace, UPDATE progress SET pending_sync = ? WHERE id IN (?,?). An
     * empty list matches nothing.
     */
    override suspend fun setPendingProgressSync(
        ids: List<String>,
        pending: Boolean,
    ) {
        val _stringBuilder: StringBuilder = StringBuilder()
        // The newlines and spaces appended around the clauses only shape the SQL text; SQLite
        // ignores them.
        _stringBuilder.append("\n")
        _stringBuilder.append("        UPDATE progress ")
        _stringBuilder.append("\n")
        _stringBuilder.append("            SET pending_sync = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" ")
        _stringBuilder.append("\n")
        _stringBuilder.append("        WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        _stringBuilder.append("\n")
        _stringBuilder.append("    ")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // true becomes 1 and false becomes 0, the values the pending-sync query compares
                // with.
                val _tmp: Int = if (pending) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 2
                // The ids fill the placeholders from 2 onward, in list order.
                for (_item: String in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets or clears the pending_delete flag of one progress row; if no row has this id, nothing
     * changes.
     */
    override suspend fun setPendingDeleteSync(
        id: String,
        pending: Boolean,
    ) {
        // Uses a writable connection, in a transaction.
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "\n        UPDATE progress \n            SET pending_delete = ? \n        WHERE id = ?\n        "
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmp: Int = if (pending) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only last_played_time of one progress row; position, state and flags stay as stored.
     * This column sets the order in getLastPlayedImpl, getByProgressStateImpl and getPlayedImpl.
     */
    override suspend fun updateLastPlayedTime(
        id: String,
        lastPlayedTime: OffsetDateTime,
    ) {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "UPDATE progress SET last_played_time = ? WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound as converter text or NULL. A NULL here would make the progress readers
                // throw when they load this row.
                val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(lastPlayedTime)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Maps each status to the text stored in rectification_status. The when covers all three
     * constants, so adding a constant stops the build until a branch is added here. The
     * text-to-enum helper at the end has an else branch instead, and throws at run time for text
     * it does not know.
     */
    private fun __RectificationStatusEntity_enumToString(_value: RectificationStatusEntity): String =
        when (_value) {
            RectificationStatusEntity.BLOCKED -> "BLOCKED"
            RectificationStatusEntity.CORRECTED -> "CORRECTED"
            RectificationStatusEntity.OK -> "OK"
        }

    /**
     * Turns a progress state into its stored text, used both for progress_state writes and for the
     * getByProgressStateImpl filter. All four constants are covered, so any new constant needs its
     * own branch before this builds.
     */
    private fun __ProgressStateEntity_enumToString(_value: ProgressStateEntity): String =
        when (_value) {
            ProgressStateEntity.NOT_STARTED -> "NOT_STARTED"
            ProgressStateEntity.IN_PROGRESS -> "IN_PROGRESS"
            ProgressStateEntity.COMPLETED -> "COMPLETED"
            ProgressStateEntity.DELETED -> "DELETED"
        }

    /**
     * Reads the grouping_type of a series row. Only these seven exact upper-case texts are
     * accepted. For example, 'weekly' throws IllegalArgumentException, which fails the whole read
     * that loaded the series.
     */
    private fun __GroupingTypeEntity_stringToEnum(_value: String): GroupingTypeEntity =
        when (_value) {
            "SERIES" -> GroupingTypeEntity.SERIES
            "WEEKLY" -> GroupingTypeEntity.WEEKLY
            "YEARLY" -> GroupingTypeEntity.YEARLY
            "SEASONS" -> GroupingTypeEntity.SEASONS
            "NONE" -> GroupingTypeEntity.NONE
            "DAILY" -> GroupingTypeEntity.DAILY
            "MONTHLY" -> GroupingTypeEntity.MONTHLY
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    /**
     * Reads a series' default_order. Only the exact texts ASC and DESC are accepted; any other
     * text, including lower-case, throws IllegalArgumentException.
     */
    private fun __OrderTypeEntity_stringToEnum(_value: String): SpotEntity.OrderTypeEntity =
        when (_value) {
            "DESC" -> SpotEntity.OrderTypeEntity.DESC
            "ASC" -> SpotEntity.OrderTypeEntity.ASC
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    /**
     * Reads image_asset.ratio. SQUARE and WIDE are the only texts accepted; anything else throws
     * and fails the read that needed the image.
     */
    private fun __RatioEntity_stringToEnum(_value: String): ImageAssetEntity.RatioEntity =
        when (_value) {
            "SQUARE" -> ImageAssetEntity.RatioEntity.SQUARE
            "WIDE" -> ImageAssetEntity.RatioEntity.WIDE
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

    /**
     * Fills each key's list with the image assets linked to it through media_image_cross_ref.
     * Every episode reader calls it with episode ids, and the category helper calls it with
     * category ids. Either way the keys are matched against the junction's media_id.
     */
    private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<ImageAssetEntity>>,
    ) {
        val _keySet: Set<String> = _map.keys
        // An empty map means there are no rows to look for, so no SQL is run at all.
        if (_keySet.isEmpty()) {
            return
        }
        // Over 999 keys the map is split: recursiveFetchArrayMap calls this method again with
        // smaller maps, keeping each IN list within SQLite's long-standing default cap of 999
        // bound parameters. The true argument marks the map's values as lists.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Joins the junction to image_asset and adds _junction.media_id as the sixth column, which
        // tells which key each row belongs to. An image linked to several ids comes back once per
        // id, each time as a separate ImageAssetEntity.
        _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // The keys bind in the map's key order to placeholders 1 to n.
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // The index is fixed at 5 because media_id is the last of the six selected columns,
            // counted from 0.
            val _itemKeyIndex: Int = 5
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Rows whose key is not in this map are skipped instead of failing.
                val _tmpRelation: MutableList<ImageAssetEntity>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: ImageAssetEntity
                    // image_asset_database_id is read as Long and narrowed to Int. The remaining
                    // columns follow the SELECT order, 1 to 4.
                    val _tmpImage_asset_database_id: Int = _stmt.getLong(0).toInt()
                    val _tmpId: String
                    _tmpId = _stmt.getText(1)
                    val _tmpTarget: String
                    _tmpTarget = _stmt.getText(2)
                    val _tmpRatio: ImageAssetEntity.RatioEntity
                    // ratio must be SQUARE or WIDE, or the read throws.
                    _tmpRatio = __RatioEntity_stringToEnum(_stmt.getText(3))
                    val _tmpBlurHash: String?
                    if (_stmt.isNull(4)) {
                        _tmpBlurHash = null
                    } else {
                        _tmpBlurHash = _stmt.getText(4)
                    }
                    _item_1 = ImageAssetEntity(_tmpImage_asset_database_id, _tmpId, _tmpTarget, _tmpRatio, _tmpBlurHash)
                    // Adds to the list stored in the map, which is the same object the episode
                    // reader later takes with getValue.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each media id's list with its categories, each carrying its own images. It works in
     * nested steps: category ids are gathered from the joined rows, their images are loaded with
     * the image helper, and then the rows are read again to build CategoryWithMore values.
     */
    private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<CategoryWithMore>>,
    ) {
        val _keySet: Set<String> = _map.keys
        // No keys means there is nothing to join and no SQL is run.
        if (_keySet.isEmpty()) {
            return
        }
        // Large maps are split the same way as in the image helper; the true argument marks list
        // values.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Joins media_category_cross_ref to category. The seven category columns come first and
        // _junction.media_id comes last, at index 7.
        _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // The keys of _map_1 are category ids; the image helper fills them from the same
            // junction it uses for episodes.
            val _map_1: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
            while (_stmt.step()) {
                val _key: String = _stmt.getText(0)
                // A category linked to several episodes gets only one list, and every
                // CategoryWithMore built for it below shares that list.
                if (!_map_1.containsKey(_key)) {
                    _map_1.put(_key, ArrayList())
                }
            }
            // Rewinds so the same rows can be read again after the nested image fetch.
            _stmt.reset()
            // Images for all the categories arrive in one query, or in batches when there are more
            // than 999 category ids.
            __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _map_1)
            val _itemKeyIndex: Int = 7
            while (_stmt.step()) {
                // A row whose media id is not a key of _map is skipped.
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<CategoryWithMore>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: CategoryWithMore
                    val _tmpEntityId: String
                    _tmpEntityId = _stmt.getText(0)
                    val _tmpSlug: String
                    _tmpSlug = _stmt.getText(1)
                    val _tmpParentSlug: String?
                    if (_stmt.isNull(2)) {
                        _tmpParentSlug = null
                    } else {
                        _tmpParentSlug = _stmt.getText(2)
                    }
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(3)
                    val _tmpSeriesCount: Int
                    // series_count is a non-null integer, narrowed to Int.
                    _tmpSeriesCount = _stmt.getLong(4).toInt()
                    val _tmp: String?
                    if (_stmt.isNull(5)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(5)
                    }
                    val _tmpLastModifiedTime: OffsetDateTime?
                    _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                    // last_modified_time is required for categories. A null from the converter,
                    // for example for a NULL column, makes error throw IllegalStateException and
                    // fails the whole read.
                    if (_tmpLastModifiedTime == null) {
                        error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                    }
                    val _tmpPresentationUrl: String?
                    if (_stmt.isNull(6)) {
                        _tmpPresentationUrl = null
                    } else {
                        _tmpPresentationUrl = _stmt.getText(6)
                    }
                    val _tmpCategory: CategoryEntity
                    _tmpCategory =
                        CategoryEntity(
                            _tmpEntityId,
                            _tmpSlug,
                            _tmpParentSlug,
                            _tmpTitle,
                            _tmpSeriesCount,
                            _tmpLastModifiedTime,
                            _tmpPresentationUrl,
                        )
                    val _tmpImages: MutableList<ImageAssetEntity>
                    // getValue is safe here: the first pass added every category id from column 0.
                    _tmpImages = _map_1.getValue(_stmt.getText(0))
                    // CategoryWithMore pairs the category with its image list.
                    _item_1 = CategoryWithMore(_tmpCategory, _tmpImages)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each media id's list with its raw media_category_cross_ref rows: media id, index and
     * category id, in the order SQLite returns them.
     */
    private fun __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<MediaCategoryCrossRef>>,
    ) {
        val _keySet: Set<String> = _map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Large maps are split into smaller ones, and this method runs on each.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(
                    _connection,
                    _tmpMap,
                )
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `media_id`,`index`,`category_id` FROM `media_category_cross_ref` WHERE `media_id` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // media_id is located by name. If it were missing, the method returns early, the
            // finally block still closes the statement, and every list stays empty.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "media_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<MediaCategoryCrossRef>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: MediaCategoryCrossRef
                    val _tmpMediaId: String
                    _tmpMediaId = _stmt.getText(0)
                    val _tmpIndex: Int
                    // index is read as Long and narrowed to Int.
                    _tmpIndex = _stmt.getLong(1).toInt()
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(2)
                    _item_1 = MediaCategoryCrossRef(_tmpMediaId, _tmpIndex, _tmpCategoryId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Replaces the null value of each channel id in the map with the channel row loaded for it.
     * Ids with no channel row keep null.
     */
    private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, ChannelEntity?>,
    ) {
        val _keySet: Set<String> = _map.keys
        if (_keySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // false here means each value is a single nullable entity, not a list.
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Fifteen channel columns, read below by position 0 to 14 in this order. Adding a column
        // means shifting the positions that follow it.
        _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // If id is missing from the result, the method returns early and every value stays
            // null.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Skips rows for keys that this map does not hold.
                if (_tmpKey !in _map) {
                    continue
                }
                val _value_1: ChannelEntity
                val _tmpId: String
                _tmpId = _stmt.getText(0)
                val _tmpSlug: String
                _tmpSlug = _stmt.getText(1)
                val _tmpParentSlug: String?
                if (_stmt.isNull(2)) {
                    _tmpParentSlug = null
                } else {
                    _tmpParentSlug = _stmt.getText(2)
                }
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(3)
                val _tmpDescription: String?
                if (_stmt.isNull(4)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _stmt.getText(4)
                }
                val _tmpPunchline: String?
                if (_stmt.isNull(5)) {
                    _tmpPunchline = null
                } else {
                    _tmpPunchline = _stmt.getText(5)
                }
                val _tmpVisualIdentityGradientColors: Long?
                if (_stmt.isNull(6)) {
                    _tmpVisualIdentityGradientColors = null
                } else {
                    _tmpVisualIdentityGradientColors = _stmt.getLong(6)
                }
                val _tmpVisualIdentityColors: Long?
                if (_stmt.isNull(7)) {
                    _tmpVisualIdentityColors = null
                } else {
                    _tmpVisualIdentityColors = _stmt.getLong(7)
                }
                val _tmpOrder: Long
                // order is a non-null Long and child_count is a non-null Int; neither has a NULL
                // branch.
                _tmpOrder = _stmt.getLong(8)
                val _tmpChildCount: Int
                _tmpChildCount = _stmt.getLong(9).toInt()
                val _tmpDistrictName: String?
                if (_stmt.isNull(10)) {
                    _tmpDistrictName = null
                } else {
                    _tmpDistrictName = _stmt.getText(10)
                }
                val _tmpHlsUrl: String?
                if (_stmt.isNull(11)) {
                    _tmpHlsUrl = null
                } else {
                    _tmpHlsUrl = _stmt.getText(11)
                }
                val _tmp: String?
                if (_stmt.isNull(12)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(12)
                }
                val _tmpLastModifiedTime: OffsetDateTime?
                _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
                val _tmpIsFlowChannel: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(13).toInt()
                // is_flow_channel and show_in_schedule read as true for any non-zero integer.
                _tmpIsFlowChannel = _tmp_1 != 0
                val _tmpShowInSchedule: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(14).toInt()
                _tmpShowInSchedule = _tmp_2 != 0
                _value_1 =
                    ChannelEntity(
                        _tmpId,
                        _tmpSlug,
                        _tmpParentSlug,
                        _tmpTitle,
                        _tmpDescription,
                        _tmpPunchline,
                        _tmpVisualIdentityGradientColors,
                        _tmpVisualIdentityColors,
                        _tmpOrder,
                        _tmpChildCount,
                        _tmpDistrictName,
                        _tmpHlsUrl,
                        _tmpLastModifiedTime,
                        _tmpIsFlowChannel,
                        _tmpShowInSchedule,
                    )
                // put replaces the null placeholder value with the loaded channel, so the second
                // pass of the episode reader finds it.
                _map.put(_tmpKey, _value_1)
            }
        } finally {
            _stmt.close()
        }
    }

  /**
   * Loads series rows for the ids in the map. Each episode reader calls it twice, once for
   * umbrella ids and once for series ids.
   */
  private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, SeriesEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Maps with more than 999 ids are split into smaller maps, and this method runs on each.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Twenty series columns, read below by position 0 to 19.
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If id were missing from the result, the method would return early and all values would
      // stay null.
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SeriesEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(1)
          val _tmpProdNumber: String?
          if (_stmt.isNull(2)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(2)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(3)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(3)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(4)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(4)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(5)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(5)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(6)
          val _tmpDescription: String?
          if (_stmt.isNull(7)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(7)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(8)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(8)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(9)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(9)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(10)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(10)
          }
          val _tmp: String?
          if (_stmt.isNull(11)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(11)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(12)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(12)
          }
          // child_count is optional for a series, unlike for channels.
          val _tmpChildCount: Int?
          if (_stmt.isNull(13)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(13).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(14)) {
            _tmpGroupingType = null
          } else {
            // The grouping_type text must be one of the seven names
            // __GroupingTypeEntity_stringToEnum knows, or the read throws.
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(14))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(15).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(16).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(17)) {
            _tmpDefaultOrder = null
          } else {
            // default_order may be NULL; otherwise only the exact texts ASC or DESC are accepted.
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(17))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(18).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(19)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(19)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _item_1 =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          // Replaces the null placeholder for this id with the loaded series.
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads progress_state text back into the enum. Any text other than the four names throws
   * IllegalArgumentException.
   */
  private fun __ProgressStateEntity_stringToEnum(_value: String): ProgressStateEntity = when(_value)

      {
     "DELETED" -> ProgressStateEntity.DELETED
     "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
     "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
     "COMPLETED" -> ProgressStateEntity.COMPLETED
     else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Replaces the null value of each episode id with its progress row; ids without a row keep null.
   */
  private fun __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, ProgressEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ProgressEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpPosition: Long
          // position comes back as a non-null Long.
          _tmpPosition = _stmt.getLong(1)
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(2)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // A null from the converter throws IllegalStateException, which fails the episode read
          // that asked for this progress.
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastPlayedTime = _tmp_1
          }
          val _tmpProgressState: ProgressStateEntity?
          if (_stmt.isNull(3)) {
            _tmpProgressState = null
          } else {
            // A NULL state stays null; unknown text throws.
            _tmpProgressState = __ProgressStateEntity_stringToEnum(_stmt.getText(3))
          }
          val _tmpPendingSync: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(4).toInt()
          _tmpPendingSync = _tmp_2 != 0
          val _tmpPendingDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(5).toInt()
          _tmpPendingDelete = _tmp_3 != 0
          // ProgressEntity is built in column order: id, position, time, state, sync flag, delete
          // flag.
          _item_1 =
              ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces the null value of each episode id with its bookmark; ids without a bookmark keep
   * null.
   */
  private fun __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, BookmarkEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Bookmarks have two columns, id and bookmark_time, at positions 0 and 1.
    _stringBuilder.append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, _keySet.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _stmtKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_stmtKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BookmarkEntity?
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpBookmarkTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(1)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(1)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // bookmark_time is required; a null from the converter throws IllegalStateException.
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpBookmarkTime = _tmp_1
          }
          _item_1 = BookmarkEntity(_tmpId,_tmpBookmarkTime)
          // Stores the bookmark under its episode id, where the second pass looks it up.
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Accepts exactly OK, BLOCKED and CORRECTED. Any other text throws IllegalArgumentException,
   * which fails every episode read that meets such a row.
   */
  private fun __RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity =
      when(_value) {
     "OK" -> RectificationStatusEntity.OK
     "BLOCKED" -> RectificationStatusEntity.BLOCKED
     "CORRECTED" -> RectificationStatusEntity.CORRECTED
     else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }
}
