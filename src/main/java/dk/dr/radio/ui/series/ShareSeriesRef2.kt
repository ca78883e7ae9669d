/*
 * Same as ShareSeriesRef1: invoking it calls onShareSeries on the receiver cast to
 * SeriesScreenViewModel.
 */
package dk.dr.radio.ui.series

internal class ShareSeriesRef2(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    0, receiver, SeriesScreenViewModel::class.java, "onShareSeries", "onShareSeries()V", 0,
), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = (receiver as SeriesScreenViewModel).onShareSeries()
}
