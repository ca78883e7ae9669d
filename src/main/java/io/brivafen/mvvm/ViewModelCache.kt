package io.brivafen.mvvm

/**
 * Interface for storing a [ViewModel] in a Map (from [Long] to [ViewModel]).
 */
interface ViewModelCache {
    /**
     * Get the [ViewModel] in the cache, stored in [cacheKey].
     */
    fun getViewModel(cacheKey: Long): ViewModel?

    /**
     * Same as [getViewModel]
     */
    operator fun get(cacheKey: Long): ViewModel? = getViewModel(cacheKey)

    /**
     * Add the [ViewModel] into the cache with the [cacheKey].
     */
    fun putViewModel(cacheKey: Long, viewModel: ViewModel)

    /**
     * Same as [putViewModel]
     */
    operator fun set(cacheKey: Long, viewModel: ViewModel) = putViewModel(cacheKey, viewModel)

    /**
     * Removes the [ViewModel] with [cacheKey] from the cache.
     */
    fun clearViewModel(cacheKey: Long)

    /**
     * Interface for an object that provides access to a ViewModelCache.
     */
    interface Provider {
        /**
         * Get the [ViewModelCache] that this object is associated with.
         */
        val viewModelCache: ViewModelCache
    }
}
