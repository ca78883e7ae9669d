/*
 * Declares the app's stored settings and history. These cover the selected channel and district,
 * whether downloads may run on metered or roaming networks, profile and learn-action credentials,
 * playback times and streaming quality, on-demand and channel history lists, the logged-in user,
 * and one-time flags for guides, onboarding and cookies.
 */
package dk.dr.radio.io.storage

import no.renrolor.radio.apiService.model.history.HistoryChannelModel
import no.renrolor.radio.apiService.model.history.HistoryProgramModel

interface IOPreferences {
    var lastSelectedChannel : String
    var lastSelectedChannelDistrict : String
    var allowDownloadOverMetered : Boolean
    var allowDownloadWhenRoaming : Boolean
    var profileType : Int
    var profileIdForLearnAction : String
    var tokenForLearnAction : String
    var timeOfLastPlayedLive : Long
    val timeOfLastPlayedOnDemand : Long
    val streamingQuality : Int
    val lastLocalPlayedOnDemandItem : HistoryProgramModel?
    val storedOnDemandentryList: List<HistoryProgramModel>
    val storedChannelEntryList: List<HistoryChannelModel>
    val loggedInUserInfo : UserInfo?
    var searchDiscoveriesAsJson : String?
    val searchDiscoveriesAsJsonLegacy : String?
    fun hasOpenedRadioGuide() : Boolean
    fun setHasOpenedRadioGuide()
    fun hasSeenOnboarding() : Boolean
    fun setHasSeenOnboarding()
    fun hasSeenChromecastIntroduction() : Boolean
    /**
     * isSet defaults to true, so a call with no argument marks the introduction as seen.
     */
    fun setHasSeenChromecastIntroduction(isSet: Boolean = true)
    fun shouldShowAutoFavourites(): Boolean
    fun registerAutofavouritesClose()
    fun hasAcceptedCookies(): Boolean
    fun setHasAcceptedCookies()
    /**
     * shouldStoreAsLocalToo defaults to false when the caller leaves it out.
     */
    fun storeOnDemandHistoryEntry(entry : HistoryProgramModel, shouldStoreAsLocalToo: Boolean = false)
    fun storeChannelHistoryEntry(entry: HistoryChannelModel)
    fun shouldShowBufferGuide(): Boolean
    fun increaseBufferCounter()
    fun removeAllStoredProgresses()
    fun removeOnDemandEntry(episodeId: String)
}
