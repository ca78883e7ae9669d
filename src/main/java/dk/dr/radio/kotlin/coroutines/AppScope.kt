package dk.dr.radio.kotlin.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * An alias of `MainScope()` with a distinct name.
 */
class AppScope : CoroutineScope by MainScope()
