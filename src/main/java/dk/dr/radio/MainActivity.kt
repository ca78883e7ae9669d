/*
 * Hosts the data-bound main layout, with a bottom navigation bar and a Compose mini player, and
 * turns launch and later intents into playback, notification custom actions and deeplink
 * navigation. onCreate sets the content and tracks notification taps; onPostCreate binds view
 * models, wires navigation and, on a fresh start only, handles extras and the deeplink;
 * onNewIntent repeats that work for each later intent. Tab selection, reselection and destination
 * changes go to view models. When a tab is reselected over a dialog, the activity navigates
 * instead of popping. Lifecycle callbacks leave crash breadcrumbs, and each resume syncs settings
 * and checks alarms.
 */
package dk.dr.radio

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.navOptions
import com.moengage.inapp.MoEInAppHelper
import dk.dr.radio.business2.notifications.CustomActionReceiver
import dk.dr.radio.core.DRActivity
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.navigation.NavigationBarViewHelper
import dk.dr.radio.core.navigation.NavigationBarViewModel
import dk.dr.radio.core.shortcuts.DRShortcutManager
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.PlayerTheme
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.databinding.ActivityMainBinding
import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.extension.addOnItemReselectedListener
import dk.dr.radio.extension.addOnItemSelectedListener
import dk.dr.radio.navigation.DeepLinkHandler
import dk.dr.radio.repository2.SettingsRepository
import dk.dr.radio.ui.mycontent.alarms.AlarmHelper
import dk.dr.radio.ui.player.ControlsViewModel
import dk.dr.radio.ui.player.ui.MiniPlayerView
import dk.dr.radio.ui.root.MainViewModel
import dk.dr.radio.ui.root.SharedDeeplinkViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : DRActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Largest bottom system-bar inset seen so far, used as the bottom padding of the navigation
     * bar on API 29 and below; it starts at 0.
     */
    private var largestBottomInsets = 0

    override val viewModel: MainViewModel by viewModel()
    private val tracker: DRTracker by inject()
    private val alarmHelper = AlarmHelper(this)
    private val appReviewHandler: AppReviewHandler by inject()
    private val appUpdateHandler: AppUpdateHandler by inject()
    private val shortcutManager: DRShortcutManager by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val controlsViewModel: ControlsViewModel by viewModel()
    private val navigationBarViewModel: NavigationBarViewModel by viewModel()
    private val sharedViewModel: SharedDeeplinkViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        Timber.d("🎬 onCreate")

        // Only the extras' keys are logged, never their values; the breadcrumb reads "null" when
        // there are no extras.
        val extrasKeys = intent.extras?.keySet()?.toList()
        CrashlyticsHelper.leaveCrashBreadcrumb(this, extrasKeys.toString())

        // Skipped when the activity is recreated from saved state, so tracker setup runs only on a
        // fresh start.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                tracker.initializeMeldelio()
            }
        }
        shortcutManager.initializeShortcuts()

        // binding is lateinit and is first assigned here, so onPostCreate and setUpNavigation
        // depend on onCreate having completed.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // On recreation the same intent is still attached, so tracking only on a fresh start keeps
        // one tap from being counted twice.
        if (savedInstanceState == null) {
            handleNotificationClickTracking()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.controlsViewModel = controlsViewModel
        binding.lifecycleOwner = this
        // The mini player is handed to the layout as a composable; a tap on it calls the main view
        // model's onMiniPlayerClicked.
        binding.miniPlayerInvocation = ComposeInvocation {
            PlayerTheme {
                MiniPlayerView(
                    viewModel = controlsViewModel,
                    modifier = Modifier
                        .background(DRTheme.colors.surface.sheet.primary)
                        .fillMaxWidth()
                        .clickable(onClick = viewModel::onMiniPlayerClicked),
                )
            }
        }

        setUpNavigation()

        // On recreation these are skipped because the launching intent was already handled.
        if (savedInstanceState == null) {
            handleExtras(intent.extras)
            handleDeeplink(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        CrashlyticsHelper
            .leaveCrashBreadcrumb(this, "onNewIntent", intent.extras?.keySet().toString())

        // When 'setIntent' is not called then 'getIntent()' returns the previous intent
        setIntent(intent)
        // The tracking reads getIntent(), so it has to run after setIntent to see the new extras.
        handleNotificationClickTracking()
        // The alarm popup action is reported before the extras and the deeplink of the same intent
        // are handled.
        if (intent.action == "dr.dk.radio.ACTION_SHOW_ALARM_POPUP") {
            viewModel.onAlarmStarted()
        }
        super.onNewIntent(intent)

        handleExtras(intent.extras)
        handleDeeplink(intent)
    }

    /**
     * ACTION_PLAY takes precedence: it plays from URN, TITLE and PRODUCTION_NUMBER plus TYPE and
     * returns without checking custom actions. Otherwise, only TYPE_NOTIFICATION_CUSTOM_ACTION
     * with both URL and IDENTIFIER present triggers a custom action.
     */
    private fun handleExtras(extras: Bundle?) {
        if (extras == null) return

        val type: String? = extras.getString("TYPE")
        val actionPlay = extras.getBoolean("ACTION_PLAY", false)
        if (actionPlay) {
            val kanalUrn: String? = extras.getString("URN")
            val kanalTitle: String? = extras.getString("TITLE")
            val productionNumber: String? = extras.getString("PRODUCTION_NUMBER")
            viewModel.playAudioFromDeepLink(kanalUrn, kanalTitle, productionNumber, type)
            return
        }

        val isClickedFromNotification = type == "TYPE_NOTIFICATION_CUSTOM_ACTION"
        if (isClickedFromNotification) {
            val actionUrl = extras.getString("URL")
            val identifier = extras.getString("IDENTIFIER")

            if (actionUrl != null && identifier != null) {
                viewModel.handleCustomAction(identifier, actionUrl)

                // Get notification tag and ID from intent
                val notificationTag = intent.getStringExtra("NOTIFICATION_TAG")
                // Both callers pass the activity intent's own extras, so tag and id come from the
                // same intent. A missing id defaults to 0, and only positive ids cancel a
                // notification.
                val notificationId = intent.getIntExtra("NOTIFICATION_ID", 0)
                if (notificationId > 0) CustomActionReceiver.cancelNotification(this, notificationTag, notificationId)
            }
        }
    }

    /**
     * Returns early without a nav controller or intent data. The parse result is always published
     * to the shared view model, even when it yields no directions.
     */
    private fun handleDeeplink(intent: Intent) {
        val navController = findNavController() ?: return
        val deeplink = intent.data ?: return
        CrashlyticsHelper.leaveCrashBreadcrumb(this, "handleUrlDeeplink", "deeplink : $deeplink")

        val deeplinkResult = DeepLinkHandler.parse(deeplink)
        sharedViewModel.setDeeplinkResult(deeplinkResult)

        val navDirections = with(DeepLinkHandler) { deeplinkResult.getNavDirections() } ?: return
        navController.navigate(navDirections)
        // Clearing the data only after navigating, then re-setting the intent, keeps a later pass
        // over this intent from navigating again.
        intent.data = null
        setIntent(intent)
    }

    override fun onResume() {
        val extrasKeys = intent?.extras?.keySet()?.toList()
        CrashlyticsHelper.leaveCrashBreadcrumb(this, "onResume: ↩", extrasKeys.toString())
        tracker.ensureMeldelioIsRunning()
        viewModel.onResume()
        super.onResume()

        // runCatching swallows sync failures, so a failed sync cannot crash the coroutine launched
        // on resume.
        lifecycleScope.launch { runCatching { settingsRepository.syncSettings() } }
        // Runs on every resume, not only on first start.
        alarmHelper.checkForAlarm()
    }

    override fun onPause() {
        val extrasKeys = intent?.extras?.keySet()?.toList()
        CrashlyticsHelper.leaveCrashBreadcrumb(this, "onPause: ⏸", extrasKeys.toString())
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashlyticsHelper
            .leaveCrashBreadcrumb(this, "onDestroy", "☠️ ☠️ ☠️ ☠️ ☠")
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 7 with RESULT_OK is acted on; other codes and cancellations only reach
        // super.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            appReviewHandler.onAppUpdated()
            appUpdateHandler.startFetchingUpdate(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards configuration changes to the MoEngage in-app helper.
        MoEInAppHelper.getInstance().onConfigurationChanged()
    }

    /**
     * Maps one-off events from the main view model to handler calls that need this activity as
     * their argument.
     */
    override fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react { action ->
            when (action) {
                is MainViewModel.CheckAndStartNudgeFlow -> appUpdateHandler.checkAndStartNudgeFlow(this)
                is MainViewModel.StartAppReview -> appReviewHandler.startAppReview(this)
            }
        }
    }

    private fun setUpNavigation() {
        // On API 29 and below the bottom padding only grows and the insets are returned
        // unconsumed. Example: insets of 0, then 48, then 0 leave the padding at 48.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNavigation) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                if (insets.bottom > largestBottomInsets) {
                    Timber.d("Changing bottom insets: From $largestBottomInsets to ${insets.bottom}")

                    // Only ever grow the bottom padding to the largest inset seen so far
                    largestBottomInsets = insets.bottom
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, largestBottomInsets)
                } else {
                    Timber.d("Ignoring bottom insets: ${insets.bottom} (current: $largestBottomInsets)")
                }
                windowInsets
            }
        }

        // The tracked tab title falls back to an empty string, and the index is -1 if the id is
        // missing from the menu.
        binding.bottomNavigation.addOnItemSelectedListener { item ->
            tracker.trackEvent(
                eventType = EventType.NAVIGATION,
                eventData = mapOf(
                    "tab" to (item.title ?: ""),
                    "index" to binding.bottomNavigation.menu.children.indexOfFirst { it.itemId == item.itemId },
                ),
            )
            navigationBarViewModel.onTabSelected(item.itemId)

            // Only selecting the search tab is reported to the shortcut manager.
            if (item.itemId == R.id.navigation_item_search) shortcutManager.reportSearchOpened()
            false
        }
        // The !! throws if no nav controller is found, so this setup needs the navigation host in
        // place.
        NavigationBarViewHelper.setupWithNavController(binding.bottomNavigation, findNavController()!!)

        // The view model is told about every reselection; back-stack handling follows, except when
        // the current destination is search.
        binding.bottomNavigation.addOnItemReselectedListener { item ->
            navigationBarViewModel.onTabReselected(item.itemId)

            val currentDestinationId = findNavController()?.currentDestination?.id
            if (currentDestinationId == R.id.navigation_item_search) return@addOnItemReselectedListener
            val navController = findNavController()!!
            // Counts as a dialog only when the current destination's graph node is a
            // DialogFragmentNavigator destination; with no current destination it is false.
            val currentDestinationIsDialog = currentDestinationId != null && navController
                .graph
                .findNode(currentDestinationId) is DialogFragmentNavigator.Destination

            // Over a dialog, the code navigates to the tab's destination. It reuses that
            // destination's back stack entry and its arguments when present, otherwise it uses
            // argument-less directions.
            if (currentDestinationIsDialog) {
                // Navigate when a dialog is open
                val entry = navController
                    .currentBackStack
                    .value
                    .firstOrNull { it.destination.id == item.itemId }

                val navDirections = entry?.let(::EntryNavDirections)
                    ?: ActionOnlyNavDirections(item.itemId)

                navController.navigate(
                    navDirections,
                    navOptions {
                        // Single top avoids stacking a second copy, restoreState=false skips saved
                        // tab state, and popUpTo clears everything above the tab id while keeping
                        // it.
                        launchSingleTop = true
                        restoreState = false
                        popUpTo(item.itemId)
                    },
                )
            } else {
                // Pops back to the tab's root and keeps that root; if the id is not on the stack,
                // nothing is popped.
                navController.popBackStack(item.itemId, inclusive = false)
            }
        }

        // Every destination change, including those from deeplinks and back presses, updates the
        // main view model's current destination id.
        findNavController()!!.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.setCurrentDestinationId(destination.id)
        }
    }

    /**
     * Forwards a snackbar request to the main view model.
     */
    fun onSnackbarRequested(snackbarAction: SingleEventAction.ShowSnackbar) {
        viewModel.showSnackbarWith(snackbarAction)
    }

    private fun handleNotificationClickTracking() {
        intent.extras?.let { extras ->
            val hasGoogleMessageId = extras.containsKey("google.message_id")
            // Only intents whose extras contain google.message_id count as notification taps.
            if (hasGoogleMessageId) {
                val map = mutableMapOf<String, String>()
                for (key in extras.keySet()) {
                    // Bundle.getString returns null for values that are not strings, so only
                    // string-valued extras go into the event data.
                    val value = extras.getString(key)
                    if (value != null) {
                        map[key] = value
                    }
                }
                tracker.trackEvent(
                    eventType = EventType.NOTIFICATION_PRESSED,
                    eventData = map,
                )
            }
        }
    }
}
