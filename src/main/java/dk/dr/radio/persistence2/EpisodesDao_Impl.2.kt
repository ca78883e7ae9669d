package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import kotlinx.coroutines.flow.Flow
import java.time.Duration
import java.time.OffsetDateTime

// Database-facing implementation of the episode queries:
// batch and single upserts, progress updates, a slug lookup, and a reactive
// query that loads an episode together with its related rows.
//
// Members used here but declared elsewhere in the class:
// private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ImageAssetEntity>>)
// private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<CategoryWithMore>>)
// private fun __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<MediaCategoryCrossRef>>)
// private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelEntity?>)
// private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection: SQLiteConnection, _map: ArrayMap<String, SeriesEntity?>)
// private fun __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ProgressEntity?>)
// private fun __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection: SQLiteConnection, _map: ArrayMap<String, BookmarkEntity?>)
// private fun __RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfEpisodeEntity: EntityUpsertAdapter<EpisodeEntity>

  private val __upsertAdapterOfProgressEntity: EntityUpsertAdapter<ProgressEntity>

  /**
   * Both adapters are built once when the DAO is constructed and are reused for every write.
   */
  init {
    this.__db = __db
    // The upsert first tries this plain INSERT. On a uniqueness conflict, Room's upsert adapter
    // runs the UPDATE below for that entity instead. Bind positions 1–28 must follow the column
    // list in order.
    __upsertAdapterOfEpisodeEntity = EntityUpsertAdapter<EpisodeEntity>(object : EntityInsertAdapter<EpisodeEntity>() {
      public override fun createQuery(): String =
          "INSERT INTO `episode` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        // Nullable columns bind SQL NULL explicitly. The fields that bind with no null check (id,
        // slug, title and the two booleans) are non-null and written as-is.
        if (entity.numberOfProd == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.numberOfProd)
        }
        if (entity.learnId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.learnId)
        }
        if (entity.channelId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.channelId)
        }
        if (entity.umbrellaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.umbrellaId)
        }
        if (entity.seriesId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.seriesId)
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
        // Gradient colors are stored as a single integer column and read back with getLong.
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
        if (entity.previousId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.previousId)
        }
        if (entity.nextId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.nextId)
        }
        if (entity.order == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.order)
        }
        if (entity.hlsUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.hlsUrl)
        }
        if (entity.mp4Url == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, entity.mp4Url)
        }
        // The duration is stored as the Long produced by JavaDurationConverter. A null result
        // becomes SQL NULL, and reads pass the Long back through toDuration.
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.durationInMilliSeconds)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        // Times are stored as the text produced by OffsetDateTimeConverter and read back through
        // toOffsetDateTime. The stored format therefore has to stay parseable by that converter.
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.scheduledStartTime)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_1)
        }
        val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.scheduledEndTime)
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
        // The enum is stored by name, not ordinal. Reordering constants keeps old rows readable,
        // but renaming a constant does not.
        statement.bindText(25, entity.rectificationStatus.name)
        // Booleans are stored as 1 or 0.
        val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(26, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(27, _tmp_4.toLong())
        val _tmp_5: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModifiedTime)
        if (_tmp_5 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_5)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EpisodeEntity>() {
      // Positions 1–28 bind exactly as in the insert, and position 29 is the id for the WHERE
      // clause. Changing the column list therefore means changing both adapters and the read in
      // getImpl in step.
      public override fun createQuery(): String =
          "UPDATE `episode` SET `id` = ?,`slug` = ?,`prod_number` = ?,`learn_id` = ?,`channel_id` = ?,`umbrella_id` = ?,`series_id` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`presentation_url` = ?,`previous_id` = ?,`next_id` = ?,`order` = ?,`hls_url` = ?,`mp4_url` = ?,`duration` = ?,`start_time` = ?,`end_time` = ?,`video_teaser_url` = ?,`rectification_message` = ?,`rectification_url` = ?,`rectification_link_text` = ?,`rectification_status` = ?,`is_available_on_demand` = ?,`has_video` = ?,`last_modified_time` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: EpisodeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        if (entity.numberOfProd == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.numberOfProd)
        }
        if (entity.learnId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.learnId)
        }
        if (entity.channelId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.channelId)
        }
        if (entity.umbrellaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.umbrellaId)
        }
        if (entity.seriesId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.seriesId)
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
        if (entity.previousId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.previousId)
        }
        if (entity.nextId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.nextId)
        }
        if (entity.order == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.order)
        }
        if (entity.hlsUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.hlsUrl)
        }
        if (entity.mp4Url == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, entity.mp4Url)
        }
        val _tmp: Long? = JavaDurationConverter.fromDuration(entity.durationInMilliSeconds)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp)
        }
        val _tmp_1: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.scheduledStartTime)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_1)
        }
        val _tmp_2: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.scheduledEndTime)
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
        statement.bindText(25, entity.rectificationStatus.name)
        val _tmp_3: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(26, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(27, _tmp_4.toLong())
        val _tmp_5: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModifiedTime)
        if (_tmp_5 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_5)
        }
        // The WHERE key. id is also written back to itself at position 1.
        statement.bindText(29, entity.id)
      }
    })
    // INSERT OR REPLACE resolves a clashing id by replacing the old row, so progress and
    // last_played both come from the new entity. A null in either one overwrites a stored value.
    __upsertAdapterOfProgressEntity = EntityUpsertAdapter<ProgressEntity>(object : EntityInsertAdapter<ProgressEntity>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `progress` (`id`,`progress`,`last_played`) VALUES (?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        statement.bindText(1, entity.id)
        if (entity.progress == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.progress)
        }
        if (entity.lastPlayed == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.lastPlayed)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgressEntity>() {
      public override fun createQuery(): String =
          "UPDATE `progress` SET `id` = ?,`progress` = ?,`last_played` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: ProgressEntity) {
        statement.bindText(1, entity.id)
        if (entity.progress == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.progress)
        }
        if (entity.lastPlayed == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.lastPlayed)
        }
        statement.bindText(4, entity.id)
      }
    })
  }

  /**
   * The base-class insert runs inside one transaction. Everything it writes either commits
   * together or is rolled back if it throws.
   */
  public override suspend fun insert(episodeEntities: List<EpisodeEntity>) {
    performInTransactionSuspending(__db, {
      super@EpisodesDao_Impl.insert(episodeEntities)
    })
  }

  /**
   * The base-class logic is wrapped in a transaction, so all its writes commit or roll back
   * together.
   */
  public override suspend fun upsertProgressPosition(
    id: String,
    progress: Long,
    lastPlayed: OffsetDateTime,
  ) {
    performInTransactionSuspending(__db, {
      super@EpisodesDao_Impl.upsertProgressPosition(id, progress, lastPlayed)
    })
  }

  protected override suspend fun upsertInternal(episodeEntities: List<EpisodeEntity>) {
    // false marks this as a write and true runs it in a transaction. If one entity fails, none of
    // the list is kept.
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfEpisodeEntity.upsert(_connection, episodeEntities)
    }
  }

  public override suspend fun insertProgress(progress: ProgressEntity) {
    // A single entity, written in a transaction like the batch variants.
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfProgressEntity.upsert(_connection, progress)
    }
  }

  public override suspend fun insertProgresses(progressEntities: List<ProgressEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfProgressEntity.upsert(_connection, progressEntities)
    }
  }

  /**
   * Returns null both when no row has the slug and when the matching id is NULL. LIMIT 1 means
   * only one row is used if a slug repeats.
   */
  protected override suspend fun getIdBySlug(slug: String): String? {
    val _sql: String = "SELECT id FROM episode WHERE slug = ? LIMIT 1"
    // Read-only and without a transaction, since it is a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally releases the statement even when binding or stepping throws.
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

  protected override fun getImpl(id: String): Flow<EpisodeWithMore?> {
    // The same argument is bound to both placeholders, so a caller may pass either an id or a
    // slug. IS compares like = here because both bound values are non-null text.
    val _sql: String = "SELECT * FROM episode WHERE (id IS ? OR slug IS ?) "
    // true runs each evaluation in a transaction, so the episode row and its related rows come
    // from one consistent read. The flow re-runs whenever any listed table changes. A table that a
    // relationship reads must appear in this list, or changes to it will not reach subscribers.
    return createFlow(__db, true,
        arrayOf("media_image_cross_ref", "image_asset", "media_category_cross_ref", "category",
        "channel", "series", "progress", "bookmark", "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, also when a column lookup or a relationship fetch
      // throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // Indexes are resolved by name once per query. getColumnIndexOrThrow throws if a column is
        // absent, so a schema mismatch fails loudly instead of reading the wrong column.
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
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // List relations get an empty list for each episode id before fetching. That way getValue
        // below finds a key even for an episode with no images, categories or cross-refs. The
        // fetch calls below are given these maps, and the lists are read back from them
        // afterwards.
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionmediaCategories: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap()
        // Single-valued relations start as null for each key. A key that no fetch fills stays null
        // and is returned as a null relation.
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        // umbrella_id points at series rows too, but it has its own map, so the umbrella is looked
        // up only by umbrella_id and never mixed with series_id keys.
        val _collectionunbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionprogress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionbookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        while (_stmt.step()) {
          // id is read as non-null text. The same key is used for all three list maps and for
          // progress and bookmark.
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
          // Channel, series and umbrella keys are added only when the foreign-key column is
          // non-null. An episode without a channel therefore requests nothing and gets null below.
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
          // Progress and bookmark are keyed by the episode id itself, so they are always
          // requested. They may still come back null.
          val _key_3: String = _stmt.getText(_columnIndexOfId)
          _collectionprogress.put(_key_3, null)
          val _key_4: String = _stmt.getText(_columnIndexOfId)
          _collectionbookmark.put(_key_4, null)
        }
        // The key-collecting loop above has already stepped through every row, so the statement is
        // rewound here before the first row is read again to build the result.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategories)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        // The series fetch is used a second time because umbrella_id refers to series rows as
        // well.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionunbrella)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmark)
        // Only the first row becomes the result, although the loop above gathered keys and
        // relations for every matching row. The query has no ORDER BY, so when the value is one
        // episode's id and another episode's slug, the query does not fix which of the two rows
        // comes first.
        val _result: EpisodeWithMore?
        if (_stmt.step()) {
          val _tmpItem: EpisodeWithMore
          val _tmpItem_1: EpisodeEntity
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
          // A NULL start_time passes null to the converter, and the converter's result is used
          // as-is.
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
          // rectification_status is read as non-null text and mapped by name, matching the .name
          // written by bind. A stored name with no matching constant fails here.
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          val _tmpRectificationStatus: RectificationStatusEntity
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          // Any non-zero value reads as true, e.g. 2 becomes true. Only 0 reads as false.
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
          _tmpItem_1 = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmp,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpimageAsset: List<ImageAssetEntity>
          // getValue throws on a missing key. The empty lists seeded in the first pass guarantee
          // that every returned id is present.
          _tmpimageAsset = _collectionimageAsset.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpcategories: List<CategoryWithMore>
          _tmpcategories = _collectioncategory.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpMediaCategories: List<MediaCategoryCrossRef>
          _tmpMediaCategories = _collectionmediaCategories.getValue(_stmt.getText(_columnIndexOfId))
          // The channel id is read again from the current row because the first pass read it from
          // the same row before the reset.
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpChannel_1: ChannelEntity?
          val __tmpkey: String? = _tmp_7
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
            _collectionunbrella.get(__tmpkey_2)
          } else {
            null
          }
          val _tmpProgress_1: ProgressEntity?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _tmpProgress_1 = _collectionprogress.get(_tmpKey_5)
          val _tmpBookmark_1: BookmarkEntity?
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _tmpBookmark_1 = _collectionbookmark.get(_tmpKey_6)
          // The arguments are positional, and umbrella comes before series here, which is not the
          // order in which the maps are declared. Any reordering must follow EpisodeWithMore's
          // constructor.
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
}
