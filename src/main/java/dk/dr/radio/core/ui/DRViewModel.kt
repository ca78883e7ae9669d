/*
 * A base ViewModel that is also a coroutine scope on the main thread, ending its coroutines when
 * destroyed, and that pulls shared managers lazily from the Koin root scope. It reports loading
 * work to UILoadingConsole under keys built from its runtime class name and an id, and it clears
 * its class's keys when it becomes inactive.
 */
package dk.dr.radio.core.ui

import dk.dr.radio.core.managers.DRAccessibilityManager
import dk.dr.radio.core.managers.UILoadingConsole
import dk.dr.radio.core.resources.StringResources

import io.brivafen.mvvm.BaseViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

@OptIn(KoinInternalApi::class)
open class DRViewModel<Commands> : BaseViewModel<Commands>(), CoroutineScope, KoinComponent {

    /**
     * Parent of every coroutine launched from this scope; once it is cancelled, new launches are
     * cancelled at once.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    public override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    internal val accessibilityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<DRAccessibilityManager>()
    }

    internal val stringRes by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<StringResources>()
    }

    private val isLoadingNotifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<UILoadingConsole>()
    }

    internal fun addSpinnerFor(id: String) {
        // The key is the runtime class's toString plus "|" and the id, such as "class …Foo|feed",
        // so each subclass keeps its own entries.
        isLoadingNotifier.addPending(this.javaClass.toString() + "|" + id)
    }

    internal fun removeSpinnerFor(id: String) {
        isLoadingNotifier.removePending(this.javaClass.toString() + "|" + id)
    }

    override fun onInactive() {
        super.onInactive()
        //Drops every pending entry registered by this class
        isLoadingNotifier.removeAllFor(this.javaClass.toString())
    }
}
