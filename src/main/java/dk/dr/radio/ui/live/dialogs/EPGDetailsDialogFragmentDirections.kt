/*
 * Builds NavDirections for the two actions that leave the EPG details dialog: to the episode
 * screen and to the series screen. The companion factories are the only way in, because the
 * constructor and both direction classes are private. Each direction fills a fresh Bundle every
 * time arguments is read, keyed by the argument names.
 */
package dk.dr.radio.ui.live.dialogs

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import dk.dr.radio.R
import dk.dr.radio.repository.podcast.BrowseItem

import java.io.Serializable

class EPGDetailsDialogFragmentDirections private constructor() {
  private data class ActionEpgDetailToEpisodeScreen(
    private val episodeId: String? = null,
    private val episodeSlug: String? = null,
    private val startPosition: String? = null,
    private val contentItem: BrowseItem? = null,
    private val statusColorRes: Int = R.color.colorGrey70
  ) : NavDirections {
    override val actionId: Int = R.id.action_epg_detail_to_episode_screen

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("episodeId", this.episodeId)
      result.putString("episodeSlug", this.episodeSlug)
      result.putString("startPosition", this.startPosition)
      // contentItem is stored as Parcelable if BrowseItem implements it, otherwise as
      // Serializable. If it is neither, no contentItem entry is written, and a null item is still
      // stored under its key.
      if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        result.putParcelable("contentItem", this.contentItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        result.putSerializable("contentItem", this.contentItem as Serializable?)
      }
      result.putInt("statusColorRes", this.statusColorRes)
      return result
    }
  }

  private data class ActionEpgDetailToSeriesScreen(
    private val seriesLinkOrId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_epg_detail_to_series_screen

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("seriesLinkOrId", this.seriesLinkOrId)
      return result
    }
  }

  companion object {
    /**
     * Every argument is optional; statusColorRes defaults to R.color.colorGrey70.
     */
    fun actionEpgDetailToEpisodeScreen(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      contentItem: BrowseItem? = null,
      statusColorRes: Int = R.color.colorGrey70
    ): NavDirections = ActionEpgDetailToEpisodeScreen(episodeId, episodeSlug, startPosition,
        contentItem, statusColorRes)

    /**
     * seriesLinkOrId has no default, so callers must pass it, even if only as null.
     */
    fun actionEpgDetailToSeriesScreen(seriesLinkOrId: String?): NavDirections =
        ActionEpgDetailToSeriesScreen(seriesLinkOrId)
  }
}
