/*
 * Registers eleven data-access objects as Koin singletons. Each one is built by the matching
 * DaoModule provider, using one dependency that Koin resolves by type. The database definitions
 * are pulled in through includes, so loading this module on its own brings them along.
 */
package org.koin.ksp.generated

import dk.dr.radio.io.storage.audiologging.AudioLogDao
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.ChannelsDao
import dk.dr.radio.persistence2.DaoModule
import dk.dr.radio.persistence2.DatabaseModule
import dk.dr.radio.persistence2.EpisodesDao
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.persistence2.IndexPointsDao
import dk.dr.radio.persistence2.ListsDao
import dk.dr.radio.persistence2.LiveEventDao
import dk.dr.radio.persistence2.SeriesDao
import dk.dr.radio.persistence2.SpotsDao
import dk.dr.radio.persistence2.UsersDao
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * This is a getter, not a stored property, so each read builds a new Module with its own DaoModule
 * instance.
 */
public val DaoModule.module: Module get() = getDk_dr_radio_persistence2_DaoModule()

public fun getDk_dr_radio_persistence2_DaoModule(): Module = org.koin.dsl.module {
    // This instance is created once per Module build and captured by every definition lambda
    // below, so all the DAO providers share one DaoModule object.
    val _context_DaoModule = DaoModule()
    includes(DatabaseModule().module)
    // Koin runs this lambda on the first request, not when the module loads. The bind call also
    // registers the result under CategoriesDao, so lookups by that type find it.
    single {
        _context_DaoModule.categoriesDao(get()) 
    }.bind(CategoriesDao::class)
    single {
        _context_DaoModule.channelsDao(get()) 
    }.bind(ChannelsDao::class)
    single {
        _context_DaoModule.episodesDao(get()) 
    }.bind(EpisodesDao::class)
    single {
        _context_DaoModule.imagesDao(get()) 
    }.bind(ImagesDao::class)
    single {
        _context_DaoModule.liveEventsDao(get()) 
    }.bind(LiveEventDao::class)
    single {
        _context_DaoModule.listsDao(get()) 
    }.bind(ListsDao::class)
    single {
        _context_DaoModule.seriesDao(get()) 
    }.bind(SeriesDao::class)
    single {
        _context_DaoModule.spotDao(get()) 
    }.bind(SpotsDao::class)
    single {
        _context_DaoModule.usersDao(get()) 
    }.bind(UsersDao::class)
    single {
        _context_DaoModule.indexPointsDao(get()) 
    }.bind(IndexPointsDao::class)
    single {
        _context_DaoModule.audioLogDao(get()) 
    }.bind(AudioLogDao::class)
}
