/*
 * Wraps a LiveRadioViewModel as a no-argument function that builds a new ChannelsSubViewModel on
 * each call.
 */
package dk.dr.radio.ui.live

internal class ChannelsSubViewModelFactory(private val receiver: dk.dr.radio.ui.live.LiveRadioViewModel) : kotlin.Function0<dk.dr.radio.ui.live.LiveRadioViewModel.ChannelsSubViewModel> {
    override operator fun invoke(): dk.dr.radio.ui.live.LiveRadioViewModel.ChannelsSubViewModel = receiver.ChannelsSubViewModel()
}
