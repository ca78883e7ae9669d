package dk.dr.radio.core

import androidx.room.Room

import dk.dr.radio.io.storage.audiologging.AudioLogDB

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global DAO of the audio logging DB
 */
val AudioLogDaoDefinition = { scope: Scope, _: ParametersHolder ->
    Room.databaseBuilder(
        scope.get(),
        AudioLogDB::class.java,
        "AudioLogging"
    )
        .build().audioLogDao
}
