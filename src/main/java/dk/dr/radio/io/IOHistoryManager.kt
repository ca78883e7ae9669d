/*
 * Contract for play history of live channels and on-demand programs: recording plays and
 * playheads, lookup by id, ordering channels by latest play, and tracking items that are not yet
 * synchronized.
 */
package dk.dr.radio.io

import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.history.HistoryChannelModel
import no.renrolor.radio.apiService.model.history.HistoryModel
import no.renrolor.radio.apiService.model.history.HistoryProgramModel

interface IOHistoryManager {
    fun addChannelToHistory(channelId: ChannelModel)

    fun findChannelWithId(channelOrProgramId: String): HistoryChannelModel?

    fun findProgramWithId(id: String): HistoryProgramModel?

    fun findPositionAndDurationForProgram(channelOrProgramId: String?): PositionAndDuration?

    fun sortListOfChannelsWithLatestPlayedFirst(listOfChannels: List<ChannelModel>): List<ChannelModel>

    /**
     * synced defaults to true, so callers recording an update that is not yet synchronized must
     * pass false.
     */
    fun updateProgramInHistory(
        channelOrProgramId: String,
        seriesId: String,
        playhead: Long,
        duration: Long,
        synced: Boolean = true
    )

    fun updateLive(channelId: String)

    fun getLatestProgram(): HistoryProgramModel?

    fun getUnsynchronizedOnDemandItems(): List<HistoryProgramModel>

    fun findLastPlayedDistrictChannel(parentChannel: String?): HistoryModel?

    fun hasUnsynchronizedOnDemandItems(): Boolean

    /**
     * Both fields default to 0 when not given.
     */
    class PositionAndDuration(val position: Long = 0, val duration: Long = 0)
}
