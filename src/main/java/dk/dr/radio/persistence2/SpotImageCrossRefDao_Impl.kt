/*
 * Room implementation of the spot–image cross-reference DAO. It keeps the RoomDatabase and builds
 * an EntityInsertAdapter that writes spot_id and image_asset_database_id into spot_image_cross_ref
 * with INSERT OR REPLACE, so a conflicting row is overwritten.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotImageCrossRef
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
public class SpotImageCrossRefDao_Impl(
  __db: RoomDatabase,
) : SpotImageCrossRefDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfSpotImageCrossRef: EntityInsertAdapter<SpotImageCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfSpotImageCrossRef = object : EntityInsertAdapter<SpotImageCrossRef>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `spot_image_cross_ref` (`spot_id`,`image_asset_database_id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SpotImageCrossRef) {
        statement.bindText(1, entity.spotId)
        // The id is converted to Long because bindLong is the statement's integer binder.
        statement.bindLong(2, entity.imageAssetDatabaseId.toLong())
      }
    }
  }

  /**
   * No type converters are required for this DAO.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
