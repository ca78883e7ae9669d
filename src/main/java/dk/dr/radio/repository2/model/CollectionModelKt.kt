/*
 * Turns a remote collection of mixed DTOs into a CollectionModel, converting each item by its
 * runtime type and copying paging metadata from the source when it carries any.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.SelfAware
import dk.dr.radio.core.util.Sizable
import dk.dr.radio.core.util.Titlable

/**
 * Callers must pass channels whenever live events may appear, because channels!! throws otherwise.
 * Nested collections are converted recursively with the same channels.
 */
fun Iterable<Any>.toCollectionModel(
    channels : List<ChannelModel>? = null,
): CollectionModel<Any> {

    // Null items are dropped, and any unlisted type throws IllegalArgumentException, which fails
    // the whole conversion.
    val items = this.filterNotNull().map { item ->

        when (item) {
            is CategoryDto ->
                item.toCategoryModel()
            is EpisodeDto ->
                item.toEpisodeModel()
            is SeriesDto ->
                item.toSeriesModel()
            is ListDto ->
                item.toListModel()
            is LiveEventDto ->
                item.toLiveEventModel(channels!!)
            is CollectionDto<*> ->
                (item as Iterable<Any>).toCollectionModel(channels)
            is ChannelDto ->
                item.toChannelModel()
            else ->
                throw IllegalArgumentException(
                    "Converting remote spot ${item::class.simpleName} to model not yet supported!"
                )
        }

    }

    // A plain list that implements none of these interfaces yields null for itemType, title, size
    // and all links.
    return CollectionModel(
        items,
        (this as? CollectionDto)?.let { it-> it.itemType?.toModel() },
        (this as? Titlable)?.title,
        (this as? Sizable)?.totalSize,
        (this as? Pageable)?.previous,
        (this as? Pageable)?.next,
        (this as? SelfAware)?.self
    )
}
