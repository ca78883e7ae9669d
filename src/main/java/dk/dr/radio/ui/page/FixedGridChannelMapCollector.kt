package dk.dr.radio.ui.page

import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.SpotModel

import kotlinx.coroutines.flow.FlowCollector

class FixedGridChannelMapCollector<T>(private val collector: FlowCollector<ChannelModel>,
    private val spotModel: SpotModel) : FlowCollector<Any?> {
  /**
   * Ignores a null value. Throws if the value is not a LiveChannel, or if the spot is not a ChannelModel.
   */
  override suspend fun emit(value: Any?) {
    // Use the title of the current program, falling back to the channel name
    val channel = value as LiveChannel? ?: return
    val program = channel.program
    collector.emit((spotModel as ChannelModel).copy(title = program?.title ?: channel.name))
  }
}
