/*
 * Stores series rows and reads them back with their images, categories, channel, umbrella series,
 * favorite with progress, and interaction info, all through the shared RoomDatabase. Writes use
 * three adapters built once in init, plus UPDATE and DELETE statements built per call, each run on
 * a connection that performSuspending or performBlocking supplies. Reads use two passes over the
 * main query. The first pass collects keys into ArrayMaps, the fetch helpers fill those maps with
 * related rows in batches of at most 999 keys, and a second pass over the reset statement builds
 * the SeriesWithMore objects. The three Flow readers rerun this whole pipeline whenever one of
 * their nine listed tables changes.
 */
package dk.dr.radio.persistence2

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
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.FavoriteWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import java.time.OffsetDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Concrete SeriesDao that supplies SQL for the superclass's abstract hooks. Its public insert and
 * delete wrap the superclass bodies in one transaction. Every method gets its connection from __db
 * rather than holding one, so calls can come from any coroutine or thread that the Room helpers
 * accept.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class SeriesDao_Impl(
  __db: RoomDatabase,
) : SeriesDao() {
  /**
   * Every statement runs against this database. It is passed to performSuspending, performBlocking
   * and createFlow, which lend a connection, open or join a transaction when asked, and track
   * table changes for the Flow readers.
   */
  private val __db: RoomDatabase

  /**
   * Adds series rows with INSERT OR IGNORE, so a row whose id or other unique key already exists
   * is skipped and keeps its stored columns. It is used only by insertReferenceSeriesImpl.
   */
  private val insertSeriesAdapter: EntityInsertAdapter<SeriesEntity>

  /**
   * Writes full series rows. It first tries the plain INSERT, and on a uniqueness conflict it runs
   * the UPDATE keyed on id instead, so an existing row has every column overwritten with the
   * entity's values, nulls included.
   */
  private val upsertSeriesAdapter: EntityUpsertAdapter<SeriesEntity>

  /**
   * Upserts interaction_info rows that carry only parent_id and description. The UPDATE half does
   * not name message, so updating an existing row keeps the message it already stores.
   */
  private val upsertInteractionInfoDescriptionAdapter: EntityUpsertAdapter<InteractionInfoEntityDescription>

  /**
   * Upserts whole interaction_info rows, message included. Updating an existing parent_id replaces
   * its message, and writes NULL when the entity's message is null.
   */
  private val upsertInteractionInfoAdapter: EntityUpsertAdapter<InteractionInfoEntity>

  init {
    this.__db = __db
    // The adapters are built once and reused for every call. For each adapter, bind must fill
    // exactly the placeholders that its createQuery string declares, in the same order.
    this.insertSeriesAdapter = object : EntityInsertAdapter<SeriesEntity>() {
      // The column order here fixes the 1-based bind indexes below: id is 1, slug is 2, and so on
      // up to last_modified_time at 20. Adding a column means extending this list, the placeholder
      // list and bind together, and doing the same in both upsert halves.
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `series` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable properties are bound as SQL NULL rather than as text. id, slug and title are
      // non-null in the entity and are bound directly.
      override fun bind(statement: SQLiteStatement, entity: SeriesEntity) {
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
        statement.bindText(7, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPunchline)
        }
        // The gradient colors value is stored unchanged as a 64-bit integer column; it is not
        // converted to text.
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPresentationUrl)
        }
        val _tmpStartTime: OffsetDateTime? = entity.startTime
        // start_time is stored as the text that OffsetDateTimeConverter produces. A null time, or
        // any value the converter maps to null, is written as SQL NULL.
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpStartTime)
        if (_tmp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpVideoTeaserUrl)
        }
        val _tmpChildCount: Int? = entity.childCount
        if (_tmpChildCount == null) {
          statement.bindNull(14)
        } else {
          // The Int child count is widened to Long for binding without loss, so 42 binds as 42.
          statement.bindLong(14, _tmpChildCount.toLong())
        }
        val _tmpGroupingType: GroupingTypeEntity? = entity.groupingType
        if (_tmpGroupingType == null) {
          statement.bindNull(15)
        } else {
          // Enums are stored by constant name: GroupingTypeEntity.WEEKLY is written as the text
          // WEEKLY, which __GroupingTypeEntity_stringToEnum maps back when reading.
          statement.bindText(15, __GroupingTypeEntity_enumToString(_tmpGroupingType))
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers treat any
        // non-zero value as true.
        val _tmp_1: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isUmbrella) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmpDefaultOrder: SpotEntity.OrderTypeEntity? = entity.defaultOrder
        if (_tmpDefaultOrder == null) {
          statement.bindNull(18)
        } else {
          // The default order is stored as the text DESC or ASC, in the form that
          // __OrderTypeEntity_stringToEnum accepts.
          statement.bindText(18, __OrderTypeEntity_enumToString(_tmpDefaultOrder))
        }
        val _tmp_3: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpLastModified: OffsetDateTime? = entity.lastModified
        // last_modified_time goes through the same text conversion as start_time, so both columns
        // sort and compare as text.
        val _tmp_4: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpLastModified)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
      }
    }
    // The insert half is a plain INSERT, not OR IGNORE. A duplicate key therefore raises a
    // constraint error, which the upsert adapter handles by running the update half for the same
    // entity.
    this.upsertSeriesAdapter = EntityUpsertAdapter<SeriesEntity>(object :
        EntityInsertAdapter<SeriesEntity>() {
      override fun createQuery(): String =
          "INSERT INTO `series` (`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds exactly as insertSeriesAdapter does. The copies must stay aligned with each other
      // and with the column list above.
      override fun bind(statement: SQLiteStatement, entity: SeriesEntity) {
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
        statement.bindText(7, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPunchline)
        }
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPresentationUrl)
        }
        val _tmpStartTime: OffsetDateTime? = entity.startTime
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpStartTime)
        if (_tmp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpVideoTeaserUrl)
        }
        val _tmpChildCount: Int? = entity.childCount
        if (_tmpChildCount == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpChildCount.toLong())
        }
        val _tmpGroupingType: GroupingTypeEntity? = entity.groupingType
        if (_tmpGroupingType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, __GroupingTypeEntity_enumToString(_tmpGroupingType))
        }
        val _tmp_1: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isUmbrella) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmpDefaultOrder: SpotEntity.OrderTypeEntity? = entity.defaultOrder
        if (_tmpDefaultOrder == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, __OrderTypeEntity_enumToString(_tmpDefaultOrder))
        }
        val _tmp_3: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpLastModified: OffsetDateTime? = entity.lastModified
        val _tmp_4: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpLastModified)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<SeriesEntity>() {
      // The UPDATE sets every column, id included, and picks the row by id in a 21st placeholder.
      // Both values come from the same entity, so the row's id stays what it was.
      override fun createQuery(): String =
          "UPDATE `series` SET `id` = ?,`slug` = ?,`prod_number` = ?,`learn_id` = ?,`channel_id` = ?,`umbrella_id` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`presentation_url` = ?,`start_time` = ?,`video_teaser_url` = ?,`child_count` = ?,`grouping_type` = ?,`is_available_on_demand` = ?,`is_umbrella` = ?,`default_order` = ?,`has_video` = ?,`last_modified_time` = ? WHERE `id` = ?"

      // Placeholders 1 to 20 are bound the same way as in the insert half, so each column is
      // written with the same conversion whichever path the upsert takes.
      override fun bind(statement: SQLiteStatement, entity: SeriesEntity) {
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
        statement.bindText(7, entity.title)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDescription)
        }
        val _tmpPunchline: String? = entity.punchline
        if (_tmpPunchline == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPunchline)
        }
        val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
        if (_tmpVisualIdentityGradientColors == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpVisualIdentityGradientColors)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPresentationUrl)
        }
        val _tmpStartTime: OffsetDateTime? = entity.startTime
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpStartTime)
        if (_tmp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp)
        }
        val _tmpVideoTeaserUrl: String? = entity.videoTeaserUrl
        if (_tmpVideoTeaserUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpVideoTeaserUrl)
        }
        val _tmpChildCount: Int? = entity.childCount
        if (_tmpChildCount == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpChildCount.toLong())
        }
        val _tmpGroupingType: GroupingTypeEntity? = entity.groupingType
        if (_tmpGroupingType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, __GroupingTypeEntity_enumToString(_tmpGroupingType))
        }
        val _tmp_1: Int = if (entity.isAvailableOnDemand) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isUmbrella) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmpDefaultOrder: SpotEntity.OrderTypeEntity? = entity.defaultOrder
        if (_tmpDefaultOrder == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, __OrderTypeEntity_enumToString(_tmpDefaultOrder))
        }
        val _tmp_3: Int = if (entity.hasVideo) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpLastModified: OffsetDateTime? = entity.lastModified
        val _tmp_4: String? = OffsetDateTimeConverter.fromOffsetDateTime(_tmpLastModified)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
        // Placeholder 21 is the id in the WHERE clause. Binding entity.id again makes the update
        // target the row whose id matches the entity.
        statement.bindText(21, entity.id)
      }
    })
    this.upsertInteractionInfoDescriptionAdapter =
        EntityUpsertAdapter<InteractionInfoEntityDescription>(object :
        EntityInsertAdapter<InteractionInfoEntityDescription>() {
      // message is left out of this INSERT, so a new row gets the column's default for message.
      override fun createQuery(): String =
          "INSERT INTO `interaction_info` (`parent_id`,`description`) VALUES (?,?)"

      // Both columns are bound as text. The entity exposes no message, so this adapter cannot
      // write one.
      override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntityDescription) {
        statement.bindText(1, entity.parentId)
        statement.bindText(2, entity.description)
      }
    }, object : EntityDeleteOrUpdateAdapter<InteractionInfoEntityDescription>() {
      override fun createQuery(): String =
          "UPDATE `interaction_info` SET `parent_id` = ?,`description` = ? WHERE `parent_id` = ?"

      override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntityDescription) {
        statement.bindText(1, entity.parentId)
        statement.bindText(2, entity.description)
        // The third placeholder repeats parentId to choose the row in the WHERE clause. The SET
        // part writes the same value back, so the key stays unchanged.
        statement.bindText(3, entity.parentId)
      }
    })
    this.upsertInteractionInfoAdapter =
        EntityUpsertAdapter<InteractionInfoEntity>(object :
        EntityInsertAdapter<InteractionInfoEntity>() {
      override fun createQuery(): String =
          "INSERT INTO `interaction_info` (`parent_id`,`message`,`description`) VALUES (?,?,?)"

      // message is nullable and is bound as NULL when absent. parentId and description are always
      // bound as text.
      override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntity) {
        statement.bindText(1, entity.parentId)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpMessage)
        }
        statement.bindText(3, entity.description)
      }
    }, object : EntityDeleteOrUpdateAdapter<InteractionInfoEntity>() {
      override fun createQuery(): String =
          "UPDATE `interaction_info` SET `parent_id` = ?,`message` = ?,`description` = ? WHERE `parent_id` = ?"

      override fun bind(statement: SQLiteStatement, entity: InteractionInfoEntity) {
        statement.bindText(1, entity.parentId)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpMessage)
        }
        statement.bindText(3, entity.description)
        // The WHERE clause matches the entity's own parentId, which is bound a second time as the
        // fourth placeholder.
        statement.bindText(4, entity.parentId)
      }
    })
  }

  /**
   * Writes every entity with INSERT OR IGNORE, using a writable connection and one transaction
   * (false = not read-only, true = in transaction). Existing rows are never overwritten by these
   * entries.
   */
  protected override suspend fun insertReferenceSeriesImpl(seriesReferences: Iterable<SeriesEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    insertSeriesAdapter.insert(_connection, seriesReferences)
  }

  /**
   * Runs the superclass insert body inside one transaction. Every write it makes then commits
   * together, or all are rolled back if it throws.
   */
  public override suspend fun insert(seriesEntities: List<SeriesEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@SeriesDao_Impl.insert(seriesEntities)
  }

  /**
   * Runs the superclass delete body inside one transaction, so any DAO writes it makes commit or
   * roll back as a unit.
   */
  public override suspend fun delete(id: String): Unit = performInTransactionSuspending(__db) {
    super@SeriesDao_Impl.delete(id)
  }

  /**
   * Inserts each entity, or updates it in place when its id already exists. The whole list runs in
   * one write transaction, so a failure part way through keeps none of the batch.
   */
  protected override suspend fun upsertInternal(seriesEntities: List<SeriesEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    upsertSeriesAdapter.upsert(_connection, seriesEntities)
  }

  /**
   * Upserts description-only rows. Existing rows keep their message because the update half does
   * not touch that column.
   */
  public override suspend fun upsertInteractionInfoList(interactionInfoEntities:
      List<InteractionInfoEntityDescription>): Unit = performSuspending(__db, false, true) {
      _connection ->
    upsertInteractionInfoDescriptionAdapter.upsert(_connection, interactionInfoEntities)
  }

  /**
   * Despite the insert name, this upserts through upsertInteractionInfoAdapter. Existing
   * parent_ids get both message and description replaced.
   */
  public override suspend fun insertInteractionInfoList(interactionInfoEntities:
      List<InteractionInfoEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    upsertInteractionInfoAdapter.upsert(_connection, interactionInfoEntities)
  }

  /**
   * Read-only lookup of one id by slug. It uses a read connection and no transaction (true =
   * read-only, false = no transaction).
   */
  protected override suspend fun getIdBySlug(slug: String): String? {
    // LIMIT 1 returns a single id even if several rows share the slug; which one is left to
    // SQLite.
    val _sql: String = "SELECT id FROM series WHERE slug = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, slug)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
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
   * Observes a single series by a value that may be either its id or its slug. The query can match
   * two rows, one by id and another by slug, but only the first row stepped becomes the result. No
   * match emits null.
   */
  protected override fun getImpl(id: String): Flow<SeriesWithMore?> {
    val _sql: String = "SELECT * FROM series WHERE (id = ? OR slug = ?)"
    // A change to any of these tables reruns the query. The list covers series and every table the
    // fetch helpers read, including progress through fetchFavorites, so a change in a related row
    // also emits a fresh value.
    val _tables: Array<String> = arrayOf("media_image_cross_ref", "image_asset", "media_category_cross_ref", "category", "channel", "series", "progress", "favorite", "interaction_info")
    // true runs each evaluation inside a transaction, so the main rows and all related rows come
    // from one consistent database state.
    return createFlow(__db, true, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Both placeholders get the same value, so the WHERE clause reads id = x OR slug = x.
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // Column indexes are looked up by name once per evaluation. getColumnIndexOrThrow throws
        // if SELECT * lacks a column the entity needs.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProductionNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfGroupingType: Int = getColumnIndexOrThrow(_stmt, "grouping_type")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfIsUmbrella: Int = getColumnIndexOrThrow(_stmt, "is_umbrella")
        val _columnIndexOfDefaultOrder: Int = getColumnIndexOrThrow(_stmt, "default_order")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // There is one map per relation. The first pass only registers keys, and the fetch helpers
        // later fill in the values.
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String,
            MutableList<ImageAssetEntity>>()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String,
            MutableList<CategoryWithMore>>()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap<String,
            ChannelEntity?>()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
        val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap<String,
            FavoriteWithMore?>()
        val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> =
            ArrayMap<String, InteractionInfoEntity?>()
        // First pass: collect keys from every matching row, not only the first, so the fetch
        // helpers load relations for every row the query returns.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          // List relations start as empty lists. The later getValue then always finds an entry,
          // and a series with no images or categories ends up with an empty list rather than null.
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          }
          // Only non-null channel_id values become keys. The null placeholder stays null unless
          // fetchChannels finds a channel row with that id.
          if (_tmpKey_2 != null) {
            _collectionChannel.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          // umbrella_id points at another series row. fetchSeries loads that row as a bare
          // SeriesEntity, without relations of its own.
          if (_tmpKey_3 != null) {
            _collectionSeries.put(_tmpKey_3, null)
          }
          // Favorite and interaction info are both keyed by the series id. fetchFavorites matches
          // it against favorite.id, and fetchInteractionInfos matches it against
          // interaction_info.parent_id.
          _collectionFavorite.put(_stmt.getText(_columnIndexOfId), null)
          _collectionInteractionInfo.put(_stmt.getText(_columnIndexOfId), null)
        }
        // reset rewinds the statement and keeps its bindings. The second pass therefore reads the
        // same rows again after the helpers have run their own statements on the same connection.
        _stmt.reset()
        // These six calls fill independent maps, so their order does not matter. fetchCategories
        // and fetchFavorites each run a further nested fetch of their own.
        fetchImageAssets(_connection, _collectionImageAssets)
        fetchCategories(_connection, _collectionCategories)
        fetchChannels(_connection, _collectionChannel)
        fetchSeries(_connection, _collectionSeries)
        fetchFavorites(_connection, _collectionFavorite)
        fetchInteractionInfos(_connection, _collectionInteractionInfo)
        val _result: SeriesWithMore?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          // A stored time comes back as text, and the converter rebuilds the OffsetDateTime from
          // it; SQL NULL stays null.
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            // The stored integer is narrowed to Int. A value outside the Int range would keep only
            // its low 32 bits.
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            // Text outside the known grouping names throws IllegalArgumentException, which fails
            // this evaluation of the flow.
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          // Any non-zero integer reads as true, so 1 and 2 both give true, while 0 gives false.
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmpLastModified: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastModified)
          }
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          val _tmpSeries: SeriesEntity
          _tmpSeries = SeriesEntity(_tmpId,_tmpSlug,_tmpProductionNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModified)
          val _tmpImageAssets: MutableList<ImageAssetEntity>?
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          // getValue would throw for a missing key, but the first pass registered this row's id.
          _tmpImageAssets = _collectionImageAssets.getValue(_tmpKey_4)
          val _tmpCategories: MutableList<CategoryWithMore>?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategories.getValue(_tmpKey_5)
          val _tmpChannel_1: ChannelEntity?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_6 != null) {
            // get returns null when no channel row with this id was found, which leaves the
            // placeholder null in place.
            _tmpChannel_1 = _collectionChannel.get(_tmpKey_6)
          } else {
            _tmpChannel_1 = null
          }
          val _tmpUmbrellaSeries: SeriesEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_7 != null) {
            _tmpUmbrellaSeries = _collectionSeries.get(_tmpKey_7)
          } else {
            _tmpUmbrellaSeries = null
          }
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionFavorite.get(_tmpKey_8)
          val _tmpInteractionInfo: InteractionInfoEntity?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfo = _collectionInteractionInfo.get(_tmpKey_9)
          // The series row and its six relation lookups are combined into one SeriesWithMore.
          _result = SeriesWithMore(_tmpSeries,_tmpImageAssets,_tmpCategories,_tmpChannel_1,_tmpUmbrellaSeries,_tmpFavorite,_tmpInteractionInfo)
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
   * Observes several series, where each argument may be an id or a slug. For ids = [a, b, c] the
   * SQL becomes id IN (?,?,?) OR slug IN (?,?,?), with six placeholders. Rows come back in the
   * order SQLite returns them, not in argument order, and a row that matches by both id and slug
   * appears once.
   */
  protected override fun getImpl(vararg ids: String): Flow<List<SeriesWithMore>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM series WHERE (id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one comma-separated question mark per argument. The same count is
    // written again for the slug list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR slug IN (")
    val _inputSize_1: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    val _tables: Array<String> = arrayOf("media_image_cross_ref", "image_asset", "media_category_cross_ref", "category", "channel", "series", "progress", "favorite", "interaction_info")
    return createFlow(__db, true, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Slug placeholders start right after the id placeholders: with 3 ids, the first loop
        // binds positions 1 to 3 and this loop binds 4 to 6.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProductionNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfGroupingType: Int = getColumnIndexOrThrow(_stmt, "grouping_type")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfIsUmbrella: Int = getColumnIndexOrThrow(_stmt, "is_umbrella")
        val _columnIndexOfDefaultOrder: Int = getColumnIndexOrThrow(_stmt, "default_order")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String,
            MutableList<ImageAssetEntity>>()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String,
            MutableList<CategoryWithMore>>()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap<String,
            ChannelEntity?>()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
        val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap<String,
            FavoriteWithMore?>()
        val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> =
            ArrayMap<String, InteractionInfoEntity?>()
        // Same two-pass scheme as the single-value getImpl: collect keys from all rows, reset,
        // fetch the relations, then build the results.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_2 != null) {
            _collectionChannel.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_3 != null) {
            _collectionSeries.put(_tmpKey_3, null)
          }
          _collectionFavorite.put(_stmt.getText(_columnIndexOfId), null)
          _collectionInteractionInfo.put(_stmt.getText(_columnIndexOfId), null)
        }
        _stmt.reset()
        fetchImageAssets(_connection, _collectionImageAssets)
        fetchCategories(_connection, _collectionCategories)
        fetchChannels(_connection, _collectionChannel)
        fetchSeries(_connection, _collectionSeries)
        fetchFavorites(_connection, _collectionFavorite)
        fetchInteractionInfos(_connection, _collectionInteractionInfo)
        val _result: MutableList<SeriesWithMore> = mutableListOf<SeriesWithMore>()
        // Unlike the single-value reader, every row stepped here becomes an item in the emitted
        // list.
        while (_stmt.step()) {
          val _item_2: SeriesWithMore
          val _tmpSeries: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            // The child count is narrowed the same way as in the single reader, so both readers
            // return equal SeriesEntity values for the same row.
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmpLastModified: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastModified)
          }
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _tmpSeries =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProductionNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModified)
          val _tmpImageAssets: MutableList<ImageAssetEntity>?
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          // Each row's image and category lists are the same list objects that the fetch helpers
          // filled for that series id.
          _tmpImageAssets = _collectionImageAssets.getValue(_tmpKey_4)
          val _tmpCategories: MutableList<CategoryWithMore>?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategories.getValue(_tmpKey_5)
          val _tmpChannel_1: ChannelEntity?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_6 != null) {
            _tmpChannel_1 = _collectionChannel.get(_tmpKey_6)
          } else {
            _tmpChannel_1 = null
          }
          val _tmpUmbrellaSeries: SeriesEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_7 != null) {
            _tmpUmbrellaSeries = _collectionSeries.get(_tmpKey_7)
          } else {
            _tmpUmbrellaSeries = null
          }
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionFavorite.get(_tmpKey_8)
          val _tmpInteractionInfo: InteractionInfoEntity?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfo = _collectionInteractionInfo.get(_tmpKey_9)
          _item_2 =
              SeriesWithMore(_tmpSeries,_tmpImageAssets,_tmpCategories,_tmpChannel_1,_tmpUmbrellaSeries,_tmpFavorite,_tmpInteractionInfo)
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes the series linked to a category through media_category_cross_ref, sorted by title
   * with the LOCALIZED collation. A category with no links, or an unknown category id, emits an
   * empty list.
   */
  protected override fun getByCategoryIdImpl(categoryId: String): Flow<List<SeriesWithMore>> {
    // The junction's media_id holds series ids in this query; the subquery lists the ones tied to
    // the given category_id.
    val _sql: String =
        "SELECT * FROM series WHERE id IN (SELECT media_id FROM media_category_cross_ref WHERE category_id = ?) ORDER BY title COLLATE LOCALIZED"
    val _tables: Array<String> = arrayOf("media_image_cross_ref", "image_asset", "media_category_cross_ref", "category", "channel", "series", "progress", "favorite", "interaction_info")
    return createFlow(__db, true, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProductionNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfGroupingType: Int = getColumnIndexOrThrow(_stmt, "grouping_type")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfIsUmbrella: Int = getColumnIndexOrThrow(_stmt, "is_umbrella")
        val _columnIndexOfDefaultOrder: Int = getColumnIndexOrThrow(_stmt, "default_order")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String,
            MutableList<ImageAssetEntity>>()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String,
            MutableList<CategoryWithMore>>()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap<String,
            ChannelEntity?>()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap<String, SeriesEntity?>()
        val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap<String,
            FavoriteWithMore?>()
        val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> =
            ArrayMap<String, InteractionInfoEntity?>()
        // First pass over the category's series, registering relation keys exactly as the id-based
        // readers do.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_2 != null) {
            _collectionChannel.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_3 != null) {
            _collectionSeries.put(_tmpKey_3, null)
          }
          _collectionFavorite.put(_stmt.getText(_columnIndexOfId), null)
          _collectionInteractionInfo.put(_stmt.getText(_columnIndexOfId), null)
        }
        _stmt.reset()
        fetchImageAssets(_connection, _collectionImageAssets)
        fetchCategories(_connection, _collectionCategories)
        fetchChannels(_connection, _collectionChannel)
        fetchSeries(_connection, _collectionSeries)
        fetchFavorites(_connection, _collectionFavorite)
        fetchInteractionInfos(_connection, _collectionInteractionInfo)
        val _result: MutableList<SeriesWithMore> = mutableListOf<SeriesWithMore>()
        // Second pass: builds every row in the title order the SQL imposed, so the emitted list
        // keeps that order.
        while (_stmt.step()) {
          val _item: SeriesWithMore
          val _tmpSeries: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmpLastModified: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastModified)
          }
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _tmpSeries =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProductionNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModified)
          val _tmpImageAssets: MutableList<ImageAssetEntity>?
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          _tmpImageAssets = _collectionImageAssets.getValue(_tmpKey_4)
          val _tmpCategories: MutableList<CategoryWithMore>?
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategories.getValue(_tmpKey_5)
          val _tmpChannel_1: ChannelEntity?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_6 != null) {
            _tmpChannel_1 = _collectionChannel.get(_tmpKey_6)
          } else {
            _tmpChannel_1 = null
          }
          val _tmpUmbrellaSeries: SeriesEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_7 != null) {
            _tmpUmbrellaSeries = _collectionSeries.get(_tmpKey_7)
          } else {
            _tmpUmbrellaSeries = null
          }
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionFavorite.get(_tmpKey_8)
          val _tmpInteractionInfo: InteractionInfoEntity?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfo = _collectionInteractionInfo.get(_tmpKey_9)
          _item =
              SeriesWithMore(_tmpSeries,_tmpImageAssets,_tmpCategories,_tmpChannel_1,_tmpUmbrellaSeries,_tmpFavorite,_tmpInteractionInfo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns true when any given id is itself a series, or is the umbrella_id of some series. For
   * example, with ids = [u], a row whose umbrella_id is u yields true even when no row has id u.
   */
  protected override suspend fun containsOrHasParentImpl(ids: List<String>): Boolean {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM series WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR umbrella_id IN (")
    val _inputSize_1: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    // EXISTS yields exactly one row holding 0 or 1. The same ids list is bound twice, first for id
    // and then for umbrella_id.
    _stringBuilder.append("));")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The umbrella_id placeholders start after the id placeholders: for 2 ids, positions 1 to
        // 2 and then 3 to 4.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // A missing result row is read as false.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns whether a series row with exactly this id exists. Unlike getImpl, a slug is not
   * matched here.
   */
  protected override suspend fun containsImpl(id: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM series WHERE id = ?);"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the series row matched by id or by slug, in one write transaction. The statement
   * itself names only the series table.
   */
  public override suspend fun deleteImpl(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM series WHERE (id IS ? OR slug IS ?)"
    // IS compares like = for the non-null text bound here. Both placeholders take the same value,
    // as in the single-value getImpl.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the message of the interaction row for one parent id, or clears it when message is null,
   * which binds NULL. If no row has that parent_id, nothing changes.
   */
  public override suspend fun updateInteractionMessage(id: String, message: String?): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE interaction_info SET message = ? WHERE parent_id IS ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (message == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, message)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the interaction row whose parent_id equals the given id. A missing row is not an
   * error.
   */
  public override suspend fun removeInteraction(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM interaction_info WHERE parent_id IS ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the favorite row whose id equals the given id, which the readers treat as a series id.
   */
  public override suspend fun removeFavorite(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM favorite WHERE id IS ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking call that runs on the caller's thread in a write transaction. It points the
   * umbrella_id of each listed series to umbrellaId; ids with no row are simply skipped by the
   * WHERE clause.
   */
  public override fun updateParentsForIds(ids: List<String>, umbrellaId: String) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE series SET umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, umbrellaId)
        // umbrellaId takes placeholder 1, so the ids start at 2: for [a, b] the binds are 1 =
        // umbrellaId, 2 = a, 3 = b.
        _argIndex = 1 + 1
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
   * Blocking call that detaches the children of umbrellaId that are not in ids. Example: umbrella
   * U has children A, B and C, and ids = [A, B]; C's umbrella_id becomes NULL while A and B keep
   * U.
   */
  public override fun removeUmbrellaIdExceptForIds(ids: List<String>, umbrellaId: String) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE series SET umbrella_id = NULL WHERE umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, umbrellaId)
        // As in updateParentsForIds, umbrellaId occupies placeholder 1, and the excluded ids fill
        // positions 2 onward.
        _argIndex = 1 + 1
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
   * Deletes the interaction rows for every given parent id in a single statement inside a write
   * transaction, with one placeholder per parent id.
   */
  protected override suspend fun deleteInfoInterActionInfosImpl(parentIds: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM interaction_info WHERE parent_id IN (")
    val _inputSize: Int = parentIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in parentIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when is exhaustive over all seven constants, so adding a constant stops compilation until
   * a case is added here. __GroupingTypeEntity_stringToEnum has an else branch, so it compiles
   * regardless and would throw on the new name when reading.
   */
  private fun `__GroupingTypeEntity_enumToString`(_value: GroupingTypeEntity): String {
    return when(_value) {
      GroupingTypeEntity.NONE ->
          "NONE"
      GroupingTypeEntity.DAILY -> "DAILY"
      GroupingTypeEntity.WEEKLY -> "WEEKLY"
      GroupingTypeEntity.SERIES -> "SERIES"
      GroupingTypeEntity.MONTHLY -> "MONTHLY"
      GroupingTypeEntity.YEARLY -> "YEARLY"
      GroupingTypeEntity.SEASONS -> "SEASONS"
    }
  }

  /**
   * Maps the two order constants to the text stored in default_order; it is the inverse of
   * __OrderTypeEntity_stringToEnum.
   */
  private fun `__OrderTypeEntity_enumToString`(_value: SpotEntity.OrderTypeEntity): String {
    return when(_value) {
      SpotEntity.OrderTypeEntity.DESC ->
          "DESC"
      SpotEntity.OrderTypeEntity.ASC -> "ASC"
    }
  }

  /**
   * Reads the image ratio text. Only SQUARE and WIDE are accepted; any other value throws and
   * aborts the read that is loading images.
   */
  private fun `__RatioEntity_stringToEnum`(_value: String): ImageAssetEntity.RatioEntity =
      when(_value) {
    "SQUARE" -> ImageAssetEntity.RatioEntity.SQUARE
    "WIDE" -> ImageAssetEntity.RatioEntity.WIDE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Fills each key's list with its images through the media_image_cross_ref junction. Keys with no
   * junction rows keep the empty list they were given; rows for keys outside the map are ignored.
   */
  private fun fetchImageAssets(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<ImageAssetEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys would put more than 999 bound parameters in one IN list, so
    // recursiveFetchArrayMap splits the map into smaller maps and calls back here for each. true
    // is passed here and in fetchCategories, whose values are lists; the single-value helpers pass
    // false.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchImageAssets(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The fixed indexes follow the SELECT list: the five image_asset columns at 0 to 4, then the
      // junction media_id at 5, which names the owner the image belongs to.
      val _itemKeyIndex: Int = 5
      val _columnIndexOfImageAssetDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfTarget: Int = 2
      val _columnIndexOfRatio: Int = 3
      val _columnIndexOfBlurHash: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // An image linked to two requested keys is added to both lists, because each link is its
        // own joined row.
        val _tmpObservers: MutableList<ImageAssetEntity>? = _map.get(_tmpKey)
        if (_tmpObservers != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // image_asset_database_id is stored as an integer and narrowed to Int for the entity.
          _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpRatio: ImageAssetEntity.RatioEntity
          _tmpRatio = __RatioEntity_stringToEnum(_stmt.getText(_columnIndexOfRatio))
          val _tmpBlurHash: String?
          if (_stmt.isNull(_columnIndexOfBlurHash)) {
            _tmpBlurHash = null
          } else {
            _tmpBlurHash = _stmt.getText(_columnIndexOfBlurHash)
          }
          _item_1 =
              ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatio,_tmpBlurHash)
          _tmpObservers.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each series id's list with CategoryWithMore values, each carrying that category's own
   * images. The joined rows are stepped twice: once to collect category ids and fetch their
   * images, then again to build the results.
   */
  private fun fetchCategories(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<CategoryWithMore>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchCategories(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Column 7 is the junction media_id, the series key. Column 0 is the category id, which
      // serves as the key for the category's images.
      val _itemKeyIndex: Int = 7
      val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
          ArrayMap<String, MutableList<ImageAssetEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(0)
        if (!_collectionImageAssets.containsKey(_tmpKey)) {
          _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
        }
      }
      _stmt.reset()
      // Nested fetch: category images are linked through the same media_image_cross_ref table,
      // with the category id in media_id. It runs before the second pass so that each category
      // finds its list ready.
      fetchImageAssets(_connection, _collectionImageAssets)
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModified: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        val _tmpObservers: MutableList<CategoryWithMore>? = _map.get(_tmpKey_1)
        if (_tmpObservers != null) {
          val _item_1: CategoryWithMore
          val _tmpCategory: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpLastModified: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // last_modified_time is required for categories. A NULL, or a value the converter maps
          // to null, throws IllegalStateException through error() and fails the whole read.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModified = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpCategory =
              CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModified,_tmpPresentationUrl)
          val _tmpImageAssets: MutableList<ImageAssetEntity>
          val _tmpKey_2: String = _stmt.getText(0)
          // getValue cannot miss here, because the first pass registered every category id that
          // the second pass reads.
          _tmpImageAssets = _collectionImageAssets.getValue(_tmpKey_2)
          _item_1 = CategoryWithMore(_tmpCategory,_tmpImageAssets)
          _tmpObservers.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null placeholder with the channel whose id matches the key. Keys with no channel
   * row keep null.
   */
  private fun fetchChannels(_connection: SQLiteConnection, _map: ArrayMap<String,
      ChannelEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchChannels(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 for a missing column. The early return still closes the
      // statement through finally, leaving every value null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfPunchline: Int = 5
      val _columnIndexOfVisualIdentityGradientColors: Int = 6
      val _columnIndexOfVisualIdentityColors: Int = 7
      val _columnIndexOfOrder: Int = 8
      val _columnIndexOfChildCount: Int = 9
      val _columnIndexOfDistrictName: Int = 10
      val _columnIndexOfHlsUrl: Int = 11
      val _columnIndexOfLastModified: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // containsKey keeps rows whose id is not among the requested keys out of the map.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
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
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          val _tmpOrder: Long
          // order and child_count are read without null checks, so the entity holds 0 for either
          // column if it is NULL.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          val _tmpDistrictName: String?
          if (_stmt.isNull(_columnIndexOfDistrictName)) {
            _tmpDistrictName = null
          } else {
            _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpLastModified: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          _item_1 =
              ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModified,_tmpIsFlowChannel,_tmpShowInSchedule)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inverse of __GroupingTypeEntity_enumToString. Text outside the seven names throws
   * IllegalArgumentException, with the value in the message.
   */
  private fun `__GroupingTypeEntity_stringToEnum`(_value: String): GroupingTypeEntity = when(_value) {
    "SERIES" -> GroupingTypeEntity.SERIES
    "WEEKLY" -> GroupingTypeEntity.WEEKLY
    "YEARLY" -> GroupingTypeEntity.YEARLY
    "SEASONS" -> GroupingTypeEntity.SEASONS
    "NONE" -> GroupingTypeEntity.NONE
    "DAILY" -> GroupingTypeEntity.DAILY
    "MONTHLY" -> GroupingTypeEntity.MONTHLY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Accepts only DESC and ASC. Any other stored text throws and fails the read of the series row.
   */
  private fun `__OrderTypeEntity_stringToEnum`(_value: String): SpotEntity.OrderTypeEntity =
      when(_value) {
    "DESC" -> SpotEntity.OrderTypeEntity.DESC
    "ASC" -> SpotEntity.OrderTypeEntity.ASC
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads umbrella series as bare SeriesEntity values into the map, keyed by id. Unlike the main
   * readers, it does not pull in their images, categories or other relations.
   */
  private fun fetchSeries(_connection: SQLiteConnection, _map: ArrayMap<String,
      SeriesEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSeries(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfProductionNumber: Int = 2
      val _columnIndexOfLearnId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfUmbrellaId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfPresentationUrl: Int = 10
      val _columnIndexOfStartTime: Int = 11
      val _columnIndexOfVideoTeaserUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModified: Int = 19
      while (_stmt.step()) {
        // The key is read from the id column found by name; it equals the value at fixed index 0.
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProductionNumber: String?
          if (_stmt.isNull(_columnIndexOfProductionNumber)) {
            _tmpProductionNumber = null
          } else {
            _tmpProductionNumber = _stmt.getText(_columnIndexOfProductionNumber)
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmpLastModified: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastModified)
          }
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _item_1 =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProductionNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModified)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads the stored progress state text; any of the four known names maps to its constant, and
   * anything else throws.
   */
  private fun `__ProgressStateEntity_stringToEnum`(_value: String): ProgressStateEntity =
      when(_value) {
    "DELETED" -> ProgressStateEntity.DELETED
    "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
    "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
    "COMPLETED" -> ProgressStateEntity.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Called only from fetchFavorites, with keys taken from the favorites' lastest_episode_id. It
   * replaces each null placeholder with the matching progress row.
   */
  private fun fetchProgress(_connection: SQLiteConnection, _map: ArrayMap<String,
      ProgressEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchProgress(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfPosition: Int = 1
      val _columnIndexOfLastPlayedTime: Int = 2
      val _columnIndexOfProgressState: Int = 3
      val _columnIndexOfPendingSync: Int = 4
      val _columnIndexOfPendingDelete: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ProgressEntity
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
          // last_played_time is required: a NULL, or a value the converter maps to null, throws
          // IllegalStateException and fails the enclosing read.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastPlayedTime = _tmp_1
          }
          val _tmpProgressState: ProgressStateEntity?
          if (_stmt.isNull(_columnIndexOfProgressState)) {
            _tmpProgressState = null
          } else {
            // progress_state may be NULL and then stays null; stored text goes through
            // __ProgressStateEntity_stringToEnum.
            _tmpProgressState = __ProgressStateEntity_stringToEnum(_stmt.getText(_columnIndexOfProgressState))
          }
          val _tmpPendingSync: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          _tmpPendingSync = _tmp_2 != 0
          val _tmpPendingDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
          _tmpPendingDelete = _tmp_3 != 0
          _item_1 =
              ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each series id's null placeholder with its favorite and that favorite's progress.
   * Series without a favorite row keep null.
   */
  private fun fetchFavorites(_connection: SQLiteConnection, _map: ArrayMap<String,
      FavoriteWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchFavorites(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`is_notification_enabled`,`lastest_episode_id`,`created` FROM `favorite` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _collectionProgress: ArrayMap<String, ProgressEntity?> =
          ArrayMap<String, ProgressEntity?>()
      while (_stmt.step()) {
        // Column 2 is lastest_episode_id. Only non-null values become progress keys, so a favorite
        // without one gets null progress.
        val _tmpKey: String?
        if (_stmt.isNull(2)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(2)
        }
        if (_tmpKey != null) {
          _collectionProgress.put(_tmpKey, null)
        }
      }
      // Rewinds the statement so that the second pass can step the same favorite rows after
      // fetchProgress has run its own query.
      _stmt.reset()
      // The progress lookup must finish before the second pass, because each FavoriteWithMore
      // reads its progress from this map.
      fetchProgress(_connection, _collectionProgress)
      val _columnIndexOfId: Int = 0
      val _columnIndexOfIsNotificationEnabled: Int = 1
      val _columnIndexOfLastestEpisodeId: Int = 2
      val _columnIndexOfCreated: Int = 3
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: FavoriteWithMore
          val _tmpFavorite: FavoriteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsNotificationEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNotificationEnabled).toInt()
          _tmpIsNotificationEnabled = _tmp != 0
          val _tmpLastestEpisodeId: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpLastestEpisodeId = null
          } else {
            _tmpLastestEpisodeId = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          val _tmpCreated: OffsetDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreated)
          }
          val _tmp_2: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          if (_tmp_2 == null) {
            // created is required: a NULL, or a value the converter maps to null, throws
            // IllegalStateException through error().
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpCreated = _tmp_2
          }
          _tmpFavorite =
              FavoriteEntity(_tmpId,_tmpIsNotificationEnabled,_tmpLastestEpisodeId,_tmpCreated)
          val _tmpProgress: ProgressEntity?
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          // The same lastest_episode_id column used as the key in the first pass selects the
          // progress here; a missing progress row gives null.
          if (_tmpKey_2 != null) {
            _tmpProgress = _collectionProgress.get(_tmpKey_2)
          } else {
            _tmpProgress = null
          }
          _item_1 = FavoriteWithMore(_tmpFavorite,_tmpProgress)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each series id's null placeholder with the interaction row whose parent_id matches.
   * Series without one keep null.
   */
  private fun fetchInteractionInfos(_connection: SQLiteConnection, _map: ArrayMap<String,
      InteractionInfoEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchInteractionInfos(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parent_id`,`message`,`description` FROM `interaction_info` WHERE `parent_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is found by name; if it is absent (-1), the method returns with every value
      // still null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfParentId: Int = 0
      val _columnIndexOfMessage: Int = 1
      val _columnIndexOfDescription: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: InteractionInfoEntity
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpDescription: String
          // description is read without a null check. Every writer in this class binds it as text.
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          _item_1 = InteractionInfoEntity(_tmpParentId,_tmpMessage,_tmpDescription)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns an empty list, meaning no converter instances have to be supplied.
   * OffsetDateTimeConverter is called directly through its name.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
