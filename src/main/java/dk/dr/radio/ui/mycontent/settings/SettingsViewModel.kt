/*
 * Builds the settings screen as one flat list of row models, and handles each row's taps by
 * writing preferences, showing confirm dialogs, starting services or navigating. Each section is
 * either a fixed list or a flow built from preferences, the login state, completed downloads or
 * the notification permission. Rows whose stored value is read once per build (sound quality,
 * download switches) rebuild through a retry flow after each write. `items` combines the section
 * flows in a fixed order and appends the login/logout action row. `onItemDivider` reads
 * `items.value` to decide which rows get a divider.
 */
package dk.dr.radio.ui.mycontent.settings

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.text.MeasureFormat
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.shareStackTraceByEmail
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.startService
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.DownloadPreferences
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.ActionItemViewModel
import dk.dr.radio.core.ui.model.CheckedItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.SectionItemViewModel
import dk.dr.radio.core.ui.model.SimpleItemViewModel
import dk.dr.radio.core.ui.model.SwitchItemViewModel
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.Intents
import dk.dr.radio.core.util.format
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.processLifecycleFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.usecase.NotificationPermissionUseCase
import io.brivafen.mvvm.list.ItemViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    args: SettingsFragmentArgs,
    private val application: Application,
    private val loginManager: LoginManager,
    private val preferences: DRPrefs,
    val dataStore: DataStore<Preferences>,
    val searchRepository: SearchRepository,
    downloadManager: DownloadManager,
) : DRViewModel2(),
    ColumnItemViewModel {

    /**
     * The same contract instance is registered in `init` and handed to the permission use case, so
     * both use one launcher.
     */
    private val requestPermission = ActivityResultContracts.RequestPermission()
    private val getNotificationPermissionUseCase: NotificationPermissionUseCase by inject {
        parametersOf(requestPermission, this)
    }

    private val resources = application.resources

    /**
     * Dispatching a retry on one of these rebuilds its section; `downloadEntriesReloader` and
     * `notificationReloader` are internal so other classes in the module can trigger a refresh
     * too.
     */
    internal val downloadEntriesReloader = retryFlow()
    private val soundEntriesReloader = retryFlow()
    internal val notificationReloader = retryFlow()

    /**
     * The permission is checked again on every process ON_RESUME and on every reloader dispatch,
     * so a change made in system settings shows once the app returns. `combine` emits only after
     * both sources have emitted once. Below API 33 there is no runtime notification permission, so
     * the result is always true there.
     */
    private val notificationPermissionGranted: Flow<Boolean> = combine(
        notificationReloader,
        processLifecycleFlow().filter { it == Lifecycle.Event.ON_RESUME },
    ) { _, _ ->
        Build.VERSION.SDK_INT < 33 ||
            application.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }.onEach {
        // The permission state is also pushed into Firebase Messaging auto-init, so push token
        // setup follows the switch.
        Firebase.messaging.isAutoInitEnabled = it
    }

    /**
     * Both switches reflect the preference flows and write straight back to the preferences, so no
     * reloader is needed here.
     */
    private val playEntries: Flow<List<BaseItemViewModel>> = combine(
        preferences.allowNextOfEpisodesFlow,
        preferences.allowRecommendOfEpisodesFlow,
    ) { allowNextOfEpisodesChecked, allowRecommendOfEpisodesChecked ->
        listOf(
            SectionItemViewModel(string(R.string.settings_pick_binge_label)),
            SwitchItemViewModel(
                string(R.string.settings_pick_binging_next_switch_label),
                checked = allowNextOfEpisodesChecked,
            ) { checked ->
                preferences.allowNextOfEpisodes = checked
            },
            SwitchItemViewModel(
                string(R.string.settings_pick_binging_recommend_switch_label),
                checked = allowRecommendOfEpisodesChecked,
            ) { checked ->
                preferences.allowRecommendOfEpisodes = checked
            },
        )
    }

    /**
     * `streamingQuality` is read as a plain value, not a flow, so the checkmark only moves when a
     * tap dispatches a retry and `mapLatest` rebuilds the list.
     */
    private val soundEntries: Flow<List<BaseItemViewModel>> = soundEntriesReloader.mapLatest {
        listOf(
            SectionItemViewModel(string(R.string.settings_pick_sound_quality_label)),
            CheckedItemViewModel(
                string(R.string.settings_sound_quality_auto),
                string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_auto)),
                preferences.streamingQuality == 0,
            ) {
                // The code pairs 0 with the auto label, 1 with high and 2 with low; a stored value
                // outside 0..2 leaves all three rows unchecked.
                preferences.streamingQuality = 0
                // Without this dispatch the stored value would change but the checkmarks would
                // stay where they were.
                soundEntriesReloader.dispatchRetry()
            },
            CheckedItemViewModel(
                string(R.string.settings_sound_quality_high),
                string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_high)),
                preferences.streamingQuality == 1,
            ) {
                preferences.streamingQuality = 1
                soundEntriesReloader.dispatchRetry()
            },
            CheckedItemViewModel(
                string(R.string.settings_sound_quality_low),
                string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_low)),
                preferences.streamingQuality == 2,
            ) {
                preferences.streamingQuality = 2
                soundEntriesReloader.dispatchRetry()
            },
        )
    }

    /**
     * Fixed list built once at construction, since nothing in it depends on state.
     */
    private val themeEntries: List<BaseItemViewModel> = listOf(
        SectionItemViewModel(string(R.string.settings_theme_section)),
        SimpleItemViewModel(string(R.string.settings_theme_entry), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) {
            navigateTo(SettingsFragmentDirections.actionThemes())
        },
    )

    /**
     * Tapping the row opens a confirm dialog first; see `onDeleteSearchHistoryClicked`.
     */
    private val searchEntries: List<BaseItemViewModel> = listOf(
        SectionItemViewModel(string(R.string.settings_search)),
        SimpleItemViewModel(
            string(R.string.settings_search_history_delete),
            endIcon = drawable(R.drawable.ic_delete_24dp),
            onClickListener = ::onDeleteSearchHistoryClicked,
        ),
    )

    /**
     * Rebuilt whenever the set of completed downloads changes or a switch below writes a new
     * value.
     */
    private val downloadEntries: Flow<List<BaseItemViewModel>> = combine(
        downloadManager.getDownloadsByStates(Download.STATE_COMPLETED),
        downloadEntriesReloader,
    ) { downloads: List<Download>, _ ->
        buildList<BaseItemViewModel> {
            add(SectionItemViewModel(string(R.string.settings_download)))

            // Sums the byte lengths of all completed downloads, e.g. 30 MB plus 20 MB gives a row
            // label with 50 MB in the short unit format.
            val downloadedStorage = DataUnit.of(downloads.sumOf { it.contentLength })
            // With no completed downloads the total is zero and the delete row is left out,
            // leaving only the header and the two switches.
            if (downloadedStorage > DataUnit.ZERO) {
                add(
                    SimpleItemViewModel(
                        string(
                            R.string.settings_download_delete,
                            downloadedStorage.format(MeasureFormat.FormatWidth.SHORT),
                        ),
                        endIcon = drawable(R.drawable.ic_delete_24dp),
                        onClickListener = ::onDeleteDownloadsClicked,
                    ),
                )
            }

            // Each switch shows the value read from the DataStore during this build, defaulting to
            // false when nothing is stored.
            add(
                SwitchItemViewModel(
                    string(R.string.settings_download_over_mobile_network),
                    checked = DownloadPreferences.allowDownloadOverMetered.read(dataStore, false),
                ) { isChecked ->
                    viewModelScope.launch {
                        // The write finishes before the retry, so the rebuilt switch reads the new
                        // value rather than the old one.
                        DownloadPreferences.allowDownloadOverMetered.write(dataStore, isChecked)
                        downloadEntriesReloader.dispatchRetry()
                    }
                },
            )
            add(
                SwitchItemViewModel(
                    string(R.string.settings_download_over_roamed_network),
                    checked = DownloadPreferences.allowDownloadWhenRoaming.read(dataStore, false),
                ) { isChecked ->
                    viewModelScope.launch {
                        DownloadPreferences.allowDownloadWhenRoaming.write(dataStore, isChecked)
                        downloadEntriesReloader.dispatchRetry()
                    }
                },
            )
        }
    }

    /**
     * The section exists only for logged-out users on API 33 (TIRAMISU) or newer; in every other
     * case it is an empty list and adds no rows.
     */
    private val notificationEntries: Flow<List<BaseItemViewModel>> = combine(
        notificationPermissionGranted,
        loginManager.loggedInState,
    ) { permissionIsGranted, userIsLoggedIn ->
        if (!userIsLoggedIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            buildList<BaseItemViewModel> {
                add(SectionItemViewModel(string(R.string.settings__section__notifications)))
                add(
                    SwitchItemViewModel(
                        string(R.string.settings__element__notifications__explain),
                        checked = permissionIsGranted,
                    ) { isChecked ->
                        if (isChecked) {
                            // The use case asks for the permission and then dispatches
                            // `notificationReloader`, so the switch re-reads the real grant state
                            // rather than trusting the tap.
                            viewModelScope.launch {
                                getNotificationPermissionUseCase { notificationReloader.dispatchRetry() }
                            }
                        } else {
                            // Turning the switch off does not change anything in place; it opens
                            // the system details page built from the app's package name.
                            startActivity(Intents.settingsDetails(application.packageName))
                        }
                    },
                )
            }
        } else {
            emptyList()
        }
    }

    /**
     * The cookie section is shown only to logged-out users; a logged-in user gets an empty list.
     */
    private val cookieEntries: Flow<List<BaseItemViewModel>> = loginManager.loggedInState.mapLatest {
        if (it) {
            emptyList()
        } else {
            buildList<BaseItemViewModel> {
                add(SectionItemViewModel(string(R.string.settings__section__cookies)))
                add(
                    SimpleItemViewModel(
                        string(R.string.settings__element__cookies),
                        endIcon = drawable(R.drawable.ic_arrow_right_small_24dp),
                    ) {
                        navigateTo(NavGraphDirections.actionConsentScreen())
                    },
                )
            }
        }
    }

    /**
     * Fixed rows built once at construction; each opens another screen, the feedback email or the
     * privacy page in an outside app via ACTION_VIEW.
     */
    private val miscellaneousEntries = listOf<ItemViewModel>(
        SectionItemViewModel(string(R.string.settings_other)),
        SimpleItemViewModel(string(R.string.settings_feedback), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) {
            shareStackTraceByEmail(
                resources,
                string(R.string.settings_feedback_mail_subject),
                string(R.string.settings_feedback_message_mail_subject),
            )
        },
        SimpleItemViewModel(string(R.string.settings_about), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) {
            navigateTo(SettingsFragmentDirections.actionSettingsToAbout())
        },
        SimpleItemViewModel(string(R.string.accessibility_guide_title), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) { navigateTo(SettingsFragmentDirections.actionSettingsToAccessibilityGuide()) },
        SimpleItemViewModel(string(R.string.settings__element__debug), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) {
            navigateTo(ActionOnlyNavDirections(R.id.debug_screen))
        },
        SimpleItemViewModel(string(R.string.settings_privacy), endIcon = drawable(R.drawable.ic_arrow_right_small_24dp)) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.privacy-policy.example/data-protection"),
                ),
            )
        },
    )

    /**
     * The title's click action navigates up, so it serves as the screen's back control.
     */
    override val title: MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> = MutableStateFlow(
        CollectionItemViewModel.TitleItemViewModel(
            text = string(R.string.settings),
        ) { navigateUp() },
    )

    /**
     * The order of rows on screen comes from the `addAll` calls below, not from the argument order
     * here; for instance sound rows follow play rows. Until all five flows have emitted,
     * `items.value` stays the empty initial list.
     */
    override val items = combine(playEntries, downloadEntries, notificationEntries, soundEntries, cookieEntries) {
            localPlayEntries,
            localDownloadEntries,
            localNotificationEntries,
            localSoundEntries,
            localCookieEntries,
        ->
        buildList<ItemViewModel> {
            addAll(localPlayEntries)
            addAll(localSoundEntries)
            addAll(themeEntries)
            addAll(searchEntries)
            addAll(localDownloadEntries)
            addAll(localNotificationEntries)
            addAll(localCookieEntries)
            addAll(miscellaneousEntries)

            // The getter is read on every emission, so the login label follows the current state
            // whenever any section flow emits.
            add(logActionEntry)
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, listOf())

    /**
     * Registers the permission contract through the create hook so the use case can launch it
     * later.
     */
    init {
        OnEachCreateAction.RegisterContract(requestPermission).add()
        try {
            // A `childDestinationId` of 0 or `R.id.none` means there is no child screen to open;
            // any other id is navigated to straight away from construction.
            if (args.childDestinationId != 0 && args.childDestinationId != R.id.none) {
                navigateTo(ActionOnlyNavDirections(args.childDestinationId))
            }
        } catch (e: IllegalArgumentException) {
            // A child destination that cannot be navigated to is ignored
        }
    }

    /**
     * A getter with no backing field, so a new row is built with the current login state each time
     * `items` recombines; it can therefore sit after `items` in declaration order.
     */
    private val logActionEntry: ItemViewModel get() {

        val title = if(loginManager.isLoggedIn()) {
            Timber.d("logActionEntry : ${loginManager.isLoggedIn()}")
             string(R.string.settings_logout_button_label)
        }else{
            Timber.d("logActionEntry : ${loginManager.isLoggedIn()}")
             string(R.string.settings_login_button_label)
        }

        return ActionItemViewModel(
            actionTextResource = title,
            footnoteTextResource = string("Version 8.33.3 (1) (15874)"),
            actionOnClickListener = ::onLoginClicked
        )

    }

    /**
     * Draws a divider under a check, simple or switch row only when the next row is not a section
     * header. For example, a switch followed by another switch gets `PRIMARY`, while a row right
     * before a header gets `NONE`. On the last row `getOrNull` gives null, which counts as not a
     * header. A position past the end yields null for `current`, so it gets `NONE`.
     */
    override fun onItemDivider(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        position: Int,
    ): DrawableResource {
        val value = items.value
        val current = value.getOrNull(position)
        val belowIsNotHeader = value.getOrNull(position + 1) !is SectionItemViewModel
        return if ((current is CheckedItemViewModel || current is SimpleItemViewModel || current is SwitchItemViewModel) && belowIsNotHeader) {
            DividerResources.PRIMARY
        } else {
            DrawableResource.NONE
        }
    }

    /**
     * Logged-in users get a confirm dialog before sign-out; logged-out users go straight to the
     * sign-in prompt, which suspends inside `viewModelScope` until it finishes.
     */
    internal fun onLoginClicked() {
        if (loginManager.isLoggedIn()) {
            // Log out
            navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    body = R.string.dialog_logout_message,
                    positive = R.string.dialog_logout_pos_btn,
                    negative = R.string.dialog_logout_neg_btn,
                ),
            ) { _, b ->
                if (DRDialogResult.requireFromBundle(b).response == DRDialogResult.Response.POSITIVE) {
                    // Runs only for the positive button; a negative answer or dismissal leaves the
                    // user signed in.
                    loginManager.signOut()
                }
            }
        } else {
            // Log in
            viewModelScope.launch { loginManager.promptSignInAndAwait(LoginReason.SETTINGS) }
        }
    }

    /**
     * Search history is cleared only after the user confirms; the suspending `forgetAll` runs in
     * `viewModelScope`.
     */
    private fun onDeleteSearchHistoryClicked() {
        navigateTo(DRDialogFragment2Directions.actionDialog2(
            header = R.string.settings_search_history_delete,
            body = R.string.settings_search_history_delete_body,
            positive = R.string.settings_dialog_button_delete,
            negative = R.string.settings_dialog_button_cancel,
        )) { _, b ->
            if (DRDialogResult.requireFromBundle(b).response == DRDialogResult.Response.POSITIVE) {
                viewModelScope.launch { searchRepository.forgetAll() }
            }
        }
    }

    /**
     * On confirmation, the download service receives an intent to remove all downloads; this view
     * model deletes nothing itself.
     */
    private fun onDeleteDownloadsClicked() {
        navigateTo(DRDialogFragment2Directions.actionDialog2(
            header = R.string.settings_download_delete_title,
            body = R.string.settings_download_delete_body,
            positive = R.string.settings_dialog_button_delete,
            negative = R.string.settings_dialog_button_cancel,
        )) { _, b ->
            if (DRDialogResult.requireFromBundle(b).response == DRDialogResult.Response.POSITIVE) {
                startService(DownloadService.buildRemoveAllDownloadsIntent(application))
            }
        }
    }
}
