/*
 * Exposes app settings from the "preferences" SharedPreferences file as typed properties. Plain
 * values are passed through to DRSharedPrefs, and structured values (alarms, the app-opened
 * counter, update nudge metadata) are stored as JSON strings using the injected Json instance. An
 * empty stored string reads back as a fresh default object. District settings live in a separate
 * "channel_preferences" file through ChannelPreferences. Each time it is constructed,
 * ChannelPreferences moves any values still left in the old file into the new one, using the key
 * helper in MigratablePreferences.
 */
package dk.dr.radio.core.storage

import android.content.Context
import android.content.SharedPreferences

import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppOpenedCounter
import dk.dr.radio.extension.collect
import dk.dr.radio.ui.mycontent.alarms.AlarmItems

import io.brivafen.utils.Preferences

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Preferences
 * */
class DRPrefs(
    private val context: Context,
    private val jsonInstance: Json,
) {

    /**
     * The init block opens the same file name again, and Android returns the same cached
     * SharedPreferences for a given name, so both see one file.
     */
    private val sharedPrefs =
        DRSharedPrefs(sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
    /**
     * filterNotNull drops null emissions, so collectors only receive values that have been set.
     */
    val allowNextOfEpisodesFlow =
        sharedPrefs
            .allowNextOfEpisodesFlow
            .filterNotNull()
    val allowRecommendOfEpisodesFlow =
        sharedPrefs.allowRecommendOfEpisodesFlow
            .filterNotNull()

    var liveStreamBufferInSec: Int
        get() {
            return sharedPrefs.liveStreamBufferInSec
        }
        set(timeInSeconds) {
            sharedPrefs.liveStreamBufferInSec = timeInSeconds
        }

    var akamaiBeacon: String
        get() {
            return sharedPrefs.akamaiBeacon
        }
        set(beacon) {
            sharedPrefs.akamaiBeacon = beacon
        }

    fun setAppStartVersionCode(versionCode: Int) {
        sharedPrefs.appStartVersionCode = versionCode
    }

    /**
     * Emits a decoded AlarmItems each time KEY_WAKEUP_ALARMS changes, and mapLatest drops an older
     * decode when a newer value arrives. An unset key yields "{}", which goes to the decoder, and
     * only an empty string maps straight to AlarmItems(). Decode errors are not caught and reach
     * the collector.
     */
    fun savedAlarms(): Flow<AlarmItems> {
        return sharedPrefs.sharedPreferences.collect(
            "KEY_WAKEUP_ALARMS",
            "{}",
            String::class,
        ).mapLatest {
                if (it.isEmpty()) {
                    return@mapLatest AlarmItems()
                }
                return@mapLatest jsonInstance.decodeFromString<AlarmItems>(it)
            }
    }

    var allowNextOfEpisodes: Boolean
        get() {
            return sharedPrefs.allowNextOfEpisodes
        }
        set(allowNextOfEpisodes) {
            sharedPrefs.allowNextOfEpisodes = allowNextOfEpisodes
        }

    var allowRecommendOfEpisodes: Boolean
        get() {
            return sharedPrefs.allowRecommendOfEpisodes
        }
        set(allowRecommendOfEpisodes) {
            sharedPrefs.allowRecommendOfEpisodes = allowRecommendOfEpisodes
        }

    var streamingQuality: Int
        get() {
            return sharedPrefs.streamingQuality
        }
        set(quality) {
            sharedPrefs.streamingQuality = quality
        }

    val channelPreferences: ChannelPreferences

    /**
     * ChannelPreferences reads the districts from this same "preferences" file and removes each
     * key it migrates.
     */
    init {
        val oldSharedPrefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        channelPreferences = ChannelPreferences(context = context, oldSharedPrefs)
    }

    var appInstanceUUID: String
        get() {
            return sharedPrefs.appInstanceUUID
        }
        set(appInstanceUUID) {
            sharedPrefs.appInstanceUUID = appInstanceUUID
        }

    var alarmPermissionShownOnFrontpageTimestamp: Long
        get() {
            return sharedPrefs.alarmPermissionShownOnFrontpageTimestamp
        }
        set(shown) {
            sharedPrefs.alarmPermissionShownOnFrontpageTimestamp = shown
        }

    /**
     * Unlike appOpenedCounter, malformed JSON here throws SerializationException to the caller.
     */
    var savedAlarms: AlarmItems
        get() {
            val alarmItems = sharedPrefs.savedAlarms
            return if (alarmItems.isEmpty()) {
                AlarmItems()
            } else {
                jsonInstance.decodeFromString(alarmItems)
            }
        }
        set(alarms) {
            sharedPrefs.savedAlarms = jsonInstance.encodeToString(alarms)
        }

    fun addAppOpenedCounter(appOpenedCounter: AppOpenedCounter) {
        sharedPrefs.appOpenedCounter = jsonInstance.encodeToString(appOpenedCounter)
    }

    /**
     * Corrupt JSON is handled the same as no data: both give an empty counter backed by a
     * LinkedList.
     */
    val appOpenedCounter: AppOpenedCounter
        get() {
            val appCounter = sharedPrefs.appOpenedCounter
            return if (appCounter.isEmpty()) {
                AppOpenedCounter(LinkedList())
            } else {
                try {
                    jsonInstance.decodeFromString(appCounter)
                } catch (e: SerializationException) {
                    AppOpenedCounter(LinkedList())
                }
            }
        }

    fun addNudgeMeta(nudgeMeta: AppUpdateHandler.NudgeMeta) {
        sharedPrefs.nudgeMetaData = jsonInstance.encodeToString(nudgeMeta)
    }

    /**
     * With no stored data this returns NudgeMeta("", 0), and decode errors reach the caller.
     */
    val nudgeMeta: AppUpdateHandler.NudgeMeta
        get() {
            return if (sharedPrefs.nudgeMetaData.isEmpty()) {
                AppUpdateHandler.NudgeMeta("", 0)
            } else {
                jsonInstance.decodeFromString(sharedPrefs.nudgeMetaData)
            }
        }

    /**
     * Holds the selected district as a code/name pair in "channel_preferences", taking each key
     * over from the old file once.
     */
    class ChannelPreferences(
        context: Context,
        drSharedPreferences: SharedPreferences,
    ) : MigratablePreferences(context, SHARED_PREF_NAME) {

        /**
         * Takes a non-blank value from the old file if one exists, otherwise defaults to "kbh".
         */
        var recentDistrictCode: String by key(KEY_SELECTED_DISTRICT, "kbh", oldSharedPreferences = drSharedPreferences)
            private set
        /**
         * The default name comes from the code loaded just above, so this must stay declared after
         * recentDistrictCode. For example, code "aarhus" gives "Østjylland", while a code not in
         * the map makes getValue throw during construction.
         */
        private var _recentDistrictName: String by key(KEY_SELECTED_DISTRICT_NAME, DISTRICT_CODE_TO_NAME_MAP.getValue(recentDistrictCode), oldSharedPreferences = drSharedPreferences)

        /**
         * Setting the name also sets the code, so "Midt & Vest" stores code "vest". A name missing
         * from DISTRICT_NAME_TO_CODE_MAP throws after _recentDistrictName has already been
         * written.
         */
        var recentDistrictName: String
            get() = _recentDistrictName
            set(value) {
                _recentDistrictName = value
                recentDistrictCode = DISTRICT_NAME_TO_CODE_MAP.getValue(value)
            }

        private companion object {
            private const val SHARED_PREF_NAME = "channel_preferences"
            private const val KEY_SELECTED_DISTRICT = "KEY_SELECTED_DISTRICT"
            private const val KEY_SELECTED_DISTRICT_NAME = "KEY_SELECTED_DISTRICT_NAME"
            /**
             * This map and DISTRICT_NAME_TO_CODE_MAP are inverses, so a district added to one must
             * also be added to the other.
             */
            private val DISTRICT_CODE_TO_NAME_MAP = mapOf(
                "bornholm" to "Bornholm",
                "esbjerg" to "Esbjerg",
                "fyn" to "Fyn",
                "kbh" to "København",
                "vest" to "Midt & Vest",
                "nord" to "Nordjylland",
                "aarhus" to "Østjylland",
                "sjaelland" to "Sjælland",
                "syd" to "Syd",
                "trekanten" to "Trekanten",
            )
            private val DISTRICT_NAME_TO_CODE_MAP = mapOf(
                "Bornholm" to "bornholm",
                "Esbjerg" to "esbjerg",
                "Fyn" to "fyn",
                "København" to "kbh",
                "Midt & Vest" to "vest",
                "Nordjylland" to "nord",
                "Østjylland" to "aarhus",
                "Sjælland" to "sjaelland",
                "Syd" to "syd",
                "Trekanten" to "trekanten",
            )
        }
    }

    open class MigratablePreferences(
        context: Context,
        preferencesFileName: String,
    ) : Preferences(context, preferencesFileName) {
        /** Creates a preference delegate, taking over a non-blank value from [oldSharedPreferences] and removing it there. */
        protected fun key(
            name: String,
            default: String,
            oldSharedPreferences: SharedPreferences = prefs,
            oldName: String = name,
        ): StringPrefsDelegate {
            // The old value is used only when the key exists and holds a non-blank string, so a
            // stored "  " falls back to default.
            val value = if (oldSharedPreferences.contains(oldName).takeIf { it }
                    ?.let { oldSharedPreferences.getString(oldName, null) }
                    .isNullOrBlank().not()
            ) {
                oldSharedPreferences.getString(oldName, null)
            } else {
                default
            }
            // The old key is removed whenever it is present, even if blank, so later constructions
            // find nothing to migrate. Only a value that differs from default is copied into the
            // new file.
            if (oldSharedPreferences.contains(oldName).takeIf { it } != null) {
                oldSharedPreferences.edit().remove(oldName).apply()
                if (value != default) prefs.edit().putString(name, value).apply()
            }
            // value cannot be null here, because it is either default or a string that was just
            // read as non-blank.
            return super.key(name, value!!)
        }
    }
}
