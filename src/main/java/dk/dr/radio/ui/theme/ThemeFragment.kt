/*
 * Shows a theme's header and list of content items taken from the navigation arguments. It fades
 * in a toolbar-style top bar as the list scrolls down, and acts on the view model's requests to
 * navigate, log in or start playback. onAttach registers the layout and the view-model factory.
 * onViewCreated then hands the arguments to the view model and attaches a scroll listener. The
 * listener feeds its running scroll offset through handleScroll into setTopBarStyle.
 * ThemeViewModel calls back through its Commands interface for every screen change and player
 * action.
 */
package dk.dr.radio.ui.theme

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.auth0.android.result.Credentials
import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.databinding.ThemeScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.podcast.BrowseItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.min
import timber.log.Timber

class ThemeFragment : DRFragment<ThemeViewModel, ThemeScreenBinding>(),
    ThemeViewModel.Commands {
    /**
     * Delegated through navArgs, so the bundle is parsed by ThemeFragmentArgs.fromBundle on first
     * access; a missing or null required argument throws there.
     */
    private val args: ThemeFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // 82 is the data-binding variable id the view model is bound to
        initialize(R.layout.theme_screen, 82) { ThemeViewModel() }
        // The layout and factory are registered before super.onAttach, so they are already in
        // place when the base class's attach step runs.
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The image array is copied into a list before it goes to the view model together with the
        // title, description and items.
        if (args.contentList != null) viewModel.setContentItems(
            args.title,
            args.infoImageList.toList(),
            args.description,
            args.contentList
        )

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since this listener was attached; upward scrolls
            // subtract. A new view gets a new listener, so the total starts again at 0.
            private var scrolledBy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledBy += dy
                Timber.d("scrollBy = $scrolledBy")
                handleScroll(scrolledBy)
            }
        })
    }

    private fun handleScroll(scrollBy: Int) {
        // Height of a 16:9 box spanning the screen width. For a width of 1080 px this gives 607.5
        // px.
        val firstItemHeight = resources.displayMetrics.widthPixels / 16f * 9
        val alpha = if (scrollBy > firstItemHeight) {
            // The fade starts once the offset passes that height and reaches full opacity 125 px
            // later, since 1 / 0.008 = 125. At 1080 px wide, an offset of 700 gives (700 − 607.5)
            // × 0.008 = 0.74.
            min(((scrollBy - firstItemHeight) * .008f), 1f)
        } else 0f
        setTopBarStyle(alpha)
    }

    private fun setTopBarStyle(alpha: Float) {
        binding.topbarBackground.alpha = alpha
        binding.titleAsToolbar.alpha = alpha
        binding.divider.alpha = alpha
        // The white back button fades out exactly as the bar fades in, so one of the two is always
        // fully visible at each end of the range.
        binding.backBtnWhite.alpha = 1 - alpha
    }

    override fun requestSeriesScreen(item: BrowseItem) {
        this.navigateTo(
            R.id.theme_screen,
            ThemeFragmentDirections.themeScreenToSeriesScreen(item.seriesId)
        )
    }

    override fun requestEpisodeScreen(episodeId: String, item: BrowseItem) {
        navigateTo(
            R.id.theme_screen,
            ThemeFragmentDirections.themeScreenToEpisodeScreen(episodeId, item = item)
        )
    }

    override fun requestLogInScreen(loginContinuation: Continuation<Credentials?>) {
        // Bridges the callback-style login flow back to the suspended caller by resuming its
        // continuation with the credentials it gets, which may be null.
        this.onLoginRequested { credentials: Credentials? ->
            loginContinuation.resume(credentials)
        }
    }

    override fun onProgramStartRequested(programId: String) {
        Timber.d("StartRequested for $programId")
        // Playback starts only while the fragment is attached to an activity. The fullscreen
        // player is kept hidden and the mini player is shown instead.
        activity?.let { activity ->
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
        // Same flow as program playback, but the play command is keyed by channel id.
        activity?.let { activity ->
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
        // Leaves the screen through the activity's ordinary back handling.
        activity?.onBackPressed()
    }

    // MainActivity has no text-to-read dialog any more, so the request is not shown.
    override fun textToSpeechRequested(touchLocation: Pair<Int, Int>, textToRead: String) = Unit
}
