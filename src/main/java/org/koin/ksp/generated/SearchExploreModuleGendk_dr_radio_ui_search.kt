/*
 * Builds a Koin module for the search and explore screens. One SearchExploreModule instance
 * supplies two page view models, which differ only by their "explore" and "search" qualifiers. A
 * single SearchTrackingManager is shared by every SearchExploreViewModel the factory creates.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.search.SearchExploreFragmentArgs
import dk.dr.radio.ui.search.SearchExploreModule
import dk.dr.radio.ui.search.SearchExploreViewModel
import dk.dr.radio.ui.search.SearchTrackingManager
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module for the declarations of [SearchExploreModule].
 */
public fun `getDk_dr_radio_ui_search_SearchExploreModule`(): Module = module {
    // Both factory lambdas capture this instance, so explore and search view models come from the
    // same provider object. A new one is made each time the module function runs.
    val scopeDefinition2 = SearchExploreModule()
    // Resolving with the "explore" qualifier calls the provider with a Context on every request.
    factory(qualifier = StringQualifier("explore")) { p: ParametersHolder -> scopeDefinition2.provideExplorePageViewModel(get<android.content.Context>()) } bind PageComposeViewModel::class
    // Resolving with the "search" qualifier calls the provider with a Context on every request.
    factory(qualifier = StringQualifier("search")) { p: ParametersHolder -> scopeDefinition2.provideSearchPageViewModel(get<android.content.Context>()) } bind PageComposeViewModel::class
    // It is created on first request and then reused.
    single { p: ParametersHolder -> SearchTrackingManager(get<DRTracker>(), get<SegmentTracker>(), get<android.app.Application>()) }
    // The caller must supply SearchExploreFragmentArgs as the parameter, and a new view model is
    // built for each request.
    factory { (args: SearchExploreFragmentArgs) -> SearchExploreViewModel(args, get<SearchRepository>(), get<MediaRepository>(), get<SearchTrackingManager>(), get<PageTrackingManager>(), get<AudioServiceConnection>()) } bind DRViewModel2::class
}

/** Returns the generated Koin module for this [SearchExploreModule]. */
public val SearchExploreModule.module: Module get() = `getDk_dr_radio_ui_search_SearchExploreModule`()
