/*
 * Registers Koin singletons for the API 2 Retrofit interfaces and for an Api2 object built from
 * them. Each interface comes from either the unqualified Retrofit resolved from the graph or a
 * qualified copy of it that also has FailureConverterCallAdapter.Factory.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.retrofit.FailureConverterCallAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The qualifier lets a second Retrofit singleton sit beside the unqualified one of the same type.
 */
private val API2_QUALIFIER = named("API_2_QUALIFIER")

val api2Module = module {
    // newBuilder keeps the base instance's settings and adds one call adapter factory; Koin builds
    // this once, on first lookup.
    single(qualifier = API2_QUALIFIER) {
        get<Retrofit>().newBuilder()
                .addCallAdapterFactory(FailureConverterCallAdapter.Factory)
                .build()
    }
    single<CategoriesApi> { get<Retrofit>().create(CategoriesApi::class.java) }
    single<CategoriesApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(CategoriesApi::class.java) }
    single<ChannelsApi> { get<Retrofit>().create(ChannelsApi::class.java) }
    single<EpisodesApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(EpisodesApi::class.java) }
    single<SearchApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(SearchApi::class.java) }
    single<IndexPointsApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(IndexPointsApi::class.java) }
    single<ListsApi> { get<Retrofit>().create(ListsApi::class.java) }
    single<PagesApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(PagesApi::class.java) }
    single<SchedulesApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(SchedulesApi::class.java) }
    single<SeriesApi> { get<Retrofit>(qualifier = API2_QUALIFIER).create(SeriesApi::class.java) }
    single<InteractionApi> { get<Retrofit>().create(InteractionApi::class.java) }
    single<UsersApi> { get<Retrofit>().create(UsersApi::class.java) }
    single<UrlApi> { get<Retrofit>().create(UrlApi::class.java) }

    // Koin resolves each get() by the parameter's type; SettingsApi is not registered here, so it
    // is created inline and passed as the eleventh argument.
    single<Api2> {
        val api = get<Retrofit>().create(SettingsApi::class.java)
        Api2(get(), get(), get(),get(), get(), get(), get(), get(), get(), get(), api, get(), get())
    }

}
