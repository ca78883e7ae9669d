package io.brivafen.mvvm

/**
 * Base interface for a ViewModel.
 */
interface ViewModel {

    /**
     * The state of the view model
     */
    enum class State {
        /**
         * View Model is active, should handle events and alter data.
         */
        ACTIVE,

        /**
         * View Model is inactive, will ignore events and no data will be altered.
         */
        INACTIVE,

        /**
         * View Model is destroyed, will ignore events and no data will be altered.
         */
        DESTROYED
    }

    /**
     * Get the current [State] of this [ViewModel].
     */
    val state: State

    /**
     * Indicates that a [ViewModel] should become active. Initiates a [State] transition
     * between [State.INACTIVE] and [State.ACTIVE].
     */
    fun onActive()

    /**
     * Indicates that a [ViewModel] should transition to inactive. Initiates a [State]
     * transition between [State.ACTIVE] and [State.INACTIVE].
     */
    fun onInactive()

    /**
     * Indicates that a [ViewModel] should release resources and be unusable/forgotten. Initiates a
     * [State] transition from any state to [State.DESTROYED].
     */
    fun onDestroy()

    /**
     * Interface for an object that provides a [Long] key and a corresponding view model.
     */
    interface Provider<VM : ViewModel> {
        /**
         * Gets the the cache key of the viewModel that is to be provided.
         */
        val viewModelCacheKey: Long

        /**
         * Create the [ViewModel] instance
         */
        fun createViewModel(): VM
    }
}
