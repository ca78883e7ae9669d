/*
 * Forwards each non-null map to the wrapped collector and silently drops null emissions.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

internal class LoginManagerFilterCollector(private val collector: FlowCollector<Map<String, Boolean>>) :
  FlowCollector<Map<String, Boolean>?> {
  override suspend fun emit(value: Map<String, Boolean>?) {
    value?.let { collector.emit(value) }
  }
}
