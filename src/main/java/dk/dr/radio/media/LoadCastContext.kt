/*
 * Suspends until the shared Cast context is ready, with its setup running on the scope's
 * dispatcher.
 */
package dk.dr.radio.media

import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.tasks.await

/**
 * The scope's context must hold a dispatcher, or this throws.
 */
private suspend fun AudioService.loadCastContext(
    scope: CoroutineScope,
    service: AudioService,
) = CastContext.getSharedInstance(
    service.applicationContext,
    scope.coroutineContext[CoroutineDispatcher]!!.asExecutor()
).await()
