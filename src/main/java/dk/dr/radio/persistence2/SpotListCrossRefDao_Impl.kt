/*
 * Implements SpotListCrossRefDao against a RoomDatabase. Each method runs its work inside
 * performSuspending with a connection: the insert goes through a SpotListCrossRefInsertAdapter and
 * the deletes through prepared statements. The arguments false and true ask for a writable
 * connection inside a transaction, so a batch insert commits all its rows or none of them.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import dk.dr.radio.persistence2.model.SpotListCrossRef
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal class SpotListCrossRefDao_Impl(
  __db: RoomDatabase,
) : SpotListCrossRefDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfSpotListCrossRef: EntityInsertAdapter<SpotListCrossRef>
  init {
    this.__db = __db
    // The adapter is built once here and reused by every insert call.
    this.__insertAdapterOfSpotListCrossRef = SpotListCrossRefInsertAdapter()
  }

  public override suspend fun insert(references: Collection<SpotListCrossRef>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpotListCrossRef.insert(_connection, references)
  }

  public override suspend fun dissociateSpotsFromLists(pageId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_list_cross_reference WHERE page_id IS ?"
    // use closes the statement even if step throws, and a single step runs the DELETE, which
    // returns no rows.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _stmt.step()
    }
  }

  public override suspend fun dissociateSpotsFromLists(): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spot_list_cross_reference"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
