/*
 * Gathers the Koin definitions of the UI feature areas, plus the offline media module, into one
 * Koin module that can be loaded as a whole. The property has a getter and no stored value, so
 * each read builds a new Module and a new object for every included area.
 */
package org.koin.ksp.generated

import dk.dr.radio.ui.FeatureModule
import dk.dr.radio.ui.audiolog.AudioLogModule
import dk.dr.radio.ui.component.ComponentModule
import dk.dr.radio.ui.consent.ConsentModule
import dk.dr.radio.ui.debug.DebugModule
import dk.dr.radio.ui.download.DownloadModule
import dk.dr.radio.ui.favorites.FavoritesModule
import dk.dr.radio.ui.mycontent.MyContentModule
import dk.dr.radio.ui.onboarding.OnboardingModule
import dk.dr.radio.ui.search.SearchExploreModule
import dk.dr.radio.ui.series.SeriesModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Aggregated Feature Modules
 */
public val dk_dr_radio_ui_FeatureModule: Module
    get() = module {
        // Each entry creates a new instance of that area's class only to read its module extension
        // property.
        includes(
            AudioLogModule().module, DebugModule().module, DownloadModule().module,
            dk.dr.radio.ui.episode.EpisodeModule().module, MyContentModule().module, OnboardingModule().module,
            dk.dr.radio.ui.page.PageModule().module, dk.dr.radio.ui.player.PlayerModule().module, dk.dr.radio.ui.recent.RecentModule().module,
            SearchExploreModule().module, SeriesModule().module, dk.dr.radio.ui.filtered_list.SeriesListModule().module,
            ComponentModule().module, dk.dr.radio.ui.usecase.UseCaseModule().module, dk.dr.radio.ui.history.HistoryModule().module,
            dk.dr.radio.ui.your_sound.YourSoundModule().module, ConsentModule().module, dk.dr.radio.ui.bookmarks.BookmarksModule().module,
            dk.dr.radio.ui.notifications.NotificationsModule().module, FavoritesModule().module, dk.dr.radio.media.offline.OfflineModule().module
        )
    }

/**
 * The receiver is never used, so every FeatureModule instance yields the same aggregated
 * definitions.
 */
public val FeatureModule.module: Module
    get() = dk_dr_radio_ui_FeatureModule
