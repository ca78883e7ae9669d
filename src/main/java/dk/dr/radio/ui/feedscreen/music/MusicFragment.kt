/*
 * Music tab screen of the feed. On attach it hands the music_screen layout, the viewModel binding
 * id and a MusicViewModel factory to the base fragment, then on view creation gives the list a
 * vertical layout manager and a FeedSectionAdapter in MUSIC mode. As FeedViewModel.Commands it
 * turns feed taps into navigation within the music tab, using generated MusicFragmentDirections
 * with navigateTo, or into player commands that start playback and show the mini player.
 */
package dk.dr.radio.ui.feedscreen.music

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
import dk.dr.radio.databinding.MusicScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.getDurationInSecForLiveSpot
import dk.dr.radio.repository.podcast.getStartTimeSinceEpoc
import dk.dr.radio.repository.podcast.isLive
import dk.dr.radio.ui.feedscreen.FeedScreenType
import dk.dr.radio.ui.feedscreen.FeedSectionAdapter
import dk.dr.radio.ui.feedscreen.FeedViewModel

import timber.log.Timber

class MusicFragment : DRFragment<MusicViewModel, MusicScreenBinding>(), FeedViewModel.Commands {

    override fun onAttach(context: Context) {
        // Called before super.onAttach, so the layout id, binding variable and view model factory
        // are set before the base fragment's own attach logic runs.
        initialize(R.layout.music_screen, BR.viewModel) { MusicViewModel() }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(context){
            // When the fragment has no context, setup is skipped and the list is left without a
            // layout manager or adapter. The layout manager gets the application context.
            if (this != null){
                binding.recyclerView.layoutManager = LinearLayoutManager(this.applicationContext)
                binding.recyclerView.adapter = FeedSectionAdapter(FeedScreenType.MUSIC)
            }
        }

    }

    override fun requestLandingScreen(
        title: String,
        spotId: String,
        totalSize: Int,
        items: List<BrowseItem>,
        position: Int
    ) {
        // Items are passed as an array for the navigation arguments. position is not passed on.
        navigateTo(
            R.id.navigation_item_music,
            MusicFragmentDirections.actionMusicToLandingPage(
                items.toTypedArray(),
                title,
                spotId,
                totalSize
            )
        )
    }

    /**
     * Opens the EPG detail dialog for a live spot. item.title is passed as both title and
     * channelId, episodeUrl is empty, and null optional fields become empty strings. Start time
     * and duration come from BrowseItem extension functions.
     */
    override fun requestLiveSpotOverlay(item: BrowseItem) {
        navigateTo(
            R.id.navigation_item_music,
            MusicFragmentDirections.actionMusicToEpgDetailDialog(
                title = item.title,
                //Not available
                episodeUrl =  "",
                seriesId = item.seriesId ?: "",
                channelId = item.title,
                description = item.description ?: "",
                startTimeAsMilisecSince1970 = item.getStartTimeSinceEpoc(),
                durationInSec = item.getDurationInSecForLiveSpot(),
                //TODO: should this be coded
                isCurrentLive = item.isLive(),
                episodeId = item.episodeId ?: "",
                imageAssets = item.imageAssets.toTypedArray()
            )
        )
    }

    override fun requestMyPageScreen() {
        // Unlike the other requests, this uses the activity's nav_host_fragment controller and the
        // global downloads action. It does nothing when the fragment is detached or the activity
        // is not a MainActivity.
        activity?.let {
            if (it is MainActivity) {
                it.findNavController(R.id.nav_host_fragment).navigate(
                    NavGraphDirections.actionDownloads()
                )
            }
        }
    }

    override fun requestEpisodeScreen(
        episodeId: String,
        item: BrowseItem
    ) {
        navigateTo(
            R.id.navigation_item_music, MusicFragmentDirections.actionMusicToEpisode(
                episodeId = episodeId,
                contentItem = item
            )
        )
    }

    override fun requestSeriesScreen(item: BrowseItem) {
        // seriesId is passed through unchanged, including when it is null.
        navigateTo(
            R.id.navigation_item_music, MusicFragmentDirections.actionMusicToSeries(
                seriesLinkOrId = item.seriesId
            )
        )
    }

    override fun requestCategoryScreen(
        itemId: String,
        title: String
    ) {
        navigateTo(R.id.navigation_item_music, MusicFragmentDirections.actionMusicToCategory(
            itemId, title
        ))
    }

    override fun onProgramStartRequested(programId: String) {
        Timber.d("StartRequested for $programId")
        val activity = activity
        // Does nothing while the fragment is detached. Otherwise it builds a play command for the
        // program, asks for the fullscreen player to be hidden, engages it with the activity and
        // then signals the mini player to show.
        if (activity != null && programId != null) {
            PlayerControl.play()
                .programId(programId).
            hideFullscreenPlayer()
                .engage(activity)
            NavigationControlSignal.showMiniPlayer()
        }

    }

    override fun onLiveStartRequested(channelId: String) {
        val activity = activity
        // Same sequence as program playback, but keyed by channel id for live playback.
        if (activity != null && channelId != null) {
            PlayerControl.play()
                .channelId(channelId).
                hideFullscreenPlayer()
                .engage(activity)
            NavigationControlSignal.showMiniPlayer()
        }
    }

    override fun requestThemeScreen(
        title: String,
        imageUrlList: List<ImageAsset>,
        description: String,
        items: List<BrowseItem>
    ) {
    }
}
