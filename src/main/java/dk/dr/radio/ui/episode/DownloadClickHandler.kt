/*
 * Passes a Boolean-receiver callback unchanged to the download sub view model's click handler.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.ui.download.DownloadActionSubViewModel

internal class DownloadClickHandler(
    private val viewModel: DownloadActionSubViewModel
) : (Boolean.() -> Unit) -> Unit {
    override fun invoke(callback: Boolean.() -> Unit) = viewModel.onClicked(callback)
}
