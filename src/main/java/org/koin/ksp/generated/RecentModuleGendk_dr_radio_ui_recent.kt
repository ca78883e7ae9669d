/*
 * Registers a Koin factory that builds a new RecentSubComposeItem on each request. It combines
 * five values supplied by the caller with seven dependencies resolved from the container. The
 * RecentModule.module property calls the builder function on every access, so each read produces a
 * fresh Module.
 */
package org.koin.ksp.generated

import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.model.RowComposeItem
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.recent.RecentModule
import dk.dr.radio.ui.recent.RecentSubComposeItem
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Koin module for the declarations of [RecentModule].
 */
public fun `getDk_dr_radio_ui_recent_RecentModule`(): Module = module {
    // The caller must pass model, scope, handler, extra and data in this order, because
    // destructured Koin parameters are matched by position. Binding the definition to
    // RowComposeItem and SingleEventActionHandler lets the same item also be resolved by those
    // types.
    factory { (model: ListModel, scope: CoroutineScope, handler: SingleEventActionHandler, extra: TrackingExtra, data: PageTrackingData) -> RecentSubComposeItem(model, scope, handler, extra, data, get<Koin>(), get<DRTracker>(), get<LoginManager>(), get<MediaManager>(), get<MediaRepository>(), get<ChannelsRepository>(), get<PageTrackingManager>()) } binds arrayOf(RowComposeItem::class, dk.dr.radio.core.SingleEventActionHandler::class)
}

/** Returns the generated Koin module for this [RecentModule]. */
public val RecentModule.module: Module get() = `getDk_dr_radio_ui_recent_RecentModule`()
