/*
 * Gathers the data for a personal page from three sources: the user's favourite series,
 * listening-history progress and episodes stored in the download database. Favourites and progress
 * are exposed as flows that map each upstream emission into series and episode items. Downloads
 * are read on demand and merged with stored history so each one carries its playback progress.
 * History entries that lack titles fall back to the matching downloaded episode. Deletions are
 * forwarded to the download or history manager.
 */
package dk.dr.radio.repository.mypage

import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.core.managers.download.DRDownloadManager
import dk.dr.radio.core.storage.FlowListContainer
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.util.getAsSecondsToTotalHoursRounded
import dk.dr.radio.core.util.getAsSecondsToTotalMinutesRounded
import dk.dr.radio.io.storage.DownloadDB
import dk.dr.radio.io.storage.DownloadedEpisodeEntry
import dk.dr.radio.repository.episode.SimpleEpisodeItem
import dk.dr.radio.repository.series.SimpleSeriesItem
import no.renrolor.radio.apiService.model.history.HistoryProgramModel
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MyPageRepository(
    private val downloadManager: DRDownloadManager,
    downloadDB: DownloadDB,
    private val historyManager: HistoryManager,
    private val favouritesManager: FavouritesManager,
) {
    /**
     * The DAO is taken once at construction; the database object itself is not kept.
     */
    private val downloadDao = downloadDB.downloadDao

    /**
     * A getter, so every access builds a new mapped flow over the favourites source. A null list
     * passes through as null. Every item is flagged as favourite, slug is left empty, and the
     * final positional argument is null.
     */
    val favouritesFlow: Flow<List<SimpleSeriesItem>?> get() = favouritesManager.userFavouritesFlow.map {
        it?.map { favoriteProgramModel ->
            SimpleSeriesItem(
                id = favoriteProgramModel.seriesId,
                slug = "",
                title = favoriteProgramModel.title,
                channelSlug = favoriteProgramModel.channelId,
                numEpisodes = favoriteProgramModel.episodeCount,
                isFavorite = true,
                imageAssets = favoriteProgramModel.imageAssets,
                null,
            )
        }
    }

    /**
     * Each history emission becomes one container; null content yields an empty list rather than a
     * null one.
     */
    val progressesFlow get() =
        historyManager.progressState.map {
                FlowListContainer(
                    content = it.content.orEmpty().map { progress ->
                        Timber.d("progressFlow ${progress.title} ${progress.isActive}")
                        // Missing text fields become empty strings, a missing blocked flag becomes
                        // false, and missing image DTOs become an empty asset list.
                        SimpleEpisodeItem(
                            id = progress.programId,
                            learnId = progress.learnId.orEmpty(),
                            title = progress.title.orEmpty(),
                            description = "",
                            duration = progress.duration,
                            durationHours = progress.duration.getAsSecondsToTotalHoursRounded(),
                            durationMinutes = progress.duration.getAsSecondsToTotalMinutesRounded(),
                            seriesId = progress.seriesId,
                            seriesTitle = progress.seriesTitle.orEmpty(),
                            startedPercent = progress.progress,
                            startedSeconds = progress.playhead,
                            isActive = progress.isActive,
                            isBlockedRectified = progress.isBlockedRectified ?: false,
                            imageAssets = progress.imageAssetDTO?.map { imageAssetDTO ->
                                ImageAsset(
                                    id = imageAssetDTO.id,
                                    target = imageAssetDTO.target,
                                    ratio = imageAssetDTO.ratio,
                                    format = imageAssetDTO.format,
                                )
                            }.orEmpty(),
                        ).run {
                            // Without titles in the history entry, prefer the downloaded copy of the episode
                            if (progress.title.isNullOrEmpty() || progress.seriesTitle.isNullOrEmpty()) {
                                // Calling this suspend function is allowed because the flow's map
                                // lambda suspends and the list map is inline. It rereads the whole
                                // download table for every entry that needs the fallback. If no
                                // download matches, the item built from history is kept.
                                getDownloadedEpisodes().find { it.episodeItem.id == progress.programId }?.let { episodeModel ->
                                    episodeModel.episodeItem
                                } ?: this
                            } else this
                        }
                    },
                )
            }

    /**
     * Runs on the IO dispatcher and returns one model per stored download, in DAO order. An empty
     * table yields an empty list.
     */
    suspend fun getDownloadedEpisodes(): List<DownloadEpisodeModel> = withContext(Dispatchers.IO) {
        with(downloadDao.getAllDownloads()) {
            val episodeIds = map { it.episodeId }
            // One batch lookup for all ids, indexed by episode id below; a download with no stored
            // history gets null and so no progress.
            val localEpisodeIds = historyManager.getStoredProgramsFromList(episodeIds)
            map { download ->
                val localProgram = localEpisodeIds[download.episodeId]
                val episodeItem = download.parseEpisode(localProgram)
                Timber.d("🦠 getDownloadedEpisodes " + download.seriesImageUri)
                // The series image becomes a single ImageInfo with ratio "1:1".
                DownloadEpisodeModel(
                    downloadTimeStamp = download.timeStamp,
                    mediaSizeOnDisk = download.fileSize,
                    episodeItem = episodeItem,
                    seriesImageData = listOf(
                        ImageInfo("1:1", download.seriesImageUri, 0),
                    ),
                )
            }
        }
    }

    private fun DownloadedEpisodeEntry.parseEpisode(localEpisodeModel: HistoryProgramModel?): SimpleEpisodeItem {
        // Without a history entry the playhead and percent default to 0, which makes the item
        // inactive.
        val timeSpent = localEpisodeModel?.playhead ?: 0L
        return SimpleEpisodeItem(
            id = episodeId,
            learnId = learnId.orEmpty(),
            title = title,
            description = "",
            duration = duration,
            durationHours = duration.getAsSecondsToTotalHoursRounded(),
            durationMinutes = duration.getAsSecondsToTotalMinutesRounded(),
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            startedPercent = localEpisodeModel?.progress ?: 0,
            startedSeconds = timeSpent,
            isActive = timeSpent in 10L..duration,
            isBlockedRectified = false,
            imageAssets = emptyList(),
            downloadImageUrl = imageUri,
        )
    }

    /**
     * Moved to the IO dispatcher so the removal does not block the calling thread.
     */
    suspend fun deleteDownloadedItemsFromSeries(seriesId: String): Unit = withContext(Dispatchers.IO) {
        downloadManager.removeDownloadFileWithSeriesId(seriesId)
    }

    suspend fun deleteDownloadedEpisode(episodeId: String): Unit = withContext(Dispatchers.IO) {
        downloadManager.removeDownloadfile(episodeId)
    }

    /**
     * Unlike the deletions above, this is not moved to IO here and runs on the caller's context.
     */
    suspend fun removeFromHistory(episodeId: String) = historyManager.deleteEpisodeFromHistory(episodeId)
}
