/*
 * Shares an episode or series link through the system chooser, then records the share for
 * analytics. invoke forwards to requestShare, which acts only on URNs with the episode or series
 * prefix. After the chooser starts, a coroutine on the injected scope looks the item up, first in
 * the media repository and then in the spots repository, and reports it to both trackers. The
 * chooser is started before the lookup begins.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import android.content.Intent

import androidx.core.app.ShareCompat

import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.SpotsRepository
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.learnId

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * SingleEventActionHandler members are delegated to actionHandler rather than implemented here.
 */
class ShareUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application,
    private val tracker: DRTracker,
    private val segmentTracker: SegmentTracker,
    private val mediaRepository: MediaRepository,
    private val spotsRepository: SpotsRepository,
    private val coroutineScope: CoroutineScope
) : SingleEventActionHandler by actionHandler {
    private fun requestShare(urn: String?, url: String) {
        // The when has no else branch, so a null URN or one matching neither prefix falls through,
        // and nothing is shared or tracked.
        when {
            urn?.startsWith("urn:dr:radio:episode") == true ||
                urn?.startsWith("urn:dr:radio:series") == true -> {

                // The title follows the prefix: a URN starting with urn:dr:radio:series gets
                // share__series.
                val titleResId = when {
                    urn?.startsWith("urn:dr:radio:episode") == true -> R.string.share__episode
                    urn?.startsWith("urn:dr:radio:series") == true -> R.string.share__series
                    else -> throw NotImplementedError("The urn $urn is not supported. Tried to share $url")
                }
                val title = application.getString(titleResId)

                // The url is shared as plain text inside a chooser intent.
                val intentShare: Intent = ShareCompat.IntentBuilder(application)
                    .setType("text/plain")
                    .setText(url)
                    .setChooserTitle(title)
                    .createChooserIntent()

                startActivity(intentShare)

                coroutineScope.launch {
                    // Failures of the media lookup fall back to the spots repository; cancellation is propagated
                    var spotModel: SpotModel? = runCatching {
                        // Only the first item of the first emission is used, so an empty list
                        // gives null and triggers the fallback.
                        mediaRepository.getByIds(urn).first().firstOrNull()
                    }.onFailure {
                        if (it is CancellationException) throw it
                    }.getOrNull()

                    if (spotModel == null) {
                        // Exceptions from this lookup are not caught, so they end the coroutine
                        // before any tracking.
                        spotModel = spotsRepository.getById(urn).first()
                    }

                    if (spotModel != null) {
                        // DRTracker is called only when the model has a learnId, but the segment
                        // tracker is called for every model that was found.
                        if (spotModel.learnId != null) {
                            tracker.trackEvent(
                                EventType.SHARED,
                                mapOf("urn" to urn),
                                spotModel.learnId,
                                when {
                                    // This label matches the title choice: the episode prefix
                                    // gives "episode", and any other URN that passed the guard
                                    // counts as a series.
                                    urn?.startsWith("urn:dr:radio:episode") == true -> "episode"
                                    else -> "series"
                                }
                            )
                        }

                        segmentTracker.trackShare(spotModel)
                    }
                }
            }
        }
    }

    /**
     * The call returns once the chooser is started, and tracking continues in the background.
     */
    operator fun invoke(urn: String, url: String) = requestShare(urn, url)
}
