/*
 * Room implementation of the spot–category cross-reference DAO. Inserts go through an
 * EntityInsertAdapter that binds spot_id, index and category_id into an INSERT OR REPLACE
 * statement for each element. The delete builds its IN list at call time with one placeholder per
 * spot id and binds each id as text. Both operations run through performSuspending as
 * non-read-only work inside a transaction on the shared RoomDatabase.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.model.SpotCategoryCrossRef
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
public class SpotCategoryCrossRefDao_Impl(
  __db: RoomDatabase,
) : SpotCategoryCrossRefDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfSpotCategoryCrossRef: EntityInsertAdapter<SpotCategoryCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfSpotCategoryCrossRef = object : EntityInsertAdapter<SpotCategoryCrossRef>() {
      // Column order fixes the bind indexes 1 to 3 used in bind below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `spot_category_cross_ref` (`spot_id`,`index`,`category_id`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SpotCategoryCrossRef) {
        statement.bindText(1, entity.spotId)
        statement.bindLong(2, entity.index.toLong())
        statement.bindText(3, entity.categoryId)
      }
    }
  }

  public override suspend fun insert(references: Collection<SpotCategoryCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotCategoryCrossRef.insert(_connection, references)
  }

  public override suspend fun dissociateCategoryFromSpots(spotIds: Array<String>) {
    val _sql: String = buildString {
      append("DELETE FROM spot_category_cross_ref WHERE spot_id IN (")
      // One placeholder per id, e.g. three ids give IN (?,?,?), since SQLite cannot bind an array
      // to a single parameter.
      appendPlaceholders(this, spotIds.size)
      append(")")
    }
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
        var _argIndex: Int = 1
        for (_item: String in spotIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        // Closed in finally so the prepared statement is released even if binding or stepping
        // throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
