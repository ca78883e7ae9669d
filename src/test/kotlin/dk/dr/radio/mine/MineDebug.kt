package dk.dr.radio.mine

import dk.dr.radio.AppHost
import dk.dr.radio.core.managers.LoginManager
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
        AppHost.startServers()
    }

    @Test
    fun start() {
        Timber.plant(object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        try { Class.forName("sun.security.ssl.SignatureScheme") } catch (e: Throwable) { println("MINE SSL"); e.printStackTrace(System.out); e.cause?.printStackTrace(System.out) }
        println("MINE tls " + javax.net.ssl.SSLContext.getInstance("TLS").provider + " default " + javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory().javaClass + " loader " + javax.net.ssl.HttpsURLConnection::class.java.classLoader)
        println("MINE providers " + java.security.Security.getProviders().joinToString { it.name })
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in $t"); e.printStackTrace(System.out) }
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() })
        val lm = GlobalContext.get().get<LoginManager>()
        println("MINE authRequest=${lm.authRequest} state=${lm.authState}")
        System.out.flush()
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            println("MINE tap $it"); System.out.flush()
            AppHost.tap(it)
            println("MINE tapped $it loggedIn=${lm.isLoggedIn()}"); System.out.flush()
        }
        println("---- screen ----")
        AppHost.texts().forEach(::println)
    }
}
