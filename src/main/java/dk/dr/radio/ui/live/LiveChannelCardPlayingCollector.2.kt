package dk.dr.radio.ui.live

class LiveChannelCardPlayingCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) : kotlinx.coroutines.flow.FlowCollector<kotlin.Pair<Any?,Boolean?>?> {

    // Emits the second value of each pair, or null when there is no pair
    suspend override fun emit(value: kotlin.Pair<Any?,Boolean?>?) {
        // Every upstream value, null included, produces exactly one downstream emission.
        return collector.emit(value?.second)
    }
}
