package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.TextResource

private class ScrubBarInfoFeederLambda :
    suspend (CharSequence, String, Boolean, Boolean, StreamWindowExtra, List<IndexPointModel>, TextResource) -> ScrubBarInfo {
    /**
     * p3 is isLiveAtHead and p4 is isScrubBarVisible; both are Boolean, so swapped inputs compile
     * but mislabel the state.
     */
    override suspend fun invoke(
        p1: CharSequence,
        p2: String,
        p3: Boolean,
        p4: Boolean,
        p5: StreamWindowExtra,
        p6: List<IndexPointModel>,
        p7: TextResource,
    ): ScrubBarInfo = ScrubBarInfo(
        currentTime = p1,
        timeLeft = p2,
        isLiveAtHead = p3,
        isScrubBarVisible = p4,
        streamInfo = p5,
        indexPoints = p6,
        contentDescription = p7,
    )
}
