/*
 * Writes a fetched favorites snapshot to local storage. Series from every favorite, deleted ones
 * included, are inserted first. Then interaction info is inserted or deleted per series, favorites
 * are inserted or removed, category cross-references are added, and images are stored last.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.FavoriteDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.repository2.model.toImageEntityMap
import dk.dr.radio.repository2.model.toSeriesEntity

internal suspend fun UsersRepository.persistFavoritesBlock(
    remoteFavoriteSeries: List<SeriesDto>,
    remoteFavorites: Iterable<FavoriteDto>,
    categoryCrossReferences: List<MediaCategoryCrossRef>
) {
    val imagesMap = remoteFavoriteSeries.toImageEntityMap()

    // A null isDeleted counts as not deleted.
    val (deletedFavorites, favorites) = remoteFavorites.partition { it.isDeleted == true }
    val favoriteEntities = favorites
        .mapNotNull {
            // Favorites without a series are skipped, and a null notify becomes false.
            it.series?.let { series ->
                FavoriteEntity(series.id, it.notify == true, it.latestEpisodeId, it.created)
            }
        }
    val removedFavoriteIds = deletedFavorites.mapNotNull { it.series?.id }

    // Reads all favorites, so series of deleted favorites are still stored.
    val seriesEntities = remoteFavorites
        .mapNotNull {
            it.series?.toSeriesEntity()
        }
    seriesDao.insert(seriesEntities)

    // Series with no interactionInfo, or whose isAvailable is not true, go to the delete list,
    // keyed by series id.
    val (interactions, removedInteractionIds) = remoteFavoriteSeries.partition { it.interactionInfo?.isAvailable == true }
    val  interactionInfoEntities = interactions.map {
        // This cannot be null, because the partition kept only entries whose isAvailable is true.
        val interactionInfo = it.interactionInfo!!
        // The second constructor parameter keeps its default value
        InteractionInfoEntity(it.id, description = interactionInfo.description)
    }

    seriesDao.insertInteractionInfoList(interactionInfoEntities)
    seriesDao.deleteInfoInterActionInfos(removedInteractionIds.map { it.id })

    usersDao.insertFavorites(favoriteEntities)
    usersDao.deleteFavorites(removedFavoriteIds)
    categoryDao.insertCategoryCrossRefs(categoryCrossReferences)

    imagesDao.insertImagesAndCrossRefsWithIds(imagesMap)
}
