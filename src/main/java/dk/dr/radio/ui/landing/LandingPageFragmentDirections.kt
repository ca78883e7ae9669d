/*
 * Creates the navigation requests that leave the landing page. Each of the three private
 * NavDirections classes pairs a fixed action id with a Bundle holding its constructor values. The
 * companion factory functions are the only way to build these classes, and they return them typed
 * as NavDirections. A caller passes the result to a navigation controller, which reads actionId
 * and arguments. The destination finds each value under the same string key used here.
 */
package dk.dr.radio.ui.landing

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.navigation.NavDirections
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem
import java.io.Serializable

class LandingPageFragmentDirections private constructor() {
  /**
   * Carries one programme's details to the detail dialog. Because one property is an array,
   * hashCode and toString are written out by hand so they use the array's contents instead of its
   * identity.
   */
  private data class ActionLandingPageScreenToEpgDetailDialog(
    val channelId: String?,
    val episodeId: String,
    val seriesId: String,
    val title: String,
    val description: String,
    val startTimeAsMilisecSince1970: Long,
    val durationInSec: Int,
    val isCurrentLive: Boolean,
    val imageAssets: Array<ImageAsset>,
    val episodeUrl: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_landing_page_screen_to_epg_detail_dialog

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read, so changes to a returned Bundle never affect later
        // reads. A null channelId is stored as a null string under its key.
        val result = Bundle()
        result.putString("channelId", this.channelId)
        result.putString("episodeId", this.episodeId)
        result.putString("seriesId", this.seriesId)
        result.putString("title", this.title)
        result.putString("description", this.description)
        result.putLong("startTimeAsMilisecSince1970", this.startTimeAsMilisecSince1970)
        result.putInt("durationInSec", this.durationInSec)
        result.putBoolean("isCurrentLive", this.isCurrentLive)
        // The array goes in as a Parcelable array, so ImageAsset has to be Parcelable for this
        // call to compile.
        result.putParcelableArray("imageAssets", this.imageAssets)
        result.putString("episodeUrl", this.episodeUrl)
        return result
      }

    /**
     * Checks each constructor property in declaration order and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLandingPageScreenToEpgDetailDialog) return false

      if (channelId != other.channelId) return false
      if (episodeId != other.episodeId) return false
      if (seriesId != other.seriesId) return false
      if (title != other.title) return false
      if (description != other.description) return false
      if (startTimeAsMilisecSince1970 != other.startTimeAsMilisecSince1970) return false
      if (durationInSec != other.durationInSec) return false
      if (isCurrentLive != other.isCurrentLive) return false
      if (imageAssets != other.imageAssets) return false
      if (episodeUrl != other.episodeUrl) return false

      return true
    }

    /**
     * Uses the usual 31-multiplier fold. A null channelId starts the fold at 0, and isCurrentLive
     * adds 1 for true or 0 for false. contentHashCode gives two arrays with equal elements the
     * same hash.
     */
    override fun hashCode(): Int {
      var result = channelId?.hashCode() ?: 0
      result = 31 * result + episodeId.hashCode()
      result = 31 * result + seriesId.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + startTimeAsMilisecSince1970.hashCode()
      result = 31 * result + durationInSec
      result = 31 * result + if (isCurrentLive) 1 else 0
      result = 31 * result + imageAssets.contentHashCode()
      result = 31 * result + episodeUrl.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionLandingPageScreenToEpgDetailDialog(channelId=$channelId, " +
          "episodeId=$episodeId, seriesId=$seriesId, title=$title, description=$description, " +
          "startTimeAsMilisecSince1970=$startTimeAsMilisecSince1970, " +
          "durationInSec=$durationInSec, isCurrentLive=$isCurrentLive, " +
          "imageAssets=${imageAssets.contentToString()}, episodeUrl=$episodeUrl)"
    }
  }

  /**
   * Every argument is optional. statusColorRes defaults to the grey colour resource and should
   * hold a colour resource id, not a colour value.
   */
  private data class LandingPageToEpisode(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
    val startPosition: String? = null,
    val contentItem: BrowseItem? = null,
    @ColorRes val statusColorRes: Int = R.color.colorGrey70
  ) : NavDirections {
    override val actionId: Int = R.id.landing_page_to_episode

    override val arguments: Bundle
      /**
       * Only one of the two casts below ever runs, depending on which interface BrowseItem
       * implements. The suppression silences the warning raised for the other cast.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("episodeId", this.episodeId)
        result.putString("episodeSlug", this.episodeSlug)
        result.putString("startPosition", this.startPosition)
        // Parcelable is tried first and Serializable second. If BrowseItem implements neither, the
        // contentItem key is left out of the Bundle altogether.
        if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
          result.putParcelable("contentItem", this.contentItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
          result.putSerializable("contentItem", this.contentItem as Serializable?)
        }
        result.putInt("statusColorRes", this.statusColorRes)
        return result
      }
  }

  /**
   * Holds a single nullable string, which may be a link or an id, for the series screen.
   */
  private data class LandingPageToSeries(
    val seriesLinkOrId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.landing_page_to_series

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("seriesLinkOrId", this.seriesLinkOrId)
        return result
      }
  }

  companion object {
    /**
     * Takes the same values in the same order as the private class. This keeps the concrete type
     * hidden from callers.
     */
    fun actionLandingPageScreenToEpgDetailDialog(
      channelId: String?,
      episodeId: String,
      seriesId: String,
      title: String,
      description: String,
      startTimeAsMilisecSince1970: Long,
      durationInSec: Int,
      isCurrentLive: Boolean,
      imageAssets: Array<ImageAsset>,
      episodeUrl: String
    ): NavDirections = ActionLandingPageScreenToEpgDetailDialog(channelId, episodeId, seriesId,
        title, description, startTimeAsMilisecSince1970, durationInSec, isCurrentLive, imageAssets,
        episodeUrl)

    fun landingPageToSeries(seriesLinkOrId: String?): NavDirections =
        LandingPageToSeries(seriesLinkOrId)

    /**
     * Its defaults match the class defaults, so calling it with no arguments still yields the grey
     * status colour.
     */
    fun landingPageToEpisode(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      contentItem: BrowseItem? = null,
      @ColorRes statusColorRes: Int = R.color.colorGrey70
    ): NavDirections = LandingPageToEpisode(episodeId, episodeSlug, startPosition, contentItem,
        statusColorRes)
  }
}
