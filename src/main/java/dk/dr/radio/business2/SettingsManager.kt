/*
 * Turns the stored settings into a shared stream, using built-in defaults when the repository
 * yields null or throws; duplicates are dropped and the latest value is shared in the app scope.
 */
package dk.dr.radio.business2

import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.repository2.SettingsRepository
import dk.dr.radio.repository2.model.SettingsModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class SettingsManager(private val settingsRepository: SettingsRepository, private val appScope: CoroutineScope) {

    /**
     * Each call builds a separate shared flow; the replay of one hands late subscribers the latest
     * settings at once.
     */
    fun getSettings(): SharedFlow<SettingsModel> =
        settingsRepository.get()
            .mapLatest {
                it ?: getDefaultSettings()
            }
            .catch {
                // A caught error ends the upstream, so these defaults stay as the final value.
                emit(getDefaultSettings())
                Timber.e(it, "Failed to get settings")
            }
            .distinctUntilChanged()
            .shareIn(appScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 1)

    /**
     * A 30-minute live buffer, progress reports every 90 seconds after a 90-second delay, and live
     * events off.
     */
    private fun getDefaultSettings() = SettingsModel(
        liveStreamInfo = SettingsModel.LiveStreamInfoModel(bufferLength = Duration.ofMinutes(30L)),
        progress = SettingsModel.ProgressModel(
            initialDelay = Duration.ofSeconds(90L),
            interval = Duration.ofSeconds(90L),
        ),
        tracking = SettingsModel.TrackingModel(beaconUri = "https://ma0000-r.analytics.edgekey.net/config/beacon-0000.xml"),
        liveEvent = SettingsModel.LiveEventSettingsModel(false)
    )
}
