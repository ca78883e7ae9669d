/*
 * Reads schedule data: a channel's buffer plus the next item, a channel's schedule for one date,
 * and what is on now or now-and-next.
 */
package dk.dr.radio.api2

import dk.dr.radio.api.model.ScheduleDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeLiveDto
import dk.dr.radio.api2.model.NowNextDto
import java.time.LocalDate
import retrofit2.http.GET
import retrofit2.http.Path

interface SchedulesApi {
    @GET("schedules/{channelId}/buffer")
    suspend fun getBufferAndNext(@Path("channelId") channelId: String): CollectionDto<EpisodeLiveDto>

    /**
     * Retrofit renders the LocalDate into the path as a string, which with no string converter is
     * its toString ISO form.
     */
    @GET("schedules/{channelId}/{date}")
    suspend fun getScheduleByDate(
            @Path("channelId") channelId: String,
            @Path("date") date: LocalDate
    ): ScheduleDto

    /**
     * The segment "all" is literal here and in getNowNextLiveItems, covering every channel in one
     * call.
     */
    @GET("schedules/all/now")
    suspend fun getNowLiveItems(): List<EpisodeLiveDto>

    @GET("schedules/{channelId}/now-next")
    suspend fun getNowNextByChannel(@Path("channelId") channelId: String): NowNextDto

    @GET("schedules/all/now-next")
    suspend fun getNowNextLiveItems(): List<NowNextDto>

}
