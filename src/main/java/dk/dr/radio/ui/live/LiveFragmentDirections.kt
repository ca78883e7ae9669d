/*
 * Defines the navigation actions that leave the live screen. Each private action class pairs an
 * action id with its arguments, and a new Bundle is built every time arguments is read. The
 * companion factories are the only way to create the actions and expose them as plain
 * NavDirections. The district dialog is not a local class and delegates to NavGraphDirections.
 */
package dk.dr.radio.ui.live

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset

class LiveFragmentDirections private constructor() {
  private class ActionLiveToEpgDetails(
    public val channelId: String?,
    public val episodeId: String,
    public val seriesId: String,
    public val title: String,
    public val description: String,
    public val startTimeAsMilisecSince1970: Long,
    public val durationInSec: Int,
    public val isCurrentLive: Boolean,
    public val imageAssets: Array<ImageAsset>,
    public val episodeUrl: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_live_to_epg_details

    override val arguments: Bundle get() {
      val result = Bundle()
      // These keys must match the argument names declared by the destination, or the receiver
      // reads defaults or nulls.
      result.putString("channelId", this.channelId)
      result.putString("episodeId", this.episodeId)
      result.putString("seriesId", this.seriesId)
      result.putString("title", this.title)
      result.putString("description", this.description)
      result.putLong("startTimeAsMilisecSince1970", this.startTimeAsMilisecSince1970)
      result.putInt("durationInSec", this.durationInSec)
      result.putBoolean("isCurrentLive", this.isCurrentLive)
      result.putParcelableArray("imageAssets", this.imageAssets)
      result.putString("episodeUrl", this.episodeUrl)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLiveToEpgDetails) return false
      if (channelId != other.channelId) return false
      if (episodeId != other.episodeId) return false
      if (seriesId != other.seriesId) return false
      if (title != other.title) return false
      if (description != other.description) return false
      if (startTimeAsMilisecSince1970 != other.startTimeAsMilisecSince1970) return false
      if (durationInSec != other.durationInSec) return false
      if (isCurrentLive != other.isCurrentLive) return false
      // Arrays are compared by reference, so two actions holding different array instances with
      // the same content are unequal.
      if (imageAssets !== other.imageAssets) return false
      if (episodeUrl != other.episodeUrl) return false
      return true
    }

    override fun hashCode(): Int {
      // Combines fields with multiplier 31. A null channelId counts as 0, a boolean as 1 or 0, and
      // the array by its content hash.
      var result = channelId?.hashCode() ?: 0
      result = 31 * result + episodeId.hashCode()
      result = 31 * result + seriesId.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + startTimeAsMilisecSince1970.hashCode()
      result = 31 * result + durationInSec
      result = 31 * result + (if (isCurrentLive) 1 else 0)
      result = 31 * result + imageAssets.contentHashCode()
      result = 31 * result + episodeUrl.hashCode()
      return result
    }

    /**
     * contentToString prints the array elements rather than the array reference.
     */
    override fun toString(): String =
        "ActionLiveToEpgDetails(channelId=$channelId, episodeId=$episodeId, seriesId=$seriesId, title=$title, description=$description, startTimeAsMilisecSince1970=$startTimeAsMilisecSince1970, durationInSec=$durationInSec, isCurrentLive=$isCurrentLive, imageAssets=${imageAssets.contentToString()}, episodeUrl=$episodeUrl)"
  }

  private class ActionLiveToChannelChooser(
    public val resultKey: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_live_to_channel_chooser

    override val arguments: Bundle get() {
      val result = Bundle()
      // A null resultKey is stored as a null string under result_key.
      result.putString("result_key", this.resultKey)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLiveToChannelChooser) return false
      if (resultKey != other.resultKey) return false
      return true
    }

    /**
     * A null key hashes to 0, consistent with equals.
     */
    override fun hashCode(): Int = resultKey?.hashCode() ?: 0

    override fun toString(): String = "ActionLiveToChannelChooser(resultKey=$resultKey)"
  }

  companion object {
    /**
     * channelId is the only nullable text argument; the other strings are required, so callers
     * pass empty strings rather than null.
     */
    fun actionLiveToEpgDetails(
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
    ): NavDirections = ActionLiveToEpgDetails(channelId, episodeId, seriesId, title, description,
        startTimeAsMilisecSince1970, durationInSec, isCurrentLive, imageAssets, episodeUrl)

    fun actionLiveToChannelChooser(resultKey: String?): NavDirections =
        ActionLiveToChannelChooser(resultKey)

    /**
     * Routes through a graph-wide action instead of an action owned by this screen.
     */
    fun showDistrictDialogOverlay(selectedDistrictId: String?, resultKey: String?): NavDirections =
        NavGraphDirections.showDistrictDialogOverlay(selectedDistrictId, resultKey)
  }
}
