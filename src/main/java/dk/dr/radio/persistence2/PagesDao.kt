/*
 * Builds a live view of one page's lists, each paired with its spots, by chaining two Room query
 * flows. get watches the page's lists and, on every emission, starts a spot query for just those
 * list ids, groups the spots by listId and wraps each list with its group. Repeated equal results
 * are dropped.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.pojo.ListWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest

@Dao
abstract class PagesDao() {

    @Transaction
    open fun get( pageId: String ) = getListPages( pageId ).flatMapLatest { listPages ->
        val listIds = listPages.map {it.listId }
        // flatMapLatest cancels the previous spot query whenever the list set changes, so spots
        // always match the current lists.
        getSpotsForLists( pageId, listIds ).mapLatest { allSpots ->
            val groups = allSpots.groupBy { it.entity.listId }

            // Output keeps the commonScore order of the lists, and a list with no spots gets an
            // empty list. groupBy keeps listScore order inside each group.
            listPages.map { listPage ->
                ListWithMore( listPage, groups[listPage.listId] ?: listOf())
            }
        }
    }.distinctUntilChanged()

    @Transaction
    @Query( """
SELECT l.* FROM list l
WHERE l.pageId = :pageId
ORDER BY commonScore DESC""" )
    protected abstract fun getListPages(pageId: String ): Flow<List<ListPageEntity>>

    @Transaction
    @Query( """
SELECT lsi.listId listId, lsi.pageId pageId, s.* FROM spot s
INNER JOIN listSpotItem lsi
ON s.spotId = lsi.spotId
WHERE lsi.listId IN (:listIds)
AND lsi.pageId = :pageId
ORDER BY lsi.listScore DESC""" )
    protected abstract fun getSpotsForLists(pageId: String, listIds: List<String> ): Flow<List<SpotWithMore>>

}
