/*
 * Builds the two Room databases with default builder settings under fixed file names: the main
 * Database and the audio-logging database. Each call builds a new instance.
 */
package dk.dr.radio.persistence2

import android.content.Context
import androidx.room.Room
import dk.dr.radio.io.storage.audiologging.AudioLogDB

class DatabaseModule {

    fun provideDatabase(
        context: Context
    ): Database = Room.databaseBuilder(
        context,
        Database::class.java,
        "drSoundDatabase"
    ).build()

    fun provideAudioLogDatabase(
        context: Context
    ): AudioLogDB = Room.databaseBuilder(
        context,
        AudioLogDB::class.java,
        "AudioLogging"
    ).build()
}
