/*
 * Wraps a flow of nullable pairs as a Boolean? flow, handing each value to
 * LiveChannelCardPlayingCollector.
 */
package dk.dr.radio.ui.live

class LiveChannelCardPlayingFlow(private val flow: kotlinx.coroutines.flow.Flow<kotlin.Pair<Any?,Boolean?>?>) : kotlinx.coroutines.flow.Flow<Boolean?> {
    suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) {
        flow.collect(LiveChannelCardPlayingCollector(collector))
    }
}
