package dk.dr.radio.outside

import android.Manifest
import dk.dr.radio.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// temporary exploration run (removed before the end of the round)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class Explore {
    @Test
    fun start() {
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out
            Timber.plant(object : Timber.DebugTree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                    println("T/$tag: $message"); t?.printStackTrace(System.out)
                }
            })
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, pastFirstRun = true)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            when {
                it.startsWith("idle") -> AppHost.idle(it.removePrefix("idle").toLong())
                it.startsWith("shortcut:") -> AppHost.openShortcut(it.removePrefix("shortcut:"), main)
                it == "alarm" -> AppHost.fireNextAlarm(main)
                it == "notif" -> AppHost.send(AppHost.notifications().last().contentIntent, main)
                else -> AppHost.tap(it)
            }
            println("---- after $it: " + AppHost.texts())
            println("---- descr: " + AppHost.descriptions())
            println("---- playing: " + AppHost.startAudioService().sessions.first().player.let { p -> "${p.currentMediaItem?.mediaId} ${p.playWhenReady}" })
        }
        println("---- shortcuts: " + androidx.core.content.pm.ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication()).map { "${it.id} ${it.shortLabel}" })
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
