/*
 * Base view model for one podcast feed section, wrapping a BrowseSectionItem with a child list
 * that starts empty and a background colour that alternates by position. Two sections count as the
 * same item when their ids match and as the same content when their items' hash codes match.
 */
package dk.dr.radio.ui.feedscreen.podcast

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import dk.dr.radio.R
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.ui.shared.BrowseItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import timber.log.Timber

/** Data used per feed (section) item */

abstract class PodcastSectionItemViewModel constructor(
  val item: BrowseSectionItem,
  val isAccessibilityEnabled: Boolean
) : ItemViewModel {
  init {
    // Created but not kept
    ObservableBoolean(false)
  }

  val items: ObservableList<BrowseItemViewModel> = ObservableArrayList()

  /**
   * Indices 0, 2 and 4 get white, while 1 and 3 get grey; a negative odd index gives -1 and also
   * gets grey.
   */
  val backgroundColor: Int = if (item.indexInList % 2 == 0) R.color.colorWhite else
    R.color.colorGrey70

  override fun isSameContentAs(other: ItemViewModel): Boolean {
    var ret = false
    if (other is PodcastSectionItemViewModel) {
      Timber.d("id one is ${other.item.id} | id this is ${this.item.id}")
      Timber.d("hash one is ${other.item.hashCode()} | hash this is ${this.item.hashCode()}")

      ret = (other.item.hashCode() == this.item.hashCode())
    }
    return ret
  }

  override fun isSameItemAs(other: ItemViewModel): Boolean {
    var ret = false
    if (other is PodcastSectionItemViewModel) {
      ret = other.item.id == this.item.id
    }
    return ret
  }

}
