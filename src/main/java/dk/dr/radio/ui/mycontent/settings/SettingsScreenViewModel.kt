/*
 * Builds the settings screen as one list of row view models, which a column view renders through a
 * RecyclerView adapter. Five flows feed the list. The profile and notification rows follow the
 * login state, the play and sound rows are rebuilt on each reloader emission, and the download
 * rows combine completed downloads with a reloader. Fixed lists supply the theme, search and
 * miscellaneous rows. Row callbacks write preferences, navigate or open dialogs, and each toggle
 * calls dispatchRetry so its section re-reads the stored value; onItemDivider reads the combined
 * StateFlow to place dividers.
 */
package dk.dr.radio.ui.mycontent.settings

import android.app.Application
import android.content.Intent
import android.icu.text.MeasureFormat
import android.net.Uri

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager

import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.datastore.model.DownloadPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.startService
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.shareStackTraceByEmail
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.ActionItemViewModel
import dk.dr.radio.core.ui.model.CheckedItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.ProfileItemViewModel
import dk.dr.radio.core.ui.model.SectionItemViewModel
import dk.dr.radio.core.ui.model.SimpleItemViewModel
import dk.dr.radio.core.ui.model.SwitchItemViewModel
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.format
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources

import io.brivafen.mvvm.list.ItemViewModel

import timber.log.Timber

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Implements ColumnItemViewModel through title, items and onItemDivider; the navigation args are
 * read only once, in init.
 */
