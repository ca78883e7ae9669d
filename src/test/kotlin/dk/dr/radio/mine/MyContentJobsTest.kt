package dk.dr.radio.mine

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.AppHost
import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.core.datastore.model.ThemePreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.ui.audiolog.AudioLogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J15-J17, J21-J23, J29: "Din lyd" as a user reaches it (its link), signing in through the
 * stand-in login server, bookmarks and downloads of an episode, settings with the theme, the
 * feedback mail and the debug menu's audio log.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class MyContentJobsTest {
    private fun text(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    private fun ActivityController<MainActivity>.follow(link: String) =
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)), this)

    private fun assertShown(text: String) = assertTrue("\"$text\" on ${AppHost.texts()}", text in AppHost.texts())

    private fun openSettings(): ActivityController<MainActivity> {
        val main = AppHost.launch(MY_CONTENT, pastFirstRun = true)
        AppHost.tap(text(R.string.accessibility_settings_btn))
        return main
    }

    @Test
    fun logInBookmarkAnEpisodeAndFindItInMyContent() {
        val main = AppHost.launch(MY_CONTENT, pastFirstRun = true)
        AppHost.tap(text(R.string.your_sound_login_button_label).uppercase())
        assertTrue(GlobalContext.get().get<LoginManager>().isLoggedIn())
        assertShown("Test")

        main.follow(EPISODE)
        AppHost.tap(text(R.string.episode_bookmark_add))
        main.follow(MY_CONTENT)
        AppHost.tap(text(R.string.your_sound_bookmarks_title))
        assertShown(EPISODE_TITLE)
    }

    @Test
    fun downloadAnEpisodeAndFindItInMyDownloads() {
        val main = AppHost.launch(EPISODE, pastFirstRun = true)
        AppHost.tap(text(R.string.accessibility_download_btn_state_not_downloaded, EPISODE_TITLE))
        main.follow(MY_CONTENT)
        AppHost.tap(text(R.string.your_sound_downloads_title))
        assertShown(EPISODE_TITLE)
    }

    @Test
    fun switchTheThemeInSettings() {
        openSettings()
        AppHost.tap(text(R.string.settings_theme_entry))
        AppHost.tap(text(R.string.settings_theme_light))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        val stored = runBlocking { ThemePreferences.mode.read(GlobalContext.get().get<DataStore<Preferences>>()) }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, stored)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun writeToUsOpensAMailToTheFeedbackAddress() {
        openSettings()
        AppHost.tap(text(R.string.settings_feedback))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val mail = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail?.action to mail?.dataString)
        assertEquals(listOf("feedback@radio-app.example"), mail?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
    }

    @Test
    fun openTheAudioLogFromTheDebugMenu() {
        val main = openSettings()
        AppHost.tap(text(R.string.settings__element__debug))
        AppHost.tap("Audio Logs")
        val screen = main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        assertTrue("$screen", screen is AudioLogFragment && screen.requireView().isShown)
    }

    private companion object {
        const val MY_CONTENT = "https://www.dr.dk/lyd/mit-indhold"
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val EPISODE_TITLE = "Vikingernes handelsruter"
    }
}
