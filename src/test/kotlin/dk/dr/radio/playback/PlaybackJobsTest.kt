package dk.dr.radio.playback

import androidx.media3.common.Player
import dk.dr.radio.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class PlaybackJobsTest {
    init {
        if (System.getProperty("log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out
            timber.log.Timber.plant(object : timber.log.Timber.DebugTree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("T/$tag: $message ${t ?: ""}")
            })
        }
    }

    private val player: Player get() = AppHost.startAudioService().sessions.first().player

    private fun views(root: android.view.View): Sequence<android.view.View> = sequence {
        yield(root)
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun dump(step: String) {
        android.view.WindowManagerGlobal.getInstance().windowViews.forEach { w ->
            views(w).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach {
                println("---- recycler ${it.id} shown=${it.isShown} ${it.width}x${it.height} items=${it.adapter?.itemCount} children=${it.childCount}")
            }
            views(w).filter { it is androidx.compose.ui.platform.ViewRootForTest }.forEach {
                val r = android.graphics.Rect()
                val vis = it.getGlobalVisibleRect(r)
                val root = (it as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
                fun walk(n: androidx.compose.ui.semantics.SemanticsNode, d: Int) {
                    if (d > 12) return
                    println("---- " + " ".repeat(d) + "node placed=${n.layoutInfo.isPlaced} ${n.boundsInRoot} ${n.config}".take(300))
                    n.children.take(8).forEach { c -> walk(c, d + 1) }
                }
                if (it.height > 100) walk(root, 0)
                println("---- compose ${it.javaClass.simpleName} shown=${it.isShown} vis=$vis $r ${it.width}x${it.height} attached=${it.isAttachedToWindow} children=${root.children.size} parent=${(it.parent as? android.view.View)?.let { p -> p.javaClass.simpleName + "#" + p.id }}")
            }
        }
        println("---- $step: texts=${AppHost.texts()}")
        println("---- $step: descriptions=${AppHost.descriptions()}")
        println("---- $step: player item=${player.currentMediaItem?.mediaId} state=${player.playbackState} playing=${player.isPlaying} pos=${player.currentPosition} items=${player.mediaItemCount}")
    }

    @Test
    fun live() {
        AppHost.launch(pastFirstRun = true)
        AppHost.tap("Live")
        dump("live tab")
        AppHost.tap("Dagens debat")
        AppHost.idle(3000)
        dump("after tap card")
        AppHost.screenshot(java.io.File("/tmp/pb-live.png"))
    }

    @Test
    fun episode() {
        AppHost.launch(EPISODE, pastFirstRun = true)
        dump("episode page")
        AppHost.screenshot(java.io.File("/tmp/pb-ep.png"))
    }

    companion object {
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
    }
}
