/*
 * Lists the three My Content tabs, each tied to the string resource for its label.
 */
package dk.dr.radio.ui.mycontent

import androidx.annotation.StringRes
import dk.dr.radio.R

enum class TabItem(@StringRes val textRes: Int) {
    MY_FOLLOWINGS(R.string.my_content_following_label),
    DOWNLOADS(R.string.my_content_download_label),
    HISTORY(R.string.my_content_history_label)
}
