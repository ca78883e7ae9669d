/*
 * Builds the search landing list. emitSearchLanding runs searchLanding again each time the stored
 * search ids change. searchLanding fetches the landing page, stores it, then fills each nested
 * list from the local database by id across episodes, series, channels and categories. It restores
 * each list's own order and copies the page's tracking values onto every nested list.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.toCategoryModel
import dk.dr.radio.repository2.model.toChannelModel
import dk.dr.radio.repository2.model.toEpisodeModel
import dk.dr.radio.repository2.model.toListModel
import dk.dr.radio.repository2.model.toSeriesModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

@ExperimentalCoroutinesApi
internal suspend fun FlowCollector<ListModel>.emitSearchLanding(repository: PagesRepository, list: List<*>) {
    // mapLatest drops an unfinished lookup when new ids arrive; the landing page is asked for
    // with the ids searched before.
    emitAll(
        repository.database.searchesDao.getSearchesIds(-1).mapLatest { ids ->
            repository.searchLanding(ids)
        }
    )
}

suspend fun PagesRepository.searchLanding(onlyOneLevel: List<String>): ListModel {
    val landingDto = api.pages.getSearchLanding(onlyOneLevel)
    val trackingKey = landingDto.splitTest?.trackingKey
    val trackingUserCase = landingDto.tracking?.useCaseId
    val trackingPatternUserCase = landingDto.tracking?.useCaseVariantId

    // This runs before the database reads below, which look up the nested lists' items by id.
    listsRepository.persistAsEntities(landingDto)

    // Only list entries of the landing page are kept; other item types are dropped here.
    val refListsDto = landingDto.items.filterIsInstance<ListDto>()

    // Extract all assets
    val assets = refListsDto.flatMap { list ->
        list.items.map { it.id to it.imageAssets }
    }

    // Every item id in a nested list must be non-null, or the !! throws.
    val refListsWithContent = refListsDto.map { refListDto ->
        val contentIds = refListDto.items.map { it.id!! }

        // For ids [a, b, c] this gives a→0, b→1, c→2; a repeated id keeps its last index.
        val idToIndexMap = contentIds.withIndex().associate { it.value to it.index }

        // first() reads the current rows once rather than keeping the query open.
        val episodes = database.episodesDao.get(*contentIds.toTypedArray()).first()
            .map { episode ->
                episode.toEpisodeModel()
            }

        val series = database.seriesDao.getByIds(*contentIds.toTypedArray()).first()
            .map { series ->
                series.toSeriesModel()
            }

        val channels = database.channelsDao.getByIds(*contentIds.toTypedArray()).first()
            .map { channel ->
                channel.toChannelModel()
            }

        val categories = database.categoriesDao.getByIds(*contentIds.toTypedArray()).first()
            .map { category ->
                category.toCategoryModel()
            }

        // An id with no row in any table drops out, while an id found in several tables yields one
        // item from each.
        val items = (episodes + series + channels + categories)
        items to idToIndexMap
    }

    // The page and each nested list are converted with their items cleared, then given the models
    // built above; the index pairs each result with its source list.
    return landingDto.copy(items = emptyList()).toListModel().copy(
        items = refListsWithContent.mapIndexed { index, (items, idToIndexMap) ->
            refListsDto[index]
                .copy(items = emptyList())
                .toListModel()
                .copy(
                    splitTestId = trackingKey,
                    thinkUseCaseId = trackingUserCase,
                    thinkUseCaseVariantId = trackingPatternUserCase,
                    // Keep the order in which the ids came from the list
                    items = items.sortedBy { idToIndexMap[it.id] }
                )
        }
    )
}
