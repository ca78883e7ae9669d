/*
 * Retrofit interface for the signed-in user's data: favorite series, episode bookmarks, played
 * progress, device tokens and profile id. Favorites, bookmarks and progress each have three reads:
 * a full-list GET, a "since" GET filtered by a timestamp, and a GET to a URL the caller supplies.
 * Relative paths resolve against the Retrofit base URL, and every call is a suspend function.
 * Retrofit throws on a non-2xx status for calls that return a DTO, while calls returning
 * Response<Unit> hand back the status without throwing.
 */
package dk.dr.radio.api2

import android.net.Uri

import dk.dr.radio.api2.model.BookmarkDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodeGroupsDto
import dk.dr.radio.api2.model.FavoriteDto
import dk.dr.radio.api2.model.PlayedStatusDto
import dk.dr.radio.api2.model.ProfileIdDto
import dk.dr.radio.api2.model.Progress2Dto
import dk.dr.radio.api2.model.ProgressBody
import dk.dr.radio.api2.model.ProgressDto

import java.time.OffsetDateTime

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface UsersApi {

    @GET("users/favorites")
    suspend fun getFavorites(): CollectionDto<FavoriteDto>

    /**
     * Defaults are offset 0 and includeDeleted true, so a caller that passes only the timestamp
     * also receives deleted entries.
     */
    @GET("users/favorites/since")
    suspend fun getFavoritesSince(@Query("timestamp") timestamp: OffsetDateTime, @Query("offset") offset: Int = 0, @Query("includeDeleted") includeDeleted: Boolean = true): CollectionDto<FavoriteDto>

    @GET
    suspend fun getFavoritesSinceByUri(@Url url: Uri): CollectionDto<FavoriteDto>

    /**
     * The return type is nullable, so a null body reaches the caller as null rather than as a DTO.
     */
    @GET("users/favorites/{seriesId}")
    suspend fun getFavorite(@Path("seriesId") seriesId: String): FavoriteDto?

    @POST("users/favorites/{seriesId}")
    suspend fun postFavorite(@Path("seriesId") seriesId: String): FavoriteDto

    /**
     * Sends notify as a query parameter, for example ?notify=false, with no request body.
     */
    @PUT("users/favorites/{seriesId}")
    suspend fun updateNotificationState(@Path("seriesId") seriesId: String, @Query("notify") notify: Boolean): FavoriteDto

    @DELETE("users/favorites/{seriesId}")
    suspend fun removeFavorite(@Path("seriesId") seriesId: String): Response<Unit>

    /**
     * A null sort is left out of the query string, so the server's default order applies.
     */
    @GET("users/series/{seriesId}/episodes/groups/{groupId}")
    suspend fun getEpisodesFromGroup(@Path("seriesId") seriesId: String, @Path("groupId") groupId: String, @Query("offset") offset: Int, @Query("sort") sort: String?, @Query("limit") limit: Int): EpisodeGroupsDto

    @GET("users/bookmarks/{episodeId}")
    suspend fun getBookmark(@Path("episodeId") episodeId: String): BookmarkDto?

    @POST("users/bookmarks/{episodeId}")
    suspend fun postBookmark(@Path("episodeId") episodeId: String): BookmarkDto

    @DELETE("users/bookmarks/{episodeId}")
    suspend fun removeBookmark(@Path("episodeId") episodeId: String): Response<Unit>

    @GET("users/bookmarks")
    suspend fun getBookmarks(): CollectionDto<BookmarkDto>

    /**
     * Unlike the favorites and progress variants, there is no offset parameter here.
     */
    @GET("users/bookmarks/since")
    suspend fun getBookmarksSince(@Query("timestamp") timestamp: OffsetDateTime, @Query("includeDeleted") includeDeleted: Boolean = true): CollectionDto<BookmarkDto>

    @GET
    suspend fun getBookmarksSinceByUri(@Url url: Uri): CollectionDto<BookmarkDto>

    @GET("users/played")
    suspend fun getProgresses(): CollectionDto<ProgressDto>

    @GET("users/played/since")
    suspend fun getProgressesSince(@Query("timestamp") timeStamp: OffsetDateTime, @Query("offset") offset: Int = 0, @Query("includeDeleted") includeDeleted: Boolean = true): CollectionDto<ProgressDto>

    @GET
    suspend fun getProgressesSinceByUri(@Url url: Uri): CollectionDto<ProgressDto>

    @POST("users/played/{episodeId}")
    suspend fun postProgress(@Path("episodeId") episodeId: String, @Body reportedProgress: ProgressBody): ProgressDto

    /**
     * Sends many progress entries in one body and gets back one combined status.
     */
    @POST("users/played/batch")
    suspend fun postProgresses(@Body progresses: CollectionDto<Progress2Dto>): PlayedStatusDto

    @DELETE("users/played/{episodeId}")
    suspend fun removeProgress(@Path("episodeId") episodeId: String): Response<Unit>

    /**
     * Unless given, notificationVersion is sent as 2.
     */
    @PUT("users/device-tokens/{token}")
    suspend fun updateDeviceToken(
        @Path("token") token: String,
        @Query("notificationVersion") notificationVersion: Int = 2
    ): Response<Unit>

    /**
     * The Authorization header is sent exactly as passed, so the caller must supply the full
     * header value.
     */
    @DELETE("users/device-tokens/{token}")
    suspend fun deleteDeviceToken(
        @Path("token") token: String,
        @Header("Authorization") accessToken: String
    ): Response<Unit>

    /**
     * Both parameters default to null and are then omitted from the query.
     */
    @GET("users/favorites/episodes")
    suspend fun getEpisodesInFavoriteSeries(
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null
    ): CollectionDto<EpisodeDto>

    @GET("users/profile/id")
    suspend fun getProfileId(): ProfileIdDto
}
