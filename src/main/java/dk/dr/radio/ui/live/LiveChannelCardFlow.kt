/*
 * Exposes an untyped flow as a Flow<Boolean?>: collecting it collects the source through
 * LiveChannelCardCollector, which casts each value.
 */
package dk.dr.radio.ui.live

class LiveChannelCardFlow(private val flow: kotlinx.coroutines.flow.Flow<Any?>, private val card: LiveRadioViewModel.LiveChannelCard) : kotlinx.coroutines.flow.Flow<Boolean?> {
    suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) {
        flow.collect(LiveChannelCardCollector(collector, card))
    }
}
