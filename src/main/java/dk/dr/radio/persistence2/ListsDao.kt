/*
 * Looks up one list_page row and, while that row exists, pairs it with its ordered spot rows as a
 * ListWithMore. The result is a flow that emits again whenever either query's result changes. The
 * list row is keyed by the id from createCombinedListId, while spots are matched on the raw listId
 * plus pageId.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.pojo.ListWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore
import dk.dr.radio.repository2.model.createCombinedListId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

@Dao
abstract class ListsDao {
    fun get(pageId: String?, listId: String): Flow<ListWithMore?> {
        val combinedListId = createCombinedListId(pageId, listId)
        // transformLatest cancels the previous spots subscription each time the list row re-emits,
        // so a deleted row switches the output to null at once.
        return getList(combinedListId).transformLatest { list ->
            emitAll(
                if (list == null) flowOf(null)
                else getSpotsForList(pageId, listId).mapLatest { spots -> ListWithMore(list, spots) },
            )
        }
    }

    @Transaction
    @Query("SELECT * FROM list_page WHERE id = :combinedListId")
    protected abstract fun getList(combinedListId: String): Flow<ListPageEntity?>

    @Transaction
    @Query("SELECT * FROM list_page_spot WHERE list_page_id = :listId AND page_id IS :pageId ORDER BY index ASC")
    protected abstract fun getSpotsForList(
        pageId: String?,
        listId: String,
    ): Flow<List<SpotWithMore>>
}
