package dk.dr.radio.ui.page

import dk.dr.radio.core.DRFragment2

/**
 * Base of the Compose page tabs and pages. Video teasers are muted when the page is paused and
 * stopped once it is no longer visible.
 */
abstract class PageFragment : DRFragment2() {
    /** The page's view model; defaults to [viewModel] when that is a [PageComposeViewModel]. */
    protected open val pageViewModel: PageComposeViewModel?
        get() = viewModel as? PageComposeViewModel

    override fun onPause() {
        super.onPause()
        muteTeasers()
    }

    override fun onStop() {
        super.onStop()
        stopTeasers()
    }

    open fun muteTeasers() {
        pageViewModel?.muteTeasers()
    }

    open fun stopTeasers() {
        pageViewModel?.stopTeasers()
    }
}
