/*
 * Serves radio channels as flows read from Room, and refreshes them from ChannelsApi when the
 * cache is empty or older than an hour. Each read maps DAO rows to ChannelModel. A refresh goes
 * through persist, which writes the fetched channels and their images in one transaction, and the
 * DAO flow then emits the stored rows again. A full-list refresh also deletes channels missing
 * from the response, so the cache ends up matching the server. Play history is written and cleared
 * through separate DAO calls.
 */
package dk.dr.radio.repository2

import androidx.room.withTransaction
import dk.dr.radio.api2.ChannelsApi
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.asSequence
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.ChannelsDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.toChannelEntity
import dk.dr.radio.repository2.model.toChannelModel
import dk.dr.radio.repository2.model.toImageEntityMap
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

class ChannelsRepository(
    private val channelsApi: ChannelsApi,
    private val channelsDao: ChannelsDao,
    private val database: Database,
    private val imagesDao: ImagesDao,
) {
    /**
     * A null parentId reaches getMultiple as null. A URN is first resolved through getChannel,
     * which may fetch that channel. flatMapLatest starts a new inner flow, with a fresh fetched
     * flag, whenever the resolved id changes.
     */
    fun getChannels(parentId: String?): Flow<List<ChannelModel>> = when {
        parentId == null -> flowOf(null)
        // A URN parent is resolved to the slug of that channel
        parentId.startsWith("urn:") -> getChannel(parentId).map { it.slug }
        else -> flowOf(parentId)
    }
        .flatMapLatest { id ->
            var fetched = false
            channelsDao.getMultiple(id).transformLatest { channels ->
                if (channels.isNotEmpty() || fetched) emit(channels.map { it.toChannelModel() })
                // Nothing cached yet: fetch and store once, the DAO flow then emits the result
                if (channels.isEmpty() && !fetched) {
                    // The flag is set before the network call. The insert makes the DAO emit
                    // again, and by then an empty result must be emitted rather than fetched a
                    // second time.
                    fetched = true
                    persist(channelsApi.getAll(), true)
                    // The DAO flow does not repeat an equal list, so a result that is still empty is emitted here
                    if (channelsDao.getMultiple(id).first().isEmpty()) emit(emptyList())
                }
            }
        }
        .catchAndThrowRepositoryException()

    fun getRecent(limit: Int): Flow<List<ChannelModel>> = channelsDao
        .getRecentPlayed(limit)
        .transformLatest { channels -> emit(channels.map { it.toChannelModel() }) }

    fun getAll(): Flow<List<ChannelModel>> = channelsDao
        .getAll()
        .transform {
            // An empty list has no minimum, so orEpoch gives the epoch and forces a fetch. If the
            // oldest row is 40 minutes old, toHours is 0 and the cache is used. At 61 minutes it
            // is 1, so the channels are fetched again.
            val oldestLastModified = it.map { it.entity.lastModified!! }.minOrNull().orEpoch()
            val elapsed = Duration.between(oldestLastModified, OffsetDateTime.now())

            // Cached channels are used if refreshed within the last hour, otherwise they are fetched again
            if (elapsed.toHours() < 1) emit(it.map { channel -> channel.toChannelModel() })
            else persist(channelsApi.getAll(), true)
        }
        .catchAndThrowRepositoryException()

    /**
     * The result follows the order of ids, and ids with no cached row are dropped. Nothing is
     * fetched from the network here.
     */
    fun getChannels(ids: List<String>): Flow<List<ChannelModel>> = channelsDao
        .getByIds(*ids.toTypedArray())
        .mapLatest { channels ->
            val channelModels = channels
                .map { channel -> channel.toChannelModel() }
                .associateBy { channel -> channel.id }

            ids.mapNotNull { id -> channelModels[id] }
        }

    fun getChannel(id: String): Flow<ChannelModel> = channelsDao
        .get(id)
        .transformLatest {
            // A missing row, or a null lastModified, falls back to the epoch and counts as stale.
            val lastModified = it?.entity?.lastModified.orEpoch()
            val elapsed = Duration.between(lastModified, OffsetDateTime.now())

            // The stale branch emits nothing. The fetched channel arrives as the next DAO
            // emission, and passing false keeps the other cached channels.
            if (it != null && elapsed.toHours() < 1) emit(it.toChannelModel())
            else persist(listOf(channelsApi.get(id)), false)
        }

    fun getLastPlayedChannel(): Flow<ChannelModel?> = channelsDao
        .getLastPlayedChannel()
        .mapLatest { it?.toChannelModel() }
        .catchAndThrowRepositoryException()

    /**
     * This name is emitted when no district channel has been played.
     */
    fun getLastPlayedDistrictName(): Flow<String> = channelsDao
        .getLastPlayedDistrictChannel()
        .mapLatest { it?.entity?.districtName ?: "København" }

    fun getChannelByTitle(queryTitle: String): Flow<ChannelModel?> = channelsDao
        .getChannelByTitle(queryTitle)
        .transformLatest { channel ->
            if (channel != null) emit(channel.toChannelModel())
            else {
                // getAll waits for fresh data if the cache is stale. The title is then matched
                // exactly in memory, and an empty list gives null, the same as no match.
                val channels = getAll().first()
                if (channels.isEmpty()) emit(null)
                else emit(channels.firstOrNull { it.title == queryTitle })
            }
        }
        .catchAndThrowRepositoryException()

    private suspend fun persist(remoteChannels: Iterable<ChannelDto>, queryParamMultiple: Boolean) {
        // Each DTO is expanded through asSequence, so the entities and images come from every
        // resulting channel.
        val flattenRemoteChannels = remoteChannels.asSequence().flatMap(ChannelDto::asSequence).toList()
        val channelEntities = flattenRemoteChannels.map(ChannelDto::toChannelEntity)
        val images = flattenRemoteChannels.toImageEntityMap()

        database.withTransaction {
            channelsDao.insert(channelEntities)
            imagesDao.insertImagesAndCrossRefsWithIds(images)
            // Only full lists delete other channels. A single-channel fetch would otherwise remove
            // the rest of the cache.
            if (queryParamMultiple) channelsDao.deleteChannelsThatDoNotMatch(channelEntities.map { it.id })
        }
    }

    suspend fun clearAllProgress() {
        channelsDao.clearAllChannelsPlayed()
    }

    suspend fun clearChannelPlayed(id: String) {
        channelsDao.clearChannelPlayed(id)
    }

    suspend fun updateChannelLastPlayed(urn: String, lastPlayed: OffsetDateTime) {
        // Stores the play time under the URN. Recent and last-played queries read these rows.
        channelsDao.insertPlayed(ChannelPlayedEntity(urn, lastPlayed))
    }
}
