/*
 * Turns the umbrella events object into a no-argument callback bound to onNavigationClicked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel

internal fun umbrellaNavigationClick(
    events: SeriesScreenViewModel.UmbrellaUiEvents,
): () -> Unit = events::onNavigationClicked
