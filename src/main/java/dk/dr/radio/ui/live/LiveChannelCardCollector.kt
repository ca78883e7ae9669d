/*
 * Forwards each untyped emission to a Boolean? collector by casting it.
 */
package dk.dr.radio.ui.live

class LiveChannelCardCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>, private val card: LiveRadioViewModel.LiveChannelCard) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    suspend override fun emit(value: Any?) {
        // A value that is neither null nor a Boolean throws ClassCastException here.
        return collector.emit(value as Boolean?)
    }
}
