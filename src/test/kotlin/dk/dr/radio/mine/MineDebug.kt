package dk.dr.radio.mine

import dk.dr.radio.AppHost
import dk.dr.radio.core.managers.LoginManager
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// temporary: step-by-step debug run of mine's jobs
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class MineDebug {
    init {
        ShadowLog.stream = System.out
    }

    @Test
    fun start() {
        Timber.plant(object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        val main = AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, pastFirstRun = true)
        val lm = GlobalContext.get().get<LoginManager>()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        println("MINE process state " + androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState +
            " eager=" + androidx.startup.AppInitializer.getInstance(app).isEagerlyInitialized(androidx.lifecycle.ProcessLifecycleInitializer::class.java) +
            " meta=" + app.packageManager.getProviderInfo(android.content.ComponentName(app, androidx.startup.InitializationProvider::class.java), android.content.pm.PackageManager.GET_META_DATA).metaData?.keySet())
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            println("MINE tap $it"); System.out.flush()
            if (it.startsWith("link:")) AppHost.open(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it.removePrefix("link:"))), main)
            else AppHost.tap(it)
            println("MINE tapped $it loggedIn=${lm.isLoggedIn()} screen=${AppHost.texts()}"); System.out.flush()
        }
        if (System.getProperty("flows") != null) {
            val frag = main.get().supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment!!
            val vm = frag.javaClass.getMethod("getViewModel").invoke(frag)
            println("MINE vm $vm")
            for (name in System.getProperty("flows").split(',')) {
                val f = vm.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(vm) as kotlinx.coroutines.flow.Flow<*>
                var got: Any? = "NONE"
                val job = kotlinx.coroutines.MainScope().launch { try { got = f.first() } catch (e: Throwable) { got = e; e.printStackTrace(System.out) } }
                AppHost.idle(1000); job.cancel()
                println("MINE flow $name -> $got")
            }
        }
        println("MINE descriptions " + AppHost.descriptions())
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
