/*
 * Registers Retrofit clients and the radio API service interfaces with Koin, delegating every
 * construction to one API2Module. There are two Retrofit singletons: an unqualified one, and one
 * under the API_2_QUALIFIER string qualifier that is built from it. Each service picks its backend
 * by which Retrofit it resolves. Every single is created on first request and then reused.
 */
package org.koin.ksp.generated

import dk.dr.radio.api2.API2Module
import dk.dr.radio.api2.CategoriesApi
import dk.dr.radio.api2.ChannelsApi
import dk.dr.radio.api2.EpisodesApi
import dk.dr.radio.api2.IndexPointsApi
import dk.dr.radio.api2.InteractionApi
import dk.dr.radio.api2.ListsApi
import dk.dr.radio.api2.PagesApi
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.api2.SearchApi
import dk.dr.radio.api2.SeriesApi
import dk.dr.radio.api2.SettingsApi
import dk.dr.radio.api2.UrlApi
import dk.dr.radio.api2.UsersApi
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The getter runs module { } on every access, so each read yields a fresh Module with its own
 * API2Module instance.
 */
public val dk_dr_radio_api2_API2Module : Module get() = module {
    val exampleModule = API2Module()
    // Both parameters are resolved from the container by type, so their definitions must be loaded
    // alongside this module.
    single { _ -> exampleModule.provideRetrofit(get(), get()) } bind(Retrofit::class)

    // Retrofit instance for API 2, built on top of the unqualified one
    single(StringQualifier("API_2_QUALIFIER")) { _ -> exampleModule.provideRetrofitApi2(get()) } bind(Retrofit::class)

    single { _ -> exampleModule.provideCategoriesApi(get()) } bind(CategoriesApi::class)

    // Resolves the qualified Retrofit; a plain get() here would hand back the unqualified one
    // instead.
    single { _ -> exampleModule.provideCategoriesApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(CategoriesApi::class)

    single { _ -> exampleModule.provideChannelsApi(get()) } bind(ChannelsApi::class)

    single { _ -> exampleModule.provideEpisodesApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(EpisodesApi::class)

    single { _ -> exampleModule.provideSearchApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(SearchApi::class)

    single { _ -> exampleModule.provideIndexPointsApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(IndexPointsApi::class)

    single { _ -> exampleModule.provideListsApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(ListsApi::class)

    single { _ -> exampleModule.providePagesApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(PagesApi::class)

    single { _ -> exampleModule.provideSchedulesApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(SchedulesApi::class)

    single { _ -> exampleModule.provideSeriesApi2(get(StringQualifier("API_2_QUALIFIER"))) } bind(SeriesApi::class)

    // The interaction, users, settings and URL services use the unqualified Retrofit.
    single { _ -> exampleModule.provideInteractionApi(get()) } bind(InteractionApi::class)

    single { _ -> exampleModule.provideUsersApi(get()) } bind(UsersApi::class)

    single { _ -> exampleModule.provideSettingsApi(get()) } bind(SettingsApi::class)

    single { _ -> exampleModule.provideUrlApi(get()) } bind(UrlApi::class)
}

/**
 * Exposes the same getter under the API2Module type, so it also builds a new Module per access.
 */
public val API2Module.module : Module get() = dk_dr_radio_api2_API2Module
