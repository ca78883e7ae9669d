/*
 * Fetches lists of radio content from the API, stores them in the Room database and serves them as
 * flows read back from the database. `get` turns an id into a list id, fetching first when the id
 * is not already a list urn. It then watches the stored list and refetches when the row is missing
 * or older than the allowed age. `persistAsSpots` stores a list's layout for a page: list-page
 * links, spot-list links and spot rows. `persistAsEntities` stores the media behind spots as
 * episode, series, image and category rows. Both walk the DTO tree recursively into mutable
 * accumulators first, then write everything in one `withTransaction`.
 */
package dk.dr.radio.repository2

import android.app.Application
import androidx.room.withTransaction
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.R
import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.MediaProgressDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.api2.model.toMediaProgressDto
import dk.dr.radio.extension.EPOCH_UTC
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SeriesReferenceEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotListCrossRef
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.createCombinedId
import dk.dr.radio.repository2.model.createCombinedListId
import dk.dr.radio.repository2.model.flattenToSpots
import dk.dr.radio.repository2.model.prepareSpotEntities
import dk.dr.radio.repository2.model.toEntity
import dk.dr.radio.repository2.model.toEpisodeEntity
import dk.dr.radio.repository2.model.toImageEntityMap
import dk.dr.radio.repository2.model.toListModel
import dk.dr.radio.repository2.model.toSeriesEntity
import dk.dr.radio.repository2.model.toSeriesReferenceEntity
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * `api2` supplies remote lists, `database` is both cache and source of emitted models, and
 * `application` is used only to read the shortcut item limit resource.
 */
