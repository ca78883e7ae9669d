/*
 * Backs the audio log screen. It turns the logger's stream of entries into a growing list of row
 * view models, exposed as a StateFlow, and handles navigation and share clicks. The share action
 * turns recent auth log entries into Crashlytics breadcrumbs and a key. It then logs a marker
 * exception and asks Crashlytics to send pending reports.
 */
package dk.dr.radio.ui.audiolog

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.io.storage.audiologging.LogEntry
import dk.dr.radio.player.logging.AudioLoggerManager

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.ItemBinding

import timber.log.Timber

class AudioLogViewModel(
    private val audioLogger: AudioLoggerManager
) : DRViewModel2() {

    val itemBinding: ItemBinding<ItemViewModel> =
        ItemBinding.of(BR.viewModel, R.layout.audio_log_item)


    /**
     * runningFold first emits the empty seed, then adds each emission from getAllLogs to the list
     * gathered so far, so rows are never removed while the flow is collected.
     */
    val items: StateFlow<List<LogItemViewModel>> = audioLogger
        .getAllLogs()
        .runningFold(emptyList<LogEntry>()) { accumulator, value ->
            accumulator + value
        }
        .mapLatest { entries ->
            entries.mapIndexed { index, item ->
                LogItemViewModel(item, entries.getOrNull(index + 1)?.priority == 0)
            }
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())


    fun onNavigationClicked() {
        navigateUp()
    }
    /**
     * Leaves the latest auth log entries as crash breadcrumbs, stores the last token store entry as a key
     * and sends a non-fatal report to Crashlytics.
     *
     * @return always true
     */
    fun onShareClicked() : Boolean{
        // NonCancellable keeps the report work running even if viewModelScope is cancelled before
        // it finishes.
        viewModelScope.launch(NonCancellable) {
            // Only the first emitted list is read, and takeLast keeps its final 20 entries, or all
            // of them if there are fewer.
            val lastAuthEntries = audioLogger.getAllFromTag("DRAuthState").first().takeLast(20)
            for (item in lastAuthEntries){
                CrashlyticsHelper.leaveCrashBreadcrumb(this@AudioLogViewModel, "shared click",
                    item.message)
            }
            // Takes the first entry of the first emitted list; an empty list sets no key.
            val lastTokenStore = audioLogger.getAllFromTag("DRAuthStateStore").first().firstOrNull()

            if (lastTokenStore != null) {
                CrashlyticsHelper.setKey( "TOKEN_LAST_STORED", lastTokenStore.message )
            }
            Timber.e(DumpToFireBaseException(), "Dump to firebase")
            CrashlyticsHelper.sendUnsentReports()
        }
        // Returns at once, before the launched report work completes.
        return true
    }
}
