/*
 * Hosts the your-sound screen: the fragment gets its view model through Koin, passes it to a
 * Compose screen that fills the whole view, and reports the screen view to segment tracking with
 * the deeplink.
 */
package dk.dr.radio.ui.your_sound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.your_sound.ui.YourSoundScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class YourSoundFragment : DRFragment2() {

    /**
     * Resolved lazily through Koin; this overrides the base class property, and the same instance
     * is handed to the Compose screen.
     */
    override val viewModel: YourSoundViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView? {
        return contentView {
            YourSoundScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel
            )
        }
    }

    /**
     * segmentTracker and deeplink are inherited from the base fragment, since neither is declared
     * here.
     */
    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.YourSoundPage, deeplink)
    }
}
