/*
 * Caches server settings and the last-seen umbrella series list as JSON strings in a private
 * preferences file, and exposes the settings as a Flow. Collecting get() first runs syncSettings,
 * which may fetch from the API, store the result and start migrateUmbrellas in a child coroutine.
 * migrateUmbrellas compares the stored umbrella list with the new one and hands the difference to
 * the migrator. After that, later writes to the "settings" key reach collectors through a
 * preference listener.
 */
package dk.dr.radio.repository2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.model.SeriesTreeDto
import dk.dr.radio.api2.model.SettingsDto
import dk.dr.radio.repository2.model.SeriesTreeModel
import dk.dr.radio.repository2.model.SettingsModel
import dk.dr.radio.repository2.model.diff
import dk.dr.radio.repository2.model.toModel

import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException

import kotlin.reflect.full.isSubclassOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import timber.log.Timber

class SettingsRepository(
    application: Application,
    private val json: Json,
    private val api: Api2,
    private val umbrellaMigrator: UmbrellaMigrator,
) {

    /**
     * Wraps the list so it can be stored as one nullable JSON value under the "umbrellas" key.
     */
    @Serializable
    data class SeriesTreeList(
        val items: List<SeriesTreeModel>?,
    )

    private val preferences =
        application.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun get(): Flow<SettingsModel?> {
        return callbackFlow {
            // The listener is called for every key in the file, so writes to "umbrellas" are
            // ignored here and only "settings" changes are re-read and sent.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == "settings") {
                    trySend(getSettings()?.toModel())
                }
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }.onStart {
            try {
                syncSettings()
            } catch (e: Throwable) {
                // Cancellation is rethrown so that stopping collection is not logged as a failed
                // sync; other errors still let the cached value be emitted.
                if (e::class.isSubclassOf(CancellationException::class)) throw e
                Timber.w(e, "Settings sync failed")
            }
            emit(getSettings()?.toModel())
        }
    }

    private fun getSettings(): SettingsDto? {
        return preferences.getString("settings", null)?.let {
            // Both a missing key and a stored JSON null give null.
            json.decodeFromString(SettingsDto.serializer().nullable, it)
        }
    }

    private fun setSettings(value: SettingsDto?) {
        preferences.edit {
            putString(
                "settings",
                json.encodeToString(SettingsDto.serializer().nullable, value)
            )
        }
    }

    private fun setUmbrellas(value: SeriesTreeList?) {
        preferences.edit {
            putString(
                "umbrellas",
                json.encodeToString(SeriesTreeList.serializer().nullable, value)
            )
        }
    }

    private fun getUmbrellas(): SeriesTreeList? {
        return preferences.getString("umbrellas", null)?.let {
            json.decodeFromString(SeriesTreeList.serializer().nullable, it)
        }
    }

    /**
     * This value is kept in memory only, so the first sync on each instance always fetches.
     */
    private var lastModified: Long = Long.MIN_VALUE

    suspend fun syncSettings() {
        coroutineScope {
            val result = try {
                // Remote settings are fetched at most once every five minutes
                if (Duration.between(Instant.ofEpochMilli(lastModified), Instant.now())
                        .toMinutes() > 5
                ) {
                    val settings = api.settings.get()
                    // The time is recorded only after a successful fetch, so a failed request is
                    // retried on the next call.
                    lastModified = Instant.now().toEpochMilli()
                    // This write fires the listener of any active get() collector.
                    setSettings(settings)
                    // Because this runs inside coroutineScope, syncSettings returns only after the
                    // migration has finished.
                    launch(Dispatchers.IO) {
                        migrateUmbrellas(settings.umbrellas)
                    }
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e::class.isSubclassOf(CancellationException::class)) throw e
                Result.failure(e)
            }
            result.getOrThrowRepositoryExceptionExceptCancellation()
        }
    }

    suspend fun migrateUmbrellas(umbrellas: List<SeriesTreeDto>?) {
        val result = try {
            Timber.d("Umbrellas from settings: $umbrellas")
            // With no stored list, the comparison is made against an empty list.
            val lastKnownUmbrellas = getUmbrellas()?.items ?: emptyList()
            Timber.d("lastKnownUmbrellas: $lastKnownUmbrellas")
            val newUmbrellas = umbrellas?.map { it.toModel() } ?: emptyList()
            val diff = lastKnownUmbrellas.diff(newUmbrellas)
            umbrellaMigrator.updateUmbrellasIfNeeded(diff)
            // The stored list is replaced only after the migrator returns, so if it throws, the
            // next sync compares against the same old list again.
            setUmbrellas(SeriesTreeList(newUmbrellas))
            Result.success(Unit)
        } catch (e: Throwable) {
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    companion object
}
