/*
 * Supplies the localized titles of the following, download and history tabs, in that order, as a
 * static method binding expressions can call.
 */
package dk.dr.radio.ui.mycontent

import android.content.Context
import dk.dr.radio.R

class BindingHelper {
    companion object {
        @JvmStatic
        fun getTabTitles(context: Context): List<String> {
            return listOf<String>(
                context.getString(R.string.my_content_following_label),
                context.getString(R.string.my_content_download_label),
                context.getString(R.string.my_content_history_label))
        }
    }
}
