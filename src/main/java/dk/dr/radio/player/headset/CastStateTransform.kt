/*
 * Turns each upstream value into a callbackFlow built from castStateBlock and emits everything
 * that flow produces; a value that is not a CastContext makes the cast throw.
 */
package dk.dr.radio.player.headset

import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun FlowCollector<Any?>.castStateTransform(value: Any?) {
    emitAll(
        callbackFlow {
            castStateBlock(value as CastContext)()
        }
    )
}
