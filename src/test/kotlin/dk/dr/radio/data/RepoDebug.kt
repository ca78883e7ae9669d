package dk.dr.radio.data

import dk.dr.radio.repository2.CategoriesRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.PagesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// temporary
@RunWith(RobolectricTestRunner::class)
class RepoDebug {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in $t"); e.printStackTrace(System.out) }
        Timber.plant(object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        try { Class.forName("sun.security.ssl.SSLSessionImpl") } catch (e: Throwable) { println("SSLINIT"); e.printStackTrace(System.out) }
        val koin = GlobalContext.get()
        runBlocking {
            for (step in listOf<Pair<String, suspend () -> Any?>>(
                "channels" to { koin.get<ChannelsRepository>().getAll().first() },
                "categories" to { koin.get<CategoriesRepository>().getAll().first() },
                "forside" to { koin.get<PagesRepository>().get("forside").first() },
            )) {
                try {
                    println("STEP ${step.first}: " + withTimeout(30000) { step.second() }.toString().take(600))
                } catch (e: Throwable) {
                    println("STEP ${step.first} FAILED"); e.printStackTrace(System.out)
                }
            }
        }
    }
}
