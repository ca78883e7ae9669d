/*
 * Zero-argument function object that calls onShareSeries on its receiver, which is cast to
 * SeriesScreenViewModel when invoked.
 */
package dk.dr.radio.ui.series

// Funktionsreference til SeriesScreenViewModel.onShareSeries.
internal class ShareSeriesRef1(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    0, receiver, SeriesScreenViewModel::class.java, "onShareSeries", "onShareSeries()V", 0,
), kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * A receiver of any other type throws ClassCastException here.
     */
    override fun invoke() = (receiver as SeriesScreenViewModel).onShareSeries()
}
