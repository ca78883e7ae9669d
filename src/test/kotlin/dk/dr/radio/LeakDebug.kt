package dk.dr.radio

import android.view.Choreographer
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LeakDebug {
    private fun diag(tag: String) {
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun f(n: String) = AndroidUiDispatcher::class.java.getDeclaredField(n).apply { isAccessible = true }.get(ui)
        println("==== DIAG $tag ui.choreographer same=${f("choreographer") === Choreographer.getInstance()} frame=${f("scheduledFrameDispatch")} tramp=${f("scheduledTrampolineDispatch")} onFrame=${(f("toRunOnFrame") as List<*>).size} tramp=${(f("toRunTrampolined") as Collection<*>).size}")
        Recomposer.runningRecomposers.value.forEach { println("==== RECOMPOSER ${runBlocking { it.state.first() }} pending=${it.hasPendingWork}") }
        println("==== SCREEN $tag ${AppHost.texts()}")
        Thread.getAllStackTraces().forEach { (t, st) ->
            if (st.any { it.className.startsWith("dk.dr.radio") || it.className.contains("room", true) } && t.name != Thread.currentThread().name)
                println("==== THREAD ${t.name} ${t.state}\n  " + st.take(25).joinToString("\n  "))
        }
    }

    private fun run(tag: String, link: String?) {
        println("==== LAUNCH $tag")
        ShadowLog.stream = System.out
        if (timber.log.Timber.treeCount == 0) timber.log.Timber.plant(timber.log.Timber.DebugTree())
        AppHost.launch(link, pastFirstRun = true)
        repeat(6) { AppHost.idle(1000); diag("$tag-$it") }
        ShadowLog.stream = null
    }

    @Test fun a() = run("a", System.getProperty("linkA") ?: "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201")
    @Test fun b() = run("b", null)
}
