/*
 * Builds the navigation action from the series screen to an episode screen, packing its optional
 * arguments into a Bundle under fixed keys. Callers use the companion factory, which returns the
 * private action class typed as NavDirections. The argument names and defaults are therefore kept
 * in one place.
 */
package dk.dr.radio.ui.series

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import dk.dr.radio.R
import dk.dr.radio.repository.podcast.BrowseItem

import java.io.Serializable

class SeriesFragmentDirections {
    
    private data class ActionSeriesToEpisode(
        val episodeId: String? = null,
        val episodeSlug: String? = null,
        val startPosition: String? = null,
        val contentItem: BrowseItem? = null,
        val statusColorRes: Int = R.color.colorGrey70
    ) : NavDirections {
        
        override val actionId: Int get() = R.id.action_series_to_episode
        
        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                // Null strings are still put, so those keys exist with null values.
                val result = Bundle()
                result.putString("episodeId", this.episodeId)
                result.putString("episodeSlug", this.episodeSlug)
                result.putString("startPosition", this.startPosition)
                // BrowseItem is stored as Parcelable if it implements that interface, otherwise as
                // Serializable. If it implements neither, no contentItem key is written.
                if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
                    result.putParcelable("contentItem", this.contentItem as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
                    result.putSerializable("contentItem", this.contentItem as Serializable?)
                }
                result.putInt("statusColorRes", this.statusColorRes)
                return result
            }
    }

    companion object {
        fun actionSeriesToEpisode(episodeId: String? = null, episodeSlug: String? = null, startPosition: String? = null, contentItem: BrowseItem? = null, statusColorRes: Int = R.color.colorGrey70): NavDirections = ActionSeriesToEpisode(episodeId, episodeSlug, startPosition, contentItem, statusColorRes)
    }
}
