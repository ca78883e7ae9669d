/*
 * Gives Room-generated series queries a small public surface. Reads come back as Flows that emit
 * only when the loaded value changes. Writes run as transactions: inserting clears any other row
 * holding the same slug, and deleting also removes the series' interaction info. The protected
 * abstract Impl and Internal methods are the generated queries, and the plain methods delegate to
 * them.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SeriesReferenceEntity
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class SeriesDao {

    /**
     * A Room Flow queries again whenever a table it observes changes, even if the result is the
     * same. distinctUntilChanged drops repeats that compare equal, so collectors see only real
     * changes.
     */
    fun get(id: String): Flow<SeriesWithMore?> = getImpl(id).distinctUntilChanged()

    fun getByIds(vararg ids: String): Flow<List<SeriesWithMore>> = getImpl(*ids).distinctUntilChanged()

    fun getByCategoryId(categoryId: String): Flow<List<SeriesWithMore>> = getByCategoryIdImpl(categoryId).distinctUntilChanged()

    suspend fun contains(id: String): Boolean = containsImpl(id)

    suspend fun containsOrHasParent(ids: List<String>): Boolean = containsOrHasParentImpl(ids)

    /**
     * Stores the referenced series only where no row exists yet, so full series rows are kept.
     */
    suspend fun insertReferenceSeries(seriesReferences: Iterable<SeriesReferenceEntity>) =
        insertReferenceSeriesImpl(seriesReferences.map {
            // Only the fields a reference carries are set here; every other SeriesEntity field
            // keeps its default.
            SeriesEntity(
                id = it.id, slug = it.slug, umbrellaId = it.umbrellaId, title = it.title,
                hasVideo = it.hasVideo, isAvailableOnDemand = it.isAvailableOnDemand,
            )
        })

    suspend fun deleteInfoInterActionInfos(parentIds: List<String>) = deleteInfoInterActionInfosImpl(parentIds)

    /**
     * A series stored under another id with the same slug is removed before the new row is written.
     */
    @Transaction
    open suspend fun insert(seriesEntities: List<SeriesEntity>) {
        // Example: stored series "a" has slug "x" and series "b" with slug "x" arrives. Then "a"
        // is deleted, along with its interaction info. A stored row with the same id and slug is
        // kept and updated by the upsert instead.
        seriesEntities.forEach { entity ->
            getIdBySlug(entity.slug)?.takeIf { it != entity.id }?.let { delete(it) }
        }
        // The upsert runs after the clashing rows are gone, inside the same transaction, so other
        // readers never see two ids sharing a slug.
        upsertInternal(seriesEntities)
    }

    /**
     * Removes the series together with its interaction info.
     */
    @Transaction
    open suspend fun delete(id: String) {
        // Both deletes commit together or not at all, because they share one transaction.
        deleteImpl(id)
        removeInteraction(id)
    }

    protected abstract suspend fun insertReferenceSeriesImpl(seriesReferences: Iterable<SeriesEntity>)
    protected abstract suspend fun upsertInternal(seriesEntities: List<SeriesEntity>)
    protected abstract suspend fun getIdBySlug(slug: String): String?
    protected abstract fun getImpl(id: String): Flow<SeriesWithMore?>
    protected abstract fun getImpl(vararg ids: String): Flow<List<SeriesWithMore>>
    protected abstract fun getByCategoryIdImpl(categoryId: String): Flow<List<SeriesWithMore>>
    protected abstract suspend fun containsOrHasParentImpl(ids: List<String>): Boolean
    protected abstract suspend fun containsImpl(id: String): Boolean
    protected abstract suspend fun deleteInfoInterActionInfosImpl(parentIds: List<String>)

    /**
     * Deletes only the series row; delete() is the entry point that also clears the interaction
     * info.
     */
    abstract suspend fun deleteImpl(id: String)
    abstract suspend fun upsertInteractionInfoList(interactionInfoEntities: List<InteractionInfoEntityDescription>)
    abstract suspend fun insertInteractionInfoList(interactionInfoEntities: List<InteractionInfoEntity>)
    abstract suspend fun updateInteractionMessage(id: String, message: String? = null)
    abstract suspend fun removeInteraction(id: String)
    abstract suspend fun removeFavorite(id: String)
    abstract fun updateParentsForIds(ids: List<String>, umbrellaId: String)
    abstract fun removeUmbrellaIdExceptForIds(ids: List<String>, umbrellaId: String)
}
