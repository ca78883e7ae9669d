package dk.dr.radio.mine

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingData
import dk.dr.radio.AppHost
import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.datastore.model.ThemePreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.ui.audiolog.AudioLogFragment
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.audiolog.DumpToFireBaseException
import dk.dr.radio.ui.your_sound.YourSoundViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber

/**
 * J15-J17, J21-J23, J29: "Din lyd" as a user reaches it (its link), signing in through the
 * stand-in login server, bookmarks and downloads of an episode, settings with the theme, the
 * feedback mail, "Om appen", the screen reader guide and the debug menu's audio log.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen shows the whole settings list, as a user scrolling through it sees it.
@Config(qualifiers = "w360dp-h1800dp-night")
class MyContentJobsTest {
    /** The night mode is static: the next test starts in the system's mode, as a new process does. */
    @After fun followSystem() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun launch(link: String) = AppHost.launch(link, pastFirstRun = true)

    private fun text(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    private fun ActivityController<MainActivity>.follow(link: String) =
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)), this)

    /** Lets the app load from the stand-in server until [text] shows (bounded: ~60 s of app time). */
    private fun awaitShown(text: String) {
        repeat(60) { if ((AppHost.texts() + AppHost.descriptions()).none { text in it }) AppHost.idle(1000) }
    }

    /** Taps [text] once it shows. */
    private fun tapShown(text: String) {
        awaitShown(text)
        AppHost.tap(text)
    }

    private fun assertShown(text: String) {
        awaitShown(text)
        assertTrue("\"$text\" on ${AppHost.texts()}", AppHost.texts().any { text in it })
    }

    private fun openSettings(): ActivityController<MainActivity> {
        val main = launch(MY_CONTENT)
        tapShown(text(R.string.accessibility_settings_btn))
        return main
    }

    /** J17, J16, J15 as one user story. */
    @Test
    fun aLoggedInUserBookmarksAndDownloadsAnEpisodeAndFindsBothInMyContent() {
        val main = launch(MY_CONTENT)
        tapShown(text(R.string.your_sound_login_button_label).uppercase())
        assertEquals("Test", GlobalContext.get().get<LoginManager>().userName)
        assertShown("Test")

        main.follow(EPISODE)
        tapShown(text(R.string.accessibility_download_btn_state_not_downloaded, EPISODE_TITLE))
        tapShown(text(R.string.accessibility_more_btn))
        tapShown(text(R.string.episode_bookmark_add))

        main.follow(MY_CONTENT)
        tapShown(text(R.string.your_sound_bookmarks_title))
        assertShown(EPISODE_TITLE)
        main.follow(MY_CONTENT)
        tapShown(text(R.string.your_sound_downloads_title))
        tapShown(SERIES_TITLE)
        assertShown(EPISODE_TITLE)
    }

    /** In a light system theme "Lyst" changes no configuration, so no activity is recreated. */
    @Test
    @Config(qualifiers = "w360dp-h1800dp-notnight")
    fun switchTheThemeInSettings() {
        openSettings()
        tapShown(text(R.string.settings_theme_entry))
        tapShown(text(R.string.settings_theme_light))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        val stored = runBlocking { ThemePreferences.mode.read(GlobalContext.get().get<DataStore<Preferences>>()) }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, stored)
    }

    @Test
    fun mailToTheFeedbackAddressFromSettings() {
        openSettings()
        tapShown(text(R.string.settings_feedback))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val mail = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail?.action to mail?.dataString)
        assertEquals(listOf("feedback@radio-app.example"), mail?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
    }

    /**
     * After a live channel has played, the debug menu's audio log lists the player's events; its
     * "Del" hands the dump to Crashlytics, also when no sign-in was ever stored.
     */
    @Test
    fun openTheAudioLogFromTheDebugMenu() {
        val main = launch(MY_CONTENT)
        tapShown(text(R.string.menu_live_title))
        tapShown("P1  afspil")
        main.follow(MY_CONTENT)
        tapShown(text(R.string.accessibility_settings_btn))
        tapShown(text(R.string.settings__element__debug))
        tapShown("Audio Logs")
        val screen = main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        assertTrue("$screen", screen is AudioLogFragment && screen.requireView().isShown)
        assertShown("onIsPlayingChangedInternal")
        val logged = CopyOnWriteArrayList<Throwable?>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += t }
        }
        Timber.plant(tree)
        try {
            tapShown(text(R.string.share_btn))
        } finally {
            Timber.uproot(tree)
        }
        assertTrue("$logged", logged.any { it is DumpToFireBaseException })
    }

    /** "Om appen" and the screen reader guide show their text; the toolbar's back leads to settings. */
    @Test
    fun readAboutTheAppAndTheScreenReaderGuideInSettings() {
        openSettings()
        tapShown(text(R.string.settings_about))
        assertShown(text(R.string.settings_about_text).substringBefore('['))
        tapShown(text(R.string.toolbar_back))
        tapShown(text(R.string.accessibility_guide_title))
        assertShown(text(R.string.accessibility_guide_text).substringBefore('['))
    }

    /**
     * Retrying the followed episodes, or showing them again after the screen came back, leaves one
     * collection of the followed series' episodes, not one more each time.
     */
    @Test
    fun retryingTheFollowedEpisodesKeepsOneCollection() {
        launch(MY_CONTENT)
        val episodes = MutableSharedFlow<PagingData<SpotModel>>()
        val followManager = mock(FollowManager::class.java)
        `when`(followManager.series).thenReturn(MutableSharedFlow())
        `when`(followManager.episodes).thenReturn(episodes)
        val koin = GlobalContext.get()
        val viewModel = YourSoundViewModel(RuntimeEnvironment.getApplication(), koin.get(), koin.get(), koin.get(), followManager)
        val screen = CoroutineScope(Dispatchers.Main)
        repeat(2) {
            val shown = viewModel.followedEpisodes.launchIn(screen)
            AppHost.idle(500)
            viewModel.uiEvents.onRetryFollowedEpisodes()
            AppHost.idle(500)
            shown.cancel()
        }
        viewModel.followedEpisodes.launchIn(screen)
        AppHost.idle(500)
        screen.cancel()
        assertEquals(1, episodes.subscriptionCount.value)
    }

    private companion object {
        const val MY_CONTENT = "https://www.dr.dk/lyd/mit-indhold"
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val EPISODE_TITLE = "Vikingernes handelsruter"
        const val SERIES_TITLE = "Historietimen"
    }
}
