package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel

import kotlinx.coroutines.flow.Flow

// Creates the array that holds the latest value of each combined flow
class FixedGridSpotModelArrayFactory(private val flows: Array<Flow<SpotModel>>) :
    Function0<Array<SpotModel?>> {
  /**
   * One slot per flow, all starting as null.
   */
  override fun invoke(): Array<SpotModel?> = arrayOfNulls(flows.size)
}
