package io.brivafen.mvvm

/**
 * Provides an optional command handler that will be assigned to a view model when it is created.
 */
interface CommandHandlerProvider {
    /**
     * Returning null leaves the view model without a command handler.
     */
    val commandHandler: Any?
}
