package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import kotlin.jvm.internal.Ref
import no.renrolor.radio.apiService.model.player.StreamInfo

internal fun ExoPlayerImpl.sendPosUpdate(
    seekableRange: SeekableRange,
    positionAsSeconds: Ref.IntRef,
    duration: Int,
    streamInfo: StreamInfo
) {
    // At the live edge the position is reported as the full duration
    if (seekableRange.distanceToEnd == 0) {
        positionAsSeconds.element = duration
    }
    // The adjusted ref value feeds both records, and the caller sees the change too.
    setLastStreamUpdate(Pair(streamInfo.channelOrProgramId, positionAsSeconds.element))
    updateHistory(streamInfo, positionAsSeconds.element, duration, false)
}
