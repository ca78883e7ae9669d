/*
 * A suspend constructor reference that packs three combined values into one Triple.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel

private val largeSpotTriple:
    suspend (SpotModel, PageViewModel.ProgressInfo?, Any?) -> Triple<SpotModel, PageViewModel.ProgressInfo?, Any?> =
    ::Triple
