/*
 * Builds list models either from a stored list with its spots or from a remote list DTO, and then
 * trims their items to the spot kinds that the list may show. Both cleaning entry points pass
 * through cleanBy, which asks isValidType about each item using the list's display type, its list
 * type and a cleaning purpose. The result is a copy with only the items replaced. The file also
 * builds pipe-joined ids from page, list and item ids.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.Titlable
import dk.dr.radio.persistence2.model.pojo.ListWithMore

/**
 * A list is itself a spot, so lists can nest inside other lists. Iterating a list walks only its
 * items, not its groups.
 */
data class ListModel(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String?,
    override val displayType: SpotModel.DisplayTypeModel,
    override val previous: String?,
    override val next: String?,
    val presentationUrl: String?,
    val splitTestId: String?,
    val thinkUseCaseId: String?,
    val thinkUseCaseVariantId: String?,
    val listType: SpotModel.ListTypeModel,
    val items: List<SpotModel>,
    val groups: List<CollectionModel<SpotModel>> = emptyList(),
) : SpotModel(), Iterable<SpotModel>, Titlable, Pageable {

    /**
     * Keeps the first limit items and leaves groups and paging unchanged. A negative limit makes
     * List.take throw.
     */
    fun take(limit: Int) =
        copy(items = items.take(limit))

    override fun iterator(): Iterator<SpotModel> = items.iterator()
}

fun ListWithMore.toListModel(): ListModel {
    // Splits the stored record into the list entity and its spots.
    val (listEntity, spots) = this

    // Stored lists carry no display type, previous cursor or list type, so these fall back to
    // UNKNOWN, null and CONTENT. Spots that toSpotModel turns into null are dropped.
    return ListModel(
        id = listEntity.listId,
        slug = listEntity.slug ?: "",
        title = listEntity.title ?: "",
        description = listEntity.description,
        displayType = SpotModel.DisplayTypeModel.UNKNOWN,
        previous = null,
        next = listEntity.next,
        splitTestId = listEntity.splitTestId,
        thinkUseCaseId = listEntity.thinkUseCaseId,
        thinkUseCaseVariantId = listEntity.thinkUseCaseVariantId,
        listType = SpotModel.ListTypeModel.CONTENT,
        items = spots.mapNotNull { it.toSpotModel() },
        presentationUrl = listEntity.presentationUrl
    )
}

/**
 * A missing id, slug or title becomes an empty string. Display and list types pass through the
 * entity layer and default to UNKNOWN and CONTENT.
 */
fun ListDto.toListModel(): ListModel =
    ListModel(
        id = this.id ?: "",
        slug = this.slug ?: "",
        title = this.title ?: "",
        description = this.description,
        displayType = displayType?.toEntity()?.toModel() ?: SpotModel.DisplayTypeModel.UNKNOWN,
        previous = this.previous,
        next = this.next,
        splitTestId = splitTest?.trackingKey,
        thinkUseCaseId = tracking?.useCaseId,
        thinkUseCaseVariantId = tracking?.useCaseVariantId,
        listType = listType?.toEntity()?.toModel() ?: SpotModel.ListTypeModel.CONTENT,
        items = items.map {
            // A nested ListDto is converted recursively. Any other item class throws, so one
            // unsupported item fails the whole conversion.
            when {
                it is CategoryDto -> it.toCategoryModel()
                it is EpisodeDto -> it.toEpisodeModel()
                it is SeriesDto -> it.toSeriesModel()
                it is ListDto -> it.toListModel()
                it is ChannelDto -> it.toChannelModel()
                else -> throw IllegalArgumentException("Converting remote spot ${it::class.simpleName} to model not yet supported!")
            }
        },
        presentationUrl = presentationUrl,
        groups = groups?.map { it.toCollectionModel() as CollectionModel<SpotModel> } ?: listOf()
    )

/**
 * Clean list for page.
 *
 * @return Cleaned list model
 */
fun ListModel.cleanForPage() = cleanBy(this, ListModelCleaningType.PAGE)

/**
 * Clean list for recommended content row.
 *
 * @return Cleaned list model
 */
fun ListModel.cleanForRecommendedContentRow() =
    cleanBy(this, ListModelCleaningType.RECOMMENDED)

/**
 * Clean list with given filter type.
 */
private fun cleanBy(listModel: ListModel, filterType: ListModelCleaningType) : ListModel {
    // Filtering keeps the original item order. An empty list stays empty.
    val validItems = listModel.items.filter {
        it.isValidType(
            listModel.displayType,
            listModel.listType,
            filterType
        )
    }

    // Only the items change; groups, paging and tracking ids are carried over.
    return listModel.copy(items = validItems)
}

/**
 * Tells whether this spot may be shown in a list with the given types.
 *
 * @param displayType Display type of the parent list
 * @param listType List type of the parent list
 * @param filterType If list is used as page, contentRow, cast row, etc.
 */
fun SpotModel.isValidType(
    displayType: SpotModel.DisplayTypeModel,
    listType: SpotModel.ListTypeModel? = null,
    filterType: ListModelCleaningType = ListModelCleaningType.PAGE
) = when {
    // The checks run in order: the recommended purpose overrides both list type and display type
    // and allows only episodes and series.
    filterType == ListModelCleaningType.RECOMMENDED -> {
        this is EpisodeModel || this is SeriesModel
    }
    // Previous searches override the display type and also admit channels.
    listType == SpotModel.ListTypeModel.PREVIOUS_SEARCHES -> {
        this is EpisodeModel || this is SeriesModel || this is ChannelModel
    }
    else -> when (displayType) {
        SpotModel.DisplayTypeModel.HERO -> {
            this is EpisodeModel || this is SeriesModel || this is LiveEventModel
        }
        SpotModel.DisplayTypeModel.GRID, SpotModel.DisplayTypeModel.NUMBERED_GRID -> {
            this is SeriesModel
        }
        SpotModel.DisplayTypeModel.LARGE_SPOT -> {
            this is EpisodeModel || this is SeriesModel || this is LiveEventModel
        }
        SpotModel.DisplayTypeModel.FIXED_GRID -> {
            this is EpisodeModel || this is SeriesModel || this is ChannelModel
        }
        SpotModel.DisplayTypeModel.EXTENDED_LIST_VIEW -> {
            this is EpisodeModel || this is SeriesModel || this is LiveEventModel
        }
        // Category rows accept only categories.
        SpotModel.DisplayTypeModel.CATEGORY_FLOW_ROW, SpotModel.DisplayTypeModel.CATEGORY_SLIM_ROW -> {
            this is CategoryModel
        }
        else -> {
            // UNKNOWN lands here. For example, a stored list cleaned for a page keeps an
            // EpisodeModel but drops a ChannelModel.
            this is EpisodeModel || this is SeriesModel || this is LiveEventModel
        }
    }
}

/**
 * A null pageId is interpolated as text, so createCombinedId(null, "L", "E") gives "null|L|E".
 */
fun createCombinedId(pageId: String?, listId: String, id: String) =
    "$pageId|$listId|$id"

/**
 * Produces the same prefix as createCombinedId, so an item's combined id starts with its list's
 * combined id followed by "|".
 */
fun createCombinedListId(pageId: String?, listId: String) =
    "$pageId|$listId"
