/*
 * Defines the contract for a core that keeps shared variables keyed by product, sends data to a
 * service once or on a keyed schedule that can later be unregistered, and sends or discards
 * offline events while reporting a count through a Future.
 */
package com.npaw.shared.core

import com.npaw.shared.core.sessions.Session
import java.util.concurrent.Future

interface NpawCore {
    val coreParams: Params?
    val session: Session?
    val accountCode: String?

    fun getCommonVariable(productKey: String?, variableKey: String?): Any?
    fun registerCommonVariable(productKey: String?, variableKey: String, value: Any)
    fun unregisterCommonVariable(productKey: String?, variableKey: String?)
    fun pushData(
        eventConsumer: EventConsumer?,
        service: String?,
        method: HttpMethod?,
        data: Map<*, *>,
        session: Session,
        onSuccessCallback: () -> Unit = {},
        onFailCallback: () -> Unit = {}
    )

    fun pushPeriodicDataFromCallback(
        key: String?,
        eventConsumer: EventConsumer?,
        service: String?,
        intervalMS: Long?,
        method: HttpMethod?,
        requestParams: RequestParams?,
        session: Session,
        onSuccessCallback: () -> Unit = {},
        onFailCallback: () -> Unit = {}
    )

    fun unregisterPeriodicPush(key: String?)
    fun destroy()
    fun sendAllOfflineEvents(): Future<Int>
    fun sendNoOfflineEvents(): Future<Int>
    val isEnabled: Boolean

    /**
     * RequestParams is a function type, so a periodic push gets its payload by calling it instead
     * of receiving a fixed map as pushData does.
     */
    interface RequestParams : () -> Any? {
        override fun invoke(): Any?
    }

    interface Params {
        val deviceId: String?
    }
}
