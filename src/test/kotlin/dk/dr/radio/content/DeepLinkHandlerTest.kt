/*
 * Each test turns a link string into a Uri, has DeepLinkHandler parse it and asks the result for
 * navigation directions, then compares the directions' action id and string arguments with
 * expected values. The first test walks a table of links, and the second covers timecode suffixes
 * and a link that yields nothing.
 */
package dk.dr.radio.content

import android.net.Uri
import dk.dr.radio.R
import dk.dr.radio.navigation.DeepLinkHandler
import dk.dr.radio.navigation.DeepLinkHandler.getNavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J26: which screen each of the app's own links opens, with which argument (no app launch). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    /**
     * The result is nullable: tests use !! where a screen is expected and assertNull where none
     * is.
     */
    private fun open(link: String) = DeepLinkHandler.parse(Uri.parse(link)).getNavDirections()

    @Test
    fun linksOpenTheScreenTheirPathNames() {
        // Each value pairs an action id with an optional argument name and expected string; a null
        // string, as for udforsk or oversigt, asserts that getString finds no value under that
        // key.
        val cases = mapOf(
            "https://www.dr.dk/lyd" to (R.id.action_front_page to null),
            "https://www.dr.dk/lyd/programmer/a-z" to (R.id.action_front_page to null),
            "https://www.dr.dk/lyd/p1/historietimen-11802550002" to (R.id.action_series to ("seriesIdOrSlug" to "historietimen-11802550002")),
            "https://www.dr.dk/lyd/kategori/historie-11802550002" to (R.id.action_series to ("seriesIdOrSlug" to "historie-11802550002")),
            "https://www.dr.dk/lyd/p1/historietimen/vikinger-1180255000201" to (R.id.action_episode to ("episodeSlug" to "vikinger-1180255000201")),
            "https://www.dr.dk/lyd/p1/historietimen/vikinger" to (R.id.action_episode to ("episodeSlug" to "vikinger")),
            "https://www.dr.dk/lyd/kategori/historie" to (R.id.action_category to ("categorySlug" to "historie")),
            "https://www.dr.dk/lyd/tema/sommer" to (R.id.action__page_list to ("listId" to "sommer")),
            "drlyd://dr.dk/lyd/soeg?q=debat" to (R.id.action_search to ("search_term" to "debat")),
            "drlyd://dr.dk/lyd/udforsk" to (R.id.action_search to ("search_term" to null)),
            "https://www.dr.dk/lyd/oversigt" to (R.id.action_live to ("selectedChannelId" to null)),
            "https://www.dr.dk/lyd/p4kbh" to (R.id.action_live to ("selectedChannelId" to "p4kbh")),
        )
        // The link is the assertion message, so a failure names the case that broke.
        cases.forEach { (link, expected) ->
            val directions = open(link)!!
            assertEquals(link, expected.first, directions.actionId)
            // Front-page cases carry no argument pair, so only their action id is checked.
            expected.second?.let { (key, value) -> assertEquals(link, value, directions.arguments.getString(key)) }
        }
    }

    @Test
    fun aTimecodeAfterTheEpisodeStartsItThereAndUnknownLinksOpenNothing() {
        // A trailing hh:mm:ss segment goes to startPosition while the segment before it stays the
        // episodeSlug, e.g. .../vikinger-1180255000201/00:12:30 gives that slug and "00:12:30".
        val episode = open("https://www.dr.dk/lyd/p1/historietimen-11802550002/vikinger-1180255000201/00:12:30")!!.arguments
        assertEquals("vikinger-1180255000201", episode.getString("episodeSlug"))
        assertEquals("00:12:30", episode.getString("startPosition"))
        val special = open("https://www.dr.dk/lyd/special-radio/serie/afsnit/01:00:00")!!.arguments
        assertEquals("afsnit", special.getString("episodeSlug"))
        assertEquals("01:00:00", special.getString("startPosition"))
        // An extra non-timecode segment after a category path matches no screen.
        assertNull(open("https://www.dr.dk/lyd/kategori/historie/mere"))
    }
}
