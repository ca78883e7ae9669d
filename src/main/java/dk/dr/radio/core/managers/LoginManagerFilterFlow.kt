package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow to a new flow that drops null values. */
internal class LoginManagerFilterFlow(private val flow: Flow<Map<String, Boolean>?>) :
  Flow<Map<String, Boolean>> {
  /**
   * Every collect call starts a new collection of the upstream flow, and no state is shared.
   */
  override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
    flow.collect(LoginManagerFilterCollector(collector))
  }
}
