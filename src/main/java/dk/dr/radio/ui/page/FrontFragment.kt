/*
 * Shows the front page as a Compose screen inside a fragment that builds on PageFragment. Koin
 * supplies the tracking, dialog and preference services, and a view model set up as a tab page for
 * front-page content. When the view is created it draws PageScreen and starts a coroutine that may
 * send a MoEngage front-page event.
 */
package dk.dr.radio.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import dk.dr.radio.R
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.OnboardingPreferences
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.ui.PageScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FrontFragment : PageFragment() {
    private val moEngageManager: MoEngageManager by inject()
    private val dialogManager: DialogManager by inject()
    private val dataStore: DataStore<Preferences> by inject()

    override val surveyScreenName: String = "frontpage"

    /**
     * Koin creates the view model lazily from positional parameters, so their order must match the
     * view model's factory. The trailing null, 0, null are passed as they stand.
     */
    override val viewModel: PageComposeViewModel by viewModel {
        parametersOf(
            getString(R.string.menu_home_title),
            PageComposeViewModel.PageType.TabPage(
                SegmentTracker.ScreenType.ContentType.FRONT_PAGE,
                "forside"
            ),
            null, 0, null
        )
    }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.FrontPage, deeplink)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView? {
        val composeView = contentView {
            PageScreen(
                viewModel,
                modifier = Modifier.background(DRTheme.colors.background.primary)
            )
        }
        // The coroutine is tied to the fragment lifecycle. first() reads a single current value
        // from the preference flow, and the == true check turns an unset (null) flag into false.
        lifecycleScope.launch {
            //If the user have read onboarding, generate ON_FRONTPAGE-event
            val isOnboarding =
                OnboardingPreferences.hasSeenOnboarding.from(
                    dataStore
                ).first() == true

            // Both conditions are checked only once. If the startup dialog is shown after this
            // check, no event is sent for this view creation.
            if (isOnboarding && dialogManager.startUpDialogShown.value) {
                moEngageManager.onEvent(MoEngageManager.Event.ON_FRONTPAGE)
            }
        }
        return composeView
    }

    /**
     * The empty override leaves the status bar unchanged on this page.
     */
    override fun setStatusBarStyle() {}

    override fun muteTeasers() = viewModel.muteTeasers()

    override fun stopTeasers() = viewModel.stopTeasers()
}
