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
                "musik" to { koin.get<PagesRepository>().get("musikopdagelse").first() },
                "explore" to { koin.get<PagesRepository>().getExplorePage().first() },
                "searchlanding" to { koin.get<PagesRepository>().getSearchLanding().first() },
                "seriespage" to { koin.get<PagesRepository>().getSeriesPage("historietimen-11802550002").first() },
                "umbrellapage" to { koin.get<PagesRepository>().getSeriesPage("fortaellinger-11802550001").first() },
                "series" to { koin.get<dk.dr.radio.repository2.SeriesRepository>().get("urn:dr:radio:series:11802550003").first() },
                "episodepage" to { koin.get<PagesRepository>().getEpisodePage("urn:dr:radio:episode:1180255000201").first() },
                "episode" to { koin.get<dk.dr.radio.repository2.EpisodesRepository>().get("urn:dr:radio:episode:1180255000202").first() },
                "search" to { koin.get<dk.dr.radio.repository2.SearchRepository>().search("debat", includeChannels = true) },
                "nowitems" to { koin.get<dk.dr.radio.repository2.SchedulesRepository>().getNowItems().first() },
                "nownext" to { koin.get<dk.dr.radio.repository2.SchedulesRepository>().getNowNextByChannel("p1").first() },
                "buffer" to { koin.get<dk.dr.radio.repository2.SchedulesRepository>().getContentInBufferAndNextByChannel("p1").first() },
                "epg" to { koin.get<dk.dr.radio.repository.live.LiveRepository>().getEPGForChannelByDay("p1", java.time.LocalDate.now()) },
                "livenownext" to { koin.get<dk.dr.radio.repository.live.LiveRepository>().liveChannelsWithNowAndNext() },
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
