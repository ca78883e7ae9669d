/*
 * Connects ExoPlayer playback to a Youbora quality-of-experience plugin. It builds the plugin with
 * fixed app options and wraps the player in a custom adapter that fills content metadata on each
 * media item change. It also exposes a flow of playing state derived from adapter events. Profile
 * and settings flows keep the plugin's enabled flag and username current, and a stored debug
 * preference decides whether a logger is attached. associatePlayer and dissociatePlayer swap the
 * player inside a single adapter instance, and that adapter follows the enrichment flow of
 * whichever player it holds to report the program name.
 */
package dk.dr.radio.core.tracking

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.adapter.BaseAdapter
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import dk.dr.radio.MainActivity
import dk.dr.radio.RadioApp
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.business2.SettingsManager
import dk.dr.radio.core.datastore.model.LoggerPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.kotlin.coroutines.AppScope
import dk.dr.radio.media.EnrichmentManager
import dk.dr.radio.media.extension.getMediaMetadata
import dk.dr.radio.media.extension.toMediaDescription
import dk.dr.radio.media.extension.getDuration
import dk.dr.radio.media.extension.getLearnId
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class YouboraManager(
    application: Application,
    private val dataStore: DataStore<Preferences>,
    private val appScope: AppScope,
    private val enrichmentManager: EnrichmentManager,
    profileIdManager: ProfileIdManager,
    settingsManager: SettingsManager,
    logger: DRYouboraLogger,
) {

    /**
     * Background auto-detection is off; the activity is handed to the plugin separately in init,
     * once a MainActivity is created.
     */
    val plugin = Plugin(Options().apply {
        setAutoDetectBackground(false)
        setAccountCode("YOUR_YOUBORA_ACCOUNT_CODE")
        setAppReleaseVersion("8.19.0 (8)")
        setAppName("DRlyd_android")

        // custom dimensions:
        val deviceString = String.format("%1\$s %2\$s", Build.MANUFACTURER, Build.MODEL)
        // Joins manufacturer and model with a space, so a manufacturer "Acme" and model "X1" give
        // "Acme X1".
        setContentCustomDimension1(deviceString)
    }, application)

    /**
     * Each collector registers its own listener on the adapter present when collection starts.
     * Start and resume emit true; pause, stop and error emit false; join and buffering events emit
     * nothing. If no adapter exists yet, only the initial value is emitted and no listener is
     * attached.
     */
    val isPlayerPlayingFlow: Flow<Boolean> = callbackFlow {
        val listener = object : BaseAdapter.AdapterEventListener {
            override fun onStart(params: Map<String, String>) {
                trySend(true)
            }

            override fun onJoin(params: Map<String, String>) = Unit

            override fun onResume(params: Map<String, String>) {
                trySend(true)
            }

            override fun onPause(params: Map<String, String>) {
                trySend(false)
            }

            override fun onStop(params: Map<String, String>) {
                trySend(false)
            }

            override fun onBufferBegin(
                convertFromSeek: Boolean,
                params: Map<String, String>,
            ) = Unit

            override fun onBufferEnd(params: Map<String, String>) = Unit

            override fun onError(params: Map<String, String>) {
                trySend(false)
            }
        }

        // Seeds the flow from the current player so collectors need not wait for an event; this
        // gives false when there is no adapter or player.
        val player = plugin.adapter?.player as? Player
        trySend(player?.isPlaying ?: false)

        plugin.adapter?.addEventListener(listener)
        // The listener is removed when the collector is cancelled.
        awaitClose { plugin.adapter?.removeEventListener(listener) }
    }

    private var currentBackgroundHandlerJob: Job? = null

    /**
     * Only the first call creates an Adapter, so listeners added by isPlayerPlayingFlow stay
     * attached across later player swaps.
     */
    fun associatePlayer(player: ExoPlayer) {
        // reuse an existing adapter so that its latestProgram is kept
        val currentAdapter = plugin.adapter as? Adapter
        if (currentAdapter != null) {
            currentAdapter.player = player
        } else {
            plugin.adapter = Adapter(player)
        }

        currentBackgroundHandlerJob?.cancel()
    }

    fun dissociatePlayer() {
        // Through Adapter.setPlayer, clearing the player also cancels the enrichment subscription;
        // the adapter itself stays installed.
        plugin.adapter?.player = null
        currentBackgroundHandlerJob?.cancel()
    }

    init {
        application.registerActivityLifecycleCallbacks(object : RadioApp.ActivityLifecycleCallbacksAdapter {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Timber.d("onActivityCreated: $activity 🤡")
                // Only MainActivity instances reach the plugin, and each newly created one
                // replaces the previous.
                if (activity is MainActivity) {
                    plugin.activity = activity
                }
            }
        })

        // Runs again whenever either flow emits, once both have emitted at least once. Tracking is
        // disabled when the platform settings or their flag are null. The username is "type|id",
        // so a type A with id 42 gives "A|42".
        profileIdManager.getProfile()
            .combine(settingsManager.getSettings()) { profileId, settings ->
                plugin.getOptions().isEnabled = settings.platform?.qualityOfExperience ?: false
                plugin.getOptions().username =
                    String.format("%1\$s|%2\$s", profileId.type.toString(), profileId.id)
            }
            .launchIn(appScope)


        appScope.launch {
            // Read once in the background with false as default, so changing the preference only
            // takes effect for a new manager.
            val enabled = LoggerPreferences.logYouboraDebug.read(dataStore, false)
            if (enabled) {
                YouboraLog.addLogger(logger)
            }
        }
    }

    /**
     * Inner so it can reach plugin, enrichmentManager and appScope.
     */
    inner class Adapter(player: ExoPlayer) : Exoplayer2Adapter(player) {
        private var enrichmentJob: Job? = null

        init {
            ignoreMediaItemRemovals = true
            subscribeEnrichment(player)
        }

        // filled from the enrichment flow of the current player
        var latestProgram: String? = null

        /**
         * Transitions caused by a playlist change leave the options as they are. For other
         * reasons, the options are set according to the media ID prefix. A null item clears all
         * fields, and items matching neither prefix keep their previous values.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) {
                return
            }

            // reset for certainty:
            latestProgram = null


            if (mediaItem == null) {
                plugin?.getOptions()?.apply {
                    contentId = null
                    contentChannel = null
                    contentDuration = 0.0
                    contentEpisodeTitle = null
                }
                return
            }

            if (mediaItem.mediaId?.startsWith("urn:dr:radio:channel") == true) {
                // channel:
                plugin?.getOptions()?.apply {
                    contentId = null
                    // Channels report only their channel name, taken from the item title.
                    contentChannel = mediaItem.mediaMetadata.title?.toString()
                    contentDuration = 0.0
                    contentEpisodeTitle = null
                }
            } else if (mediaItem.mediaId?.startsWith("urn:dr:radio:episode") == true) {
                // playing episode
                plugin?.getOptions()?.apply {
                    val md = mediaItem.toMediaDescription().getMediaMetadata()

                    contentId = md?.getLearnId()
                    contentChannel = null
                    // The duration is divided by 1000, so 1800000 becomes 1800.0; missing metadata
                    // gives 0.0.
                    contentDuration = md?.let { it.getDuration() / 1000.0 } ?: 0.0
                    contentEpisodeTitle = mediaItem.mediaMetadata.title?.toString()
                    program = null

                }
            }
        }

        override fun getTitle(): String? {
            // episodes report their subtitle, everything else its title
            val item = player?.currentMediaItem
            // Gives null when there is no player or no current item.
            return if (item?.mediaId?.startsWith("urn:dr:radio:episode") == true) {
                item.mediaMetadata.subtitle?.toString()
            } else {
                item?.mediaMetadata?.title?.toString()
            }
        }

        override fun getPlayer(): ExoPlayer? {
            // Narrows the type so getBitrate and getRendition can read audioFormat.
            return super.getPlayer() as ExoPlayer?
        }

        override fun setPlayer(player: ExoPlayer?) {
            // Each non-null player gets a fresh enrichment subscription. Clearing the player stops
            // it, but latestProgram keeps its last value.
            super.setPlayer(player)

            if (player != null) {
                subscribeEnrichment(player)
            } else {
                unsubscribeEnrichment()
            }
        }

        override fun getBitrate(): Long? {
            // Null when there is no player or no audio format; the Int bitrate is widened to Long.
            return player?.audioFormat?.bitrate?.toLong()
        }

        override fun getRendition(): String? {
            val audioFormat = player?.audioFormat
            return audioFormat
                ?.let { YouboraUtil.buildRenditionString(it.width, it.height, it.bitrate) }
        }

        override fun getProgram(): String? {
            // Null until enrichment first emits after construction or after a media item
            // transition reset.
            return latestProgram
        }

        private fun subscribeEnrichment(player: Player) {
            // The previous job is cancelled first, so only one player's enrichment writes
            // latestProgram. The job runs in appScope and lasts until cancelled here or in
            // unsubscribeEnrichment.
            enrichmentJob?.cancel()
            enrichmentJob = enrichmentManager
                .get(player)
                .onEach {
                    latestProgram = it.programTitle?.toString()
                }
                .launchIn(appScope)
        }

        private fun unsubscribeEnrichment() {
            enrichmentJob?.cancel()
            enrichmentJob = null
        }
    }
}
