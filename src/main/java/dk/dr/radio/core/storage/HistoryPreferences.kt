/*
 * Keeps listening history in the recentlyListenedTo preferences file, each entry a JSON-encoded
 * HistoryModel under its own id key. Readers scan every value in the file, skipping non-strings,
 * empty strings and malformed JSON, and take the channel or program part. The last played
 * on-demand item sits under a fixed key in the same file as a bare HistoryProgramModel, and
 * reading it falls back to the stored program list.
 */
package dk.dr.radio.core.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.brivafen.utils.Preferences
import no.renrolor.radio.apiService.model.history.HistoryChannelModel
import no.renrolor.radio.apiService.model.history.HistoryModel
import no.renrolor.radio.apiService.model.history.HistoryProgramModel

class HistoryPreferences(context: Context) : Preferences(context.getSharedPreferences("recentlyListenedTo", Context.MODE_PRIVATE)) {

    /**
     * Long values like this one are skipped by the list readers, which parse only strings.
     */
    var timeOfLastPlayedLive by key("LAST_PLAYED_LIVE_TIMESTAMP", 0L)
    private val LAST_PLAYED_LOCAL_ONDEMAND_ITEM = "last_played_on_demand_item"

    val gson = Gson()

    fun getStoredChannelList(): List<HistoryChannelModel> {
        val map = getPrefs().all
        // Each key is kept with its parsed channel so the entry can be deleted by key afterwards;
        // entries without a channel are dropped.
        val channelList = map.mapNotNull {
            try {
                when (val value = it.value) {
                    is String -> {
                        if (value.isNotEmpty()) {
                            val model = gson.fromJson<HistoryModel>(it.value.toString(), HistoryModel::class.java)
                            model.channel?.let { channel ->
                                return@mapNotNull Pair(it.key, channel)
                            }
                        }
                    }
                    else -> { return@mapNotNull null }
                }
            } catch (ex: JsonSyntaxException) { }

            null
        }
        // Stored channel entries are removed once they have been read
        channelList.forEach {
            getPrefs().edit().remove(it.first).apply()
        }
        return channelList.map { it.second }
    }

    fun getStoredOnDemandList(): List<HistoryProgramModel> {
        val map = getPrefs().all
        val onDemandList = map.mapNotNull {
            try {
                val value = it.value
                if (value is String && value.isNotEmpty()) {
                    val model = gson.fromJson(value, HistoryModel::class.java)
                    model.program
                } else null
            } catch (ex: JsonSyntaxException) {
                null
            }
        }
        return onDemandList.toList()
    }

    fun removeAllOnDemandEntries() {
        val map = getPrefs().all
        val ids = map.mapNotNull {
            try {
                val value = it.value
                if (value is String && value.isNotEmpty()) {
                    val model = gson.fromJson(value, HistoryModel::class.java)
                    model.program
                } else null
            } catch (ex: JsonSyntaxException) {
                null
            }
        }
        val pref = getPrefs().edit()
        ids.forEach {
            // Entries were written under programId by storeOnDemandEntry, so removing that key
            // deletes them; all removals go through one editor.
            pref.remove(it.programId).apply()
        }
        pref.apply()
    }

    /**
     * Storing again with the same programId overwrites the earlier entry, so each program keeps
     * one record.
     */
    fun storeOnDemandEntry(entry: HistoryProgramModel) {
        storeHistoryEntry(entry.programId, HistoryModel(entry))
    }

    private fun storeHistoryEntry(entryId: String, historyModel: HistoryModel) {
        val editor = getPrefs().edit()
        val jsonString = gson.toJson(historyModel)
        editor.putString(entryId, jsonString)
        editor.apply()
    }

    fun storeLastPlayedHistoryEntry(historyModel: HistoryProgramModel) {
        val editor = getPrefs().edit()
        val jsonString = gson.toJson(historyModel)
        editor.putString(LAST_PLAYED_LOCAL_ONDEMAND_ITEM, jsonString)
        editor.apply()
    }

    fun getLastPlayedHistoryEntry(): HistoryProgramModel? {
        val stored = getPrefs().getString(LAST_PLAYED_LOCAL_ONDEMAND_ITEM, null)
        return if (stored != null) {
            gson.fromJson(stored, HistoryProgramModel::class.java)
        } else getStoredOnDemandList().sortedByDescending { it.timeOfPlayback }.firstOrNull()
    }

    /**
     * The id must be the programId the entry was stored under; an unknown id leaves the file
     * unchanged.
     */
    fun removeOnDemandEntry(episodeId: String) {
        val editor = getPrefs().edit()
        editor.remove(episodeId)
        editor.apply()
    }
}
