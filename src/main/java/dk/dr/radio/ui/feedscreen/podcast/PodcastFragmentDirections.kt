/*
 * Builds navigation requests from the podcast screen to six destinations, each a private data
 * class that pairs a fixed action id from R.id with a Bundle made from its constructor values.
 * Callers outside can only get them through the companion's factory functions, which return them
 * typed as NavDirections. Navigation reads actionId to choose the transition and arguments to fill
 * the destination's inputs. No class holds mutable state, and each read of arguments builds a
 * fresh Bundle.
 */
package dk.dr.radio.ui.feedscreen.podcast

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem
import java.io.Serializable
import java.util.Arrays

class PodcastFragmentDirections {
  /**
   * Landing-page request: an array of browse items, a title, a spot id and an item count, all
   * non-null.
   */
  private data class ActionPodcastToLandingPage(
    val contentList: Array<BrowseItem>,
    val title: String,
    val spotId: String,
    val maxItemsToShow: Int
  ) : NavDirections {
    /**
     * A getter rather than a stored field, so it adds no backing property.
     */
    override val actionId: Int get() = R.id.action_podcast_to_landing_page

    /**
     * Each key must match the name the destination reads back, so renaming a key on one side only
     * loses that value.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // putParcelableArray takes a Parcelable array, so this call compiles only because BrowseItem
      // is a Parcelable subtype.
      putParcelableArray("contentList", this@ActionPodcastToLandingPage.contentList)
      putString("title", this@ActionPodcastToLandingPage.title)
      putString("spotId", this@ActionPodcastToLandingPage.spotId)
      putInt("maxItemsToShow", this@ActionPodcastToLandingPage.maxItemsToShow)
    }

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
      // Identity short-cut; it also covers comparing an instance with itself when its fields are
      // large arrays.
      if (this === other) return true
      // Exact class match, so a request of another type is never equal, even with the same values.
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToLandingPage

      if (contentList != other.contentList) return false
      if (title != other.title) return false
      if (spotId != other.spotId) return false
      if (maxItemsToShow != other.maxItemsToShow) return false

      return true
    }

    override fun hashCode(): Int {
      // Starts from a content-based array hash, then folds in each field as 31 * result +
      // fieldHash, letting Int overflow wrap.
      var result = Arrays.hashCode(contentList)
      result = 31 * result + title.hashCode()
      result = 31 * result + spotId.hashCode()
      result = 31 * result + maxItemsToShow
      return result
    }
  }

  /**
   * Series request with a single nullable value.
   */
  private data class ActionPodcastToSeries(
    val seriesLinkOrId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_podcast_to_series

    override val arguments: Bundle get() = Bundle().apply {
      // A null seriesLinkOrId is stored as a null entry under the key, not left out.
      putString("seriesLinkOrId", this@ActionPodcastToSeries.seriesLinkOrId)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToSeries

      if (seriesLinkOrId != other.seriesLinkOrId) return false

      return true
    }

    override fun hashCode(): Int {
      // A null value hashes to 0, so all instances built with null share one hash.
      return seriesLinkOrId?.hashCode() ?: 0
    }
  }

  /**
   * Every parameter has a default, so a caller can supply any subset, by name or none at all.
   */
  private data class ActionPodcastToEpisode(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
    val startPosition: String? = null,
    val contentItem: BrowseItem? = null,
    val statusColorRes: Int = R.color.colorGrey70
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_podcast_to_episode

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putString("episodeId", this@ActionPodcastToEpisode.episodeId)
      putString("episodeSlug", this@ActionPodcastToEpisode.episodeSlug)
      putString("startPosition", this@ActionPodcastToEpisode.startPosition)
      // Chooses putParcelable when BrowseItem implements Parcelable, otherwise putSerializable
      // when it implements Serializable, and writes no contentItem key if it implements neither;
      // in both branches a null item is stored as null.
      if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        putParcelable("contentItem", this@ActionPodcastToEpisode.contentItem as
            Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        putSerializable("contentItem", this@ActionPodcastToEpisode.contentItem as Serializable?)
      }
      // Always written, holding the grey colour resource id when the caller gave none.
      putInt("statusColorRes", this@ActionPodcastToEpisode.statusColorRes)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToEpisode

      if (episodeId != other.episodeId) return false
      if (episodeSlug != other.episodeSlug) return false
      if (startPosition != other.startPosition) return false
      if (contentItem != other.contentItem) return false
      if (statusColorRes != other.statusColorRes) return false

      return true
    }

    override fun hashCode(): Int {
      // Null fields count as 0, so an all-default request hashes to 31 * 0 + statusColorRes, which
      // is the colour resource id itself.
      var result = episodeId?.hashCode() ?: 0
      result = 31 * result + (episodeSlug?.hashCode() ?: 0)
      result = 31 * result + (startPosition?.hashCode() ?: 0)
      result = 31 * result + (contentItem?.hashCode() ?: 0)
      result = 31 * result + statusColorRes
      return result
    }
  }

