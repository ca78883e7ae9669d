/*
 * Room DAO for spot–category cross references: a batch insert that replaces rows on conflict, and
 * a delete that removes every reference belonging to the given spot ids.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.dr.radio.persistence2.model.SpotCategoryCrossRef

@Dao
abstract class SpotCategoryCrossRefDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insert(references: Collection<SpotCategoryCrossRef>)

  @Query("DELETE FROM spot_category_cross_ref WHERE spot_id IN (:spotIds)")
  abstract suspend fun dissociateCategoryFromSpots(spotIds: Array<String>)
}
