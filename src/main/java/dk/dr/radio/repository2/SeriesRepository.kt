package dk.dr.radio.repository2

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.room.withTransaction
import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SeriesTreeDto
import dk.dr.radio.core.paging.PagingConstants
import dk.dr.radio.core.paging.SeriesPartsPagingSource
import dk.dr.radio.extension.EPOCH_UTC
import dk.dr.radio.extension.isEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SeriesTreeModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.toImageEntityMap
import dk.dr.radio.repository2.model.toMediaCategoryCrossReferences
import dk.dr.radio.repository2.model.toModel
import dk.dr.radio.repository2.model.toSeriesEntity
import dk.dr.radio.repository2.model.toSeriesModel
import dk.dr.radio.repository2.model.toSeriesReferenceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import java.time.Duration
import java.time.OffsetDateTime

class SeriesRepository(
    api2: Api2,
    private val database: Database,
    private val categoriesRepository: CategoriesRepository,
    internal val channelsRepository: ChannelsRepository,
    private val urlRepository: UrlRepository
) {
    internal val categoriesApi = api2.categories
    internal val seriesApi = api2.series

    internal val seriesDao = database.seriesDao
    private val usersDao = database.usersDao
    internal val categoriesDao = database.categoriesDao
    internal val imagesDao = database.imagesDao

    /**
     * Persists a list of [SeriesDto] items to the local database.
     *
     * Workflow Overview
     *  - The persistence process can be summarized as follows:
     *      Serilization       Api -> Dto
     *      Mapping            Dto -> Entity
     *      Persistence        Entity -> Database
     *      Validation         Database -> invalid cleanup
     *      (Subscribe)        Database -> Entity -> Model
     *      Emission           Model -> Consumer
     *
     * @param remoteSeries List of [SeriesDto] objects from the API to be persisted
     */
    suspend fun persist(remoteSeries: Iterable<SeriesDto>) {

        //Ensure channels is in database before persisting this series
        channelsRepository.getAll().first()

        // Pre-load the category models for all categories referenced by the series
        val categories = categoriesRepository
            .getByTitles(*remoteSeries.flatMap { it.categories }.toTypedArray()).first()

        // Map each series ID to its corresponding categories
        val mediaIdToCategoriesMap = remoteSeries.associate { dto ->
            dto.id to categories.filter { it.title in dto.categories }
        }

        // remoteSeries is iterated several times in this function, so it must be an Iterable that
        // can be traversed repeatedly. Cross references are built before the transaction, from the
        // categories preloaded above.
        val mediaCategoryReferences = remoteSeries.flatMap { remote ->
            val ids = remote.categories
            // Every dto id is a key of the map built by associate, so the fallback only covers the
            // nullable lookup. With duplicate ids, the last dto's categories win.
            val modelsByTitle = mediaIdToCategoriesMap[remote.id] ?: emptyList()
            remote.toMediaCategoryCrossReferences(ids, modelsByTitle)
        }

        // TODO Consider moving outside persist(series) use more optimal Room insert and swallow erros on duplicated favs
        database.withTransaction {

            // All writes below share one transaction, so observers of the DAO flows see series,
            // references, interaction info, categories and images change together.
            val seriesEntities = remoteSeries.map { remote ->
                remote.toSeriesEntity()
            }

            val imagesAndCrossEntities = remoteSeries.toImageEntityMap()
            val seriesRefEntities = remoteSeries.mapNotNull{it.umbrella}
                .map { umbrella -> umbrella.toSeriesReferenceEntity(null) }

            // Insert entities into the database
            seriesDao.insert(seriesEntities)
            // Umbrella series are stored as references without an umbrellaId of their own.
            seriesDao.insertReferenceSeries(seriesRefEntities)

            // A missing interactionInfo counts as not available.
            val (favoriteSeries, notFavoriteSeries) = remoteSeries.partition {
                it.interactionInfo?.isAvailable ?: false
            }

            // interactionInfo is non-null here, because the predicate only returned true when it
            // was present.
            val interactionInfos = favoriteSeries.map { series ->
                InteractionInfoEntity(series.id, description = series.interactionInfo!!.description)
            }
            val notFavoritesIds = notFavoriteSeries.map { it.id }

            seriesDao.insertInteractionInfoList(interactionInfos)
            // Series that are no longer available lose any stored interaction info, so an old row
            // does not survive a refresh.
            seriesDao.deleteInfoInterActionInfos(notFavoritesIds)

            categoriesDao.insertCategoryCrossRefs(mediaCategoryReferences)
            imagesDao.insertImagesAndCrossRefsWithIds(imagesAndCrossEntities)
        }
    }

    /**
     * Retrieves a series by its ID and maps it to a model.
     *
     * Flow Behavior:
     * - Emits the locally stored series if available.
     * - If the last remote call is more than an hour old, fetches the series from the remote API,
     *   unless [shouldUseLocalIfPossible] is set and the local series has a production number.
     * - Fetched data from the remote API is saved to the database.
     *
     * @param id The unique identifier of the series to retrieve.
     * @param shouldUseLocalIfPossible If `true`, skips the remote API call when the local series
     *                                 has a production number.
     * @return A [Flow] emitting the local [SeriesModel] item.
     */

    fun get(
        id: String,
        shouldUseLocalIfPossible: Boolean = false
    ): Flow<SeriesModel> {
        // Each call to get() has its own timestamp, so separate collectors throttle separately.
        // A fetch happens once more than one hour has passed since the last remote call.
        var lastRemoteCallTime: OffsetDateTime = EPOCH_UTC

        return seriesDao.get(id)
            .transformLatest { seriesWithMore ->
                if (seriesWithMore != null) {
                    // A null from toSeriesModel() emits nothing for this row, but the staleness
                    // check below still runs.
                    seriesWithMore.toSeriesModel()?.let { cachedValue -> emit(cachedValue) }
                }

                // Calculate time difference in hours since the last remote API call.
                // lastRemoteCallTime starts at EPOCH_UTC, so the first check is always stale.
                val diff = Duration.between(lastRemoteCallTime, OffsetDateTime.now())

                // Check if cache is stale (older than 1 hour).
                val isCacheStale = diff > Duration.ofHours(1)

                // If the cache is still fresh, skip to the next flow iteration.
                if (!isCacheStale) return@transformLatest

                // Keep the local data when allowed and it already has a production number.
                if (shouldUseLocalIfPossible && seriesWithMore?.entity?.productionNumber != null) return@transformLatest

                // Fetch new data from the API
                var remoteSeries = seriesApi.get(id)
                // This is set before persist() so the DAO emission caused by persisting sees a
                // fresh timestamp and does not fetch again. If seriesApi.get throws, it stays
                // unchanged and the next emission retries.
                lastRemoteCallTime = OffsetDateTime.now()

                if (remoteSeries.channel != null) {
                    // Make sure the series' channel is available before persisting the series.
                    var channelFlow = channelsRepository.getChannel(remoteSeries.channel.id)
                    // Only the first value is awaited and then discarded. The point is that the
                    // channel is loaded before persist() writes the series.
                    channelFlow.first()

                }

                // Persist the newly fetched data locally.
                val seriesDtoList = listOf(remoteSeries)
                // Any failure here or in the fetch is passed to catchAndThrowRepositoryException
                // and ends the flow. Unlike getByCategoryId, NoInternetException is not swallowed.
                persist(seriesDtoList)
            }.catchAndThrowRepositoryException()
    }

    /**
     * Retrieves a list of [SeriesModel] items filtered by the given category ID
     * from the database, or fetches them from the remote API.
     *
     * Flow Behavior:
     * - Emits local data unless [ignoreIfStale] is set and the last remote call is a minute or more old.
     * - If the last remote call is a minute or more old, fetches data from the remote API.
     * - Saves the fetched remote data to the database, or emits an empty list if none was returned.
     * - A missing internet connection during the remote fetch is ignored.
     *
     * @param categoryId The unique identifier of the category to fetch.
     * @param ignoreIfStale Whether to ignore local data if outdated.
     * @param limit The maximum number of items to fetch.
     * @return A [Flow] emitting lists of [SeriesModel] items.
     */
    fun getByCategoryId(
        categoryId: String,
        ignoreIfStale: Boolean,
        limit: Int?
    ): Flow<List<SeriesModel>> {
        // This is per returned flow, like get(). The threshold here is one minute, not hours.
        var lastRemoteCallTemporal: OffsetDateTime = EPOCH_UTC

        return seriesDao.getByCategoryId(categoryId)
            .transformLatest { seriesWithMore ->
                // Keep series with children, and use them only if every one has a linked channel entity.
                // TODO: Validate whether this logic belongs at the entity mapping level or if alternative
                //  solutions should be considered.

                val filtered = seriesWithMore
                    .filter { (it.entity.childCount ?: 0) > 0 }
                // This is null when no series has children or any of them lacks a channel entity.
                // The partial list is never emitted.
                val modelsDb = filtered
                    .takeIf { it.isNotEmpty() && it.all { series -> series.channelEntity != null } }
                    ?.map { it.toSeriesModel() }

                val updateRequired =
                    Duration.between(lastRemoteCallTemporal, OffsetDateTime.now()).toMinutes() >= 1

                // With ignoreIfStale and a due update, nothing local is emitted, so the consumer
                // waits for the remote result. In every other case the local list, or an empty
                // one, is emitted first.
                if (!ignoreIfStale || !updateRequired) {
                    modelsDb.let { dbValue -> emit(dbValue ?: emptyList()) }
                }

                // Without this early return, every DAO emission, including the one caused by
                // persist() below, would refetch.
                if (!updateRequired) return@transformLatest

                try {
                    // Fetch fresh series data from the API.
                    val categories = categoriesApi.getSeries(categoryId, limit)
                    // This is only reached when the fetch succeeds. After a NoInternetException
                    // the timestamp stays old, so the next DB emission tries again.
                    lastRemoteCallTemporal = OffsetDateTime.now()

                    // An empty remote result adds nothing to the database, so this emit makes sure
                    // a consumer that skipped local data still receives a value.
                    if (categories.isEmpty()) {
                        emit(emptyList())
                    } else {
                        // Persist the fetched data.
                        persist(categories)
                    }
                } catch (e: Throwable) {
                    // Offline is treated as "keep what we have". Every other error goes on to
                    // catchAndThrowRepositoryException.
                    if (e !is NoInternetException) throw e
                    if (ignoreIfStale) emit(modelsDb ?: emptyList())
                }
            }.catchAndThrowRepositoryException()
    }

    /**
     * Persists a [SeriesTreeModel] to the database, storing a reference to the series hierarchy.
     *
     * Focuses on managing the series tree structure rather than the detailed properties of each series.
     * Uses [SeriesReferenceEntity] to map relationships between parent and child series in a flattened format.
     *
     * Workflow overview:
     *  1. Serialization: Converts API data into a [SeriesTreeDto].
     *  2. Mapping: Transforms [SeriesTreeDto] into [SeriesTreeModel].
     *  3. Persistence: Converts the model into a [SeriesReferenceEntity] and inserts it into the database.
     *
     * @param tree The [SeriesTreeModel] containing the hierarchical structure of series to be persisted.
     * @param umbrellaId Optional ID of the umbrella series; `null` if not applicable.
     */

    suspend fun persist(tree: SeriesTreeModel, umbrellaId: String? = null) {
        // This writes only the reference row, outside any transaction. Series details must be
        // persisted separately.
        val seriesReferenceEntity = tree.toSeriesReferenceEntity(umbrellaId)
         seriesDao.insertReferenceSeries(listOf(seriesReferenceEntity))
    }

    /**
     * Updates the interaction message for a specific series.
     *
     * @param seriesId The unique identifier of the series to update.
     * @param message The interaction message to associate with the series.
     * @throws Exception If an error occurs during database operations.
     */
    suspend fun updateInterActionMessage(seriesId: String, message: CharSequence) {
        // The CharSequence is converted to a String because only a String is passed to the DAO.
        seriesDao.updateInteractionMessage(seriesId, message.toString())
    }

    /**
     * Clears the interaction message associated with a specific series.
     *
     * @param seriesId The unique identifier of the series to clear.
     * @throws Exception If an error occurs during database operations.
     */
    suspend fun clearInterActionMessage(seriesId: String) {
        // todo consider moving into seriesDao.updateInteractionMessage
        seriesDao.updateInteractionMessage(seriesId)
    }


    suspend fun clearAllNotifications(){
        usersDao.clearAllFavoriteNotifications()
    }


    /**
     * Retrieves a list of [SeriesModel] objects by their IDs, preserving the order of the input IDs.
     *
     * Maps each [SeriesWithMore] entity to a [SeriesModel] and sorts the results based on the input ID order.
     * Catches and rethrows any errors encountered during processing.
     *
     * @param ids The IDs of the series to fetch.
     * @return A [Flow] emitting the list of [SeriesModel] in the same order as the input IDs.
     * @throws Exception If an error occurs during data processing.
     */
    fun getByIds(vararg ids: String): Flow<List<SeriesModel>>{
        // Create a map from ID to index for fast, order-preserving lookup
        val idToOriginalIndexMap = ids.withIndex().associate { it.value to it.index }

        // IDs without a stored row are simply missing from the result. With duplicate input IDs,
        // associate keeps the last index. A model whose id is not in the map gets a null key,
        // which sortedBy puts first.
        return seriesDao.getByIds(*ids)
            .transformLatest { list ->
                emit(list
                    .map { it.toSeriesModel() }
                    .sortedBy { model ->
                        idToOriginalIndexMap[model.id]
                    })
            }.catchAndThrowRepositoryException()
    }

    /**
     * The factory builds a new paging source on every invalidation. Each source gets this
     * repository and the same initial items and cursor.
     */
    fun getUmbrellaChildren(
        seriesId: String,
        totalSize: Int,
        initialItemIds: List<String>,
        initialNext: String?
    ): Flow<PagingData<SeriesModel>> = Pager(
        config = PagingConstants.defaultPagingValues.config,
        pagingSourceFactory = {
            SeriesPartsPagingSource(
                seriesId,
                totalSize,
                initialItemIds,
                initialNext,
                this,
                urlRepository
            )
        }
    ).flow

    /**
     * Fetches a paged list of series parts from the API.
     *
     * The function retrieves series data based on the provided series ID and optional pagination parameters
     * such as the `limit` for the number of items and an optional `sort` order for sorting the results.
     * The response contains the items and a `next` cursor for pagination.
     *
     * The fetched data is persisted into the local database and returned in a structured [PagingListModel].
     *
     * @param seriesId The ID of the series to fetch parts from.
     * @param limit The maximum number of items to fetch in this request, optional.
     * @param offset The offset for pagination, optional.
     * @param sort The sorting order for the fetched series parts, optional.
     * @return A [PagingListModel] containing the paged list of series, the number of returned items, and the `next` cursor for further pagination.
     */
    suspend fun getSeriesParts(
        seriesId: String,
        limit: Int?,
        offset: Int = 0,
        sort: Sort? = null
    ): PagingListModel<SeriesModel> {
        // Fetch series from the API with optional pagination and sorting parameters
        val response = seriesApi.getParts(seriesId, limit, offset, sort?.string)

        // Persist the fetched series data
        persist(response.items)

        // Return the list of series as a PagingModel (contains items, number of items, and next cursor)
        return PagingListModel(
            response.items.map { it.toSeriesModel() },
            response.items.size,
            response.next
        )
    }

    /**
     * Fetches the series tree from a given series ID.
     * Retrieves the raw data from the API and transforms it into a [SeriesTreeModel].
     *
     * @param seriesId The ID to convert into the series tree.
     * @return A [SeriesTreeModel] representing the series structure.
     */
    suspend fun getSeriesTree(seriesId: String): SeriesTreeModel {
        // Nothing is persisted here. Callers store the result through persist(tree, umbrellaId) if
        // needed.
        val seriesTreeDto: SeriesTreeDto = seriesApi.getTree(seriesId)
        return seriesTreeDto.toModel()
    }
}
