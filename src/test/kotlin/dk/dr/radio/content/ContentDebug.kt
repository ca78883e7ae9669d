package dk.dr.radio.content

import dk.dr.radio.AppHost
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import timber.log.Timber

// temporary: prints the app's Timber log while following -Dlink/-Dtap
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class ContentDebug {
    companion object {
        @BeforeClass @JvmStatic fun servers() = AppHost.startServers()
    }

    @Test
    fun run() {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, System.getProperty("pastFirstRun") != null)
        AppHost.idle(System.getProperty("wait")?.toLong() ?: 0)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { if (it.startsWith("type:")) AppHost.type(it.removePrefix("type:")) else AppHost.tap(it) }
        if (System.getProperty("probe") != null) probe()
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }

    private fun probe() {
        val koin = org.koin.core.context.GlobalContext.get()
        val pages = koin.get<dk.dr.radio.repository2.PagesRepository>()
        val checks = mapOf<String, suspend () -> Any?>(
            "signIn" to { koin.get<dk.dr.radio.core.managers.LoginManager>().signInStatus.first() },
            "channels" to { koin.get<dk.dr.radio.repository2.ChannelsRepository>().getAll().first().size },
            "categories" to { koin.get<dk.dr.radio.repository2.CategoriesRepository>().getAll().first().size },
            "forside" to { pages.get("forside").first().items.size },
            "series" to { pages.getSeriesPage("urn:dr:radio:series:11802550002").first()?.toString()?.take(200) },
        )
        checks.forEach { (name, check) ->
            val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { runCatching { check() } }
            repeat(50) { if (!job.isCompleted) AppHost.idle(200) }
            println("PROBE $name: " + (if (job.isCompleted) kotlinx.coroutines.runBlocking { job.await() } else "STALLED"))
        }
    }
}
