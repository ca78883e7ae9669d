/*
 * Assembles a ScrubBarInfo from seven values passed straight through to its constructor. The
 * constructor stringifies currentTime and turns an empty timeLeft into null.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.TextResource

/**
 * Because the class implements the suspend function type, an instance can be passed anywhere a
 * lambda of that exact parameter list is expected.
 */
private class ScrubBarInfoFeederLambda :
    suspend (CharSequence, String, Boolean, Boolean, StreamWindowExtra, List<IndexPointModel>, TextResource) -> ScrubBarInfo {
    /**
     * isLiveAtHead and isScrubBarVisible are both Boolean, so swapped inputs compile but mislabel
     * the state.
     */
    override suspend fun invoke(
        currentTime: CharSequence,
        timeLeft: String,
        isLiveAtHead: Boolean,
        isScrubBarVisible: Boolean,
        streamInfo: StreamWindowExtra,
        indexPoints: List<IndexPointModel>,
        contentDescription: TextResource,
    ): ScrubBarInfo = ScrubBarInfo(
        currentTime = currentTime,
        timeLeft = timeLeft,
        isLiveAtHead = isLiveAtHead,
        isScrubBarVisible = isScrubBarVisible,
        streamInfo = streamInfo,
        indexPoints = indexPoints,
        contentDescription = contentDescription,
    )
}
