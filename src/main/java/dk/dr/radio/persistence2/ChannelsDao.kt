/*
 * Reads channels as Room flows and writes them through a slug-aware upsert. Every public read
 * wraps a protected query and applies distinctUntilChanged, so collectors see a new value only
 * when the result differs from the last one emitted. The single-channel reads use a one-row query
 * and turn an empty result into null. insert runs in one transaction that clears slug clashes
 * before the upsert.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Dao
abstract class ChannelsDao {

    /**
     * Room re-runs a flow's query after writes to its tables. distinctUntilChanged drops results
     * equal to the previous one.
     */
    fun getAll(): Flow<List<ChannelWithMore>> = getAllImpl().distinctUntilChanged()

    /**
     * The base channels without a parent, or the district channels of the given parent slug.
     */
    fun getMultiple(parentSlug: String?): Flow<List<ChannelWithMore>> =
        (if (parentSlug == null) getBaseChannels() else getDistrictChannels(parentSlug)).distinctUntilChanged()

    fun get(id: String): Flow<ChannelWithMore?> = getImpl(id).distinctUntilChanged()

    fun getByIds(vararg ids: String): Flow<List<ChannelWithMore>> = getImpl(*ids).distinctUntilChanged()

    fun getRecentPlayed(limit: Int): Flow<List<ChannelWithMore>> = getRecentImpl(limit).distinctUntilChanged()

    /**
     * Emits null while no channel has been played.
     */
    fun getLastPlayedChannel(): Flow<ChannelWithMore?> = getRecentImpl(1).map { it.firstOrNull() }.distinctUntilChanged()

    /**
     * Takes the first row of a one-row district query, or null when that query returns nothing.
     */
    fun getLastPlayedDistrictChannel(): Flow<ChannelWithMore?> =
        getDistrictChannelsImpl(1).map { it.firstOrNull() }.distinctUntilChanged()

    /**
     * A channel stored under another id with the same slug is removed before the new row is written.
     */
    @Transaction
    open suspend fun insert(channelEntities: List<ChannelEntity>) {
        // For example, with id a stored under slug p1 and id b arriving with slug p1, row a is
        // deleted and then b is upserted. An incoming row whose stored id matches its own deletes
        // nothing.
        channelEntities.forEach { entity ->
            getIdBySlug(entity.slug)?.takeIf { it != entity.id }?.let { deleteChannel(it) }
        }
        // Runs after every clash is removed and in the same transaction, so a reader never sees a
        // slug dropped without its replacement.
        upsertInternal(channelEntities)
    }

    protected abstract suspend fun upsertInternal(channelEntities: List<ChannelEntity>)
    protected abstract suspend fun getIdBySlug(slug: String): String?
    protected abstract suspend fun deleteChannel(id: String)
    protected abstract fun getAllImpl(): Flow<List<ChannelWithMore>>
    protected abstract fun getBaseChannels(): Flow<List<ChannelWithMore>>
    protected abstract fun getDistrictChannels(parentSlug: String): Flow<List<ChannelWithMore>>
    protected abstract fun getImpl(id: String): Flow<ChannelWithMore?>
    protected abstract fun getImpl(vararg ids: String): Flow<List<ChannelWithMore>>
    protected abstract fun getDistrictChannelsImpl(limit: Int): Flow<List<ChannelWithMore>>
    protected abstract fun getRecentImpl(limit: Int): Flow<List<ChannelWithMore>>

    abstract fun getChannelByTitle(queryTitle: String): Flow<ChannelWithMore?>
    abstract suspend fun insertPlayed(played: ChannelPlayedEntity)
    abstract suspend fun clearAllChannelsPlayed()
    abstract suspend fun clearChannelPlayed(id: String)
    abstract suspend fun deleteChannelsThatDoNotMatch(ids: List<String>)
}
