/*
 * Drives the live radio screen. It collects the live channels from LiveChannelFlowUseCase, turns
 * each one into an item view model, and picks a starting channel from the last played channel or a
 * pending deep link. The selected channel index, district id and date tab together pick one stream
 * slug and one day. updateEPGList looks that pair up in epgEntryMap, fetches it through
 * LiveRepository when it is missing, and publishes a list positioned on the live program. A second
 * collector copies the player state onto the channel items, and navigation goes to the host
 * through Commands.
 */
package dk.dr.radio.ui.live

import android.animation.ValueAnimator
import android.os.Parcelable
import androidx.databinding.ObservableFloat
import dk.dr.radio.BR
import dk.dr.radio.api.model.toImageAsset
import dk.dr.radio.business.live.LiveChannelFlowUseCase
import dk.dr.radio.R
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.player.PlayerStateTransit
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.core.ui.Util
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.live.EPGEntry
import dk.dr.radio.repository.live.LiveChannel
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.ui.error.InlineErrorViewModel
import io.brivafen.utils.bind
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Several setters here have side effects: assigning selectedChannel, selectedTabPosition or
 * selectedDistrictId refreshes the schedule.
 */
class LiveViewModel : DRViewModel<LiveViewModel.Commands>() {
    private val liveRepository by inject<LiveRepository>()
    private val channelsRepository by inject<ChannelsRepository>()
    private val playerStateTransit by inject<PlayerStateTransit>()

    /**
     * Set true when a channel item is selected and false again in onInactive; this class never
     * reads it.
     */
    var isSmoothPagingAllowed : Boolean = false

    /**
     * Reset to null each time setSelectedEPGEntryListAndStartPosition publishes a list.
     */
    var layoutManagerState : Parcelable? = null

    var motionLayoutState : Float = 0F

    /**
     * While deepLinkSegment is set, the assigned value is ignored. The link is resolved into
     * startingChannelId, that id is reset to "p1", and setChannel re-enters this setter with the
     * segment already cleared, so the nested call stores the index. Otherwise only indexes above
     * -1 are stored, so the -1 returned for an unknown id keeps the current channel. The notify
     * and refresh run when the assigned value differs from the previous field.
     */
    var selectedChannel : Int = 0
        set(selectedChannel) {
            val old = field
            if (deepLinkSegment.isNotEmpty()) {
                setupStartingChannelFromDeepLink()
                val temp = startingChannelId
                startingChannelId = "p1"
                setChannel(temp)
            } else if (selectedChannel > -1){
                field = selectedChannel
            }
            if (old != selectedChannel) {
                notifyPropertyChanged(BR.selectedChannel)
                updateEPGList()
            }
        }
    /**
     * Holds the player's id while the state is PLAYING and is empty otherwise;
     * playCurrentLiveChannel compares with it to decide isNewChannel.
     */
    private var currentlyPlayingOnChannel : String = ""

    val adapter = EPGEntryAdapter()
    /**
     * Stream slug of the selected channel's chosen district. It is the first part of the
     * epgEntryMap key and is sent with detail requests.
     */
    private var selectedEPG : String = ""

    /**
     * Maps each stream slug to the start time of its first entry in the live data; an entry with
     * exactly this start time is flagged as live.
     */
    private var currentlyLiveProgramList : Map<String, Date> = mapOf()

    private var startingChannelId : String = "p1"
    /**
     * Slug of the last played channel, read on each live data emission; the "oversigt" deep link
     * starts from it.
     */
    private var lastSelectedChannel : String = ""
    /**
     * Consumed the next time selectedChannel is assigned. While it is non-empty, initLiveData
     * skips its own channel selection.
     */
    var deepLinkSegment : String = ""

    /**
     * Retry reruns initLiveData with a 500 ms delay before the result is shown; playerStateJob
     * stops a second player collector from starting.
     */
    val fullScreenErrorViewModel =
        DRFullScreenErrorViewModel(
            message = R.string.error_inline_body,
            btnTextPositive = R.string.error_button_try_again_btn,
            btnTextNegative = R.string.empty,
            posAction = { initLiveData(500) },
            backgroundColor = R.color.colorGrey70
        )

    val inlineErrorViewModel =
        InlineErrorViewModel(
            primaryAction = { reFetchCurrentlySelectedEPG(500) },
            secondaryAction = {},
            titleRes = R.string.error_button_try_again_btn,
        )

