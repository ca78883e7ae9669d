package dk.dr.radio.content

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.AppHost
import dk.dr.radio.BR
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.ui.page.model.NumberedGridSpotRow
import dk.dr.radio.ui.page.ui.FeedItemNumberedGrid
import dk.dr.radio.ui.search2.Search2FragmentArgs
import dk.dr.radio.ui.search2.Search2ViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.mockito.Mockito.mock
import org.mockito.Mockito.times
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J4, J5, J8-J11, J26: the content screens as a user reaches them from the app's start (tabs,
 * taps and the app's own links), with the stand-in server's data.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class ContentJobsTest {

    private fun screen() = AppHost.texts() + AppHost.descriptions()

    /** Asserts that the screen shows [texts] once the app has loaded them (at most ~60 idle steps). */
    private fun assertShows(vararg texts: String) {
        fun missing() = screen().let { screen -> texts.filter { text -> screen.none { text in it } } }
        repeat(60) { if (missing().isNotEmpty()) AppHost.idle(500) }
        assertTrue("${missing()} not on screen: ${screen()}", missing().isEmpty())
    }

    @Test
    fun frontPageShowsItsRows() {
        AppHost.launch(pastFirstRun = true)
        assertShows("Historietimen", "Vi dykker ned i de begivenheder", "Dine genveje")
    }

    @Test
    fun musicTabShowsTheMusicPage() {
        AppHost.launch(pastFirstRun = true)
        AppHost.tap("Musik")
        assertShows("Musikkanaler", "Ugens hits")
    }

    @Test
    fun searchLinkShowsTheResultsOfTheQuery() {
        AppHost.launch("drlyd://dr.dk/lyd/soeg?q=krimi", pastFirstRun = true)
        assertShows("Programmer (2)", "Den sidste vagt", "Krimitid", "Fortællinger")
    }

    @Test
    fun categoryLinkShowsTheCategoryPage() {
        val main = AppHost.launch("https://www.dr.dk/lyd/kategori/historie", pastFirstRun = true)
        assertShows("Historie", "Nye afsnit", "Grundloven 1849")
        // a link to a category that does not exist ends on the error dialog, not loading for good
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dr.dk/lyd/kategori/findes-ikke")), main)
        assertShows("Noget gik galt. Prøv igen senere.")
    }

    @Test
    fun seriesLinkShowsTheSeriesAndItsEpisodes() {
        AppHost.launch(SERIES, pastFirstRun = true)
        assertShows("Historietimen", "Følg", "Vikingernes handelsruter")
    }

    @Test
    fun episodeLinkShowsTheEpisode() {
        AppHost.launch("$SERIES/vikingernes-handelsruter-1180255000201", pastFirstRun = true)
        assertShows("Vikingernes handelsruter", "Fra Hedeby til Konstantinopel")
    }

    /** A query of only spaces searches nothing, so the series search does not say "no results". */
    @Test
    fun aBlankSeriesSearchShowsNoEmptyResult() {
        AppHost.launch(SERIES, pastFirstRun = true)
        assertShows("Søg i denne serie")
        AppHost.tap("Søg i denne serie")
        AppHost.type("  ")
        AppHost.settle()
        assertFalse(screen().toString(), "Ingen resultater" in screen())
    }

    /** A screen opened in a tab is still there when the user returns from another tab, which still opens. */
    @Test
    fun aTabKeepsItsOpenSeriesWhileTheUserVisitsAnotherTab() {
        AppHost.launch(SERIES, pastFirstRun = true)
        assertShows("Sæson 1")
        AppHost.tap("Musik")
        assertShows("Musikkanaler")
        AppHost.tap("Forside")
        assertShows("Sæson 1", "Vikingernes handelsruter")
        AppHost.tap("Musik")
        assertShows("Musikkanaler")
    }

    /** A numbered grid row none of whose items is a series has no items; it still draws. */
    @Test
    fun aNumberedGridRowWithoutItemsDraws() {
        val main = AppHost.launch(pastFirstRun = true)
        main.get().setContentView(ComposeView(main.get()).apply {
            setContent { DRTheme { FeedItemNumberedGrid(NumberedGridSpotRow("tom", "Tom liste", emptyList())) } }
        })
        assertShows("Tom liste")
    }

    /** After a failed search landing, the error item's retry fetches the landing again. */
    @Test
    fun retryOnTheSearchErrorFetchesAgain() {
        AppHost.launch(pastFirstRun = true)
        val pages = mock(PagesRepository::class.java)
        `when`(pages.getSearchLanding()).thenReturn(flow { throw IOException("offline") })
        val koin = GlobalContext.get()
        val viewModel = Search2ViewModel(Search2FragmentArgs(), koin, pages, koin.get(), koin.get(), RuntimeEnvironment.getApplication())
        val collection = viewModel.items.launchIn(CoroutineScope(Dispatchers.Main))
        AppHost.idle(1000)
        val binding = ItemBinding.of<BaseItemViewModel>(0, 0)
        (viewModel.items.value.single() as ErrorItemViewModel).bind(binding)
        (binding.extraBinding(BR.onPrimaryClickListener) as View.OnClickListener).onClick(null)
        AppHost.idle(1000)
        collection.cancel()
        verify(pages, times(2)).getSearchLanding()
    }

    companion object {
        const val SERIES = "https://www.dr.dk/lyd/p1/historietimen-11802550002"
    }
}
