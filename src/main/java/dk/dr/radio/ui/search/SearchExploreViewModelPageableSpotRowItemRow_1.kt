/*
 * Callback that calls UiEvents.onReportError each time it is invoked.
 */
package dk.dr.radio.ui.search

internal class SearchExploreViewModelPageableSpotRowItemRow_1(uiEvents: SearchExploreViewModel.UiEvents) :
    () -> Unit {
    private val uiEvents: SearchExploreViewModel.UiEvents = uiEvents
    override fun invoke() = uiEvents.onReportError()
}
