/*
 * Declares Room queries on the category table and exposes them as Flows of categories, each paired
 * with its image assets. It also holds suspend writes that replace categories, upsert
 * media-category links and clear the table. The two non-abstract readers add distinctUntilChanged,
 * so collectors get a new list only when its contents differ from the last one emitted.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class CategoriesDao {
    /**
     * A null parentSlug selects categories without a parent, because the query compares with IS,
     * which matches NULL where = would not.
     */
    fun getAll(parentSlug: String? = null): Flow<List<CategoryWithMore>> = getAllImpl(parentSlug).distinctUntilChanged()

    @Transaction
    @Query("SELECT * FROM category WHERE parent_slug IS :parentSlug ORDER BY title ASC")
    abstract fun getAllImpl(parentSlug: String?): Flow<List<CategoryWithMore>>

    /**
     * One argument list fills both IN clauses, so each value may match either an id or a slug.
     * This reader emits without distinctUntilChanged.
     */
    @Transaction
    @Query("SELECT * FROM category WHERE (id in (:ids) OR slug in (:ids))")
    abstract fun getByIds(vararg ids: String): Flow<List<CategoryWithMore>>

    fun getByTitles(vararg titles: String): Flow<List<CategoryWithMore>> = getByTitlesImpl(*titles).distinctUntilChanged()

    @Transaction
    @Query("SELECT * FROM category WHERE title IN (:titles)")
    protected abstract fun getByTitlesImpl(vararg titles: String): Flow<List<CategoryWithMore>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(categories: Iterable<CategoryEntity>)

    @Upsert
    abstract suspend fun insertCategoryCrossRefs(categoryReferences: Iterable<MediaCategoryCrossRef>)

    @Query("DELETE FROM category")
    abstract suspend fun deleteAll()
}
