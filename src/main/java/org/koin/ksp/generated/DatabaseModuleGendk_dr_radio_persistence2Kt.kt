/*
 * Declares Koin singletons for the main Database and the audio-log AudioLogDB. Each is built
 * lazily on first request by a shared DatabaseModule instance, with its dependency resolved by
 * type.
 */
package org.koin.ksp.generated

import dk.dr.radio.io.storage.audiologging.AudioLogDB
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.DatabaseModule
import org.koin.core.module.Module
import org.koin.dsl.bind

public val DatabaseModule.module: Module get() = getDk_dr_radio_persistence2_DatabaseModule()

public fun getDk_dr_radio_persistence2_DatabaseModule(): Module = org.koin.dsl.module {
    val _context_DatabaseModule = DatabaseModule()
    single {
        _context_DatabaseModule.provideDatabase(get()) 
    }.bind(Database::class)
    single {
        _context_DatabaseModule.provideAudioLogDatabase(get()) 
    }.bind(AudioLogDB::class)
}
