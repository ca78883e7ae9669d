/*
 * Builds the navigation action from the my-content screen to the download screen. The companion
 * factory wraps an optional series id and title in a NavDirections whose action id is fixed. Its
 * arguments are packed into a new Bundle on each read. Equality and hashing use only the two
 * strings.
 */
package dk.dr.radio.ui.mycontent

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class MyContentFragmentDirections private constructor() {
  companion object {
    fun actionNavigationItemMyContentToMyDownloadScreen(seriesId: String?, seriesTitle: String?): NavDirections =
        ActionNavigationItemMyContentToMyDownloadScreen(seriesId,
        seriesTitle)
  }

  private class ActionNavigationItemMyContentToMyDownloadScreen(
    private val seriesId: String?,
    private val seriesTitle: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigation_item_my_content_to_my_download_screen

    /**
     * A null id or title is still stored under its key, so the receiver sees the key present with
     * a null value.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("seriesId", this.seriesId)
      result.putString("seriesTitle", this.seriesTitle)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionNavigationItemMyContentToMyDownloadScreen) return false
      if (seriesId != other.seriesId) return false
      if (seriesTitle != other.seriesTitle) return false
      return true
    }

    override fun hashCode(): Int {
      // Uses the 31-multiplier scheme with 0 for null. For example, both null gives 31 × 0 + 0 =
      // 0.
      var result = seriesId?.hashCode() ?: 0
      result = 31 * result + (seriesTitle?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionNavigationItemMyContentToMyDownloadScreen(seriesId=$seriesId, seriesTitle=$seriesTitle)"
    }
  }
}
