/*
 * Registers each repository of this package as a Koin singleton, so every consumer that asks for a
 * repository shares one instance. Each definition builds its repository from API clients, DAOs,
 * the database or other container objects that Koin looks up in the same container.
 */
package dk.dr.radio.repository2

import android.app.Application
import com.squareup.moshi.Moshi
import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.ChannelsApi
import dk.dr.radio.api2.IndexPointsApi
import dk.dr.radio.api2.InteractionApi
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.CategoriesApi
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.ChannelsDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.IndexPointsDao
import dk.dr.radio.persistence2.LiveEventDao
import dk.dr.radio.persistence2.SpotsDao
import org.koin.dsl.module

/**
 * With createdAtStart false, no repository is built until something first requests it. With
 * override true, these definitions can replace earlier ones of the same type.
 */
val repository2Module = module(createdAtStart = false, override = true) {

    single { CategoriesRepository(get<CategoriesApi>(), get<CategoriesDao>()) }
    single { ChannelsRepository(get<ChannelsApi>(), get<ChannelsDao>(), get<SpotsDao>()) }

    // Each untyped get() takes its type from the matching constructor parameter, so reordering
    // those parameters needs no change here.
    single { EpisodesRepository(get(), get(), get(), get(), get<Api2>(), get<Database>()) }
    single { LiveEventRepository(get<LiveEventDao>()) }

    single { IndexPointsRepository(get<IndexPointsApi>(), get<IndexPointsDao>()) }
    single { ListsRepository(get<Api2>(), get<Database>(), get(), get(), get()) }
    single { PagesRepository(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { QueueRepository(get<Database>()) }
    single { SearchRepository(get(), get(), get<Database>(), get<Api2>()) }
    single { SchedulesRepository(get<SchedulesApi>()) }
    single { SeriesRepository(get<Api2>(), get<Database>(), get(), get()) }
    single { InteractionRepository(get<InteractionApi>()) }
    // If no definition for Application or Moshi can be found, Koin throws when this repository is
    // first requested, not at startup.
    single {SettingsRepository(get<Application>(), get<Moshi>(), get<Api2>())}
    single { SpotsRepository(get(), get(), get(), get(), get(), get(), get<SpotsDao>()) }
    single { UsersRepository(get<Database>(), get<UsersApi>(), get(), get(), get(), get(), get(), get()) }
}
