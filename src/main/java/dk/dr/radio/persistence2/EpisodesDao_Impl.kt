package dk.dr.radio.persistence2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  private val __db: RoomDatabase

  /**
   * This adapter is used for inserts that must skip episodes whose id is already stored.
   */
  private val __insertAdapterOfEpisodeEntity: EntityInsertAdapter<EpisodeEntity>

  /**
   * This adapter is used for writes that must replace an existing episode or create it when it is
   * absent.
   */
  private val __upsertAdapterOfEpisodeEntity: EntityUpsertAdapter<EpisodeEntity>

  /**
   * Progress rows are only written through upsert here, so a second write for the same id updates
   * the row instead of failing.
   */
  private val __upsertAdapterOfProgressEntity: EntityUpsertAdapter<ProgressEntity>
  /**
   * All four adapters are built once here and reused for every write on this DAO, so each
   * statement text is fixed when the instance is constructed.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEpisodeEntity = object : EntityInsertAdapter<EpisodeEntity>() {
      // OR IGNORE makes a row whose id already exists stay exactly as stored, and no error is
      // raised. Callers that need fresher data written over an existing episode must use the
      // upsert adapter instead.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `episode` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the same order as the column list in the query.
      // Nullable properties bind SQL NULL rather than a default, so readers must expect NULL in
      // those columns.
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
        // The duration is stored as a Long produced by the converter. A null result leaves the
        // column NULL.
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        // Start time, end time and last-modified time are stored as text produced by
        // OffsetDateTimeConverter. Each one becomes NULL when the converter returns null.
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
        // The rectification status is always bound, never NULL, and is stored as its string form.
        // Renaming an enum constant changes the text written for new rows.
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
        // isAvailableOnDemand and hasVideo are stored as 1 or 0, and both are always bound.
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
      }
    }
    // Upsert runs in two steps: the plain INSERT below is tried first, and when it fails on a key
    // conflict the UPDATE adapter is run for the same entity. Both halves must therefore bind the
    // same values in the same column order.
    this.__upsertAdapterOfEpisodeEntity = EntityUpsertAdapter<EpisodeEntity>(object :
        EntityInsertAdapter<EpisodeEntity>() {
      // Unlike the insert-only adapter, this INSERT has no conflict clause. A duplicate id has to
      // fail here so that the upsert can switch to the UPDATE path.
      protected override fun createQuery(): String = "INSERT INTO `episode` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This binding must stay identical to the insert-only adapter above. The three episode
      // statements share the same 28 column positions.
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
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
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
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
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
      }
    }, object : EntityDeleteOrUpdateAdapter<EpisodeEntity>() {
      // The WHERE clause matches on the old id, while `id` = ? writes back the same value bound at
      // position 1. The key never changes through this statement.
      protected override fun createQuery(): String = "UPDATE `episode` SET `id` = ?,`slug` = ?,`prod_number` = ?,`learn_id` = ?,`channel_id` = ?,`umbrella_id` = ?,`series_id` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`presentation_url` = ?,`previous_id` = ?,`next_id` = ?,`order` = ?,`hls_url` = ?,`mp4_url` = ?,`duration` = ?,`start_time` = ?,`end_time` = ?,`video_teaser_url` = ?,`rectification_message` = ?,`rectification_url` = ?,`rectification_link_text` = ?,`rectification_status` = ?,`is_available_on_demand` = ?,`has_video` = ?,`last_modified_time` = ? WHERE `id` = ?"

      // Positions 1 to 28 follow the SET list in order, and the key for the WHERE clause is bound
      // last.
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
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.duration)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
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
        statement.bindText(25, __RectificationStatusEntity_enumToString(entity.rectificationStatus))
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
        // Position 29 is the WHERE id, one past the 28 SET columns. If a column is added, this
        // index and the SET list must both grow by one.
        statement.bindText(29, entity.id)
      }
    })
    // This is the same insert-then-update upsert as for episodes, applied to the `progress` table
    // keyed by id.
    this.__upsertAdapterOfProgressEntity = EntityUpsertAdapter<ProgressEntity>(object :
        EntityInsertAdapter<ProgressEntity>() {
      // The column list and the six placeholders must stay in step with the bind order below. A
      // mismatch shifts values into the wrong columns without any error.
      protected override fun createQuery(): String = "INSERT INTO `progress` (`id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        statement.bindText(1, entity.id)
        // The entity's progress value is stored in the `position` column.
        statement.bindLong(2, entity.progress)
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmpProgressState: ProgressStateEntity? = entity.progressState
        if (_tmpProgressState == null) {
          statement.bindNull(4)
        } else {
          // A null progress state is stored as SQL NULL. Any other state is stored as text through
          // the enum-to-string helper, not as its ordinal.
          statement.bindText(4, __ProgressStateEntity_enumToString(_tmpProgressState))
        }
        // Booleans are stored as integers, 1 for true and 0 for false. For example, pendingSync =
        // true binds 1 at position 5.
        val _tmp_1: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.pendingDelete) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgressEntity>() {
      // The key is bound twice, once in SET and once at position 7 for WHERE, so an existing
      // progress row keeps its id.
      protected override fun createQuery(): String = "UPDATE `progress` SET `id` = ?,`position` = ?,`last_played_time` = ?,`progress_state` = ?,`pending_sync` = ?,`pending_delete` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.progress)
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmpProgressState: ProgressStateEntity? = entity.progressState
        if (_tmpProgressState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ProgressStateEntity_enumToString(_tmpProgressState))
        }
        val _tmp_1: Int = if (entity.pendingSync) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.pendingDelete) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        // Position 7 is the WHERE id, one past the six SET columns.
        statement.bindText(7, entity.id)
      }
    })
  }

  companion object {
    /**
     * No converter instance has to be supplied when the database is built. The converters used
     * above are called directly on their objects.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
