/*
 * Runs the app's offline download service: it handles add and remove requests for media downloads
 * and keeps a cache of episode and series images in step with them. On first use, the download
 * manager is configured from stored preferences: one preference picks which network is required,
 * and another decides whether downloads pause while roaming. Each intent action in onStartCommand
 * pairs a download-manager call with the matching image-cache call, keyed by content id and series
 * id. The companion builders create those intents, and the series id travels as an extra. No
 * foreground notification is shown.
 */
package dk.dr.radio.media.offline

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.IntentCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements

import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.DownloadPreferences

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The no-notification id is why getForegroundNotification below can simply throw.
 */
internal class DownloadService : AbsDownloadService(
    foregroundNotificationId = FOREGROUND_NOTIFICATION_ID_NONE,
) {
    private val dataStore by inject<DataStore<Preferences>>()
    private val networkManager by inject<NetworkManager>()
    private val offlineImageManager by inject<OfflineImageManager>()

    /**
     * Lazy, so the two preference collectors below start only once, on first access, and then live
     * as long as lifecycleScope.
     */
    override val _downloadManager by lazy {
        get<DownloadManager>()
            .apply {
                // Any value other than true, including null before the preference is set, selects
                // NETWORK_UNMETERED. For example, a missing preference gives unmetered-only
                // downloads.
                DownloadPreferences.allowDownloadOverMetered.from(dataStore)
                    .onEach { allowDownloadOverMetered ->
                        requirements = Requirements(
                            if (allowDownloadOverMetered == true) Requirements.NETWORK else Requirements.NETWORK_UNMETERED,
                        )
                    }.launchIn(lifecycleScope)

                // transformLatest cancels the roaming watcher whenever the preference changes, so
                // an old watcher cannot pause downloads after roaming has been allowed.
                DownloadPreferences.allowDownloadWhenRoaming.from(dataStore)
                    .transformLatest { allowDownloadWhenRoaming ->
                        when (allowDownloadWhenRoaming) {
                            // When roaming is not allowed, this follows the live roaming state
                            // until the preference changes again.
                            false -> {
                                // The emitted values are only the Unit results of pause or resume,
                                // and launchIn discards them. The flow is kept only for its side
                                // effects.
                                emitAll(
                                    networkManager.isNetworkRoaming
                                        .distinctUntilChanged()
                                        .mapLatest { isNetworkRoaming ->
                                            when (isNetworkRoaming) {
                                                // Pausing happens on every distinct switch to
                                                // roaming, whether or not downloads are already
                                                // paused.
                                                true -> pauseDownloads()
                                                else -> {
                                                    // Resumes only if the current network requirements
                                                    // are met and downloads are actually paused. Leaving
                                                    // roaming while on a metered network with unmetered
                                                    // required therefore keeps downloads paused.
                                                    if (requirements.checkRequirements(this@DownloadService) && downloadsPaused) {
                                                        resumeDownloads()
                                                    }
                                                }
                                            }
                                        },
                                )
                            }

                            // Allowing roaming undoes any pause, but only under the same two
                            // conditions as above.
                            true -> {
                                if (requirements.checkRequirements(this@DownloadService) && downloadsPaused) {
                                    resumeDownloads()
                                }
                            }

                            else -> Unit
                        }
                    }
                    .launchIn(lifecycleScope)
            }
    }

    /**
     * Handles one intent per start command. Actions not listed in the when are ignored here.
     */
    override fun onStartCommand(intent: Intent) {
        // An intent without an action is dropped at once.
        val action = intent.action ?: return
        // Only the remove and stop-reason branch reads this id, and that branch skips everything
        // when it is null.
        val id = intent.getStringExtra(KEY_CONTENT_ID)

        when (action) {
            ACTION_ADD_DOWNLOAD -> {
                // Image caching runs in a coroutine, so this method returns before caching
                // finishes. Each missing extra ends the coroutine early without an error.
                lifecycleScope.launch {
                    val downloadRequest =
                        IntentCompat.getParcelableExtra(
                            intent,
                            KEY_DOWNLOAD_REQUEST,
                            DownloadRequest::class.java,
                        ) ?: return@launch
                    // The episode image is keyed by the download request id. That is the id later
                    // passed to delete on removal, so the image and the download stay paired.
                    val offlineImageDownloadId = downloadRequest.id ?: return@launch
                    val seriesId = intent.getStringExtra(KEY_SERIES_ID)
                    val episodeImageUri =
                        IntentCompat.getParcelableExtra(intent, KEY_EPISODE_IMAGE_URI, Uri::class.java)
                    // An episode image is optional. When its URI is absent, caching still
                    // continues to the series image.
                    if (episodeImageUri != null) {
                        offlineImageManager.cache(offlineImageDownloadId, episodeImageUri, seriesId)
                    }
                    // The series image needs both its URI and a series id. Missing either one
                    // skips it.
                    val seriesImageUri =
                        IntentCompat.getParcelableExtra(intent, KEY_SERIES_IMAGE_URI, Uri::class.java)
                            ?: return@launch
                    if (seriesId == null) {
                        // We can't cache imageUri if we don't have a key referencing it
                        return@launch
                    }
                    offlineImageManager.cache(seriesId, seriesImageUri)
                }
            }

            // Both actions take the same path: the download with this id is removed, and its
            // cached images are deleted.
            ACTION_SET_STOP_REASON,
            ACTION_REMOVE_DOWNLOAD,
                -> {
                if (id != null) {
                    _downloadManager.removeDownload(id)
                    val seriesId = intent.getStringExtra(KEY_SERIES_ID)
                    // The series id is passed along with the content id, and may be null if the
                    // intent carried none.
                    offlineImageManager.delete(id, seriesId)
                }
            }

            ACTION_REMOVE_ALL_DOWNLOADS -> {
                _downloadManager.removeAllDownloads()
                offlineImageManager.clear()
            }

            // Each non-null id loses its cached image and its download. The series image is then
            // deleted once, not once per id.
            ACTION_REMOVE_MULTIPLE_DOWNLOADS -> {
                intent.getStringArrayExtra(KEY_CONTENT_IDS)?.filterNotNull()?.forEach {
                    offlineImageManager.delete(it)
                    _downloadManager.removeDownload(it)
                }
                val seriesId = intent.getStringExtra(KEY_SERIES_ID)
                if (seriesId != null) {
                    // Also delete the image cached under the series id
                    offlineImageManager.delete(seriesId)
                }
            }
        }
    }

    /**
     * Any call throws. The return type Nothing tells callers that no notification is ever
     * produced.
     */
    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int,
    ): Nothing = throw UnsupportedOperationException("foregroundNotificationId is FOREGROUND_NOTIFICATION_ID_NONE")

    companion object {
        // Extra keys and the custom action are private, so intents using them must be built
        // through the functions below.
        private const val KEY_SERIES_ID = "dk.dr.radio.media.offline.KEY_SERIES_ID"
        private const val KEY_EPISODE_IMAGE_URI = "dk.dr.radio.media.offline.KEY_EPISODE_IMAGE_URI"
        private const val KEY_SERIES_IMAGE_URI = "dk.dr.radio.media.offline.KEY_SERIES_IMAGE_URI"
        private const val KEY_CONTENT_IDS = "dk.dr.radio.media.offline.KEY_CONTENT_IDS"
        private const val ACTION_REMOVE_MULTIPLE_DOWNLOADS = "dk.dr.radio.media.offline.ACTION_REMOVE_MULTIPLE_DOWNLOADS"

        // A stopReason of 0 is media3's "no stop reason", so by default the download may start as
        // soon as the requirements allow.
        fun buildAddDownloadIntent(
            context: Context,
            downloadRequest: DownloadRequest,
            stopReason: Int = 0,
            foreground: Boolean = false,
        ): Intent = androidx.media3.exoplayer.offline.DownloadService.buildAddDownloadIntent(
            context,
            DownloadService::class.java,
            downloadRequest,
            stopReason,
            foreground,
        )

        // The series id extra lets the remove branch delete the series image along with the
        // episode image.
        fun buildRemoveDownloadIntent(
            context: Context,
            id: String,
            seriesId: String? = null,
            foreground: Boolean = false,
        ): Intent = androidx.media3.exoplayer.offline.DownloadService.buildRemoveDownloadIntent(
            context,
            DownloadService::class.java,
            id,
            foreground,
        )
            .putExtra(KEY_SERIES_ID, seriesId)

        // This uses the custom action, since media3 has no builder for removing several downloads.
        // Ids are sent as a String array under KEY_CONTENT_IDS.
        fun buildRemoveMultipleDownloadsIntent(
            context: Context,
            ids: Array<String>,
            seriesId: String? = null,
            foreground: Boolean = false,
        ): Intent = getIntent(
            context = context,
            clazz = DownloadService::class.java,
            action = ACTION_REMOVE_MULTIPLE_DOWNLOADS,
            foreground = foreground,
        )
            .putExtra(KEY_CONTENT_IDS, ids)
            .putExtra(KEY_SERIES_ID, seriesId)

        // No extras are added, because the handler clears the whole image cache for this action.
        fun buildRemoveAllDownloadsIntent(
            context: Context,
            foreground: Boolean = false,
        ): Intent = androidx.media3.exoplayer.offline.DownloadService.buildRemoveAllDownloadsIntent(
            context,
            DownloadService::class.java,
            foreground,
        )

        // The series id is attached because this action shares the remove branch in
        // onStartCommand.
        fun buildSetStopReasonIntent(
            context: Context,
            id: String,
            seriesId: String? = null,
            stopReason: Int = 0,
            foreground: Boolean = false,
        ): Intent = androidx.media3.exoplayer.offline.DownloadService.buildSetStopReasonIntent(
            context,
            DownloadService::class.java,
            id,
            stopReason,
            foreground,
        )
            .putExtra(KEY_SERIES_ID, seriesId)
    }
}
