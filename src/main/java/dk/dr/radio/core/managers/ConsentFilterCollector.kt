/*
 * Forwards only true values to the wrapped collector and drops every false value.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

class ConsentFilterCollector(val collector: FlowCollector<Boolean>) :
  FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (value) collector.emit(value)
  }
}
