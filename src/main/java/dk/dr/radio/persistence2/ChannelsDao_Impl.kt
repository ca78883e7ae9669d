/*
 * Stores and reads radio channel rows, their last-play times and their linked image assets in a
 * Room SQLite database. Reads are exposed as Flows that run again whenever any of the four tables
 * they touch changes. Writes go through two upsert adapters built once in init, or through DELETE
 * statements bound by hand; each write runs in a write transaction. Every read queries the channel
 * table twice over one prepared statement. A first pass gathers keys, four relation fetchers fill
 * maps from those keys, and a second pass builds ChannelWithMore objects from each row plus its
 * map entries.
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
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore
import java.time.OffsetDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Overrides ChannelsDao members with SQL against the channel, channel_play, image_asset and
 * media_image_cross_ref tables. Statements are prepared per call and closed in finally blocks. The
 * only state kept between calls is the database reference and the two upsert adapters assigned in
 * init.
 */
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantBackticks", "ConstPropertyName",
	"UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class ChannelsDao_Impl(
  __db: RoomDatabase,
) : ChannelsDao() {
  /**
   * Database that every statement runs on. performSuspending, performInTransactionSuspending and
   * createFlow take it to get a connection, and createFlow also uses it to watch table
   * invalidations.
   */
  private val __db: RoomDatabase

  /**
   * Writes ChannelEntity rows. It runs the INSERT of the first adapter and, when that hits a
   * unique-key conflict, runs the UPDATE of the second adapter instead, so saving an id that
   * already exists overwrites every column of that row.
   */
  private val __upsertAdapterOfChannelEntity: EntityUpsertAdapter<ChannelEntity>
  /**
   * Same insert-then-update scheme for channel_play rows. The UPDATE locates the existing row by
   * id, so a later play of the same channel replaces its stored time rather than adding a second
   * row.
   */
  private val __upsertAdapterOfChannelPlayedEntity: EntityUpsertAdapter<ChannelPlayedEntity>
  /**
   * Builds both adapters once. Their SQL strings and bind positions must stay in step with each
   * other, because every ? is filled by position and not by name.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfChannelEntity = EntityUpsertAdapter<ChannelEntity>(
        object : EntityInsertAdapter<ChannelEntity>() {
          // The column order in this list fixes bind positions 1 to 15 in bind(). Adding or
          // reordering a column means changing both this list and every index below, and also the
          // UPDATE adapter's list.
          protected override fun createQuery(): String =
              "INSERT INTO `channel` (`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Fills the 15 placeholders from the entity. Nullable fields are checked first and get
          // bindNull, because bindText and bindLong take non-null values. Non-null fields are
          // bound directly.
          protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.slug)
            // Copying the property into a local lets the null check and the bind read the same
            // value.
            val _tmpParentSlug: String? = entity.parentSlug
            if (_tmpParentSlug == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpParentSlug)
            }
            statement.bindText(4, entity.title)
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpDescription)
            }
            val _tmpPunchline: String? = entity.punchline
            if (_tmpPunchline == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpPunchline)
            }
            val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
            if (_tmpVisualIdentityGradientColors == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmpVisualIdentityGradientColors)
            }
            val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
            if (_tmpVisualIdentityColors == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmpVisualIdentityColors)
            }
            statement.bindLong(9, entity.order)
            // childCount is an Int, but SQLite integer binds take a Long, so it is widened here;
            // the reads narrow it back with toInt().
            statement.bindLong(10, entity.childCount.toLong())
            val _tmpDistrictName: String? = entity.districtName
            if (_tmpDistrictName == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpDistrictName)
            }
            val _tmpHlsUrl: String? = entity.hlsUrl
            if (_tmpHlsUrl == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpHlsUrl)
            }
            // lastModified is stored as the text OffsetDateTimeConverter produces. The reads hand
            // that same text back to toOffsetDateTime, so the two directions must agree on the
            // format. If the converter returns null, the column gets NULL.
            val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
            if (_tmp == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, _tmp)
            }
            // Booleans are stored as 1 or 0. The reads turn any non-zero value back into true, so
            // only 0 means false.
            val _tmp_1: Int = if (entity.isFlowChannel) 1 else 0
            statement.bindLong(14, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.showInSchedule) 1 else 0
            statement.bindLong(15, _tmp_2.toLong())
          }
        },
        object : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
          // Rewrites every column, id included, of the row whose current id matches. The WHERE
          // adds a 16th placeholder.
          protected override fun createQuery(): String =
              "UPDATE `channel` SET `id` = ?,`slug` = ?,`parent_slug` = ?,`title` = ?,`description` = ?,`punchline` = ?,`visual_identity_gradient_colors` = ?,`visual_identity_colors` = ?,`order` = ?,`child_count` = ?,`district_name` = ?,`hls_url` = ?,`last_modified_time` = ?,`is_flow_channel` = ?,`show_in_schedule` = ? WHERE `id` = ?"

          // Positions 1 to 15 are bound exactly as in the insert adapter, then position 16
          // supplies the WHERE key.
          protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.slug)
            val _tmpParentSlug: String? = entity.parentSlug
            if (_tmpParentSlug == null) {
              statement.bindNull(3)
            } else {
              statement.bindText(3, _tmpParentSlug)
            }
            statement.bindText(4, entity.title)
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpDescription)
            }
            val _tmpPunchline: String? = entity.punchline
            if (_tmpPunchline == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpPunchline)
            }
            val _tmpVisualIdentityGradientColors: Long? = entity.visualIdentityGradientColors
            if (_tmpVisualIdentityGradientColors == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmpVisualIdentityGradientColors)
            }
            val _tmpVisualIdentityColors: Long? = entity.visualIdentityColors
            if (_tmpVisualIdentityColors == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmpVisualIdentityColors)
            }
            statement.bindLong(9, entity.order)
            statement.bindLong(10, entity.childCount.toLong())
            val _tmpDistrictName: String? = entity.districtName
            if (_tmpDistrictName == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpDistrictName)
            }
            val _tmpHlsUrl: String? = entity.hlsUrl
            if (_tmpHlsUrl == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpHlsUrl)
            }
            val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
            if (_tmp == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, _tmp)
            }
            val _tmp_1: Int = if (entity.isFlowChannel) 1 else 0
            statement.bindLong(14, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.showInSchedule) 1 else 0
            statement.bindLong(15, _tmp_2.toLong())
            // Binding entity.id at both 1 and 16 keeps the key unchanged: a row with id "x" is
            // found by "x" and written back with id "x".
            statement.bindText(16, entity.id)
          }
        })
    this.__upsertAdapterOfChannelPlayedEntity = EntityUpsertAdapter<ChannelPlayedEntity>(
        object : EntityInsertAdapter<ChannelPlayedEntity>() {
          // Two columns: the channel id, and its last play time as converter text.
          protected override fun createQuery(): String =
              "INSERT INTO `channel_play` (`id`,`last_played_time`) VALUES (?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: ChannelPlayedEntity) {
            statement.bindText(1, entity.id)
            // lastPlayed goes through the same converter as lastModified. The channel_play fetcher
            // at the end of this class throws on a null converted time, so a NULL stored here
            // makes later channel reads fail.
            val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
            if (_tmp == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmp)
            }
          }
        },
        object : EntityDeleteOrUpdateAdapter<ChannelPlayedEntity>() {
          // Replaces id and last_played_time of the row with the matching id. The upsert adapter
          // uses it when the insert conflicts.
          protected override fun createQuery(): String =
              "UPDATE `channel_play` SET `id` = ?,`last_played_time` = ? WHERE `id` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: ChannelPlayedEntity) {
            statement.bindText(1, entity.id)
            val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastPlayed)
            if (_tmp == null) {
              statement.bindNull(2)
            } else {
              statement.bindText(2, _tmp)
            }
            // The third placeholder is the WHERE id, the same value as position 1, so the key
            // never changes.
            statement.bindText(3, entity.id)
          }
        })
  }

  // Runs the base class insert inside a single transaction.
  public override suspend fun insert(channelEntities: List<ChannelEntity>) {
    performInTransactionSuspending(this.__db) {
      // super@ChannelsDao_Impl picks the ChannelsDao body of insert. Statements it runs through
      // this DAO share the surrounding transaction, so they commit together or roll back together
      // when an exception escapes.
      super@ChannelsDao_Impl.insert(channelEntities)
    }
  }

  /**
   * Upserts the whole list on one connection in a write transaction: isReadOnly is false and
   * inTransaction is true. If one entity fails with an error other than a unique conflict, the
   * transaction rolls back and none of the list is kept. Read flows re-emit afterwards, because
   * they watch channel.
   */
  protected override suspend fun upsertInternal(channelEntities: List<ChannelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfChannelEntity.upsert(_connection, channelEntities)
  }

  /**
   * Records a play. The first play of a channel inserts its channel_play row, and later plays of
   * the same id take the update branch and replace last_played_time. Every read flow lists
   * channel_play, so each one emits again after this call.
   */
  public override suspend fun insertPlayed(played: ChannelPlayedEntity) {
    performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfChannelPlayedEntity.upsert(_connection, played)
    }
  }

  /**
   * Resolves a slug to its id on a read-only connection without a transaction. Returns null when
   * no channel has that slug. If several rows share a slug, LIMIT 1 yields just one id, whichever
   * SQLite returns first.
   */
  protected override suspend fun getIdBySlug(slug: String): String? {
    val _sql: String = "SELECT id FROM channel WHERE slug = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder, position 1, takes the slug. Binding is 1-based, unlike the 0-based
        // column reads below.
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
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists every channel with either flag set, sorted by the order column, as a Flow of
   * ChannelWithMore. createFlow runs the block in a transaction, because its second argument is
   * true, and runs it again whenever any of the four listed tables changes. That covers the tables
   * read by the relation fetchers as well.
   */
  protected override fun getAllImpl(): Flow<List<ChannelWithMore>> {
    // bind() writes the flags as 1 or 0, so a channel is kept when is_flow_channel or
    // show_in_schedule holds anything other than 0. The order column is quoted with backticks
    // because ORDER is an SQL keyword.
    val _sql: String = "SELECT * FROM channel WHERE (is_flow_channel != '0' OR show_in_schedule != '0') ORDER by `order`"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name because SELECT * gives no order fixed in code.
        // getColumnIndexOrThrow fails at once if a column is missing, instead of reading the wrong
        // one later.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        // One map per relation: image assets keyed by channel id, children keyed by the row's own
        // slug, the parent keyed by parent_slug, and the last play keyed by id. The first pass
        // fills them with empty lists or null placeholders, and the fetchers complete them.
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // The first pass only collects keys. The fetchers can then load each relation for all rows
        // with one IN query, or a few for large key sets, instead of one query per row.
        while (_stmt.step()) {
          val _tmpKey: String
          // The id column is read as non-null text; the same value is read again below as the
          // last-play key.
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The containsKey guards give one list per key. Two rows with the same id would point at
          // the same image list, and it is filled only once.
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          // The row's own slug becomes the key for its children, because the children fetcher
          // matches other channels' parent_slug against it.
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          // A NULL parent_slug adds no key, so channels without a parent never trigger a parent
          // lookup.
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          // Single-valued relations start as null. An id without a matching channel_play row keeps
          // null and reaches ChannelWithMore as no last play.
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // reset() rewinds the same prepared statement so that the second loop reads the rows again
        // from the start. Without it, the next step() would return false and the result would be
        // empty.
        _stmt.reset()
        // The four fetches do not depend on each other, but all four must finish before the second
        // pass, which reads their maps. Each fetch prepares and closes its own statement on the
        // same connection, so this statement stays usable.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        // The second pass rebuilds each ChannelEntity column by column, then attaches the relation
        // values, looked up with the same keys the first pass stored.
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          // child_count is read as a Long and narrowed with toInt(); a stored value beyond the Int
          // range would wrap.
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          // Any non-zero stored integer counts as true, matching the 1 that bind() writes.
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            // getValue throws on a missing key. The first pass put a list for every id this
            // statement returns, so each lookup here finds one.
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            // The children list comes from the map under this row's slug. It is empty when no
            // channel names this slug as its parent_slug.
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              // Gets the parent ChannelEntity, or null when no channel's slug equals this
              // parent_slug.
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            // A plain get, not getValue, because the stored value itself may be null.
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            // ChannelWithMore receives the lists held in the maps, not copies, so rows sharing a
            // key share one list instance.
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        // The list is returned from the block, and createFlow emits it. Each run after a table
        // change builds a fresh list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same shape as getAllImpl, but restricted to channels whose district_name is NULL. It keeps the
   * either-flag filter and the sort by order, and relation loading and flow invalidation are
   * identical.
   */
  protected override fun getBaseChannels(): Flow<List<ChannelWithMore>> {
    // district_name IS NULL is the only difference from the getAllImpl query. A channel with any
    // district name, even empty text, is left out.
    val _sql: String = "SELECT * FROM channel WHERE district_name IS NULL AND (is_flow_channel != '0' OR show_in_schedule != '0') ORDER by `order`"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Name-based lookups again; both queries select * from channel, so the positions come out
        // the same, but they are not assumed.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // Key pass for the base channels; each row's slug becomes a key under which other channels
        // that point to it as parent are gathered.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewinds before the fetchers run; they use their own statements on this connection and
        // close them, leaving this one ready for the second pass.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        // Builds one ChannelWithMore per rewound row; because of the ORDER BY, the list follows
        // the order column.
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          // Same Long-to-Int narrowing as the insert adapter's widening, in reverse.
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            // The key pass created a children list for every slug, so getValue succeeds here.
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              // Base channels may still carry a parent_slug. When it names no stored slug, the
              // parent stays null.
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        _result
      } finally {
        // Closed even if a converter or the enum mapping in a fetcher throws part way through.
        _stmt.close()
      }
    }
  }

  /**
   * Lists the children of one parent slug, keeping only those with is_flow_channel set, sorted by
   * order; show_in_schedule is not consulted. Emits an empty list when no child matches, and emits
   * again whenever any watched table changes.
   */
  protected override fun getDistrictChannels(parentSlug: String): Flow<List<ChannelWithMore>> {
    // parent_slug = ? never matches a NULL parent_slug, so top-level channels are never returned
    // here.
    val _sql: String = "SELECT * FROM channel WHERE parent_slug = ? AND is_flow_channel != '0' ORDER by `order`"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding happens before the name lookups and the first step(), and position 1 is the only
        // placeholder.
        _stmt.bindText(_argIndex, parentSlug)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // Example: parentSlug "p" with children "a" and "b" puts their two ids into the image and
        // last-play maps, the keys "a" and "b" into the children map, and only "p" into the parent
        // map.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            // Every row here has parent_slug equal to the bound parentSlug, so the parent map
            // holds that single key, and one lookup fills the parent of every row.
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind so that the second loop sees the same child rows in the same order.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        // Second pass over the children, in ascending order value.
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            // The children of each row are channels that name this row's slug as parent_slug.
            // Grandchildren are not loaded, because the children fetcher builds plain
            // ChannelEntity values.
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              // All rows share this same parent entity, or all get null if no channel has slug
              // parentSlug.
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        // The result stays in order-column order, because the second pass follows the statement
        // rows.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the one channel whose id or slug equals the argument and emits it, or null when none
   * matches. If the value equals one row's id and another row's slug, both rows pass through the
   * first pass, but only the first row stepped is returned.
   */
  public override fun getImpl(id: String): Flow<ChannelWithMore?> {
    val _sql: String = "SELECT * FROM channel WHERE (id = ? OR slug = ?)"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same value fills both placeholders: position 1 for id and position 2 for slug.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // This pass still visits every matching row, so relations are fetched for each of them
        // even though only one is kept.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind so that the single step() below starts at the first matching row again.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: ChannelWithMore?
        if (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId
              ,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          // Lookups use the row's own id and slug, which the key pass stored, so getValue finds
          // them.
          _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
          val _tmpChildrenCollection: MutableList<ChannelEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
          _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
          val _tmpParentCollection: ChannelEntity?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentCollection = null
          } else {
            val _tmpKey_6: String
            _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
            // The parent is loaded by slug, so a channel whose parent_slug names a missing slug
            // gets null.
            _tmpParentCollection = _collectionParent.get(_tmpKey_6)
          }
          val _tmpLastPlayedCollection: ChannelPlayedEntity?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
          _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
          _result = _tmpRelation
        } else {
          // No row matched, so the flow emits null rather than an empty value.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every channel whose id or slug appears in ids, in whatever order SQLite returns, since
   * the query has no ORDER BY.
   */
  public override fun getImpl(vararg ids: String): Flow<List<ChannelWithMore>> {
    // The SQL is built once per call, outside the flow, with one placeholder per id in each IN
    // list. Example: ids ("a","b") give SELECT * FROM channel WHERE (id in (?,?) OR slug in (?,?))
    // with four parameters.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM channel WHERE (id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR slug in (")
    val _inputSize_1: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions 1 to n get the ids for the id list.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The second list starts right after the first: with two ids, positions 3 and 4 receive
        // "a" and "b" again.
        _argIndex = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // A row matched by both its id and its slug is still one row, because WHERE tests each row
        // once, so it appears once in the result.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind before fetching, so that the second loop sees the matched rows again.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        // The result may hold fewer entries than ids, because ids that match nothing add no row.
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            // The image list for this id was created in the key pass, so getValue finds it.
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits up to limit played channels that have a parent_slug and is_flow_channel set, latest play
   * first. The inner join on channel_play drops channels never played. Only channel.* is selected,
   * so the same name-based column lookups work as in the other reads.
   */
  protected override fun getDistrictChannelsImpl(limit: Int): Flow<List<ChannelWithMore>> {
    // ORDER BY compares last_played_time as stored, which is the text written by the converter, so
    // the ordering follows that text.
    val _sql: String = "SELECT channel.* FROM channel INNER JOIN channel_play ON channel.id = channel_play.id WHERE channel.parent_slug IS NOT NULL AND channel.is_flow_channel != '0' ORDER BY channel_play.last_played_time DESC LIMIT ?"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is widened to Long for the single LIMIT placeholder.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // Every row here has a parent_slug, so each row adds a parent key, and rows with the same
        // parent share one entry.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          // The play row is fetched again by its fetcher even though the join already matched it,
          // because ChannelWithMore takes it from the map. The join guarantees a match, so
          // lastPlayed is non-null here.
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind so that the second pass reads the rows in the same last-played order.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        // The second pass keeps the join's newest-first order in the emitted list.
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              // Parents are looked up by slug, so a child whose parent slug is missing from
              // channel gets null.
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        // At most limit entries, in the order the join sorted them.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits up to limit played channels with is_flow_channel set and child_count 0, latest play
   * first. Unlike getDistrictChannelsImpl, it does not test parent_slug, so channels with or
   * without a parent qualify.
   */
  protected override fun getRecentImpl(limit: Int): Flow<List<ChannelWithMore>> {
    // child_count == 0 tests the stored column written by bind(), not the number of rows whose
    // parent_slug points here.
    val _sql: String = "SELECT channel.* FROM channel INNER JOIN channel_play ON channel.id = channel_play.id WHERE channel.is_flow_channel != '0' AND channel.child_count == 0 ORDER BY channel_play.last_played_time DESC LIMIT ?"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The LIMIT placeholder is position 1; the WHERE clause has no parameters of its own.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        // Key pass over the limited rows. At most limit channels feed the relation fetchers, so
        // the IN lists stay as short as the limit.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind so that the rows are read again for building.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        val _result: MutableList<ChannelWithMore> = mutableListOf<ChannelWithMore>()
        while (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          if (true) {
            val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(_columnIndexOfId)
            _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
            val _tmpChildrenCollection: MutableList<ChannelEntity>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
            // With child_count 0, the children list is usually empty, but it is still filled from
            // any channels whose parent_slug names this slug.
            _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
            val _tmpParentCollection: ChannelEntity?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentCollection = null
            } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
              _tmpParentCollection = _collectionParent.get(_tmpKey_6)
            }
            val _tmpLastPlayedCollection: ChannelPlayedEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(_columnIndexOfId)
            _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
            _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
            _result.add(_tmpRelation)
          }
        }
        // The list follows the join's newest-first ordering.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first flow channel whose title matches queryTitle under SQL LIKE, or null. The
   * pattern is used as given: % and _ in it act as wildcards. Without them, the whole title must
   * match, and SQLite's default LIKE ignores case only for ASCII letters.
   */
  public override fun getChannelByTitle(queryTitle: String): Flow<ChannelWithMore?> {
    // LIMIT 1 with no ORDER BY: when several titles match, SQLite decides which one is emitted.
    val _sql: String = "SELECT * FROM channel WHERE is_flow_channel != '0' AND title LIKE ? LIMIT 1"
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset", "channel", "channel_play")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // queryTitle is bound as the pattern itself; no wildcards or escaping are added here.
        _stmt.bindText(_argIndex, queryTitle)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfVisualIdentityColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_colors")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "district_name")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfIsFlowChannel: Int = getColumnIndexOrThrow(_stmt, "is_flow_channel")
        val _columnIndexOfShowInSchedule: Int = getColumnIndexOrThrow(_stmt, "show_in_schedule")
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionChildren: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap<String, MutableList<ChannelEntity>>()
        val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap<String, ChannelEntity?>()
        val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap<String, ChannelPlayedEntity?>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
          if (!_collectionChildren.containsKey(_tmpKey_1)) {
            _collectionChildren.put(_tmpKey_1, mutableListOf<ChannelEntity>())
          }
          if (!_stmt.isNull(_columnIndexOfParentSlug)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
            _collectionParent.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _collectionLastPlayed.put(_tmpKey_3, null)
        }
        // Rewind before the fetchers run, as in the other reads.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImageAssets)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChildren)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionParent)
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _collectionLastPlayed)
        // LIMIT 1 leaves at most one row, so a single step() is enough.
        val _result: ChannelWithMore?
        if (_stmt.step()) {
          val _tmpRelation: ChannelWithMore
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          val _tmpCurrent: ChannelEntity = ChannelEntity(_tmpId
              ,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_4)
          val _tmpChildrenCollection: MutableList<ChannelEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfSlug)
          _tmpChildrenCollection = _collectionChildren.getValue(_tmpKey_5)
          val _tmpParentCollection: ChannelEntity?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentCollection = null
          } else {
            val _tmpKey_6: String
            _tmpKey_6 = _stmt.getText(_columnIndexOfParentSlug)
            _tmpParentCollection = _collectionParent.get(_tmpKey_6)
          }
          val _tmpLastPlayedCollection: ChannelPlayedEntity?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_7)
          _tmpRelation = ChannelWithMore(_tmpCurrent,_tmpImageAssetsCollection,_tmpChildrenCollection,_tmpParentCollection,_tmpLastPlayedCollection)
          _result = _tmpRelation
        } else {
          _result = null
        }
        // Emits null when no flow channel title matches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the channel row with this id in a write transaction. Only the channel table is named
   * in the statement, and read flows watching channel re-emit.
   */
  protected override suspend fun deleteChannel(id: String) {
    val _sql: String = "DELETE FROM channel WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // One step() runs the DELETE; it returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties channel_play. Afterwards getDistrictChannelsImpl and getRecentImpl emit empty lists,
   * because their inner join needs a play row, and every lastPlayed in the other reads becomes
   * null.
   */
  public override suspend fun clearAllChannelsPlayed() {
    val _sql: String = "DELETE FROM channel_play"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearChannelPlayed(id: String) {
    // IS behaves like = here, because the bound id is never NULL. An id with no play row deletes
    // nothing.
    val _sql: String = "DELETE FROM channel_play WHERE id is ?"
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
   * Deletes every channel whose id is not in ids, in one statement with one placeholder per id.
   * Example: ids ("a","b") yield DELETE FROM channel WHERE id NOT IN (?,?), which leaves only
   * channels a and b. There is no chunking, so every id becomes a parameter of this single
   * statement.
   */
  public override suspend fun deleteChannelsThatDoNotMatch(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM channel WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound at positions 1 to n, in list order; duplicates in the list just repeat a
        // placeholder.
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
   * Maps the stored ratio text to a RatioEntity value by exact, case-sensitive name. Any other
   * text throws IllegalArgumentException, which ends the whole read that was loading image assets.
   */
  private fun __RatioEntity_stringToEnum(_value: String): RatioEntity = when (_value) {
    "SQUARE" -> RatioEntity.SQUARE
    "WIDE" -> RatioEntity.WIDE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Fills the image list of each channel id in the map from image_asset, through the
   * media_image_cross_ref junction, by matching junction.media_id to the channel id. A map with no
   * keys returns at once. A map with more than 999 keys is split by recursiveFetchArrayMap into
   * smaller maps, each passed back into this method.
   */
  private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ImageAssetEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Example: 1500 keys cannot go into one IN list here, so they are handled as smaller maps,
    // each at most 999 keys, each fetched by its own query.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = true) { _tmpMap ->
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the five image columns in a fixed order followed by the junction's media_id. That
    // order is why the indexes below are constants 0 to 5 rather than name lookups.
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    // appendPlaceholders writes n comma-separated question marks, so 3 keys end the clause IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the key set's iteration order. That order does not matter, because
    // matching goes through the IN list.
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Index 5 is media_id, the sixth selected column, and it identifies which channel's list
      // receives the row.
      val _itemKeyIndex: Int = 5
      val _columnIndexOfImageAssetDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfTarget: Int = 2
      val _columnIndexOfRatio: Int = 3
      val _columnIndexOfBlurHash: Int = 4
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // Rows whose media_id is not a map key are skipped with continue instead of throwing.
        val _tmpRelation: MutableList<ImageAssetEntity> = _map.get(_tmpKey_1) ?: continue
        val _item_1: ImageAssetEntity
        val _tmpImageAssetDatabaseId: Int
        // The integer id is narrowed to Int for ImageAssetEntity.
        _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTarget: String
        _tmpTarget = _stmt.getText(_columnIndexOfTarget)
        val _tmpRatio: RatioEntity
        // A ratio value other than the two known names throws here and aborts the read.
        _tmpRatio = __RatioEntity_stringToEnum(_stmt.getText(_columnIndexOfRatio))
        val _tmpBlurHash: String?
        if (_stmt.isNull(_columnIndexOfBlurHash)) {
          _tmpBlurHash = null
        } else {
          _tmpBlurHash = _stmt.getText(_columnIndexOfBlurHash)
        }
        _item_1 = ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatio,_tmpBlurHash)
        // Appends to the list created in the first pass, so ChannelWithMore sees the asset. Each
        // junction row adds one entry.
        _tmpRelation.add(_item_1)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads children: every channel whose parent_slug is one of the map's keys is appended to that
   * key's list. Example: key "p" and stored channels a and b with parent_slug "p" give the list
   * for "p" the entries a and b, in the order SQLite returns them.
   */
  private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ChannelEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Same 999-key split as the image fetcher; each chunk's lists are still the ones the caller
    // holds.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = true) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The fixed column list matches the constant indexes 0 to 14 below, which follow the
    // ChannelEntity constructor order.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `parent_slug` IN (")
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
      // The key column is found by name. If it were absent, the method returns early, the finally
      // block still closes the statement, and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_slug")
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
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex)
        }
        if (_tmpKey == null) {
          continue
        }
        // Rows whose parent_slug is not a key are skipped without error.
        val _tmpRelation: MutableList<ChannelEntity> = _map.get(_tmpKey) ?: continue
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
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
        }
        val _tmpLastModifiedTime: OffsetDateTime?
        _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
        val _tmpIsFlowChannel: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
        _tmpIsFlowChannel = _tmp_1 != 0
        val _tmpShowInSchedule: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
        _tmpShowInSchedule = _tmp_2 != 0
        _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
        // Children are full ChannelEntity rows without relations of their own, appended into the
        // list shared with the caller.
        _tmpRelation.add(_item_1)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads parents: for each key in the map, a parent_slug, it finds the channel whose slug equals
   * that key and stores that entity as the key's value. Keys without a matching channel keep their
   * null. isRelationCollection is false because each key maps to one value, not a list.
   */
  private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelEntity?>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Matches on slug, because the keys are parent slugs; the columns come in constructor order,
    // as in the children fetcher.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `slug` IN (")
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
      // Same early return as the children fetcher, this time by the slug column.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "slug")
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
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows whose slug is not a key are skipped.
        if (!_map.containsKey(_tmpKey)) {
          continue
        }
        val _value: ChannelEntity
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
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
        }
        val _tmpLastModifiedTime: OffsetDateTime?
        _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
        val _tmpIsFlowChannel: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
        _tmpIsFlowChannel = _tmp_1 != 0
        val _tmpShowInSchedule: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
        _tmpShowInSchedule = _tmp_2 != 0
        _value = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
        // put overwrites the null placeholder. If two channels share one slug, the row stepped
        // last wins.
        _map.put(_tmpKey, _value)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the channel_play row for each channel id key and stores it as that key's value. Ids
   * never played keep null.
   */
  private fun __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelPlayedEntity?>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // The split works as for the parent fetcher: single values are written into the map for each
    // key.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, isRelationCollection = false) { _tmpMap ->
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only two columns are selected, so the constant indexes 0 and 1 below follow the select
    // order.
    _stringBuilder.append("SELECT `id`,`last_played_time` FROM `channel_play` WHERE `id` IN (")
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
      // Located by name for the map key, although it is the same column as index 0.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfLastPlayedTime: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows for ids not in the map are skipped.
        if (!_map.containsKey(_tmpKey)) {
          continue
        }
        val _value: ChannelPlayedEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
        }
        val _tmpLastPlayedTime: OffsetDateTime
        // A ChannelPlayedEntity needs a time. If the converter returns null, error() throws
        // IllegalStateException, which ends the whole read.
        _tmpLastPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
            ?: error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
        _value = ChannelPlayedEntity(_tmpId,_tmpLastPlayedTime)
        // Replaces the null placeholder, so ChannelWithMore for this id gets a last play.
        _map.put(_tmpKey, _value)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports no converter classes to supply. OffsetDateTimeConverter is called directly by name in
   * this class and is not handed in by the database.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
