/*
 * Builds the NavDirections for the four routes out of the search screen. Each private data class
 * pairs an action id with an arguments Bundle that is built on every read. Because the outer
 * constructor and the action classes are private, callers get them only through the companion
 * factory functions, which return plain NavDirections.
 */
package dk.dr.radio.ui.search

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import dk.dr.radio.R
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.podcast.BrowseItem

import java.io.Serializable

class SearchFragmentDirections private constructor() {
  private data class ActionSearchToCategories(
    val itemId: String,
    val title: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_categories

    /**
     * A fresh Bundle is built on each read, so changes to a returned Bundle do not carry over to
     * the next one.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("itemId", this.itemId)
      result.putString("title", this.title)
      return result
    }
  }

  private data class ActionSearchToChannel(
    val item: ChannelItem?,
    val statusColor: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_channel

    override val arguments: Bundle get() {
      val result = Bundle()
      // How the channel item is stored depends on the runtime type: Parcelable is tried first,
      // then Serializable. If ChannelItem is neither, the "item" key is left out entirely. A null
      // item is stored as null under whichever branch matches.
      if (Parcelable::class.java.isAssignableFrom(ChannelItem::class.java)) {
        result.putParcelable("item", this.item as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ChannelItem::class.java)) {
        result.putSerializable("item", this.item as Serializable?)
      }
      result.putString("statusColor", this.statusColor)
      return result
    }
  }

  private data class ActionSearchToSeries(
    val seriesLinkOrId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_series

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("seriesLinkOrId", this.seriesLinkOrId)
      return result
    }
  }

  /**
   * Every argument is optional, and statusColorRes defaults to R.color.colorGrey70.
   */
  private data class ActionSearchToEpisode(
    val episodeId: String? = null,
    val episodeSlug: String? = null,
    val startPosition: String? = null,
    val contentItem: BrowseItem? = null,
    val statusColorRes: Int = R.color.colorGrey70
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_episode

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("episodeId", this.episodeId)
      result.putString("episodeSlug", this.episodeSlug)
      result.putString("startPosition", this.startPosition)
      // This uses the same Parcelable-then-Serializable choice as the channel action; if
      // BrowseItem is neither, "contentItem" is omitted.
      if (Parcelable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        result.putParcelable("contentItem", this.contentItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BrowseItem::class.java)) {
        result.putSerializable("contentItem", this.contentItem as Serializable?)
      }
      // statusColorRes is written even when it is the default, so the Bundle always holds it.
      result.putInt("statusColorRes", this.statusColorRes)
      return result
    }
  }

  companion object {
    fun actionSearchToCategories(itemId: String, title: String): NavDirections =
        ActionSearchToCategories(itemId, title)

    fun actionSearchToChannel(item: ChannelItem?, statusColor: String?): NavDirections =
        ActionSearchToChannel(item, statusColor)

    fun actionSearchToSeries(seriesLinkOrId: String?): NavDirections =
        ActionSearchToSeries(seriesLinkOrId)

    /**
     * The defaults repeat the data class. For example, SearchFragment passes only episodeId, so
     * the slug, start position and content item stay null and the color is colorGrey70.
     */
    fun actionSearchToEpisode(
      episodeId: String? = null,
      episodeSlug: String? = null,
      startPosition: String? = null,
      contentItem: BrowseItem? = null,
      statusColorRes: Int = R.color.colorGrey70,
    ): NavDirections = ActionSearchToEpisode(episodeId, episodeSlug, startPosition, contentItem,
        statusColorRes)
  }
}
