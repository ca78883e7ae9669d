package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.ListModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

@ExperimentalCoroutinesApi
internal suspend fun FlowCollector<Any?>.emitSearchLanding(repository: PagesRepository, list: List<*>) {
    // mapLatest drops an unfinished lookup when new ids arrive, and ids with no stored search are
    // left out.
    emitAll(
        repository.database.searchesDao.getSearchesIds(-1).mapLatest { ids ->
            ListModel.SearchLanding(
                ids.mapNotNull(repository.database.searchesDao::getSearchByLong)
            )
        }
    )
}