  /**
   * Theme request: items, title, description and an array of image assets, all non-null.
   */
  private data class ActionPodcastToTheme(
    val contentList: Array<BrowseItem>,
    val title: String,
    val description: String,
    val infoImageList: Array<ImageAsset>
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_podcast_to_theme

    override val arguments: Bundle get() = Bundle().apply {
      // Both arrays go in as Parcelable arrays, so ImageAsset must be a Parcelable subtype as
      // well.
      putParcelableArray("contentList", this@ActionPodcastToTheme.contentList)
      putString("title", this@ActionPodcastToTheme.title)
      putString("description", this@ActionPodcastToTheme.description)
      putParcelableArray("infoImageList", this@ActionPodcastToTheme.infoImageList)
    }

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToTheme

      if (contentList != other.contentList) return false
      if (title != other.title) return false
      if (description != other.description) return false
      if (infoImageList != other.infoImageList) return false

      return true
    }

    override fun hashCode(): Int {
      // The two arrays enter the hash by content through Arrays.hashCode, the strings by their own
      // hashCode.
      var result = Arrays.hashCode(contentList)
      result = 31 * result + title.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + Arrays.hashCode(infoImageList)
      return result
    }
  }

  /**
   * Category request with two non-null strings.
   */
  private data class ActionPodcastToCategory(
    val itemId: String,
    val title: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_podcast_to_category

    override val arguments: Bundle get() = Bundle().apply {
      putString("itemId", this@ActionPodcastToCategory.itemId)
      putString("title", this@ActionPodcastToCategory.title)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToCategory

      if (itemId != other.itemId) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: itemId "a" (hash 97) and title "b" (hash 98) give 31 * 97 + 98 = 3105.
      var result = itemId.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }
  }

  /**
   * EPG detail dialog request; channelId is the only nullable field.
   */
  private data class ActionPodcastToEpgDetailDialog(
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
    override val actionId: Int get() = R.id.action_podcast_to_epg_detail_dialog

    /**
     * Ten keys, one per field, each written with the put method matching its Kotlin type.
     */
    override val arguments: Bundle get() = Bundle().apply {
      putString("channelId", this@ActionPodcastToEpgDetailDialog.channelId)
      putString("episodeId", this@ActionPodcastToEpgDetailDialog.episodeId)
      putString("seriesId", this@ActionPodcastToEpgDetailDialog.seriesId)
      putString("title", this@ActionPodcastToEpgDetailDialog.title)
      putString("description", this@ActionPodcastToEpgDetailDialog.description)
      // Stored as a Long under its own key, so the destination must read it as a Long.
      putLong("startTimeAsMilisecSince1970",
          this@ActionPodcastToEpgDetailDialog.startTimeAsMilisecSince1970)
      putInt("durationInSec", this@ActionPodcastToEpgDetailDialog.durationInSec)
      putBoolean("isCurrentLive", this@ActionPodcastToEpgDetailDialog.isCurrentLive)
      putParcelableArray("imageAssets", this@ActionPodcastToEpgDetailDialog.imageAssets)
      putString("episodeUrl", this@ActionPodcastToEpgDetailDialog.episodeUrl)
    }

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionPodcastToEpgDetailDialog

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

    override fun hashCode(): Int {
      // Starts at 0 when channelId is null, then folds in the remaining nine fields in declaration
      // order.
      var result = channelId?.hashCode() ?: 0
      result = 31 * result + episodeId.hashCode()
      result = 31 * result + seriesId.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + description.hashCode()
      // Long.hashCode XORs the high and low 32 bits, so 1L contributes 1 and 2^32 also contributes
      // 1.
      result = 31 * result + startTimeAsMilisecSince1970.hashCode()
      result = 31 * result + durationInSec
      // True adds 1 and false adds 0 at this step.
      result = 31 * result + (if (isCurrentLive) 1 else 0)
      result = 31 * result + Arrays.hashCode(imageAssets)
      result = 31 * result + episodeUrl.hashCode()
      return result
    }
  }

  /**
   * Factories take the constructor parameters in the same order and pass them through unchanged,
   * returning the narrower NavDirections type.
   */
  companion object {
    fun actionPodcastToLandingPage(
      contentList: Array<BrowseItem>,
      title: String,
      spotId: String,
      maxItemsToShow: Int
    ): NavDirections = ActionPodcastToLandingPage(contentList, title, spotId, maxItemsToShow)

    fun actionPodcastToSeries(seriesLinkOrId: String?): NavDirections =
        ActionPodcastToSeries(seriesLinkOrId)

    /**
     * These defaults match the class defaults, so actionPodcastToEpisode() with no arguments
     * equals a request built directly with no arguments.
     */
    fun actionPodcastToEpisode(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      contentItem: BrowseItem? = null,
      statusColorRes: Int = R.color.colorGrey70
    ): NavDirections = ActionPodcastToEpisode(episodeId, episodeSlug, startPosition, contentItem,
        statusColorRes)

    fun actionPodcastToTheme(
      contentList: Array<BrowseItem>,
      title: String,
      description: String,
      infoImageList: Array<ImageAsset>
    ): NavDirections = ActionPodcastToTheme(contentList, title, description, infoImageList)

    fun actionPodcastToCategory(itemId: String, title: String): NavDirections =
        ActionPodcastToCategory(itemId, title)

    /**
     * All ten parameters are required, and only channelId accepts null.
     */
    fun actionPodcastToEpgDetailDialog(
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
    ): NavDirections = ActionPodcastToEpgDetailDialog(channelId, episodeId, seriesId, title,
        description, startTimeAsMilisecSince1970, durationInSec, isCurrentLive, imageAssets,
        episodeUrl)
  }
}
