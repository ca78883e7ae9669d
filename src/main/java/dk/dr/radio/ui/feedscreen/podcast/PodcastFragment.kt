/*
 * Hosts the podcast feed screen and implements FeedViewModel.Commands. Most requests become
 * generated navigation directions sent through navigateTo with the podcast tab id. My Page goes
 * through the main activity's nav controller, and start requests send play commands and then show
 * the mini player. The view model and layout are registered in onAttach. Once the view exists, the
 * list gets a vertical layout manager and a BrowseOverViewAdapter.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.BR
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import dk.dr.radio.MainActivity
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.DRFragment
import dk.dr.radio.databinding.PodcastScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.getDurationInSecForLiveSpot
import dk.dr.radio.repository.podcast.getStartTimeSinceEpoc
import dk.dr.radio.repository.podcast.isLive
import dk.dr.radio.ui.feedscreen.FeedViewModel

import timber.log.Timber

class PodcastFragment : DRFragment<PodcastViewModel, PodcastScreenBinding>(), FeedViewModel.Commands {

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the layout id, binding variable and view model factory
        // are set before the base class's attach logic.
        super.initialize(R.layout.podcast_screen, BR.viewModel) { PodcastViewModel() }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no context, the list is left without a layout manager or adapter.
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it.applicationContext)
            binding.recyclerView.adapter = BrowseOverViewAdapter()
        }
    }

    override fun requestLandingScreen(
        title: String,
        spotId: String,
        maxItems: Int,
        podcastItemList: List<BrowseItem>,
        position: Int
    ) {

        val direction = PodcastFragmentDirections.actionPodcastToLandingPage(
            podcastItemList.toTypedArray(),
            title,
            spotId,
            if (position == 0) 3 else maxItems
        )
        navigateTo(R.id.navigation_item_podcast, direction)
    }

    override fun requestLiveSpotOverlay(selectedItem: BrowseItem) {
        // Missing optional fields become empty strings because these arguments are non-null, and
        // episodeUrl is always empty. Start time, duration and the live flag come from repository
        // extension functions on the item.
        val direction = PodcastFragmentDirections.actionPodcastToEpgDetailDialog(
            channelId = selectedItem.slug,
            episodeUrl = "",
            seriesId = selectedItem.seriesId ?: "",
            title = selectedItem.title,
            description = selectedItem.description ?: "",
            startTimeAsMilisecSince1970 = selectedItem.getStartTimeSinceEpoc(),
            durationInSec = selectedItem.getDurationInSecForLiveSpot(),
            isCurrentLive = selectedItem.isLive(),
            imageAssets = selectedItem.imageAssets.toTypedArray(),
            episodeId = selectedItem.episodeId ?: ""
        )
        navigateTo(R.id.navigation_item_podcast, direction)
    }

    override fun requestThemeScreen(title: String, imageUrlList: List<ImageAsset>, description: String, podcastItemList: List<BrowseItem>) {
        // Both lists are converted to arrays for the navigation arguments.
        val direction = PodcastFragmentDirections.actionPodcastToTheme(podcastItemList.toTypedArray(), title, description, imageUrlList.toTypedArray())
        navigateTo(R.id.navigation_item_podcast, direction)
    }

    override fun requestMyPageScreen() {
        // Navigates only when the host is MainActivity and otherwise does nothing. It uses the
        // activity's nav host controller rather than navigateTo.
        activity?.let {
            if (it is MainActivity) {
                it
                    .findNavController(R.id.nav_host_fragment)
                    .navigate(NavGraphDirections.actionDownloads())
            }
        }
    }

    override fun requestSeriesScreen(selectedItem: BrowseItem) {
        // Only the item id is passed to the series screen.
        val direction = PodcastFragmentDirections.actionPodcastToSeries(
            selectedItem.id,
        )
        navigateTo(R.id.navigation_item_podcast, direction)
    }

    override fun requestEpisodeScreen(episodeId: String, selectedItem: BrowseItem) {
        // The whole item goes along as contentItem, next to the episode id.
        val direction = PodcastFragmentDirections.actionPodcastToEpisode(episodeId, contentItem = selectedItem)
        navigateTo(R.id.navigation_item_podcast, direction)
    }

    override fun onProgramStartRequested(programId: String) {
        // Without an activity, the request is only logged. Because programId is a non-null String,
        // the inner block runs whenever an activity exists. It plays by program id, hides the
        // full-screen player, and then shows the mini player.
        Timber.d("StartRequested for $programId")
        activity?.let {
            programId?.let { id ->
                PlayerControl.play().programId(id).hideFullscreenPlayer().engage(it)
                NavigationControlSignal.showMiniPlayer()
            }
        }
    }

    override fun onLiveStartRequested(channelId: String) {
        // Works the same way as a program start, but playback is keyed by channel id.
        activity?.let {
            channelId?.let { cId ->
                PlayerControl.play().channelId(cId).hideFullscreenPlayer().engage(it)
                NavigationControlSignal.showMiniPlayer()
            }
        }
    }

    override fun requestCategoryScreen(itemId: String, title: String) {
        // The category screen receives only the item id and the title.
        val direction = PodcastFragmentDirections.actionPodcastToCategory(
            itemId,
            title
        )

        navigateTo(R.id.navigation_item_podcast, direction)
    }
}
