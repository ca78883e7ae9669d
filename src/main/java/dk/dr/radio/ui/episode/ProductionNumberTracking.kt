/*
 * Adds the current episode's production number to a tracking builder, passing null while the page
 * or episode is absent.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.tracking.TrackingExtra

class ProductionNumberTracking(
    private val viewModel: EpisodeViewModel2
) : (TrackingExtra.Builder) -> Unit {

    override fun invoke(builder: TrackingExtra.Builder) {
        builder.setProductionNumbers(
            viewModel.episodePage.value?.episode?.productionNumber
        )
    }
}
