/*
 * Hosts the landing page screen and carries out the commands its view model issues. onAttach
 * registers the layout and a factory that builds LandingPageViewModel from the spot id, item limit
 * and content list in the navigation arguments. onViewCreated then hands the view model the title.
 * The command methods turn BrowseItems into navigation actions from the landing page destination,
 * suspend a login request until credentials arrive, start program or channel playback, and go
 * back.
 */
package dk.dr.radio.ui.landing

import dk.dr.radio.BR
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import com.auth0.android.result.Credentials

import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.databinding.LandingPageScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.getDurationInSecForLiveSpot
import dk.dr.radio.repository.podcast.getStartTimeSinceEpoc
import dk.dr.radio.repository.podcast.isLive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import timber.log.Timber

class LandingPageFragment() : DRFragment<LandingPageViewModel, LandingPageScreenBinding>(), LandingPageViewModel.Commands {

    val args: LandingPageFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // 82 is the data binding variable id for the view model
        initialize(R.layout.landing_page_screen, BR.viewModel) {
            LandingPageViewModel(args.spotId, args.maxItemsToShow, args.contentList)
        }
        super.onAttach(context)
    }

    override fun requestLiveSpotOverlay(item: BrowseItem) {
        // Null optional fields are passed as empty strings. Start time and live-spot duration are
        // computed by BrowseItem extension functions.
        val action = LandingPageFragmentDirections.actionLandingPageScreenToEpgDetailDialog(
            channelId = item.slug,
            episodeUrl = "",
            seriesId = item.seriesId ?: "",
            title = item.title,
            description = item.description ?: "",
            startTimeAsMilisecSince1970 = item.getStartTimeSinceEpoc(),
            durationInSec = item.getDurationInSecForLiveSpot(),
            isCurrentLive = item.isLive(),
            imageAssets = item.imageAssets.toTypedArray(),
            episodeId = item.episodeId ?: ""
        )

        navigateTo(R.id.landing_page_screen, action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.title = args.title
    }

    override fun requestSeriesScreen(item: BrowseItem) {
        navigateTo(R.id.landing_page_screen, LandingPageFragmentDirections.landingPageToSeries(item.seriesId))
    }

    override fun requestEpisodeScreen(episodeId: String, item: BrowseItem) {
        navigateTo(R.id.landing_page_screen, LandingPageFragmentDirections.landingPageToEpisode(episodeId = episodeId, contentItem = item))
    }

    override fun requestLogInScreen(continuation: Continuation<Credentials?>) {
        // The suspended caller resumes with whatever onLoginRequested delivers, which may be null
        // Credentials.
        onLoginRequested { continuation.resume(it) }
    }

    override fun onProgramStartRequested(programId: String) {
        Timber.d("StartRequested for $programId")
        // Playback starts only while the fragment has an activity. The fullscreen player stays
        // hidden and the mini player is shown instead.
        activity?.also { activity ->
            if (programId != null) {
                PlayerControl.play()
                    .programId(programId)
                    .hideFullscreenPlayer()
                    .engage(activity)
                NavigationControlSignal.showMiniPlayer()
            }
        }
    }

    override fun onLiveStartRequested(channelId: String) {
        // Follows the same flow as program playback, but starts a channel by its id.
        activity?.also { activity ->
            if (channelId != null) {
                PlayerControl.play()
                    .channelId(channelId)
                    .hideFullscreenPlayer()
                    .engage(activity)
                NavigationControlSignal.showMiniPlayer()
            }
        }
    }

    override fun navigateBack() {
        // Back is delegated to the activity's own back handling.
        activity?.onBackPressed()
    }
}
