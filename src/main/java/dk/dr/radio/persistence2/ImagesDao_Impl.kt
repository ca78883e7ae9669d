/*
 * Stores image assets and their links to media for ImagesDao on a Room database. Image rows are
 * written through an INSERT OR REPLACE adapter, and media-to-image links through an upsert adapter
 * built from the two adapter classes in this package. Lookups and deletes prepare and close their
 * own statements. insertImagesAndCrossRefsWithIds runs the superclass logic inside one
 * transaction. The ratio enum is always stored as its constant name.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.MediaImageCrossRef
import kotlin.reflect.KClass

public class ImagesDao_Impl(
  __db: RoomDatabase,
) : ImagesDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfImageAssetEntity: EntityInsertAdapter<ImageAssetEntity>

  private val __upsertAdapterOfMediaImageCrossRef:
      EntityUpsertAdapter<MediaImageCrossRef>

  init {
    this.__db = __db
    this.__insertAdapterOfImageAssetEntity = object : EntityInsertAdapter<ImageAssetEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `image_asset` (`image_asset_database_id`,`id`,`target`,`ratio`,`blurHash`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ImageAssetEntity) {
        statement.bindLong(1, entity.imageAssetDatabaseId.toLong())
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.target)
        statement.bindText(4, ratioToString(entity.ratio))
        val _tmpBlurHash: String? = entity.blurHash
        if (_tmpBlurHash == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBlurHash)
        }
      }
    }
    // On each item the upsert tries the insert adapter first and uses the update adapter when the
    // insert hits a unique-constraint conflict.
    this.__upsertAdapterOfMediaImageCrossRef = EntityUpsertAdapter<MediaImageCrossRef>(MediaImageCrossRefInsertAdapter(),
        MediaImageCrossRefUpdateAdapter())
  }

  /**
   * The flags mean a write (not read-only) inside a transaction; one row id is returned per
   * entity, in the collection's iteration order.
   */
  protected override suspend fun insertImages(references: Collection<ImageAssetEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfImageAssetEntity.insertAndReturnIdsList(_connection, references)
  }

  /**
   * Wrapping the superclass body in one transaction means its database writes either all commit
   * or, if it throws, all roll back.
   */
  public override suspend fun insertImagesAndCrossRefsWithIds(imageEntityMap: Map<String, List<ImageAssetEntity>>): Unit = performInTransactionSuspending(__db) {
    super@ImagesDao_Impl.insertImagesAndCrossRefsWithIds(imageEntityMap)
  }

  protected override suspend fun insertMediaImageCrossRefs(imageCrossReferences: List<MediaImageCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfMediaImageCrossRef.upsert(_connection, imageCrossReferences)
  }

  /**
   * Read-only and without a transaction; the result is the first matching row's id, or null when
   * no row has that id, target and ratio.
   */
  protected override suspend fun getImageId(
    id: String,
    target: String,
    ratio: RatioEntity,
  ): Long? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT image_asset_database_id FROM image_asset WHERE id = ? AND target = ? AND ratio = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex = 2
      _stmt.bindText(_argIndex, target)
      _argIndex = 3
      _stmt.bindText(_argIndex, ratioToString(ratio))
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        _tmp = if (_stmt.isNull(0)) null else _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one placeholder per media id, for example three ids give "IN (?,?,?)"; an empty array
   * gives "IN ()", which SQLite accepts and which deletes nothing.
   */
  public override suspend fun dissociateImagesFromMedias(mediaIds: Array<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM media_image_cross_ref WHERE media_id IN (")
    val _inputSize: Int = mediaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding starts at index 1 and follows array order, matching the placeholders appended
        // above.
        for (_item: String in mediaIds) {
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
   * The stored text must match what getImageId binds, so both writes and lookups go through this
   * one mapping; a new enum constant needs a branch here for the when to compile.
   */
  private fun ratioToString(_value: RatioEntity): String = when (_value) {
    RatioEntity.SQUARE -> "SQUARE"
    RatioEntity.WIDE -> "WIDE"
  }

  public companion object {
    /**
     * No type converters are needed, since the ratio is converted by hand above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
