/*
 * Holds one pending deep link between the code that parses it and the fragment that should use it.
 * setDeeplinkResult stores the parsed result and its URI. A fragment then asks with its own class
 * and gets the URI only if its class maps to the type of the stored result. A successful read
 * clears the URI, so later calls return null until a new result is set.
 */
package dk.dr.radio.ui.root

import android.net.Uri
import androidx.lifecycle.ViewModel
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.navigation.DeepLinkResult
import dk.dr.radio.ui.category.CategoryFragment
import dk.dr.radio.ui.episode.EpisodeFragment
import dk.dr.radio.ui.filtered_list.PageListFragment
import dk.dr.radio.ui.live.LiveRadioFragment
import dk.dr.radio.ui.page.FrontFragment
import dk.dr.radio.ui.search.SearchExploreFragment
import dk.dr.radio.ui.series.SeriesFragment
import dk.dr.radio.ui.your_sound.YourSoundFragment
import kotlin.reflect.KClass

class SharedDeeplinkViewModel : ViewModel() {
    private var deeplink: Uri? = null
    private var deepLinkResult: DeepLinkResult? = null
    /**
     * Maps each fragment class to the result type it handles. A subclass also matches its parent's
     * entry, and the first matching entry in declaration order wins.
     */
    private val deeplinkMap: Map<KClass<out DRFragment2>, KClass<out DeepLinkResult>> = mapOf(
        FrontFragment::class to DeepLinkResult.FrontPage::class,
        SearchExploreFragment::class to DeepLinkResult.Search::class,
        LiveRadioFragment::class to DeepLinkResult.Live::class,
        YourSoundFragment::class to DeepLinkResult.YourSound::class,
        EpisodeFragment::class to DeepLinkResult.Episode::class,
        SeriesFragment::class to DeepLinkResult.Series::class,
        PageListFragment::class to DeepLinkResult.LandingPage::class,
        CategoryFragment::class to DeepLinkResult.Category::class,
    )

    fun setDeeplinkResult(deepLinkResult: DeepLinkResult) {
        this.deepLinkResult = deepLinkResult
        deeplink = deepLinkResult.trackingExtra.deepLink
    }

    // Returns the pending deeplink once and clears it
    private fun getDeeplink(): Uri? = deeplink.also { deeplink = null }

    fun getDeeplink(clazz: Class<out DRFragment2>): Uri? {

        // For example, after an Episode result, EpisodeFragment gets the URI once. SeriesFragment
        // or an unmapped fragment gets null and leaves the URI pending. Only the URI is consumed;
        // the stored result is kept.
        return deeplinkMap.entries.firstOrNull { (k, _) ->
            k.java.isAssignableFrom(clazz)
        }?.let { (_, deepLinkResultClass) ->
            if (deepLinkResultClass.isInstance(deepLinkResult)) {
                getDeeplink()
            } else {
                null
            }
        }
    }
}
