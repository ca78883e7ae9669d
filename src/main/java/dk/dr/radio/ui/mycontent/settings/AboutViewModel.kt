package dk.dr.radio.ui.mycontent.settings

import android.content.Intent
import android.net.Uri
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.startActivity

/** The "Om appen" screen: its toolbar goes back, a link in its text opens the privacy policy. */
class AboutViewModel : DRViewModel2() {
    fun onNavigationClicked() = popBackStack()

    fun onLinkClicked() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/privacy-policy")))
}
