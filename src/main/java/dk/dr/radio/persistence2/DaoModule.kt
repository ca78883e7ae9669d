package dk.dr.radio.persistence2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.dr.radio.io.storage.audiologging.AudioLogDB
import dk.dr.radio.io.storage.audiologging.AudioLogDao

/**
 * The providers are only reached through Hilt injection, never called directly.
 */
@Suppress(names = ["unused"])
@Module
@InstallIn(SingletonComponent::class)
public class DaoModule {
  /**
   * There is no scope annotation, so every injection calls the getter again. Whether callers share
   * one DAO depends on what Database returns.
   */
  @Provides
  public fun categoriesDao(database: Database): CategoriesDao = database.getCategoriesDao()

  @Provides
  public fun channelsDao(database: Database): ChannelsDao = database.getChannelsDao()

  @Provides
  public fun episodesDao(database: Database): EpisodesDao = database.getEpisodesDao()

  @Provides
  public fun imagesDao(database: Database): ImagesDao = database.getImagesDao()

  @Provides
  public fun liveEventsDao(database: Database): LiveEventDao = database.getLiveEventsDao()

  @Provides
  public fun listsDao(database: Database): ListsDao = database.getListsDao()

  @Provides
  public fun seriesDao(database: Database): SeriesDao = database.getSeriesDao()

  @Provides
  public fun spotDao(database: Database): SpotsDao = database.getSpotDao()

  @Provides
  public fun usersDao(database: Database): UsersDao = database.getUsersDao()

  @Provides
  public fun indexPointsDao(database: Database): IndexPointsDao = database.getIndexPointsDao()

  /**
   * Comes from the separate AudioLogDB, not from Database.
   */
  @Provides
  public fun audioLogDao(audioLogDB: AudioLogDB): AudioLogDao = audioLogDB.getAudioLogDao()
}
