/*
 * Exposes two Koin DataStore singletons from one shared DataStoreModule instance: a plain one and
 * an encrypted one, kept apart by a name qualifier.
 */
package org.koin.ksp.generated

import androidx.datastore.core.DataStore
import dk.dr.radio.core.datastore.DataStoreModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

public val DataStoreModule.module: Module get() = getDk_dr_radio_core_datastore_DataStoreModule()

public fun getDk_dr_radio_core_datastore_DataStoreModule(): Module = org.koin.dsl.module {
    val _context_DataStoreModule = DataStoreModule()
    single {
        _context_DataStoreModule.provideDataStore(get()) 
    }.bind(DataStore::class)
    // Callers must ask with named("secureDataStore") to get this one.
    single(named("secureDataStore")) {
        _context_DataStoreModule.provideEncryptionDataStore(get()) 
    }.bind(DataStore::class)
}
