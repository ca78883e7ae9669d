/*
 * Keeps an activity's view models in a Long-keyed map that survives configuration changes.
 * onCreate adopts the map returned earlier by onRetainCustomNonConfigurationInstance, and must run
 * before any put, get or clear.
 */
package io.brivafen.mvvm.delegates

import androidx.collection.ArrayMap
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelCache

class ViewModelCacheActivityDelegate
    : ViewModelCache, ViewModelCache.Provider {

    private lateinit var cache: MutableMap<Long, ViewModel>

    fun onCreate(nonConfigurationInstance: Any?) {
        // Any other retained object, or null on first creation, yields a fresh empty map; putting
        // an existing key replaces its view model.
        cache = if (nonConfigurationInstance is MutableMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            (nonConfigurationInstance as MutableMap<Long, ViewModel>)
        } else {
            ArrayMap()
        }
    }

    fun onRetainCustomNonConfigurationInstance(): Any {
        return cache
    }

    override fun putViewModel(cacheKey: Long, viewModel: ViewModel) {
        cache[cacheKey] = viewModel
    }

    override fun getViewModel(cacheKey: Long): ViewModel? {
        return cache[cacheKey]
    }

    override fun clearViewModel(cacheKey: Long) {
        cache.remove(cacheKey)
    }

    override val viewModelCache: ViewModelCache
        get() = this
}
