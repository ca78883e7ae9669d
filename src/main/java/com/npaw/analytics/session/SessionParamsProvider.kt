/*
 * Supplies the objects that parameter lookup draws values from: the options, the session, its
 * params, the core and its params. The list is rebuilt on every read of providers, so
 * getSessionParams is called anew each time.
 */
package com.npaw.analytics.session

import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.core.params.repository.ParamsProviders

internal class SessionParamsProvider(
    private val analyticsOptions: AnalyticsOptions,
    private val core: CoreAnalytics,
    private val session: Session
) : ParamsProviders {

    override val providers: List<Any?>
        get() {
            return mutableListOf<Any>(
                analyticsOptions,
                session,
                session.getSessionParams(),
                core,
                core.coreParams
            )
        }
}
