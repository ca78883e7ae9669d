/*
 * Runs the repositories from Koin's global container against the API server whose base URL comes
 * from the system property "dk.dr.radio.api.url". Every repository call goes through io, which
 * works on Dispatchers.IO while pumping Robolectric's main looper, so work posted to the main
 * thread still runs. Sync tests sign the app in with the token "at.<user>.app" and check the
 * server side with direct HTTP requests carrying "at.<user>.other", each test under its own user.
 * The remaining tests parse JSON with the app's Moshi plus KotlinJsonAdapterFactory, with and
 * without keys that have defaults.
 */
package dk.dr.radio.data

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.dr.radio.api.Result
import dk.dr.radio.api.toWrapperWithParser
import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.api2Module
import dk.dr.radio.api2.model.CastEpisode
import dk.dr.radio.api2.model.CategoryDtoJsonAdapter
import dk.dr.radio.api2.model.ChannelDtoJsonAdapter
import dk.dr.radio.api2.model.ListDtoJsonAdapter
import dk.dr.radio.api2.model.ProgressDtoJsonAdapter
import dk.dr.radio.api2.model.SeriesDtoJsonAdapter
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.core.datastore.model.UserPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.paging.SeriesSearchPagingSource
import dk.dr.radio.repository.live.LiveChannelContainerJsonAdapter
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel
import dk.dr.radio.repository2.model.SpotModel.ListTypeModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The repositories against the stand-in API server (started for the test run), without the app's screens. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * GlobalContext.get throws unless a Koin application was started before this class is
     * instantiated.
     */
    private val koin = GlobalContext.get()
    /**
     * Paths are appended without a separator, e.g. "users/bookmarks/<id>", so this URL must end
     * with a slash.
     */
    private val api = System.getProperty("dk.dr.radio.api.url")

    init {
        // as at the app's start: the profile id that personalized requests carry
        koin.get<ProfileIdManager>().checkAndUpdateProfileId()
    }

    /** Runs [block] off the main thread while the main looper runs, as the app's own work does. */
    private fun <T> io(block: suspend CoroutineScope.() -> T): T {
        // Starting on a separate IO scope instead of blocking this thread, because this thread
        // runs the main looper that the repositories' main-thread work needs.
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        val deadline = System.currentTimeMillis() + 30_000
        // Each round advances the looper's clock by 10 ms and sleeps 5 ms of real time so the IO
        // threads make progress; the deadline is 30 s of wall-clock time.
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // On timeout the deferred is cancelled before check throws with the message.
        check(result.isCompleted) { result.cancel(); "still running after 30 s" }
        // The deferred is already complete here, so runBlocking only returns its value or rethrows
        // its exception.
        return runBlocking { result.await() }
    }

    /** A request of another device of [user] to the server; returns the status code. */
    private fun otherDevice(method: String, path: String, user: String, body: String? = null): Int {
        val connection = URL(api + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // The user part matches the token signIn sets, so these requests reach the same user's
        // data as the app's.
        connection.setRequestProperty("Authorization", "Bearer at.$user.other")
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading responseCode sends the request and waits for the status; the connection is
        // released afterwards.
        return connection.responseCode.also { connection.disconnect() }
    }

    private fun signIn(user: String) {
        // Setting the tokens signs the app in, so later personalized requests carry this access
        // token.
        koin.get<LoginManager>().userTokens.value = LoginManager.UserTokens("at.$user.app", "")
    }

    @Test
    fun `the front page keeps the server's lists, display and list types`() {
        // first() takes the page's first emission; items that are not lists are dropped before
        // comparing.
        val lists = io { koin.get<PagesRepository>().get("forside").first() }.items.filterIsInstance<ListModel>()
        assertEquals(
            listOf(
                Triple("Fremhævet", DisplayTypeModel.HERO, ListTypeModel.CONTENT),
                Triple("Dine genveje", DisplayTypeModel.SPOT_ROW, ListTypeModel.SHORTCUTS),
                Triple("Fortsæt med at lytte", DisplayTypeModel.SPOT_ROW, ListTypeModel.RECENT_PLAYING),
                Triple("Nye afsnit", DisplayTypeModel.SPOT_ROW, ListTypeModel.CONTENT),
                Triple("Kanaler", DisplayTypeModel.LARGE_SPOT_ROW, ListTypeModel.CONTENT),
                Triple("Populære programmer", DisplayTypeModel.NUMBERED_GRID, ListTypeModel.CONTENT),
                Triple("Alle programmer", DisplayTypeModel.EXTENDED_LIST_VIEW, ListTypeModel.CONTENT),
            ),
            lists.map { Triple(it.title, it.displayType, it.listType) },
        )
        // The first list, the hero, keeps the server's item order.
        assertEquals(listOf("Historietimen", "Krimitid", "Videnskabens verden"), lists.first().items.map { it.title })
    }

    @Test
    fun `a series' episodes page on through the server's next links, each once and in order`() {
        val source = SeriesSearchPagingSource("urn:dr:radio:series:11802550002", "", koin.get<SearchRepository>(), koin.get<UrlRepository>())
        // The first load is a Refresh with no key and load size 2; a load that returns anything
        // other than a Page fails the cast and thus the test.
        var page = io { source.load(PagingSource.LoadParams.Refresh(null, 2, false)) } as PagingSource.LoadResult.Page<String, EpisodeModel>
        val titles = page.data.map { it.title }.toMutableList()
        // Appending with each returned nextKey until it is null; the six expected titles in order
        // show that no page was repeated or skipped.
        while (page.nextKey != null) {
            page = io { source.load(PagingSource.LoadParams.Append(page.nextKey!!, 2, false)) } as PagingSource.LoadResult.Page<String, EpisodeModel>
            titles += page.data.map { it.title }
        }
        assertEquals(
            listOf("Vikingernes handelsruter", "Kalmarunionen", "Reformationen", "Stormfloden 1634", "Enevældens indførelse", "Grundloven 1849"),
            titles,
        )
    }

    @Test
    fun `a series' stored episodes come in the order asked for`() {
        val series = "urn:dr:radio:series:11802550002"
        // Loading the series first stores its episodes, which the reads below take from storage.
        io { koin.get<SeriesRepository>().get(series).first() }
        val episodes = koin.get<EpisodesRepository>()
        val titles = listOf("Vikingernes handelsruter", "Kalmarunionen", "Reformationen", "Stormfloden 1634", "Enevældens indførelse", "Grundloven 1849")
        // The same six titles come back ascending here and reversed below for DESCENDING.
        assertEquals(titles, io { episodes.getBySeries(series, ignoreIfStale = true, sort = Sort.ASCENDING).first() }.map { it.title })
        assertEquals(titles.reversed(), io { episodes.getBySeries(series, sort = Sort.DESCENDING).first() }.map { it.title })
    }

    @Test
    fun `a channel without district channels gives an empty list`() {
        // Channel "p1" has no district channels, so the list is empty rather than an error.
        assertEquals(emptyList<String>(), io { koin.get<ChannelsRepository>().getChannels("p1").first() }.map { it.id })
    }

    @Test
    fun `bookmarks reach the server, and the server's changes come back on the next sync`() {
        val user = "data-bookmarks"
        signIn(user)
        val users = koin.get<UsersRepository>()
        val first = "urn:dr:radio:episode:1180255000201"
        val second = "urn:dr:radio:episode:1180255000202"
        io { users.addBookmark(first) }
        // Status 200 shows that the app's add reached the server.
        assertEquals(200, otherDevice("GET", "users/bookmarks/$first", user))
        // on another device: the first bookmark removed, the second made
        assertEquals(204, otherDevice("DELETE", "users/bookmarks/$first", user))
        assertEquals(200, otherDevice("POST", "users/bookmarks/$second", user))
        val bookmarks = io {
            // The stored last bookmark sync time is set ten minutes back before reading, so this
            // read reflects the other device's changes made just now.
            UserPreferences.bookmarksLastSyncTimeStamp.write(koin.get<DataStore<Preferences>>(), OffsetDateTime.now().minusMinutes(10).toString())
            users.getBookmarks().first()
        }
        // Only the second bookmark remains: the delete from the other device came down as well as
        // the add.
        assertEquals(listOf(second), bookmarks.map { it.id })
        io { users.removeBookmark(second) }
        // After the app removes it, the server answers 404.
        assertEquals(404, otherDevice("GET", "users/bookmarks/$second", user))
    }

    @Test
    fun `following and unfollowing a series reach the server`() {
        val user = "data-favourites"
        signIn(user)
        val users = koin.get<UsersRepository>()
        val series = "urn:dr:radio:series:11802550002"
        io { users.postFavorite(series) }
        assertEquals(200, otherDevice("GET", "users/favorites/$series", user))
        // The app's own list holds the followed series after the post.
        assertEquals(listOf(series), io { users.getFavorites().first() }.map { it.id })
        io { users.removeFavorite(series) }
        assertEquals(404, otherDevice("GET", "users/favorites/$series", user))
        // After unfollowing, the server answers 404 and the local list is empty.
        assertEquals(emptyList<String>(), io { users.getFavorites().first() }.map { it.id })
    }

    @Test
    fun `progress played here reaches the server, and progress from another device comes down`() {
        val user = "data-played"
        signIn(user)
        val episodes = koin.get<EpisodesRepository>()
        val here = "urn:dr:radio:episode:1180255000203"
        val there = "urn:dr:radio:episode:1180255000204"
        // Position 60_000 ms, i.e. 60 s.
        io { episodes.reportProgress(here, 60_000, OffsetDateTime.now()) }
        assertEquals(200, otherDevice("GET", "users/played/$here", user))
        assertEquals(200, otherDevice("POST", "users/played/$there", user, """{"progress": 120000}"""))
        val played = io {
            // DOWNLOAD_ONLY pulls the server's progress, including the other device's 120000 ms.
            episodes.syncProgresses(EpisodesRepository.SyncStrategy.DOWNLOAD_ONLY)
            episodes.getPlayed().first()
        }
        // Positions are compared in whole seconds: 60_000 ms gives 60 and 120000 ms gives 120.
        assertEquals(mapOf(here to 60L, there to 120L), played.associate { it.id to it.position.seconds })
    }

    @Test
    fun `a successful result without a value gives null, not a failure`() {
        // The parser is the identity, and fail runs only if getOrError hits an error, so a Success
        // holding null must come out as null.
        assertEquals(null, runBlocking { Result.Success<String?>(null).toWrapperWithParser { it }.getOrError { fail("failed: $it") } })
    }

    @Test
    fun `the api2 module gives an Api2 over the app's Retrofit`() {
        val retrofit = koin.get<Retrofit>()
        // A separate, non-global Koin application holding only the Retrofit single and api2Module
        // shows that the module resolves Api2 from that alone; it is closed afterwards.
        val app = koinApplication { modules(module { single { retrofit } }, api2Module) }
        assertNotNull(app.koin.get<Api2>())
        app.close()
    }

    @Test
    fun `a cast episode parses with or without its defaulted keys, keeping its label`() {
        // Added last, the reflective factory only serves types for which the app's Moshi has no
        // adapter.
        val adapter = koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build().adapter(CastEpisode::class.java)
        val reference = """{"id":"p1","slug":"p1","type":"CHANNEL","title":"P1","isAvailableOnDemand":null}"""
        val required = """"title":"Kalmarunionen","description":null,"punchline":null,"imageAssets":[],"durationMilliseconds":60000,""" +
            """"startTime":"2024-01-01T10:00:00Z","publishTime":null,"series":$reference,"channel":$reference,"previousId":null,"nextId":null,""" +
            """"order":2,"rectification":null,"label":{"text":"Nyt afsnit","type":"NEW_EPISODE"}"""
        val optional = """"id":"e1","slug":"kalmarunionen","audioAssets":[],"progress":null,"visualIdentity":null,"teaserAssets":null"""
        val short = adapter.fromJson("{$required}")!!
        val full = adapter.fromJson("{$required,$optional}")!!
        // Without the optional keys the id takes its default, while the label is read in both
        // cases.
        assertEquals(listOf("", "Nyt afsnit", "e1", "Nyt afsnit"), listOf(short.id, short.label?.text, full.id, full.label?.text))
    }

    @Test
    fun `a series parses with or without its defaulted keys, keeping its punchline`() {
        val adapter = SeriesDtoJsonAdapter(koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build())
        val required = """"id":"s1","slug":"historietimen","title":"Historietimen","imageAssets":[],"categories":[],""" +
            """"numberOfEpisodes":6,"groupingType":"NONE","isAvailableOnDemand":true,"defaultOrder":"ASC""""
        val short = adapter.fromJson("{$required}")!!
        val full = adapter.fromJson("""{$required,"punchline":"Danmarkshistorie","favorite":null,"isUmbrella":true}""")!!
        // Without them the punchline is null and isUmbrella false; with them both come from the
        // JSON.
        assertEquals(listOf(null, false, "Danmarkshistorie", true), listOf(short.punchline, short.isUmbrella, full.punchline, full.isUmbrella))
    }

    @Test
    fun `a category parses with or without its defaulted keys, keeping its description`() {
        val adapter = CategoryDtoJsonAdapter(koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build())
        val required = """"id":"c1","slug":"historie","title":"Historie","numberOfSeries":3"""
        val short = adapter.fromJson("{$required}")!!
        val full = adapter.fromJson("""{$required,"imageAssets":[],"description":"Fortiden","punchline":null,"label":null,"visualIdentity":null,"teaserAssets":null,"subcategories":[]}""")!!
        assertEquals(listOf(null, "Fortiden"), listOf(short.description, full.description))
    }

    @Test
    fun `a channel and a list parse without their defaulted keys`() {
        val moshi = koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build()
        val channel = ChannelDtoJsonAdapter(moshi).fromJson("""{"title":"P1","id":"p1","slug":"p1","isDistrict":false,"label":{"text":"Live","type":"BREAKING"}}""")!!
        val list = ListDtoJsonAdapter(moshi).fromJson("""{"id":"l1","title":"Nyt","items":[]}""")!!
        // The missing keys yield empty audio assets and groups, while the label is still read.
        assertEquals(listOf("Live", emptyList<Any>(), emptyList<Any>()), listOf(channel.label?.text, channel.audioAssets, list.groups))
    }

    @Test
    fun `a progress parses its milliseconds and isDeleted, leaving the episode null`() {
        val adapter = ProgressDtoJsonAdapter(koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build())
        val progress = adapter.fromJson("""{"milliseconds":1500,"timestamp":"2024-01-01T10:00Z","state":"IN_PROGRESS","isDeleted":true,"episode":{"id":"e1"}}""")!!
        // The episode object in the JSON is not carried into the result.
        assertEquals(listOf(1500L, true, null), listOf(progress.milliseconds, progress.isDeleted, progress.episode))
    }

    @Test
    fun `a live channel container writes back the JSON it parsed`() {
        val adapter = LiveChannelContainerJsonAdapter(koin.get<Moshi>().newBuilder().addLast(KotlinJsonAdapterFactory()).build())
        val json = """{"id":"p1","slug":"p1","channelName":"P1","liveChannelListWEpg":[],"sortOrder":2}"""
        // Parsing and writing back gives the identical string, so key order and values survive the
        // round trip.
        assertEquals(json, adapter.toJson(adapter.fromJson(json)))
    }
}
