/*
 * Serves one live event as a flow of models that always comes from the local DAO, with Firestore
 * used only to refresh that DAO. Settings decide the source: when faster changes are enabled, each
 * Firestore snapshot is written into the DAO only if newer, and each snapshot, including an
 * initial null, restarts the local read. Otherwise a single null starts one local read.
 */
package dk.dr.radio.repository2

import com.google.firebase.Firebase
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.firestore
import com.google.firebase.firestore.snapshots

import dk.dr.radio.business2.SettingsManager
import dk.dr.radio.persistence2.ListsDao
import dk.dr.radio.persistence2.LiveEventDao
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.LiveEventUpdateDto
import dk.dr.radio.repository2.model.toLiveEventModel
import dk.dr.radio.repository2.model.toLiveEventUpdateEntity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

import timber.log.Timber

class LiveEventRepository(
    private val dao: LiveEventDao,
    private val listsDao: ListsDao,
    private val settingsManager: SettingsManager
) {
    private val firestore = Firebase.firestore

    @OptIn(ExperimentalCoroutinesApi::class)
    fun get(id: String, listId: String? = null): Flow<LiveEventModel> {
        // transformLatest cancels the previous Firestore listener and DAO read whenever settings
        // emit again, so toggling enableFasterChanges switches behaviour without leaving old
        // collectors running.
        return settingsManager.getSettings().transformLatest { settings ->
            val firestoreFlow = if (settings.liveEvent?.enableFasterChanges == true) {
                liveEventDocument(id).snapshots()
                    // Emit null first so the local data is served before Firestore answers
                    .onStart<DocumentSnapshot?> { emit(null) }
                    .onEach { snapshot ->
                        snapshot?.toObject(LiveEventUpdateDto::class.java)?.toLiveEventUpdateEntity()?.let { update ->
                            dao.updateLiveEventIfNewer(
                                id,
                                update.title,
                                update.description,
                                update.lastUpdate
                            )
                        }
                    }
            } else {
                Timber.d("Not using Firestore for live event updates for $id")
                // The single null still triggers the DAO read below, serving local data with no
                // remote listener.
                flowOf(null)
            }
            firestoreFlow
                .transformLatest {
                    // Each upstream emission restarts this DAO subscription; null rows and failed
                    // conversions are dropped, so nothing is emitted until the event exists
                    // locally.
                    emitAll(dao.get(id, listId)
                        .filterNotNull()
                        .mapLatest { it.toLiveEventModel() }
                        .filterNotNull())
                }
                .let { emitAll(it) }
        }
    }
    private val liveEventsCollection: CollectionReference = firestore
            .collection("liveevents")

    private fun liveEventDocument(id: String): DocumentReference =
        liveEventsCollection.document(id)

    companion object
}