    /**
     * Set when an emission has no channels or no live entries, or when the repository throws. It
     * is cleared at each init and on good data.
     */
    var viewModelHasChannelError by bind(false, BR.viewModelHasChannelError)

    /**
     * Set true only after an emission with usable channels, and never reset to false in this
     * class.
     */
    var viewModelHasData by bind(false, BR.viewModelHasData)

    /**
     * Stays false until selectedTabPosition is first assigned 7. Assignments before that are
     * dropped.
     */
    private var isTabsInitialized : Boolean = false

    /**
     * Distance the inline error slides; at 0 the error only fades.
     */
    var screenWidth = 0

    var selectedChannelIconRes : Int? by bind(null, BR.selectedChannelIconRes)

    /**
     * Starts at 15 / 2 = 7, which is today's tab. Before initialization, assigning 7 only arms the
     * flag and stores nothing. After that, the sign of the move becomes tabSelectedDirection. For
     * example, a move from 7 to 9 gives 1: the old error slides out to -screenWidth, and a new one
     * would enter from +screenWidth.
     */
    var selectedTabPosition = currentChannelEpgDateList.size / 2
        set(selectedTabPosition) {
            if (isTabsInitialized) {
                val old = field
                when {
                    (selectedTabPosition > old) -> tabSelectedDirection = 1
                    (selectedTabPosition == old) -> tabSelectedDirection = 0
                    (selectedTabPosition < old) -> tabSelectedDirection = -1
                }
                field = selectedTabPosition
                slideErrorOut()
                updateEPGList()
            } else if (selectedTabPosition == 7) {
                    isTabsInitialized = true
            }
        }

