/*
 * Builds one Retrofit client that speaks JSON through the given kotlinx Json instance over the
 * given OkHttpClient. Every service method turns a Retrofit into a proxy for one endpoint
 * interface. provideRetrofit comes first. provideRetrofitApi2 can then derive a second instance
 * that carries an extra call adapter. Each service sees only the adapters of the instance it is
 * given. No state is held between calls, so each method builds a fresh object.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.retrofit.FailureConverterCallAdapter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class API2Module {

    /**
     * The opt-in is needed for the experimental kotlinx.serialization API that asConverterFactory
     * uses. The Json passed in decides how unknown keys and defaults are handled for every
     * service.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun provideRetrofit(json: Json, client: OkHttpClient): Retrofit {
        // Relative paths in the service interfaces resolve against this base URL, so it must keep
        // its trailing slash. A path starting with "/" would drop the "radio/v5/" segment.
        // The system property dk.dr.radio.api.url points the app at another server.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("dk.dr.radio.api.url", "https://api.dr.dk/radio/v5/"))
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .client(client)
                .build()
    }

    /**
     * create returns a dynamic proxy. Each suspend method on it runs the annotated request against
     * the base URL of the Retrofit passed here.
     */
    fun provideCategoriesApi(retrofit: Retrofit): CategoriesApi {
        return retrofit.create(CategoriesApi::class.java)
    }

    fun provideCategoriesApi2(retrofit: Retrofit): CategoriesApi {
        return retrofit.create(CategoriesApi::class.java)
    }

    fun provideChannelsApi(retrofit: Retrofit): ChannelsApi {
        return retrofit.create(ChannelsApi::class.java)
    }

    fun provideEpisodesApi2(retrofit: Retrofit): EpisodesApi {
        return retrofit.create(EpisodesApi::class.java)
    }

    fun provideIndexPointsApi2(retrofit: Retrofit): IndexPointsApi {
        return retrofit.create(IndexPointsApi::class.java)
    }

    fun provideInteractionApi(retrofit: Retrofit): InteractionApi {
        return retrofit.create(InteractionApi::class.java)
    }

    fun provideListsApi2(retrofit: Retrofit): ListsApi {
        return retrofit.create(ListsApi::class.java)
    }

    fun providePagesApi2(retrofit: Retrofit): PagesApi {
        return retrofit.create(PagesApi::class.java)
    }

    fun provideSchedulesApi2(retrofit: Retrofit): SchedulesApi {
        return retrofit.create(SchedulesApi::class.java)
    }

    fun provideSearchApi2(retrofit: Retrofit): SearchApi {
        return retrofit.create(SearchApi::class.java)
    }

    fun provideSeriesApi2(retrofit: Retrofit): SeriesApi {
        return retrofit.create(SeriesApi::class.java)
    }

    fun provideSettingsApi(retrofit: Retrofit): SettingsApi {
        return retrofit.create(SettingsApi::class.java)
    }

    fun provideUrlApi(retrofit: Retrofit): UrlApi {
        return retrofit.create(UrlApi::class.java)
    }

    fun provideUsersApi(retrofit: Retrofit): UsersApi {
        return retrofit.create(UsersApi::class.java)
    }

    /**
     * newBuilder copies the base URL, converter and client of the given instance and leaves that
     * instance unchanged. Only services created from the returned Retrofit get
     * FailureConverterCallAdapter.Factory.
     */
    fun provideRetrofitApi2(retrofit: Retrofit): Retrofit {
        return retrofit.newBuilder()
                .addCallAdapterFactory(FailureConverterCallAdapter.Factory)
                .build()
    }
}
