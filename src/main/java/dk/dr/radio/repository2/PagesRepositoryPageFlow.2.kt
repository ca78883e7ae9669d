package dk.dr.radio.repository2

import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.repository2.model.ListModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

@ExperimentalCoroutinesApi
internal fun PagesRepository.getPageFlow(
    idOrSlug: String,
    getRemotePage: suspend () -> ListDto
): Flow<ListModel?> = flow {
    Timber.d("getPageFlow: id or slug => $idOrSlug")
    val listPageCrossRefDao = database.listPageCrossRefDao

    // Categories are read once, so later category changes do not reach this flow.
    val allCategorizer = database.categoriesDao.getAll().first().map(CategoryWithMore::entity)

    // transformLatest cancels the previous list collection whenever the stored page changes, so
    // only the newest page row drives emissions.
    val pageFlow = database.pagesDao.get(idOrSlug).transformLatest { entity ->
        // Fall back to the remote page when nothing is stored locally yet
        val pageRelation = entity ?: getRemotePage().run { upsert() }
        Timber.d("pageFlow: pageRelation within db lookup => ${pageRelation.page.id}")

        emitAll(
            listPageCrossRefDao.getListWithTimeFilter(pageRelation.page.id, pageRelation.page.created).map {
                ListModel.List(pageRelation.page, allCategorizer, pageRelation.newestListsWithItems(), it)
            }
        )
    }

    emitAll(pageFlow)
}
