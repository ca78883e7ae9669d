package dk.dr.radio.core

/**
 * Takes the one-off [SingleEventAction]s that a ViewModel or helper raises for its hosting
 * Activity/Fragment, and the [OnEachCreateAction]s to apply again on each view creation.
 */
interface SingleEventActionHandler {
    operator fun invoke(action: SingleEventAction, mode: SingleEventMode = SingleEventMode.CONFLATED)

    fun OnEachCreateAction.add()
}