    /** The tabs: a week back, today and a week ahead, as (weekday, ISO date). */
    val currentChannelEpgDateList: List<Pair<String, String>>
        get() = (-7L..7L).map { LocalDate.now().plusDays(it) }
            .map { it.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale("da", "DK")) to it.toString() }

    /**
     * Sign of the last tab move (-1, 0 or 1); it multiplies screenWidth in both slide animations.
     */
    var tabSelectedDirection by bind(0, BR.tabSelectedDirection, false)

    val inlineErrorAlpha = ObservableFloat()

    val inlineErrorPosX = ObservableFloat()

    /**
     * Slides from 0 to -screenWidth * direction over 300 ms while fading over 200 ms. With a width
     * of 1080 and direction 1 it ends at -1080; with direction 0 it only fades.
     */
    private fun slideErrorOut() {
        val slideAnimator = ValueAnimator.ofFloat(0F, -screenWidth.toFloat() * tabSelectedDirection).apply {
            duration = 300L
            startDelay = 0L
            addUpdateListener {
                inlineErrorPosX.set(it.animatedValue as Float)
            }
        }
        fadeErrorOut()
        slideAnimator.start()
    }

    /**
     * Starts from the current alpha, so a partly faded error continues from where it is instead of
     * jumping.
     */
    private fun fadeErrorOut() {
        val fadeOutAnimator = ValueAnimator.ofFloat(inlineErrorAlpha.get(), 0F).apply {
            duration = 200L
            startDelay = 0
            addUpdateListener { inlineErrorAlpha.set(it.animatedValue as Float) }
        }
        fadeOutAnimator.start()
    }

    /**
     * Enters from the side opposite to slideErrorOut's exit. The offset is fixed when the animator
     * is built, but the slide and the fade start only after delayMillis.
     */
    private fun slideErrorIn(delayMillis: Long) {
        val slideAnimator = ValueAnimator.ofFloat(screenWidth.toFloat() * tabSelectedDirection, 0F).apply {
            duration = 300L
            startDelay = 0L
            addUpdateListener {
                inlineErrorPosX.set(it.animatedValue as Float)
            }
        }

        launch {
            delay(delayMillis)
            slideAnimator.start()
            fadeErrorIn()
        }
    }

    private fun fadeErrorIn() {
        val fadeInAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 200L
            startDelay = 0
            addUpdateListener { inlineErrorAlpha.set(it.animatedValue as Float) }
        }

        fadeInAnimator.start()
    }

    /**
     * Any opacity or any offset from rest counts as shown, so a half-finished animation counts
     * too.
     */
    private fun isInLineErrorShown(): Boolean {
        return (inlineErrorAlpha.get() > 0F || inlineErrorPosX.get() != 0F)
    }

    /**
     * Requests handled by the host. In requestLive, isNewChannel is false only when the slug
     * equals what the player is playing.
     */
    interface Commands {
        fun requestLive(channelId : String, isNewChannel : Boolean)
        fun requestEPGDetails(epgEntry: EPGEntry, channelId: String, isCurrentLive : Boolean)
        fun requestDistrictChooser(district : String)
        fun requestChannelChooser()
    }

    /**
     * Replaced as a whole on each live data emission and on each district change; selectedChannel
     * indexes into it.
     */
    var channelList : List<LiveEPGChannelItemViewModel> by bind(listOf(), BR.channelList)
        private set

    /**
     * Given to every channel item. Tapping the channel that is already selected plays it, except
     * during startup deep linking. Any other tap selects that channel, and an unknown id leaves
     * the stored index alone.
     */
    private val onLiveChannelSelected : (String, Boolean) -> Unit = { channelId, isStartupDeepLinking ->
        isSmoothPagingAllowed = true
        val index = getIndexInChannelsFromId(channelId)
        if(index == selectedChannel && !isStartupDeepLinking){
            playCurrentLiveChannel()
        } else {
            selectedChannel = index
        }
    }

    private var playerStateJob: Job? = null

    init {
        initLiveData()
    }

    /**
     * Each emission of the channel flow is handled in full. Null or empty emissions are skipped;
     * otherwise the slug map and item view models are built, delayMillis passes, and then either
     * the error flag or the new data is set. The flow is collected until the scope ends, so later
     * emissions run this whole block again.
     */
    private fun initLiveData(delayMillis: Long = 0) {
        viewModelHasChannelError = false
        addSpinnerFor("init")
        launch {
          try {
            LiveChannelFlowUseCase(liveRepository)().collect {
                if(it == null || it.isEmpty()) {
                    return@collect
                }
                // Each district stream adds one pair of its slug and its first entry's start time.
                // Streams without entries add nothing, and toMap keeps the last pair for a
                // repeated slug.
                val currentlyLiveStartTimeProgramIdList = ArrayList<Pair<String, Date>>()
                it.forEach { channel ->
                    val channelList = ArrayList<Pair<String, Date>>()
                    channel.liveChannelListWEpg.forEach { epg ->
                        channelList.addAll(epg.epgList.take(1).map { epg.slug to Date.from(it.startTime.toInstant()) })
                    }
                    currentlyLiveStartTimeProgramIdList.addAll(channelList)
                }
                val currentlyLiveProgramMap = currentlyLiveStartTimeProgramIdList.toMap()

                val list = it.map { liveChannel ->
                    LiveEPGChannelItemViewModel(liveChannel, onLiveChannelSelected, selectedDistrictId, stringRes)
                }
                delay(delayMillis)
                if(list.isEmpty() || currentlyLiveProgramMap.isEmpty()) {
                    viewModelHasChannelError = true
                } else {
                    currentlyLiveProgramList = currentlyLiveProgramMap
                    channelList = list
                    viewModelHasChannelError = false
                    // first() reads the stored last played channel once; null gives an empty slug.
                    lastSelectedChannel = channelsRepository.getLastPlayedChannel().first()?.slug ?: ""
                    // Listed slugs are used as they are. Other slugs containing p4 or p5 are
                    // split, so "p4abc" gives channel "p4" and district "abc"; assigning that
                    // district refreshes the schedule and rebuilds the items. Any other slug keeps
                    // the current startingChannelId.
                    if (lastSelectedChannel in listOf("p1", "p2", "p3", "p8jazz", "p6beat", "p4", "p5")) {
                        startingChannelId = lastSelectedChannel
                    } else if (lastSelectedChannel.contains("p4") || lastSelectedChannel.contains("p5")) {
                        startingChannelId = lastSelectedChannel.substring(0, 2)
                        selectedDistrictId = lastSelectedChannel.removePrefix(startingChannelId)
                    }
                    Timber.d("initLiveData " + startingChannelId)
                    // When a deep link is pending, the link is applied on the next selectedChannel
                    // assignment instead. Otherwise the starting channel is selected after a 250
                    // ms pause.
                    if (startingChannelId.isNotEmpty() && deepLinkSegment.isEmpty()){
                        delay(250)
                        setChannel(startingChannelId)
                    }
                    viewModelHasData = true
                }
                // The spinner is removed after every non-empty emission, whether it brought data
                // or an error.
                removeSpinnerFor("init")
                updateEPGList()
            }
          } catch (e : RepositoryException) {
                delay(delayMillis)
                viewModelHasChannelError = true
                removeSpinnerFor("init")
          }
        }
        // Stream ids are mapped to channel slugs, so any district stream marks its parent channel.
        // PLAYING and LOADING both show as PLAYING with a forced notification; every other channel
        // or state shows STOPPED.
        if (playerStateJob?.isActive != true) playerStateJob = launch {
            playerStateTransit.playerState.collect { playerState ->
                currentlyPlayingOnChannel = if(playerState.state == PlayerState.PlaybackState.PLAYING) playerState.id else ""
                val channelIdLive = ChannelUtils.slugToChannelSlug(playerState.id)
                channelList.forEach {
                    if(it.id == channelIdLive && (playerState.state == PlayerState.PlaybackState.PLAYING || playerState.state == PlayerState.PlaybackState.LOADING)) {
                        it.playerViewModel.playerState.set(PlayerState.PlaybackState.PLAYING)
                        it.playerViewModel.playerState.notifyChange()
                    } else {
                        it.playerViewModel.playerState.set(PlayerState.PlaybackState.STOPPED)
                    }
                }
            }
        }
    }

    /**
     * Runs on every assignment, even of the same value. It refreshes the district name, the
     * schedule and the channel items.
     */
    var selectedDistrictId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.selectedDistrictName)
            updateEPGList()
            updateLiveList()
        }

    /**
     * Returns the name of the selected channel's district whose slug equals selectedDistrictId. It
     * returns an empty string when no district matches or when channelList is too short for
     * selectedChannel.
     */
    fun getSelectedDistrictName() : String {
        if(channelList.size > selectedChannel) {
            val selectedDistrict: LiveChannel? =
                channelList[selectedChannel].liveChannel.liveChannelListWEpg.firstOrNull {
                    it.districtSlug == selectedDistrictId
                }

            val selectedDistrictName = selectedDistrict?.districtName ?: ""

            // This getter has a side effect: it hides the district chooser whenever no district of
            // the selected channel matches selectedDistrictId and the channel has only one district.
            showDistrictChooserSelector = selectedDistrictName.isNotEmpty() ||
                channelList[selectedChannel].liveChannel.liveChannelListWEpg.size > 1

            return selectedDistrictName
        }
        return ""
    }


    /**
     * An unknown id yields -1. The setter keeps the stored index but still notifies and refreshes,
     * because -1 differs from it.
     */
    fun setChannel(id:String) {
        val index = getIndexInChannelsFromId(id)
        if(selectedChannel != index) {
            selectedChannel = index
        }
    }

    var selectedChannelName by bind("", BR.selectedChannelName)

    var selectedEPGEntryListAndStartPosition by bind(EPGListWPositionContainer(emptyList()), BR.selectedEPGEntryListAndStartPosition)

    /**
     * Does nothing until channelList holds the selected index. For the current key, an empty list
     * (a failed or empty day) is dropped and fetched again. Null (a fetch in progress) or existing
     * entries are reused, and a missing key is fetched. The list is then published from whatever
     * the map holds.
     */
    private fun updateEPGList() {
        launch {
            if (channelList.size > selectedChannel) {
                if (isInLineErrorShown()) {
                    fadeErrorOut()
                }
                selectedEPG = getChannelIdFromIndexInChannels()
                selectedChannelIconRes = Util.getChannelResource(channelList[selectedChannel].id)
                showDistrictChooserSelector = channelList[selectedChannel].liveChannel.liveChannelListWEpg.size > 1
                selectedChannelName = ChannelUtils.channelSlugToChannelName(channelList[selectedChannel].id)

                val key = getEPGKeyForSelectedTab()
                if(epgEntryMap.containsKey(key)) {
                    val epgList = epgEntryMap[key]
                    if (epgList != null && epgList.isEmpty()) {
                        epgEntryMap.remove(key)
                        updateCurrentlySelectedEPG()
                    }
                }
                else {
                    epgEntryMap.remove(key)
                    updateCurrentlySelectedEPG()
                }
                // This runs after showDistrictChooserSelector is set above. When the binding reads
                // the district name, getSelectedDistrictName sets that flag again from whether the
                // name is non-empty or the channel has several districts.
                notifyPropertyChanged(BR.selectedDistrictName)
                setSelectedEPGEntryListAndStartPosition()
            }
        }
    }

    private fun getDateForSelectedTab() = currentChannelEpgDateList[selectedTabPosition].second
    /**
     * Key of the form "<stream slug>-<ISO date>", so each district stream and day is cached
     * separately.
     */
    private fun getEPGKeyForSelectedTab() = "${this.selectedEPG}-${getDateForSelectedTab()}"


    /**
     * Publishes one of three lists. Cached entries give item view models plus the index of the
     * live one, or -1 when none matches, as on other days. A missing or null key gives a single
     * spinner. An empty list slides the inline error in after 200 ms.
     */
    private fun setSelectedEPGEntryListAndStartPosition() {
        layoutManagerState = null
        
        val selectedDate = getDateForSelectedTab()
        val key = getEPGKeyForSelectedTab()

        val currentlyLiveStartTime = currentlyLiveProgramList[selectedEPG]

        val epgEntries = epgEntryMap[key]

        val epgListItemsWithCurrentLiveIndex = if (epgEntries != null && epgEntries.isNotEmpty()) {
            val list = epgEntries.map { epgEntry ->
                EPGEntryItemViewModel(
                    channelPosition = selectedChannel,
                    channelId = ChannelUtils.slugToChannelSlug(selectedEPG),
                    dayDate = selectedDate,
                    epgEntry = epgEntry,
                    isCurrentLiveItem = epgEntry.startTime == currentlyLiveStartTime,
                    onItemRequested = onEPGEntrySelected,
                )
            }

            EPGListWPositionContainer(
                items = list,
                position = list.indexOfFirst {
                    it.isCurrentLiveItem
                }
            )
        } else {
            if (epgEntries == null) {
                EPGListWPositionContainer(listOf(SpinnerItemViewModel(selectedDate)))
            } else {
                slideErrorIn(200)
                EPGListWPositionContainer(emptyList())
            }
        }
        selectedEPGEntryListAndStartPosition = epgListItemsWithCurrentLiveIndex
    }

    /**
     * Linear scan of channelList; returns -1 when no item has the id.
     */
    private fun getIndexInChannelsFromId(channelId:String): Int {
        channelList.forEachIndexed { i, item ->
            if (item.id == channelId) {
                return i
            }
        }
        return -1
    }

    /**
     * Starts from the first stream's slug and takes the last stream whose districtSlug matches; no
     * streams gives an empty string. Callers check the index against channelList first.
     */
    private fun getChannelIdFromIndexInChannels() : String {
        val liveEPGList = channelList[selectedChannel].liveChannel.liveChannelListWEpg
        var returnId = liveEPGList.firstOrNull()?.slug ?: ""

        liveEPGList.forEach {
            if (it.districtSlug == selectedDistrictId)
                returnId = it.slug
        }

        return returnId
    }

    /**
     * Null means a fetch is running, an empty list means a failure or an empty day, and anything
     * else is the loaded entries. Only empty entries are ever removed, by updateEPGList before it
     * fetches again.
     */
    private val epgEntryMap = mutableMapOf<String, List<EPGEntry>?>()

    /**
     * Sends selectedEPG as it stands at tap time.
     */
    private val onEPGEntrySelected : (EPGEntry, Boolean) -> Unit = { epgEntry, isCurrentLive ->
        commandHandler?.requestEPGDetails(epgEntry, selectedEPG, isCurrentLive)
    }

    /**
     * The key is read before the fetch suspends, so the result is stored under the channel and day
     * that asked for it. The final publish shows whatever the current selection holds. The null
     * placeholder shows a spinner first, and any exception stores an empty list, which brings up
     * the inline error.
     */
    private fun updateCurrentlySelectedEPG(delayMillis: Long = 0) {
        launch {
            val key = getEPGKeyForSelectedTab()
            try {
                epgEntryMap[key] = null
                setSelectedEPGEntryListAndStartPosition()
                epgEntryMap[key] = liveRepository.getEPGForChannelByDay(
                    channelSlug = selectedEPG,
                    localDate = LocalDate.parse(getDateForSelectedTab())
                )?.epgList.orEmpty().map { it.toEPGEntry() }
                delay(delayMillis)
            } catch (e : Exception) {
                delay(delayMillis)
                epgEntryMap[key] = emptyList()
            }
            setSelectedEPGEntryListAndStartPosition()
        }
    }

    private fun reFetchCurrentlySelectedEPG(delayMillis: Long) {
        launch {
            // Used by the inline error's retry. Unlike updateCurrentlySelectedEPG, no spinner
            // placeholder is stored, so the error stays visible until the fetch resolves. The
            // error view model shows its own loading state from the retry tap on.
            val key = getEPGKeyForSelectedTab()
            try {
                epgEntryMap[key] = liveRepository.getEPGForChannelByDay(
                    channelSlug = selectedEPG,
                    localDate = LocalDate.parse(getDateForSelectedTab())
                )?.epgList.orEmpty().map { it.toEPGEntry() }
                delay(delayMillis)
                // Publishing and the fade-out happen only after a successful fetch.
                try {
                    setSelectedEPGEntryListAndStartPosition()
                    fadeErrorOut()
                } catch (e : Exception) {
                    epgEntryMap[key] = emptyList()
                }
            } catch (e : Exception) {
                // A failed retry stores an empty list without publishing, so the error already on
                // screen stays.
                epgEntryMap[key] = emptyList()
            }
            delay(delayMillis)
        }
    }


    val liveChannelAdapter = LiveChannelAdapter()

    /**
     * Leaves a crash breadcrumb before asking the host for the chooser.
     */
    fun onRequestChannelChooser(){
        CrashlyticsHelper.leaveCrashBreadcrumb("LiveViewModel", "onRequestChannelChooser")
        commandHandler?.requestChannelChooser()
    }

    /**
     * Rebuilds every item from its liveChannel with the current district, giving the binding a new
     * list.
     */
    private fun updateLiveList() {
        channelList = channelList.map {
            LiveEPGChannelItemViewModel(it.liveChannel, onLiveChannelSelected, selectedDistrictId, stringRes)
        }
    }

    fun onRequestDistrictChooser() {
        commandHandler?.requestDistrictChooser(selectedDistrictId)
    }

    /**
     * Every branch clears deepLinkSegment, so a link is applied only once. Known channel slugs are
     * used as they are. "oversigt" reuses lastSelectedChannel, with the district suffix removed
     * for p4 or p5 slugs, and gives an empty id if no channel has been read yet. Other segments
     * containing p4 or p5 are split into channel and district; anything else leaves
     * startingChannelId unchanged.
     */
    private fun setupStartingChannelFromDeepLink() {
        when (deepLinkSegment) {
            "p1", "p2", "p3", "p4", "p5", "p6beat", "p8jazz" -> {
                startingChannelId = deepLinkSegment
                deepLinkSegment = ""
            }
            "oversigt" -> {
                startingChannelId = if (lastSelectedChannel.contains("p4") || lastSelectedChannel.contains("p5"))
                    lastSelectedChannel.removeSuffix(ChannelUtils.channelSlugToDistrictSlug(lastSelectedChannel))
                else
                    lastSelectedChannel
                deepLinkSegment = ""
            }
            else -> {
                if (deepLinkSegment.contains("p4") || deepLinkSegment.contains("p5")) {
                    startingChannelId = deepLinkSegment.substring(0, 2)
                    selectedDistrictId = deepLinkSegment.removePrefix(startingChannelId)
                }
                deepLinkSegment = ""
            }
        }
    }

    /**
     * Set from the district count in updateEPGList, and set again whenever getSelectedDistrictName
     * is read.
     */
    var showDistrictChooserSelector : Boolean by bind(false, BR.showDistrictChooserSelector)
        private set

    /**
     * Prefers the stream of the selected district and falls back to the first stream; a channel
     * with no streams requests nothing. When nothing is playing, currentlyPlayingOnChannel is
     * empty, so isNewChannel is true.
     */
    private fun playCurrentLiveChannel(){
        val epg = channelList[selectedChannel].liveChannel.liveChannelListWEpg.find {
            it.districtSlug == selectedDistrictId
        }
        if (epg != null) {
            commandHandler?.requestLive(
                epg.slug,
                epg.slug != currentlyPlayingOnChannel
            )
        }
        else {
            channelList[selectedChannel].liveChannel.liveChannelListWEpg.firstOrNull()?.slug.let { channelId ->
                if (channelId != null) {
                    commandHandler?.requestLive(
                        channelId,
                        channelId != currentlyPlayingOnChannel
                    )
                }
            }
        }
    }
    /**
     * Clears the flag that onLiveChannelSelected sets.
     */
    override fun onInactive() {
        super.onInactive()
        isSmoothPagingAllowed = false
    }
}

/** The live schedule entry as the screen's EPG entry (the details dialog reads these fields). */
private fun EpisodeLiveModel.toEPGEntry() = EPGEntry(
    id, id, slug, series?.id ?: "", series?.title ?: "", learnId ?: "", title, description ?: "",
    imageAssets.map { it.toImageAsset() }, Date.from(startTime.toInstant()), duration.seconds.toInt(),
    presentationUrl ?: "", series != null
)
