/*
 * Builds navigation actions out of the theme screen, each pairing an action id with a Bundle of
 * arguments for its target. The two action classes are private, so the companion factories are the
 * only way to create them. The Bundle is rebuilt on every read of arguments. Its key strings must
 * match the argument names that the target destinations expect.
 */
package dk.dr.radio.ui.theme

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.dr.radio.R
import dk.dr.radio.repository.podcast.BrowseItem
import java.io.Serializable

class ThemeFragmentDirections {
    private data class ThemeScreenToSeriesScreen(
        val seriesLinkOrId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.theme_screen_to_series_screen

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The id may be null; the key is written either way.
                result.putString("seriesLinkOrId", this.seriesLinkOrId)
                return result
            }
    }

    private data class ThemeScreenToEpisodeScreen(
        val episodeId: String? = null,
        val episodeSlug: String? = null,
        val startPosition: String? = null,
        val contentItem: BrowseItem? = null,
        val statusColorRes: Int = R.color.colorGrey70
        ) :
        NavDirections {
        override val actionId: Int = R.id.theme_screen_to_episode_screen

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("episodeId", this.episodeId)
                result.putString("episodeSlug", this.episodeSlug)
                result.putString("startPosition", this.startPosition)
                // The item is stored as Parcelable if BrowseItem implements it, otherwise as
                // Serializable. If it implements neither, no contentItem key is written.
                if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
                    result.putParcelable("contentItem", this.contentItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
                    result.putSerializable("contentItem", this.contentItem as Serializable?)
                }
                // Falls back to R.color.colorGrey70 when the caller passes no color, as
                // ThemeFragment does.
                result.putInt("statusColorRes", this.statusColorRes)
                return result
            }
    }

    companion object {
        fun themeScreenToSeriesScreen(seriesLinkOrId: String?): NavDirections =
            ThemeScreenToSeriesScreen(
                seriesLinkOrId
            )

        fun themeScreenToEpisodeScreen(
            episodeId: String? = null, episodeSlug: String? = null,
            startPosition: String? = null, item: BrowseItem? = null, statusColorRes: Int = R.color.colorGrey70
        ): NavDirections = ThemeScreenToEpisodeScreen(
            episodeId,
            episodeSlug, startPosition, item, statusColorRes
        )
    }
}