class ListsRepository(
  private val api2: Api2,
  private val database: Database,
  private val application: Application,
) {
  /**
   * Posts the given media progress with the list request. Returns null only when the backend
   * answers with an `ApiException` whose status is 404; every other failure is rethrown to the
   * caller.
   */
  suspend fun getWithBody(
    id: String,
    body: List<MediaProgressDto>,
    limit: Int?,
  ): ListDto? {
    return try {
      api2.lists.get(id = id, body = body, limit = limit)
    } catch (e: Throwable) {
      // Coroutine cancellation must always propagate
      if (e is CancellationException) {
        throw e
      }
      if (
        e is ApiException && e.statusCode == 404 // If the backend doesn't know the list
      ) {
        null
      } else {
        throw e
      }
    }
  }

  /**
   * With `maxListAge` null a stored list never counts as stale, so the network is used only when
   * no row exists. `pageId` selects which page's copy of the list is read.
   */
  fun get(
    pageId: String?,
    id: String,
    limit: Int? = null,
    maxListAge: Duration? = null,
  ): Flow<ListModel> {
    return flowFromSuspend {
      // Ids already in list urn form skip the network here. Any other id is fetched first, and the
      // id the backend returns is observed from then on, because stored rows are keyed by that
      // returned id.
      if (id.startsWith("urn:dr:radio:list")) {
        id
      } else {
        fetchList(id = id, limit = limit)
      }
    }.transformLatest { listId ->
      // A list without an id was logged by `fetchList` and not persisted, so nothing is emitted.
      if (listId == null) return@transformLatest
      // Because of `transformLatest`, a newer upstream id cancels observation of the previous list
      // before the new one starts.
      val flow: Flow<ListModel> = database.listsDao.get(
        pageId = pageId,
        listId = listId,
      ).transformLatest { listRelation ->
        val lastModified = listRelation?.listEntity?.lastModified ?: EPOCH_UTC
        val duration = java.time.Duration.between(lastModified, OffsetDateTime.now())
        // Converts the `java.time.Duration` to a Kotlin `Duration` by adding the whole seconds and
        // the nanosecond part, e.g. 90 s and 500000000 ns give 1m 30.5s.
        val age = duration.seconds.toDuration(DurationUnit.SECONDS) + duration.nano.toDuration(DurationUnit.NANOSECONDS)
        // A stored list is emitted only when it exists and is younger than the limit. Otherwise
        // the list is fetched and nothing is emitted in this branch; the fresh data has to arrive
        // through a later emission of the DAO flow.
        if (listRelation != null && (maxListAge == null || age < maxListAge)) {
          emit(listRelation.toListModel())
        } else {
          fetchList(id = listId, limit = limit)
        }
      }.catchAndThrowRepositoryException()
      emitAll(flow)
    }
  }

  /**
   * Loads the list without a progress body and returns the id the backend gave it. A list without
   * an id is logged and not stored. Stored lists are not tied to a page (`pageId` null), and the
   * categories used are whatever the categories DAO emits first.
   */
  private suspend fun fetchList(id: String, limit: Int?): String? {
    val remoteList = api2.lists.get(id = id, limit = limit)
    if (remoteList.id == null) {
      Timber.e(NotImplementedError("Got a list with out id from request for $id"))
    } else {
      persistAsSpots(
        pageId = null,
        listDto = remoteList,
        categories = database.categoriesDao.getAll().first().map { it.entity },
      )
    }
    return remoteList.id
  }

  /**
   * The item limit comes from the app's integer resource and the body from the last-played media.
   * When nothing has been played, no request is made and null is returned.
   */
  suspend fun getShortcutList(id: String): ListDto? {
    val limit = application.resources.getInteger(R.integer.shortcuts_list_item_limit)
    val body =
      database.mediaDao.getLastPlayedMedia().first().map { relation -> relation.toMediaProgressDto() }
    return if (body.isEmpty()) {
      null
    } else {
      getWithBody(id = id, body = body, limit = limit)
    }
  }

  /**
   * Flatten the list and persist all its spots as entities.
   */
  suspend fun persistAsEntities(remoteList: ListDto) {
    // `flattenToSpots` is handed this list to fill with the spots of `remoteList`.
    val spotDtos: MutableList<SpotDto> = mutableListOf()
    remoteList.flattenToSpots(spotDtos)
    persistAsEntities(remoteList = spotDtos)
  }

  /**
   * Map the dto, to a collection of Episode- and SeriesEntity, then persist in db.
   *
   * Does *not* persist categories or splitTests.
   */
  suspend fun persistAsEntities(collection: CollectionDto<out SpotDto>) {
    persistAsEntities(remoteList = collection.items)
  }

  /**
   * Map the dto, to a collection of Episode- and SeriesEntity, then persist in db.
   *
   * Does *not* persist categories or splitTests.
   */
  suspend fun persistAsEntities(remoteList: Collection<SpotDto>) {
    // Maps category title to category id, because spots name their categories by title. If two
    // stored categories share a title, `associate` keeps the later one.
    val allCategories: Map<String, String> = database.categoriesDao.getAll()
      .first().associate { relation -> relation.entity.title to relation.entity.id }

    val prepareEpisodeEntities: MutableList<EpisodeEntity> = mutableListOf()
    val prepareSeriesEntities: MutableList<SeriesEntity> = mutableListOf()
    val seriesReferenceEntities: MutableList<SeriesReferenceEntity> = mutableListOf()
    val prepareImageWithCrossRefAssets: MutableMap<String, List<ImageAssetEntity>> = mutableMapOf()
    val mediaCategoryCrossRefs: MutableList<MediaCategoryCrossRef> = mutableListOf()
    // Everything is gathered before the transaction. An unsupported spot type therefore throws
    // before any row is written.
    remoteList.forEach { remoteSpot ->
      remoteSpot.prepareAsEntities(
        allCategories = allCategories,
        episodes = prepareEpisodeEntities,
        series = prepareSeriesEntities,
        seriesReference = seriesReferenceEntities,
        images = prepareImageWithCrossRefAssets,
        categoriesCrossRefs = mediaCategoryCrossRefs,
      )
    }
    // All five inserts commit together or not at all.
    database.withTransaction {
      database.episodesDao.insert(prepareEpisodeEntities)
      database.seriesDao.insert(prepareSeriesEntities)
      database.seriesDao.insertReferenceSeries(seriesReferenceEntities)
      database.imagesDao.insertImagesAndCrossRefsWithIds(prepareImageWithCrossRefAssets)
      database.mediaCategoryCrossRefDao.insert(mediaCategoryCrossRefs)
    }
  }

  /**
   * Walks the spot tree depth-first. Nested lists contribute only their children. Episodes and
   * series become rows, channels and categories are only logged, and any other type throws
   * `IllegalArgumentException`.
   */
  private fun SpotDto.prepareAsEntities(
    allCategories: Map<String, String>,
    episodes: MutableList<EpisodeEntity>,
    series: MutableList<SeriesEntity>,
    seriesReference: MutableList<SeriesReferenceEntity>,
    images: MutableMap<String, List<ImageAssetEntity>>,
    categoriesCrossRefs: MutableList<MediaCategoryCrossRef>,
  ) {
    if (this is ListDto) {
      this.forEach { spot ->
        spot.prepareAsEntities(
          allCategories = allCategories,
          episodes = episodes,
          series = series,
          seriesReference = seriesReference,
          images = images,
          categoriesCrossRefs = categoriesCrossRefs,
        )
      }
    } else {
      // Images are collected for every non-list spot, channels and categories included. A key
      // already in the map is overwritten by the later spot.
      this.toImageEntityMap()?.let { images += it }
      when (this) {
        is EpisodeDto -> {
          episodes += this.toEpisodeEntity()
          // An episode can add two series references: its umbrella with no parent, and its series
          // pointing at the umbrella id. For example, an episode of series S under umbrella U
          // yields U (umbrellaId null) and S (umbrellaId U).
          umbrella?.toSeriesReferenceEntity(umbrellaId = null)?.let { seriesReference += it }
          this.series?.toSeriesReferenceEntity(umbrellaId = umbrella?.id)?.let { seriesReference += it }
          // Titles without a stored category are dropped, but `index` keeps the original position.
          // Categories ["A", "X", "B"] with X unknown give rows with indexes 0 and 2.
          categoriesCrossRefs += this.categories.mapIndexedNotNull { index, category ->
            allCategories[category]?.let { id ->
              MediaCategoryCrossRef(
                mediaId = this.id,
                index = index,
                categoryId = id,
              )
            }
          }
        }

        is SeriesDto -> {
          series += this.toSeriesEntity()
          categoriesCrossRefs += this.categories.mapIndexedNotNull { index, category ->
            allCategories[category]?.let { id ->
              MediaCategoryCrossRef(
                mediaId = this.id,
                index = index,
                categoryId = id,
              )
            }
          }
        }

        is ChannelDto -> {
          Timber.d("persist: wont persist a channel - should already be in the db")
        }

        is CategoryDto -> {
          Timber.d("persist: wont persist a category - should already be in the db")
        }

        else -> {
          throw IllegalArgumentException("Converting remote spot ${this::class.simpleName} to model not yet supported!")
        }
      }
    }
  }

  /**
   * Persist the list and all its spots, replacing the old ones.
   */
  suspend fun persistAsSpots(pageId: String?, listDto: ListDto, categories: List<CategoryEntity>) {
    // Accumulators filled by `prepareListEntities` across the whole nested list tree.
    val spotEntities: MutableList<SpotEntity> = mutableListOf()
    val episodeSpotEntities: MutableList<SpotEpisodeEntity> = mutableListOf()
    val seriesSpotEntities: MutableList<SpotSeriesEntity> = mutableListOf()
    val interActionEntities: MutableList<InteractionInfoEntityDescription> = mutableListOf()
    val channelEntities: MutableList<SpotChannelEntity> = mutableListOf()
    val liveEventEntities: MutableList<SpotLiveEventEntity> = mutableListOf()
    val categoryEntities: MutableList<SpotCategoryEntity> = mutableListOf()
    val refSeriesEntities: MutableList<SeriesReferenceEntity> = mutableListOf()
    val listPageEntityRelations: MutableSet<ListPageEntity> = mutableSetOf()
    val spotListRelations: MutableSet<SpotListCrossRef> = mutableSetOf()
    // The top list's split-test tracking key is applied to every nested list as well.
    listDto.prepareListEntities(
      changeSetId = pageId,
      splitTest = listDto.splitTest?.trackingKey,
      spotEntities = spotEntities,
      spotEpisodeEntities = episodeSpotEntities,
      spotSeriesEntities = seriesSpotEntities,
      interActionEntities = interActionEntities,
      spotChannelEntities = channelEntities,
      spotLiveEventEntities = liveEventEntities,
      spotCategoryEntities = categoryEntities,
      listPageCrossReferences = listPageEntityRelations,
      spotListCrossReferences = spotListRelations,
      refSeriesEntities = refSeriesEntities,
      allCategories = categories,
    )

    database.withTransaction {
      // With a page id, all of that page's list and spot links are removed first, so lists and
      // spots no longer on the page disappear. With null, nothing is removed and links are only
      // added.
      pageId?.let {
        database.listPageCrossRefDao.dissociateListsFromPages(it)
        database.spotListCrossRefDao.dissociateSpotsFromLists(pageId = it)
      }
      database.listPageCrossRefDao.insert(listPageEntityRelations)
      database.spotListCrossRefDao.insert(spotListRelations)
      // Spot rows are replaced for the combination of `pageId` and the top list's id.
      database.spotDao.deleteOldAndInsert(
        pageId = pageId,
        listId = listDto.id,
        spotEntities = spotEntities,
        spotEpisodeEntities = episodeSpotEntities,
        spotSeriesEntities = seriesSpotEntities,
        spotChannelEntities = channelEntities,
        spotLiveEventEntities = liveEventEntities,
        spotCategoryEntities = categoryEntities,
      )
      database.seriesDao.insertReferenceSeries(refSeriesEntities)
      database.seriesDao.upsertInteractionInfoList(interActionEntities)
    }
  }

  /**
   * Recursively turns a list and its nested lists into page entries, spot-list links and spot
   * rows, sharing one set of accumulators. A nested list whose id is already recorded is not
   * descended into; it is stored as a spot of its parent instead.
   */
  private fun ListDto.prepareListEntities(
    changeSetId: String?,
    splitTest: String?,
    spotEntities: MutableList<SpotEntity>,
    spotEpisodeEntities: MutableList<SpotEpisodeEntity>,
    spotSeriesEntities: MutableList<SpotSeriesEntity>,
    interActionEntities: MutableList<InteractionInfoEntityDescription>,
    spotChannelEntities: MutableList<SpotChannelEntity>,
    spotLiveEventEntities: MutableList<SpotLiveEventEntity>,
    spotCategoryEntities: MutableList<SpotCategoryEntity>,
    listPageCrossReferences: MutableCollection<ListPageEntity>,
    spotListCrossReferences: MutableCollection<SpotListCrossRef>,
    refSeriesEntities: MutableList<SeriesReferenceEntity>,
    allCategories: List<CategoryEntity>,
  ) {
    if (items.firstOrNull() !is ListDto) { // A list whose first item is a list gets no page entry of its own.
      // `lastModified` set to now is the timestamp `get` compares with `maxListAge`. A null id is
      // stored as an empty string. A missing display type becomes UNKNOWN and a missing list type
      // becomes CONTENT.
      listPageCrossReferences.add(
        ListPageEntity(
          combinedId = createCombinedListId(pageId = changeSetId, listId = id ?: ""),
          listId = id ?: "",
          pageId = changeSetId,
          slug = slug,
          title = title,
          next = next,
          splitTestId = splitTest,
          thinkUseCaseId = tracking?.useCaseId,
          thinkUseCaseVariantId = tracking?.useCaseVariantId,
          description = description,
          presentationUrl = presentationUrl,
          lastModified = OffsetDateTime.now(),
          displayType = displayType?.toEntity() ?: SpotEntity.DisplayTypeEntity.UNKNOWN,
          listType = listType?.toEntity() ?: SpotEntity.ListTypeEntity.CONTENT,
        )
      )
    }

    // Each child is either descended into as a new list or recorded as a spot of this list.
    this.forEach { spot ->

      if (
        spot is ListDto && spot.id !in listPageCrossReferences.map { listRelation -> listRelation.listId }
      ) {
        // Same page id, split test and accumulators. The nested list gets its own page entry
        // unless its first item is itself a list.
        spot.prepareListEntities(
          changeSetId = changeSetId,
          splitTest = splitTest,
          spotEntities = spotEntities,
          spotEpisodeEntities = spotEpisodeEntities,
          spotSeriesEntities = spotSeriesEntities,
          interActionEntities = interActionEntities,
          spotChannelEntities = spotChannelEntities,
          spotLiveEventEntities = spotLiveEventEntities,
          spotCategoryEntities = spotCategoryEntities,
          listPageCrossReferences = listPageCrossReferences,
          spotListCrossReferences = spotListCrossReferences,
          refSeriesEntities = refSeriesEntities,
          allCategories = allCategories,
        )
      } else {
        // Links the spot to this list on this page. `spot.id!!` throws for a spot without an id,
        // which aborts the whole persist before the transaction starts.
        spotListCrossReferences.add(
          SpotListCrossRef(
            combinedId = createCombinedId(pageId = changeSetId, listId = id ?: "", id = spot.id!!),
            pageId = changeSetId,
            spotId = spot.id!!,
            listId = id ?: "",
          )
        )
        // Adds the spot's own rows to the type-specific accumulators, tagged with this list's id
        // and slug. A null slug is passed as an empty string.
        spot.prepareSpotEntities(
          pageId = changeSetId,
          listId = id ?: "",
          listSlug = slug ?: "",
          spotEntities = spotEntities,
          spotSeriesEntities = spotSeriesEntities,
          interactionInfoEntity = interActionEntities,
          spotEpisodeEntities = spotEpisodeEntities,
          spotChannelEntities = spotChannelEntities,
          spotLiveEventEntities = spotLiveEventEntities,
          spotCategoryEntities = spotCategoryEntities,
          refSeriesEntities = refSeriesEntities,
          categories = allCategories,
        )
      }
    }
  }
}
