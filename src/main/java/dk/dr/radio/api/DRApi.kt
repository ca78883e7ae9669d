package dk.dr.radio.api

import dk.dr.radio.api.dto.EpisodePage
import dk.dr.radio.api.model.Category
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.FrontPage
import dk.dr.radio.api.model.IndexPoints
import dk.dr.radio.api.model.SearchResult
import dk.dr.radio.api.model.SearchResultEpisodes
import dk.dr.radio.api.model.SearchResultSeries
import dk.dr.radio.api.model.Series
import dk.dr.radio.api.model.Spot
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The v2 service that the older repositories (in repository) read through [ApiManager.api].
 */
interface DRApi {
    @GET("channels")
    fun getChannels(): Call<List<Channel>>

    @GET("channels/{slug}")
    fun getChannel(@Path("slug") slug: String): Call<Channel>

    @GET("indexpoints/{type}/{channelId}")
    fun getIndexPoints(@Path("type") type: IndexPoints.Type, @Path("channelId") channelId: String): Call<IndexPoints>

    @GET("frontpage")
    fun getFrontPage(@Query("pageId") pageId: String?): Call<FrontPage>

    @GET("frontpage/personalized")
    fun getFrontPagePersonalized(@Query("profileId") profileId: String, @Query("pageId") pageId: String?): Call<FrontPage>

    @GET("spots")
    fun getSpot(@Query("type") type: String?, @Query("limit") limit: Int): Call<Spot>

    @GET("spots/personalized")
    fun getSpotPersonalized(@Query("profileId") profileId: String, @Query("type") type: String?, @Query("limit") limit: Int): Call<Spot>

    @GET("categories")
    fun getCategories(): Call<List<Category>>

    @GET("search")
    fun getSearch(@Query("q") query: String): Call<SearchResult>

    @GET("search/series")
    fun getSearchSeries(
        @Query("q") query: String? = null,
        @Query("category") categoryName: String? = null,
        @Query("channel") channel: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null,
    ): Call<SearchResultSeries>

    @GET("search/episodes")
    fun getSearchEpisodes(@Query("q") query: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<SearchResultEpisodes>

    @GET("episodes/{id}/page")
    fun getEpisodePage(@Path("id") episodeId: String): Call<EpisodePage>

    @GET("users/favorites")
    fun getUserFavorites(@Header("Authorization") userId: String): Call<Spot>

    @POST("users/favorites/{seriesId}")
    fun favoriteSeries(@Header("Authorization") userId: String?, @Path("seriesId") seriesId: String): Call<Series>

    @DELETE("users/favorites/{seriesId}")
    fun unFavoriteSeries(@Header("Authorization") userId: String?, @Path("seriesId") seriesId: String): Call<Unit?>
}
