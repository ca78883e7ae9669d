/*
 * Declares an empty private item view model type extending BaseItemViewModel.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.ui.BaseItemViewModel

private class EpisodeViewModel2IndexPointsButtonItemViewModel : BaseItemViewModel
