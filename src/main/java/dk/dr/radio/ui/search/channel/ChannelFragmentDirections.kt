/*
 * Builds the action from the channel screen to the series screen, carrying the series link or id
 * under the "seriesLinkOrId" key.
 */
package dk.dr.radio.ui.search.channel

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class ChannelFragmentDirections private constructor() {
  private data class ActionChannelToSeries(
    val seriesLinkOrId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_channel_to_series

    override val arguments: Bundle
      get() {
        // A fresh bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("seriesLinkOrId", this.seriesLinkOrId)
        return result
      }
  }

  companion object {
    fun actionChannelToSeries(seriesLinkOrId: String): NavDirections =
        ActionChannelToSeries(seriesLinkOrId)
  }
}
