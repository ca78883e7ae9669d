/*
 * Dispatches a custom action, given as an identifier string and a URL, to the queue, bookmark or
 * get-notified use case. handleCustomAction parses the identifier and the URL as a deep link, and
 * checks that the link is the kind the action needs: an episode link for ADD_TO_QUEUE and
 * BOOKMARK_EPISODE, a series link for SUBSCRIBE_TO_NOTIFICATIONS. It then launches the matching
 * use case on the supplied coroutine scope. The use cases come from Koin on first access, with the
 * action handler and permission contract passed as parameters.
 */
package dk.dr.radio.core.tracking

import android.net.Uri

import androidx.activity.result.contract.ActivityResultContracts

import dk.dr.radio.business2.notifications.CustomActionIdentifier
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.navigation.DeepLinkHandler
import dk.dr.radio.navigation.DeepLinkResult
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.QueueUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class CustomActionHandler(
    private val requestPermissionContract: ActivityResultContracts.RequestPermission?,
    private val actionHandler: SingleEventActionHandler?,
    private val coroutineScope: CoroutineScope,
    private val episodesRepository: EpisodesRepository,
) : KoinComponent {
    /**
     * Resolved lazily by Koin on first access; both constructor arguments, either of which may be
     * null, are passed as positional parameters in this order.
     */
    val getNotifiedUseCase: GetNotifiedUseCase by inject {
        parametersOf(
            actionHandler,
            requestPermissionContract,
        )
    }
    val bookmarkUseCase: BookmarkUseCase by inject {
        parametersOf(actionHandler)
    }
    val queueUseCase: QueueUseCase by inject {
        parametersOf(actionHandler)
    }

    /**
     * Returns true as soon as the work is launched, not when it finishes. Returns false if the
     * identifier is unknown or the URL did not parse to the deep link kind the action needs, e.g.
     * BOOKMARK_EPISODE given a series link.
     */
    fun handleCustomAction(
        identifierString: String,
        url: String,
    ): Boolean {
        val identifier = CustomActionIdentifier.fromString(identifierString)

        val urlDeeplinkResult = DeepLinkHandler.parse(Uri.parse(url))

        when (identifier) {
            CustomActionIdentifier.ADD_TO_QUEUE -> {
                val episode = urlDeeplinkResult as? DeepLinkResult.Episode ?: return false

                coroutineScope.launch {
                    queueUseCase.invoke(episode.episodeSlug, true)
                }
            }

            CustomActionIdentifier.BOOKMARK_EPISODE -> {
                val episode = urlDeeplinkResult as? DeepLinkResult.Episode ?: return false

                coroutineScope.launch {
                    // Only the first emission of the episode flow is used; if the flow ends
                    // without one, nothing is bookmarked.
                    val episodeModel = episodesRepository.get(episode.episodeSlug).firstOrNull()

                    // Only bookmark episodes that are not bookmarked yet
                    episodeModel
                        ?.takeIf { !it.isBookmarked }
                        ?.id
                        ?.let {
                            bookmarkUseCase(episodeId = it, bookmark = true)
                        }
                }
            }

            CustomActionIdentifier.SUBSCRIBE_TO_NOTIFICATIONS -> {
                val series = urlDeeplinkResult as? DeepLinkResult.Series ?: return false

                coroutineScope.launch {
                    getNotifiedUseCase(series.seriesIdOrSlug, true)
                }
            }

            else -> {
                // The raw identifier string goes into the logged exception so unmatched values can
                // be found.
                Timber.e(
                    IllegalStateException("Unknown identifier in custom action: $identifierString"),
                )
                return false
            }
        }

        return true
    }
}
