package dk.dr.radio.core.storage

import android.content.SharedPreferences

import dk.dr.radio.business2.model.legacyId
import dk.dr.radio.extension.collect
import dk.dr.radio.repository2.model.ProfileIdModel

import io.brivafen.utils.Preferences

import kotlinx.coroutines.flow.Flow

/**
 * Typed accessors over one SharedPreferences file; each property's default applies while its key
 * is unset.
 */
class DRSharedPrefs(val sharedPreferences: SharedPreferences) : Preferences(sharedPreferences) {

    var appInstanceUUID by key("KEY_USER_RANDOM_UUID", "")
    var appOpenedCounter by key("KEY_APP_OPENED_COUNTER", "")
    var profileType by key("KEY_LEARN_ACTION_PROFILE_TYPE", ProfileIdModel.TypeModel.SESSION.legacyId)

    // emit to connected subscribers when changed
    val allowNextOfEpisodesFlow: Flow<Boolean> =
        sharedPreferences.collect("ALLOW_BINGE_OF_EPISODES", true, Boolean::class)
    /**
     * Shares its key with allowNextOfEpisodesFlow, so assigning this property is the change that
     * flow reports.
     */
    var allowNextOfEpisodes by key("ALLOW_BINGE_OF_EPISODES", true)

    // emit to connected subscribers when changed
    val allowRecommendOfEpisodesFlow: Flow<Boolean> =
        sharedPreferences.collect("ALLOW_RECOMMENDED_OF_EPISODES", true, Boolean::class)
    /**
     * Shares its key with allowRecommendOfEpisodesFlow in the same way.
     */
    var allowRecommendOfEpisodes by key("ALLOW_RECOMMENDED_OF_EPISODES", true)

    var streamingQuality by key("STREAMING_QUALITY", 0)

    // To persist saved alarms
    var savedAlarms by key("KEY_WAKEUP_ALARMS", "{}")

    // Akamai beacon configuration URL
    var akamaiBeacon by key("KEY_AKAMAI_BEACON", "https://ma1121-r.analytics.edgekey.net/config/beacon-8741.xml")

    // Time the alarm permission prompt was last shown on the frontpage
    var alarmPermissionShownOnFrontpageTimestamp by key("KEY_IS_ALARM_PERMISSION_SHOWN_FRONTPAGE_TIMESTAMP", 0L )


    // Version code stored at app start
    var appStartVersionCode by key("KEY_APP_START_VERSION_CODE", 0)

    /**
     * Default is 30 * 60 - 10 = 1790 seconds, ten seconds under half an hour.
     */
    var liveStreamBufferInSec by key("KEY_LIVE_STREAM_BUFFER_IN_SEC", 30 * 60 - 10)

    var nudgeMetaData by key("KEY_NUDGE_META", "")
}
