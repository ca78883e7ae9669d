/*
 * Suspending lookups that report whether an episode is downloaded and fetch its offline model,
 * which may be null.
 */
package dk.dr.radio.io.storage

interface IOStorageAccess {
    suspend fun isEpisodeDownloaded(episodeId: String) : Boolean
    suspend fun getDownloadWithUrn(episodeId: String) : OfflineModel?
}
