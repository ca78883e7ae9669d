package dk.dr.radio.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingSource
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.core.datastore.model.UserPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.paging.SpotsPagingSource
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel
import dk.dr.radio.repository2.model.SpotModel.ListTypeModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The repositories against the stand-in API server (started for the test run), without the app's screens. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val koin = GlobalContext.get()
    private val api = System.getProperty("dk.dr.radio.api.url")

    init {
        // as at the app's start: the profile id that personalized requests carry
        koin.get<ProfileIdManager>().checkAndUpdateProfileId()
    }

    private fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO) { withTimeout(30_000, block) }

    /** A request of another device of [user] to the server; returns the status code. */
    private fun otherDevice(method: String, path: String, user: String): Int {
        val connection = URL(api + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer at.$user.other")
        return connection.responseCode.also { connection.disconnect() }
    }

    private fun signIn(user: String) {
        koin.get<LoginManager>().userTokens.value = LoginManager.UserTokens("at.$user.app", "")
    }

    @Test
    fun `the front page keeps the server's lists, display and list types`() {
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
        assertEquals(listOf("Historietimen", "Krimitid", "Videnskabens verden"), lists.first().items.map { it.title })
    }

    @Test
    fun `a list pages on through the server's next links, each item once`() {
        val list = io { koin.get<PagesRepository>().get("forside").first() }.items.filterIsInstance<ListModel>().first { it.slug == "nye-afsnit" }
        val source = SpotsPagingSource(list.items.map { it.id }, list.next, koin.get<MediaRepository>(), koin.get<UrlRepository>(), null)
        val ids = mutableListOf<String>()
        var page = io { source.load(PagingSource.LoadParams.Refresh(null, 16, false)) } as PagingSource.LoadResult.Page<String, SpotModel>
        ids += page.data.map { it.id }
        while (page.nextKey != null) {
            page = io { source.load(PagingSource.LoadParams.Append(page.nextKey!!, 16, false)) } as PagingSource.LoadResult.Page<String, SpotModel>
            ids += page.data.map { it.id }
        }
        val total = URL(api + "lists/nye-afsnit/personalized?limit=1").readText().substringAfter("\"totalSize\":").takeWhile { it.isDigit() }
        assertNotNull(list.next)
        assertEquals(total.toInt(), ids.toSet().size)
        assertEquals(ids.toSet().size, ids.size)
    }

    @Test
    fun `bookmarks reach the server, and the server's changes come back on the next sync`() {
        val user = "data-bookmarks"
        signIn(user)
        val users = koin.get<UsersRepository>()
        val first = "urn:dr:radio:episode:1180255000201"
        val second = "urn:dr:radio:episode:1180255000202"
        io { users.addBookmark(first) }
        assertEquals(200, otherDevice("GET", "users/bookmarks/$first", user))
        // on another device: the first bookmark removed, the second made
        assertEquals(204, otherDevice("DELETE", "users/bookmarks/$first", user))
        assertEquals(200, otherDevice("POST", "users/bookmarks/$second", user))
        val bookmarks = io {
            UserPreferences.bookmarksLastSyncTimeStamp.write(koin.get<DataStore<Preferences>>(), OffsetDateTime.now().minusMinutes(10).toString())
            users.getBookmarks().first()
        }
        assertEquals(listOf(second), bookmarks.map { it.id })
        io { users.removeBookmark(second) }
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
        assertEquals(listOf(series), io { users.getFavorites().first() }.map { it.id })
        io { users.removeFavorite(series) }
        assertEquals(404, otherDevice("GET", "users/favorites/$series", user))
        assertEquals(emptyList<String>(), io { users.getFavorites().first() }.map { it.id })
    }
}
