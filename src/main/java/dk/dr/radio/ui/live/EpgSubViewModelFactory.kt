/*
 * Wraps a LiveRadioViewModel as a no-argument function that creates a fresh EPGSubViewModel on
 * each invocation.
 */
package dk.dr.radio.ui.live

internal class EpgSubViewModelFactory(private val receiver: dk.dr.radio.ui.live.LiveRadioViewModel) : kotlin.Function0<dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel> {
    override operator fun invoke(): dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel = receiver.EPGSubViewModel()
}
