/*
 * Wraps SchedulesApi calls in cold flows that turn schedule responses into model objects for live
 * episodes, now/next per channel, and buffer-plus-next content. Each flow makes its request only
 * when collected and emits one value. Failures in the channel-based flows are rethrown as
 * RepositoryException, except a 404 from now/next.
 */
package dk.dr.radio.repository2

import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.api.model.ScheduleDto
import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.repository2.model.NowNextModel
import dk.dr.radio.repository2.model.toEpisodeLiveModel
import dk.dr.radio.repository2.model.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class SchedulesRepository(
    private val schedulesApi: SchedulesApi,
) {

    private val cache = ConcurrentHashMap<Pair<String, LocalDate>, Pair<Instant, ScheduleDto>>()

    /**
     * No catch here, so API errors reach the collector unwrapped.
     */
    fun getNowItems(): Flow<List<EpisodeLiveModel>> = flow {
        emit(
            schedulesApi.getNowLiveItems()
                .asSequence()
                .map { it.toEpisodeLiveModel() }
                .toList()
        )
    }

    fun getNowNextByChannel(slug: String): Flow<NowNextModel> = flowFromSuspend {
        schedulesApi.getNowNextByChannel(slug).toModel()
    }.catch { e ->
        // A channel without now/next data answers 404; treat it as empty
        if (e is ApiException && e.statusCode == 404) {
            emit(NowNextModel.EMPTY)
        } else {
            // The message puts the slug on its own line before the original message, so the
            // failing channel shows up in logs.
            throw RepositoryException(message = slug + "\n" + e.message, cause = e)
        }
    }

    /**
     * Failures are wrapped with the slug or id, the same way as for now/next.
     */
    fun getContentInBufferAndNextByChannel(slugOrId: String): Flow<List<EpisodeLiveModel>> = flow {
        emit(schedulesApi.getBufferAndNext(slugOrId).asSequence()
            .map { it.toEpisodeLiveModel() }
            .toList())
    }.catch { e ->
        throw RepositoryException(message = slugOrId + "\n" + e.message, cause = e)
    }
}
