/*
 * Builds the navigation requests that the music feed screen can issue. Each private data class
 * pairs a fixed action id with the arguments it packs into a Bundle, and the companion functions
 * are the only way to obtain one. Callers pass values to a factory and get back a NavDirections,
 * whose Bundle is rebuilt each time arguments is read. The argument keys are the string literals
 * written here, so any code reading these bundles must use exactly the same names.
 */
package dk.dr.radio.ui.feedscreen.music

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.navigation.NavDirections
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it only serves as a namespace
 * for its companion factories.
 */
class MusicFragmentDirections private constructor() {
  /**
   * Every parameter has a default, so the episode action can be built with no arguments at all,
   * giving null strings, a null contentItem and the grey colour resource id.
   */
  private data class ActionMusicToEpisode(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
    val startPosition: String? = null,
    val contentItem: BrowseItem? = null,
    @ColorRes
    val statusColorRes: Int = R.color.colorGrey70
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_music_to_episode

    /**
     * Each access builds a fresh Bundle from the current field values; nothing is cached between
     * reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("episodeId", this.episodeId)
      result.putString("episodeSlug", this.episodeSlug)
      result.putString("startPosition", this.startPosition)
      // The storage call depends on what BrowseItem implements, checked at run time. Parcelable is
      // tested first, so a type implementing both is stored as a Parcelable, and a type
      // implementing neither leaves the contentItem key out of the bundle entirely.
      if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        // A null contentItem is still written, so the key is present with a null value.
        result.putParcelable("contentItem", this.contentItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        result.putSerializable("contentItem", this.contentItem as Serializable?)
      }
      // This is stored as a plain int holding a colour resource id, not a resolved colour value.
      result.putInt("statusColorRes", this.statusColorRes)
      return result
    }
  }

  private data class ActionMusicToSeries(
    val seriesLinkOrId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_music_to_series

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("seriesLinkOrId", this.seriesLinkOrId)
      return result
    }
  }

  private data class ActionMusicToCategory(
    val itemId: String,
    val title: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_music_to_category

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("itemId", this.itemId)
      result.putString("title", this.title)
      return result
    }
  }

  private data class ActionMusicToLandingPage(
    val contentList: Array<BrowseItem>,
    val title: String,
    val spotId: String,
    val maxItemsToShow: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_music_to_landing_page

    override val arguments: Bundle get() {
      val result = Bundle()
      // putParcelableArray takes an array of Parcelable, so passing Array<BrowseItem> here only
      // compiles if BrowseItem is Parcelable.
      result.putParcelableArray("contentList", this.contentList)
      result.putString("title", this.title)
      result.putString("spotId", this.spotId)
      result.putInt("maxItemsToShow", this.maxItemsToShow)
      return result
    }
  }

  private data class ActionMusicToEpgDetailDialog(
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
    override val actionId: Int get() = R.id.action_music_to_epg_detail_dialog

    override val arguments: Bundle get() {
      val result = Bundle()
      // channelId is the only nullable argument of this action; a null is written under its key
      // like any other value.
      result.putString("channelId", this.channelId)
      result.putString("episodeId", this.episodeId)
      result.putString("seriesId", this.seriesId)
      result.putString("title", this.title)
      result.putString("description", this.description)
      // The start time is milliseconds since the epoch as a Long, while the duration below is
      // whole seconds as an Int, so a 30-minute broadcast has durationInSec = 1800, not 1800000.
      result.putLong("startTimeAsMilisecSince1970", this.startTimeAsMilisecSince1970)
      result.putInt("durationInSec", this.durationInSec)
      result.putBoolean("isCurrentLive", this.isCurrentLive)
      result.putParcelableArray("imageAssets", this.imageAssets)
      result.putString("episodeUrl", this.episodeUrl)
      return result
    }
  }

  /**
   * Each factory returns the NavDirections interface, so the concrete action classes stay private.
   * Parameters are forwarded in declaration order, and the episode factory repeats the same
   * defaults as its class.
   */
  companion object {
    fun actionMusicToEpisode(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      contentItem: BrowseItem? = null,
      @ColorRes
      statusColorRes: Int = R.color.colorGrey70
    ): NavDirections = ActionMusicToEpisode(
        episodeId,
        episodeSlug,
        startPosition,
        contentItem,
        statusColorRes
    )

    fun actionMusicToSeries(seriesLinkOrId: String?): NavDirections =
        ActionMusicToSeries(seriesLinkOrId)

    fun actionMusicToCategory(itemId: String, title: String): NavDirections =
        ActionMusicToCategory(itemId, title)

    fun actionMusicToLandingPage(
      contentList: Array<BrowseItem>,
      title: String,
      spotId: String,
      maxItemsToShow: Int
    ): NavDirections = ActionMusicToLandingPage(contentList, title, spotId, maxItemsToShow)

    fun actionMusicToEpgDetailDialog(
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
    ): NavDirections = ActionMusicToEpgDetailDialog(
        channelId,
        episodeId,
        seriesId,
        title,
        description,
        startTimeAsMilisecSince1970,
        durationInSec,
        isCurrentLive,
        imageAssets,
        episodeUrl
    )
  }
}
