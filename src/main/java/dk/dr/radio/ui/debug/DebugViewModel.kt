/*
 * Builds the debug settings screen as a column of item view models: switches for two logging
 * outputs, sliders for two cache lifetimes and a player buffer size, a link to the audio log
 * screen, and a button that fills the list repository with generated test data. Every control has
 * two sides. When the list is built, it reads the current value from DataStore or from in-memory
 * logger state. When the user changes a control, a listener writes the new value back. Sliders
 * turn a saved duration into one of four fixed positions, and then turn the chosen position back
 * into a duration. All writes run in coroutines started from viewModelScope.
 */
package dk.dr.radio.ui.debug

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.npaw.core.util.extensions.Log
import com.segment.analytics.kotlin.core.Analytics

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.FeedPreferences
import dk.dr.radio.core.datastore.model.LoggerPreferences
import dk.dr.radio.core.datastore.model.PlayerPreferences
import dk.dr.radio.core.tracking.NpawManager
import dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.SimpleItemViewModel
import dk.dr.radio.core.ui.model.SliderItemViewModel
import dk.dr.radio.core.ui.model.SwitchItemViewModel
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.GroupingTypeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.repository2.ListsRepository
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.DurationUnit.SECONDS
import kotlin.time.toDuration

/**
 * Acts as the view model for a column screen with a title and a list of items. It needs the app's
 * preferences DataStore for every setting and the lists repository only for the test-data button.
 */
