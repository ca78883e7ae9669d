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
import androidx.compose.ui.semantics.getOrNull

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
        if (System.getProperty("paused") != null) org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, System.getProperty("pastFirstRun") != null)
        AppHost.idle(System.getProperty("wait")?.toLong() ?: 0)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { if (it.startsWith("type:")) AppHost.type(it.removePrefix("type:")) else AppHost.tap(it) }
        if (System.getProperty("probe") != null) probe()
        if (System.getProperty("dump") != null) {
            dump()
            android.view.WindowManagerGlobal.getInstance().windowViews.forEach { w ->
                println("LAYOUT requested=${w.isLayoutRequested} root=${w.parent}")
                w.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w.width, w.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            println("AFTER DRAW"); dump()
        }
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }

    private fun dump() {
        fun views(v: android.view.View): Sequence<android.view.View> = sequence {
            yield(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
        }
        fun nodes(n: androidx.compose.ui.semantics.SemanticsNode, d: Int): Sequence<Pair<Int, androidx.compose.ui.semantics.SemanticsNode>> = sequence {
            yield(d to n); n.children.forEach { yieldAll(nodes(it, d + 1)) }
        }
        android.view.WindowManagerGlobal.getInstance().windowViews.forEach { w ->
            println("WINDOW $w shown=${w.isShown}")
            views(w).filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().forEach { c ->
                val v = c.view
                val r = android.graphics.Rect()
                println(" COMPOSE ${v.javaClass.simpleName} parent=${(v.parent as? android.view.View)?.let { it.javaClass.simpleName + "/" + runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }} shown=${v.isShown} visible=${v.getGlobalVisibleRect(r)} $r")
                nodes(c.semanticsOwner.unmergedRootSemanticsNode, 0).forEach { (d, n) ->
                    val t = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString { it.text }
                    val cd = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.joinToString()
                    if (d < 6 || t != null || cd != null) println("  ".repeat(d) + "placed=${n.layoutInfo.isPlaced} ${n.boundsInRoot} t=$t cd=$cd kids=${n.children.size} cfg=${n.config.toString().take(120)}")
                }
            }
        }
    }

    private fun probe() {
        val koin = org.koin.core.context.GlobalContext.get()
        val pages = koin.get<dk.dr.radio.repository2.PagesRepository>()
        val checks = mapOf<String, suspend () -> Any?>(
            "signIn" to { koin.get<dk.dr.radio.core.managers.LoginManager>().signInStatus.first() },
            "channels" to { koin.get<dk.dr.radio.repository2.ChannelsRepository>().getAll().first().size },
            "categories" to { koin.get<dk.dr.radio.repository2.CategoriesRepository>().getAll().first().size },
            "forside" to { pages.get("forside").first().items.size },
            "mediaByIds" to { koin.get<dk.dr.radio.repository2.MediaRepository>().getByIds("urn:dr:radio:series:11802550005").first().size },
            "seriesByIds" to { koin.get<dk.dr.radio.repository2.SeriesRepository>().getByIds("urn:dr:radio:series:11802550005").first().size },
            "episodesByIds" to { koin.get<dk.dr.radio.repository2.EpisodesRepository>().getByIds("urn:dr:radio:series:11802550005").first().size },
            "channelsByIds" to { koin.get<dk.dr.radio.repository2.ChannelsRepository>().getChannels(listOf("urn:dr:radio:series:11802550005")).first().size },
        )
        checks.forEach { (name, check) ->
            val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { runCatching { check() } }
            repeat(50) { if (!job.isCompleted) AppHost.idle(200) }
            println("PROBE $name: " + (if (job.isCompleted) kotlinx.coroutines.runBlocking { job.await() } else "STALLED"))
        }
    }
}
