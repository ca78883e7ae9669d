/*
 * Loads app pages (series, category, episode, explore, search landing and car) from the remote
 * API, stores their contents through the other repositories and the database, and exposes them as
 * flows. Category and explore pages are read back from the database pages DAO, with a suspend
 * lambda passed in to fetch the remote page. The series page is fetched and persisted first, then
 * shaped by emitSeriesPage. The generic, episode and search-landing flows turn errors into
 * repository exceptions with catchAndThrowRepositoryException.
 */
package dk.dr.radio.repository2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.hoc081098.flowext.flowFromSuspend

import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.model.CategoryPageDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SeriesPageDto
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesPageModel
import dk.dr.radio.repository2.model.toSeriesPageModel

import java.util.concurrent.CancellationException

import kotlin.reflect.full.isSubclassOf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

import timber.log.Timber

class PagesRepository(
    internal val dataStore: DataStore<Preferences>,
    internal val api: Api2,
    internal val database: Database,
    private val loginManager: LoginManager,
    private val channelsRepository: ChannelsRepository,
    private val categoriesRepository: CategoriesRepository,
    internal val seriesRepository: SeriesRepository,
    internal val episodesRepository: EpisodesRepository,
    internal val listsRepository: ListsRepository,
) {
    /**
     * Fetches the series page and awaits the first emission of the channel lookup (only when a
     * channel is set) and the category lookup (only when categories exist), discarding both
     * values. It then persists the episodes from all groups, the series itself, any parts and each
     * extra content row. Any other throwable becomes a failed Result, which
     * getOrThrowRepositoryException turns back into a thrown exception.
     */
    private suspend fun getAndPersistSeriesPage(id: String): SeriesPageDto {
        val result: Result<SeriesPageDto> = try {
            val seriesPageDto = api.pages.getSeries(id)
            val channel = seriesPageDto.series.channel
            if (channel != null) {
                channelsRepository.getChannel(channel.id).first()
            }
            if (seriesPageDto.series.categories.isNotEmpty()) {
                categoriesRepository.getByTitles(*seriesPageDto.series.categories.toTypedArray()).first()
            }
            episodesRepository.persist(
                seriesPageDto.groups.flatten(),
            )
            seriesRepository.persist(
                listOf(seriesPageDto.series),
            )
            seriesPageDto.parts?.items?.let {
                seriesRepository.persist(
                    it,
                )
            }
            seriesPageDto.extraContentRows?.forEach {
                listsRepository.persistAsEntities(it)
            }
            Result.success(seriesPageDto)
        } catch (e: Throwable) {
            // Cancellation is propagated instead of being turned into a failed result
            if (e::class.isSubclassOf(CancellationException::class)) {
                throw e
            }
            Result.failure(e)
        }
        return result.getOrThrowRepositoryException()
    }

    /**
     * combine waits until all three sources have emitted. Channels and categories are limited to
     * their first value, so later states come only from sign-in status changes. transformLatest
     * cancels the page emission for the previous state when a new one arrives.
     */
    fun get(id: String): Flow<ListModel> {
        return combine(
            loginManager.signInStatus,
            channelsRepository.getAll().take(1),
            categoriesRepository.getAll().take(1),
        ) { signInStatus, channels, categories ->
            Triple(
                first = signInStatus,
                second = channels,
                third = categories,
            )
        }
            .transformLatest { state -> emitPagesFlow(this@PagesRepository, id, state) }
            .catchAndThrowRepositoryException()
    }

    /**
     * Categories are read once, before the stored page is observed. Each new set of stored lists
     * is handed to PagesRepositoryPageFlow together with the remote loader, and a newer set
     * cancels work on the older one.
     */
    internal fun getPageFlow(idOrSlug: String, getRemotePage: suspend () -> ListDto): Flow<ListModel> = flow {
        val categories = database.categoriesDao.getAll().first().map(CategoryWithMore::entity)
        emitAll(database.pagesDao.get(idOrSlug).transformLatest { lists ->
            PagesRepositoryPageFlow(idOrSlug, this@PagesRepository, getRemotePage, categories, database.listPageCrossRefDao)(this, lists)
        })
    }

    /**
     * Stores the returned category before handing back the DTO. API or persistence errors
     * propagate unchanged.
     */
    suspend fun getCategoryPage(categorySlug: String): CategoryPageDto {
        val result = api.pages.getCategory(categorySlug)
        categoriesRepository.persist(
            remoteCategory = result.category,
        )
        return result
    }

    fun getCategoryPageContent(
        categorySlug: String,
        getCategoryPage: suspend () -> ListDto,
    ): Flow<ListModel> = getPageFlow(
        idOrSlug = categorySlug,
        getRemotePage = getCategoryPage,
    )

    fun getEpisodePage(id: String): Flow<EpisodePageModel?> {
        // The episode is fetched once per collection, and emitEpisodePage maps the result.
        return flowFromSuspend {
            api.pages.getEpisode(id)
        }
            .transformLatest { emitEpisodePage(this@PagesRepository, id, it) }
            .catchAndThrowRepositoryException()
    }

    fun getSearchLanding(): Flow<ListModel> {
        Timber.w("getSearchLanding")
        return categoriesRepository.getAll().take(1)
            .transformLatest { emitSearchLanding(this@PagesRepository, it) }.catchAndThrowRepositoryException()
    }

    fun getSeriesPage(id: String): Flow<SeriesPageModel?> {
        // There is no catch here, so errors reach the collector as the exception thrown by
        // getAndPersistSeriesPage.
        return flow {
            emit(getAndPersistSeriesPage(id = id).toSeriesPageModel())
        }
            .transformLatest { emitSeriesPage(id, this@PagesRepository, it) }
    }

    fun getExplorePage(): Flow<ListModel> {
        return getPageFlow(idOrSlug = "udforsk") {
            api.pages.getExplorePage()
        }
    }

    fun getCarPage(): Flow<ListModel> {
        // Reuses the generic page flow with the fixed id "bil", mapping each emitted model through
        // carPage.
        return get("bil").mapLatest { it.carPage() }
    }

    /**
     * The three deletions run in this order, and each suspended call finishes before the next
     * starts.
     */
    suspend fun clear() {
        database.listPageCrossRefDao.deleteAllPageLists()
        database.spotListCrossRefDao.dissociateSpotsFromLists()
        database.listPageCrossRefDao.removeAllPagesAndLists()
    }
}
