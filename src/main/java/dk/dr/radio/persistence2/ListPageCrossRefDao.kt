/*
 * Manages the page_lists links between pages and lists, and deletes rows from six spot list
 * tables. insert adds or replaces links, and getDisplayType looks up one link.
 * removeAllPagesAndLists runs as one transaction and deletes every list row whose id has no
 * page_lists row. If deleteAllPageLists runs first, no links are left, so that sweep then empties
 * all six tables.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.ListPageEntity

@Dao
abstract class ListPageCrossRefDao {

    /**
     * With REPLACE, a link that clashes with a stored row on a key overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(references: Collection<ListPageEntity>)

    @Query("DELETE FROM page_lists")
    abstract suspend fun deleteAllPageLists()

    /**
     * Deletes only spot_lists_list rows whose id is linked to pageId, and the page_lists links
     * stay in place. The other five list tables are not touched.
     */
    @Query(
        "DELETE FROM spot_lists_list " +
                "WHERE id IN " +
                "(SELECT pl.list_id from spot_lists_list sll INNER JOIN page_lists pl " +
                "ON pl.page_id = :pageId AND sll.id = pl.list_id)"
    )
    abstract suspend fun dissociateListsFromPages(pageId: String)

    /**
     * The LEFT JOIN with IS NULL keeps only lists that have no page link. For example, list A
     * linked to page P stays, while unlinked list B is deleted.
     */
    @Query(
        "DELETE FROM spot_lists_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT sll.id from spot_lists_list sll LEFT JOIN page_lists pl " +
                "ON pl.list_id = sll.id " +
                "WHERE pl.list_id IS NULL)"
    )
    protected abstract suspend fun removeAllSpotLists()

    @Query(
        "DELETE FROM spot_episodes_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT sel.id from spot_episodes_list sel LEFT JOIN page_lists pl " +
                "ON pl.list_id = sel.id " +
                "WHERE pl.list_id IS NULL)"
    )
    protected abstract suspend fun removeAllSpotEpisodes()

    @Query(
        "DELETE FROM spot_series_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT ssl.id from spot_series_list ssl LEFT JOIN page_lists pl " +
                "ON pl.list_id = ssl.id " +
                "WHERE pl.list_id IS NULL)"
    )
    protected abstract suspend fun removeAllSpotSeries()

    @Query(
        "DELETE FROM spot_liveevent_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT sll.id from spot_liveevent_list sll LEFT JOIN page_lists pl " +
                "ON pl.list_id = sll.id " +
                "WHERE pl.list_id IS NULL)"
    )
    protected abstract suspend fun removeAllSpotLiveEvent()

    @Query(
        "DELETE FROM spot_channels_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT scl.id from spot_channels_list scl LEFT JOIN page_lists pl " +
                "ON pl.list_id = scl.id " +
                "WHERE pl.list_id IS NULL)"
    )
    protected abstract suspend fun removeAllSpotChannel()

    @Query(
        "DELETE FROM spot_categories_list " +
                "WHERE id IN " +
                "(SELECT DISTINCT scl.id from spot_categories_list scl LEFT JOIN page_lists pl " +
                "ON pl.list_id = scl.id " +
                "WHERE pl.list_id IS NULL)"
    )

    protected abstract suspend fun removeAllSpotCategories()

    /**
     * Each step removes only unlinked rows, so lists still linked to a page survive all six
     * deletes.
     */
    @Transaction
    open suspend fun removeAllPagesAndLists() {
        removeAllSpotLists()
        removeAllSpotEpisodes()
        removeAllSpotSeries()
        removeAllSpotLiveEvent()
        removeAllSpotChannel()
        removeAllSpotCategories()
    }

    /**
     * listIds is compared with =, so it must hold a single list id. The result is null when that
     * page and list pair has no link.
     */
    @Query("SELECT * FROM page_lists WHERE page_id = :pageId AND list_id = :listIds")
    abstract suspend fun getDisplayType(pageId: String, listIds: String): ListPageEntity?

}
