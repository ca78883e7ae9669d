/*
 * Converts two episode DTO collection shapes and a generic CollectionModel into PagingListModel,
 * passing next through unchanged.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodeGroupsDto

/**
 * A null items list becomes an empty list, while totalSize is passed on as given.
 */
internal fun EpisodeGroupsDto.toPagingListModel(): PagingListModel<EpisodeModel> = PagingListModel(
    items = items?.map { it.toEpisodeModel() } ?: emptyList(),
    totalSize = totalSize,
    next = next,
)

/**
 * A null totalSize becomes 0 here and in the generic mapping below.
 */
internal fun CollectionDto<EpisodeDto>.toPagingListModel(): PagingListModel<EpisodeModel> = PagingListModel(
    items = items.map { it.toEpisodeModel() },
    totalSize = totalSize ?: 0,
    next = next,
)

internal fun <T> CollectionModel<out T>.toPagingListModel(): PagingListModel<T> = PagingListModel(
    items = items,
    totalSize = totalSize ?: 0,
    next = next,
)
