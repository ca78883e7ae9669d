/*
 * Lets Hilt inject DAOs across the SingletonComponent. Each provider reads the matching property
 * from the Database, or from AudioLogDB for audio logging. Injected classes therefore receive DAOs
 * without holding the database object themselves. Both database types have to be provided
 * elsewhere in the graph. The providers carry no scope annotation, so Dagger calls them on each
 * injection.
 */
package dk.dr.radio.persistence2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.dr.radio.io.storage.audiologging.AudioLogDB
import dk.dr.radio.io.storage.audiologging.AudioLogDao

@Suppress(names = ["unused"])
@Module
@InstallIn(SingletonComponent::class)
public class DaoModule {
  @Provides
  public fun categoriesDao(database: Database): CategoriesDao = database.categoriesDao

  @Provides
  public fun channelsDao(database: Database): ChannelsDao = database.channelsDao

  @Provides
  public fun episodesDao(database: Database): EpisodesDao = database.episodesDao

  @Provides
  public fun imagesDao(database: Database): ImagesDao = database.imagesDao

  @Provides
  public fun liveEventsDao(database: Database): LiveEventDao = database.liveEventsDao

  @Provides
  public fun listsDao(database: Database): ListsDao = database.listsDao

  @Provides
  public fun seriesDao(database: Database): SeriesDao = database.seriesDao

  @Provides
  public fun spotDao(database: Database): SpotsDao = database.spotDao

  @Provides
  public fun usersDao(database: Database): UsersDao = database.usersDao

  @Provides
  public fun indexPointsDao(database: Database): IndexPointsDao = database.indexPointsDao

  /**
   * The audio log DAO comes from AudioLogDB, not Database, so it reads a separate database object
   * from the other DAOs.
   */
  @Provides
  public fun audioLogDao(audioLogDB: AudioLogDB): AudioLogDao = audioLogDB.audioLogDao
}
