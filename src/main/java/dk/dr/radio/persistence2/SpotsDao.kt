/*
 * Room data access for cached spots and the episode, series, channel, live event and category rows
 * attached to each spot. Reads go through getById, which wraps a transactional query in a Flow and
 * drops repeated equal results. Writes go through deleteOldAndInsert, which in one transaction
 * clears the old spots of a page or list with their child rows, then inserts the new batch. The
 * child deletes must run before the spot delete, because they find their rows through a subquery
 * on the spot table.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class SpotsDao {

    /**
     * Room re-runs the query whenever an observed table changes, even for unrelated rows, so
     * distinctUntilChanged drops results equal to the last one. The Flow emits null while no spot
     * has this id.
     */
    fun getById(id : String) : Flow<SpotWithMore?> {
        return getByIdImpl(id).distinctUntilChanged()
    }

    /**
     * The transaction means observers never see a page or list half cleared, and a failed insert
     * rolls back the deletes too. If both ids are null nothing is deleted and the new rows are
     * only upserted.
     */
    @Transaction
    open suspend fun deleteOldAndInsert(
        pageId           : String?,
        listId           : String?,
        spotEntities          : Iterable<SpotEntity>,
        spotEpisodeEntities   : Iterable<SpotEpisodeEntity>,
        spotSeriesEntities    : Iterable<SpotSeriesEntity>,
        spotChannelEntities   : Iterable<SpotChannelEntity>,
        spotLiveEventEntities : Iterable<SpotLiveEventEntity>,
        spotCategoryEntities  : Iterable<SpotCategoryEntity>,
    ) {
        // A page id takes precedence; the list id is only used when no page id is given
        if(pageId!=null){
            // Each child delete selects spot ids from spot rows with this page_id, so running
            // deleteAllSpotsFromPage first would empty that subquery and leave the child rows
            // behind.
            deleteAllEpisodeFromPage(pageId)
            deleteAllSeriesFromPage(pageId)
            deleteAllChannelsFromPage(pageId)
            deleteAllCategoryFromPage(pageId)
            deleteAllLiveEventFromPage(pageId)
            deleteAllSpotsFromPage(pageId)
        } else if(listId!=null){
            deleteAllEpisodeFromList(listId)
            deleteAllSeriesFromList(listId)
            deleteAllChannelsFromList(listId)
            deleteAllCategoryFromList(listId)
            deleteAllLiveEventFromList(listId)
            deleteAllSpotsFromList(listId)
        }
        // A row whose key already exists is replaced, so spots that moved from another page or
        // list are overwritten rather than duplicated. Empty iterables insert nothing.
        insertSpot(spotEntities)
        insertSpotEpisodes(spotEpisodeEntities)
        insertSpotSeries(spotSeriesEntities)
        insertSpotChannels(spotChannelEntities)
        insertSpotLiveEvent(spotLiveEventEntities)
        insertSpotCategories(spotCategoryEntities)
    }

    /**
     * Runs the spot query and any further queries Room generates to fill SpotWithMore as one
     * consistent read.
     */
    @Transaction
    @Query("SELECT * FROM spot WHERE spot_id = :id")
    protected abstract fun getByIdImpl(id : String): Flow<SpotWithMore?>

    /**
     * For example, if spots s1 and s2 have list_id L, this removes every spot_episode row whose
     * spot_id is s1 or s2.
     */
    @Query("DELETE FROM spot_episode WHERE spot_id IN (SELECT spot_id FROM spot WHERE list_id = :listId)")
    abstract suspend fun deleteAllEpisodeFromList(listId : String)

    @Query("DELETE FROM spot_episode WHERE spot_id IN (SELECT spot_id FROM spot WHERE page_id = :pageId)")
    abstract suspend fun deleteAllEpisodeFromPage(pageId : String)

    @Query("DELETE FROM spot_series WHERE spot_id IN (SELECT spot_id FROM spot WHERE list_id = :listId)")
    abstract suspend fun deleteAllSeriesFromList(listId : String)

    @Query("DELETE FROM spot_series WHERE spot_id IN (SELECT spot_id FROM spot WHERE page_id = :pageId)")
    abstract suspend fun deleteAllSeriesFromPage(pageId : String)

    @Query("DELETE FROM spot_channel WHERE spot_id IN (SELECT spot_id FROM spot WHERE list_id = :listId)")
    abstract suspend fun deleteAllChannelsFromList(listId : String)

    @Query("DELETE FROM spot_channel WHERE spot_id IN (SELECT spot_id FROM spot WHERE page_id = :pageId)")
    abstract suspend fun deleteAllChannelsFromPage(pageId : String)

    @Query("DELETE FROM spot_category WHERE spot_id IN (SELECT spot_id FROM spot WHERE list_id = :listId)")
    abstract suspend fun deleteAllCategoryFromList(listId : String)

    @Query("DELETE FROM spot_category WHERE spot_id IN (SELECT spot_id FROM spot WHERE page_id = :pageId)")
    abstract suspend fun deleteAllCategoryFromPage(pageId : String)

    @Query("DELETE FROM spot_live_event WHERE spot_id IN (SELECT spot_id FROM spot WHERE list_id = :listId)")
    abstract suspend fun deleteAllLiveEventFromList(listId : String)

    @Query("DELETE FROM spot_live_event WHERE spot_id IN (SELECT spot_id FROM spot WHERE page_id = :pageId)")
    abstract suspend fun deleteAllLiveEventFromPage(pageId : String)

    /**
     * Removes only spot rows; the child tables are cleared separately and beforehand.
     */
    @Query("DELETE FROM spot WHERE list_id = :listId")
    abstract suspend fun deleteAllSpotsFromList(listId : String)

    @Query("DELETE FROM spot WHERE page_id = :pageId")
    abstract suspend fun deleteAllSpotsFromPage(pageId : String)


    /**
     * REPLACE removes the conflicting row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpot(spot : Iterable<SpotEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpotEpisodes(spots : Iterable<SpotEpisodeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpotSeries(spots : Iterable<SpotSeriesEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpotChannels(spots : Iterable<SpotChannelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpotCategories(spots : Iterable<SpotCategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertSpotLiveEvent(spots : Iterable<SpotLiveEventEntity>)


}
