/*
 * Reads download state from the Room DAO on the IO dispatcher and wraps a found episode, together
 * with its index points, in an OfflineModelImpl.
 */
package dk.dr.radio.io.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class StorageAccessImpl(
    db: DownloadDB
) : IOStorageAccess {

    private val dao: DownloadDao = db.downloadDao

    override suspend fun getDownloadWithUrn(episodeId: String): OfflineModel? {
        return withContext(Dispatchers.IO) {
            // If several rows share the id, only the first one is used.
            val data = dao.getDownloadsWithUrn(episodeId).firstOrNull()

            if (data == null) {
                null
            } else {
                Timber.d("getDownloadWithUrn ${data.title}")
                // Both index-point lists are always fetched, and OfflineModelImpl decides which
                // one it uses.
                OfflineModelImpl(
                    downloadEpisodeEntry = data,
                    indexPointsForEpisode = dao.getLegacyIndexPointsForEpisode(episodeId),
                    indexPointsForEpisodeV1 = dao.getIndexPointsForEpisode(episodeId)
                )
            }
        }
    }

    // An episode counts as downloaded only when it is stored and no longer pending
    override suspend fun isEpisodeDownloaded(episodeId: String): Boolean = withContext(Dispatchers.IO) {
        // All pending rows are loaded and scanned in memory for the id.
        return@withContext (dao.getDownloadsWithUrn(episodeId)).isNotEmpty()
                && dao.getAllPendingDownloads().none { it.episodeId == episodeId }
    }
}
