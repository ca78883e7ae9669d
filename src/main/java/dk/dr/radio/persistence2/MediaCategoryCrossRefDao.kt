/*
 * Writes media-to-category links in bulk and removes every link for the given media ids; REPLACE
 * lets a conflicting link be overwritten instead of failing the insert.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef

@Dao
abstract class MediaCategoryCrossRefDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(references: Collection<MediaCategoryCrossRef>)

    @Transaction
    @Query("DELETE FROM media_category_cross_ref WHERE media_id IN (:mediaIds)")
    abstract suspend fun dissociateCategoryFromMedias(mediaIds: Array<String>)
}
