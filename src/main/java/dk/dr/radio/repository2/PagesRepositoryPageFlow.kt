/*
 * Serves a page of lists cache-first. Cached lists are reshaped into one page-level ListModel and
 * emitted, and a remote fetch runs only when the oldest cached list is older than the feed cache
 * setting. The class is set up per page through its constructor and used by calling invoke with a
 * FlowCollector and the cached lists. The remote result is not emitted here; it is written back
 * through the lists repository.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.core.datastore.model.FeedPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.extension.EPOCH_UTC
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.persistence2.ListPageCrossRefDao
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.pojo.ListWithMore
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toListModel
import dk.dr.radio.repository2.model.toModel
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * Holds one page's identifier, the remote fetch, the categories stored with spots, and the
 * cross-ref DAO that supplies per-page display and list types.
 */
class PagesRepositoryPageFlow(
    private val idOrSlug: String,
    private val repository: PagesRepository,
    private val getRemotePage: suspend () -> ListDto,
    private val categories: List<CategoryEntity>,
    private val listRefDao: ListPageCrossRefDao,
) {
    /**
     * Emits at most one cached ListModel, then either returns early or fetches and persists.
     */
    suspend operator fun invoke(collector: FlowCollector<ListModel>, list: List<ListWithMore>) {
        // The oldest cached list tells when the page was last fetched
        val oldestLastModified = list.minByOrNull { it.listEntity.lastModified }
            ?.listEntity?.lastModified
            ?: EPOCH_UTC
        Timber.d("getPageFlow: $oldestLastModified ${list.size}")
        // The first cached list's split test id is copied onto the page and every item.
        val splitTestId = list.firstOrNull()?.listEntity?.splitTestId
        val listId = idOrSlug
        val listSlug = idOrSlug
        val listTitle = ""
        val listDesc = ""
        val displayType = SpotModel.DisplayTypeModel.UNKNOWN
        val previousLink: String? = null
        val nextLink: String? = null
        val listType = SpotModel.ListTypeModel.CONTENT
        val items = list
            .map { it.toListModel() }
            .map { cachedList ->
                val entity = listRefDao.getDisplayType(idOrSlug, cachedList.id!!)
                cachedList.copy(
                    displayType = entity?.displayType?.toModel() ?: cachedList.displayType,
                    splitTestId = splitTestId,
                    listType = entity?.listType?.toModel() ?: cachedList.listType,
                )
            }
        val presentationUrl = null
        val listModel = ListModel(
            listId,
            listSlug,
            listTitle,
            listDesc,
            displayType,
            previousLink,
            nextLink,
            presentationUrl,
            splitTestId,
            null,
            null,
            listType,
            items,
        )
        // With no cached lists nothing is emitted, so collectors never see an empty page.
        if (listModel.items.isNotEmpty()) {
            collector.emit(listModel)
        }

        val timeSinceLastRemoteCall =
            Duration.between(oldestLastModified, OffsetDateTime.now()).toKotlinDuration()
        Timber.d("getPageFlow: timeSinceLastRemoteCall = $timeSinceLastRemoteCall")
        // The setting is read in seconds, with 300 (five minutes) passed alongside the data store.
        // For example, a list cached 120 seconds ago against 300 seconds is fresh, and the method
        // returns.
        val isCacheFresh =
            timeSinceLastRemoteCall < FeedPreferences.feedCache.read(
                repository.dataStore,
                5.toDuration(DurationUnit.MINUTES).inWholeSeconds
            )
                .toDuration(DurationUnit.SECONDS)
        Timber.d("get: timeSinceLastRemoteCall < feedCacheDuration $isCacheFresh")
        // Cached data is still fresh, skip the remote call
        if (isCacheFresh) return

        val pageDto = getRemotePage()

        // Only the first ListDto with list type SHORTCUTS is used. Without one, shortcutList stays
        // null and every item passes through unchanged.
        val listRef: String? = pageDto
            .items.firstOrNull() {
                it is ListDto && it.listType == SpotDto.ListTypeDto.SHORTCUTS
            }?.id
        val shortcutList =
            listRef?.let {
                repository.listsRepository.getShortcutList(listRef)
            }
        // Replace the items of the shortcuts list with the separately fetched shortcuts
        val pageWithShortcuts = pageDto.copy(
            slug = pageDto.slug ?: idOrSlug,
            items = pageDto.items.map {
                // Only the items of the matching list are swapped, and only when shortcutList is
                // non-null.
                if (it is ListDto && it.id == listRef && shortcutList != null)
                    it.copy(items = shortcutList.items)
                else
                    it
            }
        )

        // Built from pageDto, not pageWithShortcuts, so only EXTENDED_LIST_VIEW lists are kept, with
        // their original items and slug.
        val page = pageDto.copy(items
                = pageDto.items.filter { (it as? ListDto)?.displayType == SpotDto.DisplayTypeDto.EXTENDED_LIST_VIEW })

        // Spots come from the full page with shortcuts filled in and a slug falling back to
        // idOrSlug, then entities come from the filtered page.
        repository.listsRepository.persistAsSpots(idOrSlug, pageWithShortcuts, categories)
        repository.listsRepository.persistAsEntities(page)
    }
}
