/*
 * Declares the DAO for spot_list_cross_reference: a batch insert that replaces on conflict, and
 * two deletes, one limited to a page and one clearing the whole table.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.dr.radio.persistence2.model.SpotListCrossRef

@Dao
@Suppress("UNCHECKED_CAST")
public abstract class SpotListCrossRefDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract suspend fun insert(references: Collection<SpotListCrossRef>)

  /**
   * IS rather than = gives a null-aware comparison in SQL, but pageId is non-null on the Kotlin
   * side.
   */
  @Query("DELETE FROM spot_list_cross_reference WHERE page_id IS :pageId")
  public abstract suspend fun dissociateSpotsFromLists(pageId: String)

  @Query("DELETE FROM spot_list_cross_reference")
  public abstract suspend fun dissociateSpotsFromLists()
}
