package dk.dr.radio.extension

import java.util.WeakHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.plus

/**  Weakly maps [CoroutineScope]s to another map that maps the holders keys to child scopes */
private val childScopesByParent: WeakHashMap<CoroutineScope, MutableMap<Any, CoroutineScope>> = WeakHashMap()

/**
 * Retrieve a child [CoroutineScope] for the parent, by a given [key].
 * If a child scope is already mapped to the key, the existing child is cancelled
 * and a new child is created.
 *
 * If the parent scope is not [CoroutineScope.isActive] then the parent itself is returned.
 */
fun CoroutineScope.acquireSupervisorScope(key: Any): CoroutineScope {
    // An inactive parent is returned as is and nothing is registered for it.
    if (!this.isActive) return this

    // Retrieve cache of children
    val children = childScopesByParent.getOrPut(this) { mutableMapOf() }

    // Remove and cancel existing
    children[key]?.cancel()

    // Create and register new
    val newChild = this + SupervisorJob(this.coroutineContext[Job])
    // Only the latest scope per key is kept for each parent. Entries go away once the parent scope
    // is no longer referenced.
    children[key] = newChild
    return newChild
}