class DebugViewModel(
    private val dataStore: DataStore<Preferences>,
    private val listRepository: ListsRepository,
) : DRViewModel2(), ColumnItemViewModel
{
    // Holds a title that never changes after construction, so a plain MutableStateFlow is enough.
    // Tapping the title calls navigateUp to leave the screen.
    override val title: StateFlow<TitleItemViewModel> = MutableStateFlow(
        TitleItemViewModel(
            text = string(R.string.settings__element__debug),
            isClickable = true,
            onClick = { navigateUp() },
        )
    )

    // Builds the item list in a cold flow that runs once when collection starts. The DataStore
    // reads below happen then, not at construction. Until the list is built, collectors see the
    // empty list passed to stateIn.
    override val items: StateFlow<List<ItemViewModel>> = flow<List<ItemViewModel>> {
        // Emits only once, so the initial state of each control is a snapshot. Changes made
        // elsewhere later are not reflected until the flow is collected again.
        emit(
            buildList {
                // Reads its initial checked state from the in-memory Analytics flag, not from the
                // stored preference. The listener updates both, so the two stay in step while this
                // screen is used.
                add(
                    SwitchItemViewModel(
                        text = string("Segment Debug-logger"),
                        checked = Analytics.debugLogsEnabled,
                        onCheckChangedListener = { enabled ->
                            viewModelScope.launch(NonCancellable) {
                                // Uses NonCancellable, so this launched job is not a child of
                                // viewModelScope's job. The preference write therefore still
                                // finishes if the screen is closed right after the toggle.
                                LoggerPreferences.logSegmentDebug.write(dataStore, enabled)
                            }
                            Analytics.debugLogsEnabled = enabled
                        }
                    )
                )
                // Counts as checked only when the log level is exactly VERBOSE. Turning the switch
                // off restores NpawManager.DEFAULT_LOG_LEVEL rather than any level that was set
                // before.
                add(
                    SwitchItemViewModel(
                        text = string("NPAW-logger"),
                        checked = Log.level == Log.Level.VERBOSE,
                        onCheckChangedListener = { enabled ->
                            if (enabled)
                                Log.level = Log.Level.VERBOSE
                            else
                                Log.level = NpawManager.DEFAULT_LOG_LEVEL
                            viewModelScope.launch(NonCancellable) {
                                // Changes the level in memory at once. Only the stored flag is
                                // written in the background, and that write cannot be cancelled.
                                LoggerPreferences.logYouboraDebug.write(dataStore, enabled)
                            }
                        }
                    )
                )

                // settings for feedCache ( forside )
                run {
                    // Stores the value in whole seconds. If nothing is stored, it defaults to 300
                    // seconds, which is 5 minutes.
                    val savedFeedCacheSeconds = FeedPreferences.feedCache.read(dataStore, 5.minutes.inWholeSeconds)
                        .toDuration(SECONDS)
                    // Takes the first range that matches, so boundary values go to the lower
                    // position. For example, 60 s gives 1, the default 300 s gives 2 and 3600 s
                    // gives 3. A saved 5 s, or anything above 3600 s, falls to position 0.
                    val feedCacheSliderPosition = when (savedFeedCacheSeconds.inWholeSeconds) {
                        in 6..60 -> 1
                        in 60 until 60 * 5 + 1 -> 2
                        in 60 * 5 until 60 * 60 + 1 -> 3
                        else -> 0 // fallback to 5 seconds
                    }
                    // Has four positions, 0 to 3 in steps of 1. The label for each position must
                    // match the duration that onChangeListener writes for it, and the position
                    // mapping above must read that duration back to the same position.
                    add(
                        SliderItemViewModel(
                            text = string("Forside cache"),
                            fromValue = 0f, toValue = 3f, stepSize = 1f,
                            startVal = feedCacheSliderPosition.toFloat(),
                            labelFormatter = { value ->
                                when (value)
                                {
                                    0f -> "5 sekunder"
                                    1f -> "1 minut"
                                    2f -> "5 minutter"
                                    3f -> "1 time"
                                    else -> throw NotImplementedError("$value not handled in labelformatter ")
                                }
                            },
                            onChangeListener = { _, value, _ ->
                                viewModelScope.launch(NonCancellable) {
                                    // Maps slider positions to durations. Any position outside 0–3
                                    // throws, so a wider slider range would need new branches here
                                    // and in labelFormatter.
                                    val duration = when (value)
                                    {
                                        0f -> 5.seconds
                                        1f -> 1.minutes
                                        2f -> 5.minutes
                                        3f -> 60.minutes
                                        else -> throw NotImplementedError("value $value not supported")
                                    }
                                    // Saves the chosen duration in whole seconds, for example 60
                                    // for "1 minut" and 3600 for "1 time".
                                    FeedPreferences.feedCache.write(dataStore, duration.inWholeSeconds)
                                }
                            },
                        )
                    )
                }

                // settings for categoryCache
                run {
                    // Uses the same second-based format as the front page cache, but with a
                    // default of 24 hours, which is 86400 seconds.
                    val savedCategoryCacheSeconds =
                        FeedPreferences.categoryCache.read(dataStore, 24.hours.inWholeSeconds)
                            .toDuration(SECONDS)
                    // Has a top range that runs up to 86400 s. The default 24 hours therefore maps
                    // to position 3, while 300 s still maps to 2 because that branch is checked
                    // first.
                    val categoryCacheSliderPosition =
                        when (savedCategoryCacheSeconds.inWholeSeconds)
                        {
                            in 6..60 -> 1
                            in 60 until 60 * 5 + 1 -> 2
                            in 60 * 5 until 60 * 60 * 24 + 1 -> 3
                            else -> 0 // fallback to 5 seconds
                        }
                    // Has its own label set, which differs from the front page slider only at
                    // position 3.
                    add(
                        SliderItemViewModel(
                            text = string("Kategori-cache"),
                            fromValue = 0f, toValue = 3f, stepSize = 1f,
                            startVal = categoryCacheSliderPosition.toFloat(),
                            labelFormatter = { value ->
                                when (value)
                                {
                                    0f -> "5 sekunder"
                                    1f -> "1 minut"
                                    2f -> "5 minutter"
                                    3f -> "24 timer"
                                    else -> throw NotImplementedError("$value not handled in labelformatter ")
                                }
                            },
                            onChangeListener = { _, value, _ ->
                                viewModelScope.launch(NonCancellable) {
                                    // Writes 86400 seconds for position 3, which the mapping above
                                    // reads back as position 3.
                                    val duration = when (value)
                                    {
                                        0f -> 5.seconds
                                        1f -> 1.minutes
                                        2f -> 5.minutes
                                        3f -> 24.hours
                                        else -> throw NotImplementedError("value $value not supported")
                                    }
                                    // Writes to the categoryCache key, not to feedCache, even
                                    // though both live under FeedPreferences.
                                    FeedPreferences.categoryCache.write(
                                        dataStore,
                                        duration.inWholeSeconds
                                    )
                                }
                            },
                        )
                    )
                }

                // settings for player buffer
                run {
                    // Stores the buffer size in milliseconds as an Int. The default is 120000 ms,
                    // which is 2 minutes.
                    val savedPlayerBuffer = PlayerPreferences.bufferMax.read(dataStore, 2.minutes.inWholeMilliseconds.toInt())
                        .toDuration(MILLISECONDS)
                    val playerBufferSeconds = savedPlayerBuffer.inWholeSeconds
                    // Works on whole seconds and takes the first matching branch. For example, 10
                    // s gives 0, 60 s gives 1, 120 s gives 2 and 1800 s gives 3. Values above 3600
                    // s, and negative values, fall back to position 2.
                    val playerBufferSliderPosition = when (playerBufferSeconds)
                    {
                        in 0..10 -> 0
                        in 10..60 -> 1
                        in 60 until 60 * 2 + 1 -> 2
                        in 60 * 2 until 60 * 60 + 1 -> 3
                        else -> 2 // fallback to 2 minuttes
                    }
                    // Only writes the preference when the slider moves. Nothing in this class
                    // applies the new value to a player that is already running.
                    add(
                        SliderItemViewModel(
                            text = string("Player max buffer (need restart)"),
                            fromValue = 0f, toValue = 3f, stepSize = 1f,
                            startVal = playerBufferSliderPosition.toFloat(),
                            labelFormatter = { value ->
                                when (value)
                                {
                                    0f -> "10 sekunder"
                                    1f -> "1 minut"
                                    2f -> "2 minutter (default)"
                                    3f -> "30 minutter"
                                    else -> throw NotImplementedError("$value not handled in labelformatter ")
                                }
                            },
                            onChangeListener = { _, value, _ ->
                                viewModelScope.launch(NonCancellable) {
                                    // Reads 10 s, 60 s, 120 s and 1800 s back through the mapping
                                    // above as positions 0 to 3, so reopening the screen shows the
                                    // saved choice.
                                    val seconds = when (value)
                                    {
                                        0f -> 10.seconds
                                        1f -> 1.minutes
                                        2f -> 2.minutes
                                        3f -> 30.minutes
                                        else -> throw NotImplementedError("value $value not supported")
                                    }
                                    // Converts to milliseconds before saving. The largest option,
                                    // 30 minutes, becomes 1800000, which fits in an Int.
                                    PlayerPreferences.bufferMax.write(
                                        dataStore,
                                        seconds.inWholeMilliseconds.toInt()
                                    )
                                }
                            },
                        )
                    )
                }

                // Only navigates to the audio log screen and changes no state.
                add(
                    SimpleItemViewModel(
                        text = string("Audio Logs"),
                        endIcon = drawable(R.drawable.ic_arrow_right_small_24dp),
                        onClickListener = {
                            navigateTo(NavGraphDirections.showAudioLogScren())
                        }
                    )
                )

                // Generates a fresh 10-character alphanumeric suffix on each click. Ids, slugs and
                // titles from repeated clicks therefore differ, while items within one batch are
                // told apart by their loop index.
                add(
                    SimpleItemViewModel(
                        text = string("Add 10.000 useless spot items to db"),
                        endIcon = drawable(R.drawable.ic_circle_exclamation_24dp),
                        onClickListener = {
                            val allowedCharacters = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                            val randomString = (1..10)
                                .map { allowedCharacters.random() }
                                .joinToString("")

                            viewModelScope.launch {
                                // Builds a list of SpotDto from two concrete subtypes. Episodes
                                // and series are added in alternating order.
                                val spots = buildList {
                                    // Adds one episode and one series on each of 5000 iterations,
                                    // giving the 10,000 items named in the button text.
                                    repeat(5000) { index ->
                                        val episode = EpisodeDto(
                                            id = "urn:dr:radio:episode:$randomString$index",
                                            slug = "injected_episode_slug_$randomString$index",
                                            title = "injected_episode_title_$randomString$index",
                                            description = "injected_episode_description_$randomString$index",
                                            punchline = "injected_episode_punchline_$randomString$index",
                                            imageAssets = listOf(),
                                            teaserAssets = null,
                                            label = null,
                                            visualIdentity = null,
                                            learnId = null,
                                            productionNumber = "injected_episode_production_no_$randomString$index",
                                            categories = listOf(),
                                            duration = java.time.Duration.ofHours(1),
                                            startTime = null,
                                            endTime = null,
                                            presentationUrl = null,
                                            series = null,
                                            umbrella = null,
                                            channel = null,
                                            previousId = null,
                                            nextId = null,
                                            order = index.toLong(),
                                            isAvailableOnDemand = true,
                                            rectification = null,
                                            hasVideo = false,
                                        )
                                        // Adds an episode whose order field equals its loop index,
                                        // from 0 to 4999. Its fixed one-hour duration is the same
                                        // for every generated item.
                                        add(episode)

                                        // Fills only the series constructor's required fields.
                                        // Counts are zero and the fixed grouping and order values
                                        // are shared by every generated series.
                                        val series = SeriesDto(
                                            id = "urn:dr:radio:series:$randomString$index",
                                            slug = "injected_series_slug_$randomString$index",
                                            title = "injected_series_title_$randomString$index",
                                            description = "injected_series_description_$randomString$index",
                                            imageAssets = listOf(),
                                            teaserAssets = null,
                                            label = null,
                                            visualIdentity = null,
                                            punchline = "injected_series_punchline_$randomString$index",
                                            learnId = null,
                                            productionNumber = "injected_series_production_no_$randomString$index",
                                            categories = listOf(),
                                            episodeCount = 0,
                                            seriesCount = 0,
                                            presentationUrl = null,
                                            groupingType = GroupingTypeDto.DAILY,
                                            umbrella = null,
                                            channel = null,
                                            latestEpisodeStartTime = null,
                                            interactionInfo = null,
                                            isAvailableOnDemand = true,
                                            defaultOrder = SpotDto.OrderTypeDto.ASC,
                                            hasVideo = false,
                                        )
                                        // Adds the series just after the episode with the same
                                        // index, so index i occupies positions 2i and 2i+1 in the
                                        // list.
                                        add(series)
                                    }
                                }
                                // Wraps the generated spots in a single list with fixed ids. Every
                                // click reuses "debug_list", so repeated clicks share the same
                                // list id and differ only in their item ids.
                                val list = ListDto(
                                    id = "debug_list",
                                    slug = "debug_list",
                                    title = "debug_list_title",
                                    description = null,
                                    previous = null,
                                    next = null,
                                    punchline = null,
                                    label = null,
                                    visualIdentity = null,
                                    teaserAssets = null,
                                    presentationUrl = null,
                                    listType = null,
                                    displayType = null,
                                    items = spots,
                                    splitTest = null,
                                    tracking = null,
                                )

                                // Persists under the fixed key "debug_page", passing an empty list
                                // as the last argument. The call runs on viewModelScope without
                                // NonCancellable, so it can be cancelled when the view model is
                                // cleared.
                                listRepository.persistAsSpots("debug_page", list, listOf())
                            }
                        }
                    )
                )
            }
        )
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, listOf())
}
