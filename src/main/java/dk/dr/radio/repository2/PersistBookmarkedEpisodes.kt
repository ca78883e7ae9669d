/*
 * Writes remote bookmark data into local storage through the repository's DAOs: episodes, active
 * bookmarks, removals of deleted bookmarks, series references, category cross-references and
 * images, in that order.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.BookmarkDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.SeriesReferenceEntity
import dk.dr.radio.repository2.model.toEpisodeEntity
import dk.dr.radio.repository2.model.toImageEntityMap

internal suspend fun UsersRepository.persistBookmarkedEpisodes(
    remoteBookmarkedEpisodes: List<EpisodeDto>,
    remoteBookmarks: Iterable<BookmarkDto>,
    remoteSeriesRefs: List<SeriesReferenceEntity>,
    categoryCrossReferences: List<MediaCategoryCrossRef>
) {
    val episodeImages = remoteBookmarkedEpisodes.toImageEntityMap()
    // Episodes come from every bookmark, deleted ones included; bookmarks without an episode are
    // skipped.
    val episodes = remoteBookmarks.mapNotNull { b -> b.episode?.toEpisodeEntity() }
    // A null isDeleted counts as active, because only an explicit true goes to the deleted list.
    val (deletedBookmarks, activeBookmarks) = remoteBookmarks.partition { b -> b.isDeleted == true }
    val bookmarks = activeBookmarks.mapNotNull { b -> b.episode?.let { e -> BookmarkEntity(e.id, b.timestamp) } }
    // Deleted bookmarks are removed by episode id, and those with no episode are dropped.
    val removeBookmarks = deletedBookmarks.mapNotNull { b -> b.episode?.id }

    seriesDao.insertReferenceSeries(remoteSeriesRefs)
    episodesDao.insert(episodes)
    usersDao.insertBookmarks(bookmarks)
    usersDao.removeBookmarks(removeBookmarks)
    categoryDao.insertCategoryCrossRefs(categoryCrossReferences)
    imagesDao.insertImagesAndCrossRefsWithIds(episodeImages)
}