class SettingsScreenViewModel(
    args: SettingsFragmentArgs,
    application: Application,
    private val loginManager: LoginManager,
    internal val preferences: DRPrefs,
    internal val dataStore: DataStore<Preferences>,
    internal val searchRepository: SearchRepository,
    downloadManager: DownloadManager,
) : DRViewModel2(),
    ColumnItemViewModel {

    /**
     * application supplies the app name, the package name and the context for the download service
     * intent; resources is passed to the feedback email call.
     */
    private val application = application
    private val resources = application.resources

    /**
     * Each reloader drives one section, whose flow rebuilds its rows on every emission, so a row
     * only shows a changed stored value after its callback calls dispatchRetry.
     */
    private val downloadEntriesReloader = retryFlow()
    private val playEntriesReloader = retryFlow()
    private val soundEntriesReloader = retryFlow()

    /**
     * Yields null when logged out or when the user name is blank, which leaves the profile row out
     * of the list.
     */
    private val profileEntry: Flow<ProfileItemViewModel?> =
        loginManager.loggedInState.mapLatest { loggedIn ->
            if (!loggedIn) return@mapLatest null

            // Blank names become null here, so a name that reaches first() has at least one
            // character, and that character is passed as the drawable.
            val userName = loginManager.userName.takeUnless { it.isBlank() }
            // Only show user profile when we know their name
            userName?.run {
                ProfileItemViewModel(
                    drawable = first(),
                    title = string(userName),
                    subtitle = string("Rediger profil"),
                    navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
                    onItemClicked = this@SettingsScreenViewModel::onEditProfileClicked
                )
            }
        }

    private val playEntries: Flow<List<BaseItemViewModel>> =
        playEntriesReloader.mapLatest {
            // Switch values are read from preferences while the rows are built, so each toggle
            // writes the preference before calling dispatchRetry; the rebuild then picks up the
            // new value.
            listOf(
                SectionItemViewModel(
                    title = string(R.string.settings_pick_binge_label)
                ),
                SwitchItemViewModel(
                    title = string(R.string.settings_pick_binging_next_switch_label),
                    value = preferences.allowNextOfEpisodes,
                    onItemChecked = { value ->
                        preferences.allowNextOfEpisodes = value
                        playEntriesReloader.dispatchRetry()
                    }
                ),
                SwitchItemViewModel(
                    title = string(R.string.settings_pick_binging_recommend_switch_label),
                    value = preferences.allowRecommendOfEpisodes,
                    onItemChecked = { value ->
                        preferences.allowRecommendOfEpisodes = value
                        playEntriesReloader.dispatchRetry()
                    }
                )
            )
        }

    private val soundEntries: Flow<List<BaseItemViewModel>> =
        soundEntriesReloader.mapLatest {
            // The stored streamingQuality picks the checked row: 0 checks auto, 1 high and 2 low,
            // and any other value leaves none checked. For example, tapping the low row stores 2,
            // and the rebuild marks only that row as checked.
            listOf(
                SectionItemViewModel(
                    title = string(R.string.settings_pick_sound_quality_label)
                ),
                CheckedItemViewModel(
                    title = string(R.string.settings_sound_quality_auto),
                    subtitle = string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_auto)),
                    isChecked = preferences.streamingQuality == 0,
                    onItemChecked = {
                        preferences.streamingQuality = 0
                        soundEntriesReloader.dispatchRetry()
                    }
                ),
                CheckedItemViewModel(
                    title = string(R.string.settings_sound_quality_high),
                    subtitle = string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_high)),
                    isChecked = preferences.streamingQuality == 1,
                    onItemChecked = {
                        preferences.streamingQuality = 1
                        soundEntriesReloader.dispatchRetry()
                    }
                ),
                CheckedItemViewModel(
                    title = string(R.string.settings_sound_quality_low),
                    subtitle = string(R.string.accessibility_settings_sound_quality, string(R.string.settings_sound_quality_low)),
                    isChecked = preferences.streamingQuality == 2,
                    onItemChecked = {
                        preferences.streamingQuality = 2
                        soundEntriesReloader.dispatchRetry()
                    }
                )
            )
        }

    /**
     * Theme and search rows hold no state, so they are built once as plain lists rather than
     * flows.
     */
    private val themeEntries: List<BaseItemViewModel> = listOf(
        SectionItemViewModel(
            title = string(R.string.settings_theme_section)
        ),
        SimpleItemViewModel(
            title = string(R.string.settings_theme_entry),
            navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
            onItemClicked = {
                navigateTo(
                    SettingsFragmentDirections.actionThemes()
                )
            }
        )
    )

    private val searchEntries: List<BaseItemViewModel> = listOf(
        SectionItemViewModel(
            title = string(R.string.settings_search)
        ),
        SimpleItemViewModel(
            title = string(R.string.settings_search_history_delete),
            navArrowDrawable = drawable(R.drawable.ic_delete_24dp),
            onItemClicked = this@SettingsScreenViewModel::onDeleteSearchHistoryClicked
        )
    )

    /**
     * Re-emits whenever the completed-downloads flow or the reloader emits; combine waits until
     * both have emitted once before producing the first list.
     */
    private val downloadEntries: Flow<List<BaseItemViewModel>> = combine(
        downloadManager.getDownloadsByStates(
            Download.STATE_COMPLETED,
        ),
        downloadEntriesReloader
    ) { downloads, _ ->
        buildList {
            add(
                SectionItemViewModel(
                    title = string(R.string.settings_download)
                )
            )

            // Sums contentLength over completed downloads only. For example, downloads of 3 MB and
            // 2 MB give a 5 MB total, which is formatted in short width into the delete row title.
            val total = DataUnit.of(downloads.map {
                it.contentLength
            }.sum())

            // With nothing downloaded the total is zero and the delete row is left out, leaving
            // just the section header and the two switches.
            if (total > DataUnit.ZERO) {
                add(
                    SimpleItemViewModel(
                        title = string(R.string.settings_download_delete, total.format(MeasureFormat.FormatWidth.SHORT)),
                        navArrowDrawable = drawable(R.drawable.ic_delete_24dp),
                        onItemClicked = this@SettingsScreenViewModel::onDeleteDownloadsClicked
                    )
                )
            }

            // A missing stored value reads as false, so downloading over metered networks stays
            // off until the user switches it on.
            val allowMobile = DownloadPreferences.allowDownloadOverMetered
                .read(dataStore, false)
            add(
                SwitchItemViewModel(
                    title = string(R.string.settings_download_over_mobile_network),
                    value = allowMobile,
                    onItemChecked = { value ->
                        viewModelScope.launch {
                            // The write runs in a coroutine started from the click, and the reload
                            // is dispatched only after it finishes, so the rebuilt switch reads
                            // the new value.
                            DownloadPreferences.allowDownloadOverMetered.write(dataStore, value)
                            downloadEntriesReloader.dispatchRetry()
                        }
                    }
                )
            )

            val allowRoaming = DownloadPreferences.allowDownloadWhenRoaming
                .read(dataStore, false)
            add(
                SwitchItemViewModel(
                    title = string(R.string.settings_download_over_roamed_network),
                    value = allowRoaming,
                    onItemChecked = { value ->
                        viewModelScope.launch {
                            // Same order as the metered switch: store first, then reload.
                            DownloadPreferences.allowDownloadWhenRoaming.write(dataStore, value)
                            downloadEntriesReloader.dispatchRetry()
                        }
                    }
                )
            )
        }
    }

    /**
     * Logged-out users get an empty list, which drops both the header and the notifications row.
     */
    private val notificationEntries: Flow<List<BaseItemViewModel>> =
        loginManager.loggedInState.mapLatest { loggedIn ->
            if (!loggedIn) return@mapLatest emptyList()
            buildList {
                add(
                    SectionItemViewModel(
                        title = string(R.string.settings__section__notifications)
                    )
                )
                add(
                    SimpleItemViewModel(
                        title = string(R.string.settings__element__notifications),
                        navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
                        onItemClicked = {
                            navigateTo(
                                SettingsFragmentDirections.actionSettingsToNotifications()
                            )
                        }
                    )
                )
            }
        }

    /**
     * Fixed rows for feedback by email, the about and accessibility screens, and the privacy page
     * opened in a browser; none of them depend on state.
     */
    private val miscellaneousEntries: List<ItemViewModel> = listOf(
        SectionItemViewModel(
            title = string(R.string.settings_other)
        ),
        SimpleItemViewModel(
            title = string(R.string.settings_feedback),
            navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
            onItemClicked = {
                shareStackTraceByEmail(
                    resources,
                    string(R.string.settings_feedback_mail_subject),
                    string(R.string.settings_feedback_message_mail_subject)
                )
            }
        ),
        SimpleItemViewModel(
            title = string(R.string.settings_about),
            navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
            onItemClicked = {
                navigateTo(
                    SettingsFragmentDirections.actionSettingsToAbout()
                )
            }
        ),
        SimpleItemViewModel(
            title = string(R.string.accessibility_guide_title),
            navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
            onItemClicked = {
                navigateTo(
                    SettingsFragmentDirections.actionSettingsToAccessibilityGuide()
                )
            }
        ),
        SimpleItemViewModel(
            title = string(R.string.settings_privacy),
            navArrowDrawable = drawable(R.drawable.ic_arrow_right_small_24dp),
            onItemClicked = {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.broadcaster.example/privacy-policy")
                    )
                )
            }
        )
    )

    /**
     * Exposed as a MutableStateFlow, but this class only sets its initial value: a settings title
     * whose nav icon calls navigateUp.
     */
    override val title: MutableStateFlow<CollectionItemViewModel.TitleItemViewModel?> =
        MutableStateFlow(
            CollectionItemViewModel.TitleItemViewModel(
                title = string(R.string.settings),
                onNavIconClicked = { navigateUp() },
            )
        )

    /**
     * combine emits only after all five flows have emitted once, so until then the StateFlow holds
     * the empty initial list. Rows are appended in screen order, which differs from the argument
     * order: profile, play, sound, theme, search, downloads, notifications, miscellaneous, then
     * the login action row.
     */
    override val items: StateFlow<List<ItemViewModel?>> =
        combine(
            profileEntry,
            playEntries,
            downloadEntries,
            notificationEntries,
            soundEntries
        ) { profileEntry, playEntries, downloadEntries, notificationEntries, soundEntries ->
            buildList {
                // A null profile entry adds nothing, so the play section header becomes the first
                // row.
                profileEntry?.run { add(this) }
                addAll(playEntries)
                addAll(soundEntries)
                addAll(themeEntries)
                addAll(searchEntries)
                addAll(downloadEntries)
                addAll(notificationEntries)
                addAll(miscellaneousEntries)
                // logActionEntry is a getter, so each emission builds a fresh row whose label
                // matches the login state at that moment. A login change reaches this point
                // because loggedInState also drives profileEntry and notificationEntries.
                add(logActionEntry)
            }
        }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                emptyList<ItemViewModel>()
            )

    init {
        // Forward to a nested destination when one was requested; unknown destinations are ignored
        try {
            // Both zero and R.id.none mean that no nested destination was requested.
            if (args.childDestinationId != 0 && args.childDestinationId != R.id.none) {
                navigateTo(ActionOnlyNavDirections(args.childDestinationId))
            }
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Reads the current snapshot of items, so positions line up only while the adapter shows that
     * same list. For [section, switch, switch, section], position 1 gets the primary divider and
     * position 2 gets none because a section follows. The final list item gets the primary divider
     * because getOrNull returns null after it. Positions past the end fall into the else branch.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): DrawableResource {
        val value = items.value
        // Only show divider for solo item or item followed by a non-section item
        return when (value.getOrNull(position)) {
            is CheckedItemViewModel,
            is SimpleItemViewModel,
            is SwitchItemViewModel ->
                if (value.getOrNull(position + 1) is SectionItemViewModel) {
                    DrawableResource.NONE
                } else {
                    DividerResources.PRIMARY
                }

            else ->
                DrawableResource.NONE
        }
    }

    private val logActionEntry: ItemViewModel
        get() {
            val text = if (loginManager.isLoggedIn()) {
                Timber.d("logActionEntry : ${loginManager.isLoggedIn()}")
                string(R.string.settings_logout_button_label)
            } else {
                Timber.d("logActionEntry : ${loginManager.isLoggedIn()}")
                string(R.string.settings_login_button_label)
            }

            // The label does not decide the action; onLoginClicked checks the login state again
            // when the row is tapped.
            return ActionItemViewModel(

                title = string("Version 8.19.0 (8) (11558)"),
                actionText = text,
                onActionClicked = this::onLoginClicked
            )
        }

    /**
     * Branches on the login state at click time rather than on the label shown. It runs sign-out,
     * or the awaited sign-in prompt, in viewModelScope, so the work is cancelled if the view model
     * is cleared.
     */
    private fun onLoginClicked() {
        if (loginManager.isLoggedIn()) {
            viewModelScope.launch {
                loginManager.signOut()
            }
        } else {
            viewModelScope.launch {
                loginManager.promptSignInAndAwait(LoginReason.SETTINGS)
            }
        }
    }

    private fun onEditProfileClicked() {
        // Opens the profile page in a browser with two query parameters: the app name as
        // referName, and the package name followed by a colon as referBackLink.
        val uri = Uri.parse("https://www.broadcaster.example/login/settings")
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                uri.buildUpon()
                    .appendQueryParameter(
                        "referName",
                        application.getString(R.string.app_name)
                    )
                    .appendQueryParameter("referBackLink", application.packageName + ":")
                    .build()
            )
        )
    }

    /**
     * Opens a confirmation dialog whose callback receives the result bundle; only a positive
     * response clears the search history, in a coroutine.
     */
    private fun onDeleteSearchHistoryClicked() {
        this.navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                titleRes = R.string.settings_search_history_delete,
                messageRes = R.string.settings_search_history_delete_body,
                positiveButtonRes = R.string.settings_dialog_button_delete,
                negativeButtonRes = R.string.settings_dialog_button_cancel,
            )
        ) { _, bundle ->
            val result = DRDialogResult.requireFromBundle(bundle)
            if (result.response == DRDialogResult.Response.POSITIVE) {
                viewModelScope.launch {
                    searchRepository.forgetAll()
                }
            }
        }
    }

    /**
     * Uses the same dialog pattern as search history; a positive response starts the download
     * service with its remove-all intent. The delete row is driven by the completed-downloads flow
     * rather than by downloadEntriesReloader, so nothing is reloaded here.
     */
    private fun onDeleteDownloadsClicked() {
        this.navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                titleRes = R.string.settings_download_delete_title,
                messageRes = R.string.settings_download_delete_body,
                positiveButtonRes = R.string.settings_dialog_button_delete,
                negativeButtonRes = R.string.settings_dialog_button_cancel,
            )

        ) { _, bundle ->
            val result = DRDialogResult.requireFromBundle(bundle)
            if (result.response == DRDialogResult.Response.POSITIVE) {
                DownloadService.buildRemoveAllDownloadsIntent(application)
                    .also { startService(it) }
            }
        }
    }
}
