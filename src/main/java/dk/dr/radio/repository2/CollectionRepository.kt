/*
 * Converts a remote collection into a collection model, supplying the channel models currently
 * stored in the database.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.persistence2.Database
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toChannelModel
import dk.dr.radio.repository2.model.toCollectionModel
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
class CollectionRepository(
    private val database: Database
) {

    suspend fun toModel(remoteList: CollectionDto<out SpotDto>): CollectionModel<out SpotModel> {

        // first() takes the flow's first emission, so this suspends until the channel list is
        // available and ignores later updates.
        val channels = database.channelsDao.getAll().first().map { it.toChannelModel() }

        return remoteList.toCollectionModel(channels) as CollectionModel<SpotModel>
    }

}
