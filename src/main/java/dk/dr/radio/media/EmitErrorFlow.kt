package dk.dr.radio.media

import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

/**
 * Suspends while error events are collected; the producer's registration lasts only for this
 * collection.
 */
internal suspend fun FlowCollector<Any?>.emitErrorFlow(
    browser: MediaBrowser,
) = emitAll(callbackFlow { errorProducer(browser) })
