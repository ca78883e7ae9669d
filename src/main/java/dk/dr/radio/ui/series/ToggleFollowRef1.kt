/*
 * Zero-argument function object that calls onFollowToggled on its receiver as a
 * SeriesScreenViewModel, leaving that method's single function parameter at its default.
 */
package dk.dr.radio.ui.series

internal class ToggleFollowRef1(receiver: Any?) : kotlin.jvm.internal.AdaptedFunctionReference(
    0, receiver, SeriesScreenViewModel::class.java, "onFollowToggled",
    "onFollowToggled(Lkotlin/jvm/functions/Function1;)V", 0,
), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = (receiver as SeriesScreenViewModel).onFollowToggled()
}
