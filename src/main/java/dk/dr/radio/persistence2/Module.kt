/*
 * Koin module that builds one Room database from the injected Context and hands out each of its
 * DAOs as a singleton.
 */
package dk.dr.radio.persistence2

import android.content.Context
import androidx.room.Room
import org.koin.dsl.module

val persistence2Module = module {
    // Declared as single, so Koin builds the database once and reuses it on later requests.
    single<Database> {
        Room.databaseBuilder(get<Context>(), Database::class.java, "drSoundDatabase").build()
    }

    // Each DAO binding resolves the same Database singleton, so all DAOs work against one shared
    // Room instance.
    single<CategoriesDao> { get<Database>().categoriesDao }
    single<ChannelsDao> { get<Database>().channelsDao }
    single<EpisodesDao> { get<Database>().episodesDao }
    single<LiveEventDao> { get<Database>().liveEventsDao }
    single<ListsDao> { get<Database>().listsDao }
    single<SeriesDao> { get<Database>().seriesDao }
    single<SpotsDao> { get<Database>().spotDao }
    single<UsersDao> { get<Database>().usersDao }
    single<IndexPointsDao> { get<Database>().indexPointsDao }
}
