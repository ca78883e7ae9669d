/*
 * Mirrors ToggleNotifiedRef1: invoking it calls onGetNotifiedToggled on the receiver cast to
 * SeriesScreenViewModel, leaving its Function1 parameter at the default.
 */
package dk.dr.radio.ui.series

internal class ToggleNotifiedRef2(receiver: Any?) : kotlin.jvm.internal.AdaptedFunctionReference(
    0, receiver, SeriesScreenViewModel::class.java, "onGetNotifiedToggled",
    "onGetNotifiedToggled(Lkotlin/jvm/functions/Function1;)V", 0,
), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = (receiver as SeriesScreenViewModel).onGetNotifiedToggled()
}
