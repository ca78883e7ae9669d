/*
 * Registers a Koin factory that builds MyContentViewModel from caller-supplied
 * MyContentFragmentArgs and container-resolved dependencies, then joins this module with
 * settingsModule and myDownloads into one list of modules.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.ui.mycontent.mydownloads.myDownloads
import dk.dr.radio.ui.mycontent.settings.settingsModule
import android.app.Application
import com.google.android.exoplayer2.offline.DownloadManager
import org.koin.dsl.module

val myContentModule = module {
    // The args value must be passed as a parameter at lookup, and each lookup creates a new view
    // model.
    factory { (args: MyContentFragmentArgs) ->
        // Dependencies are resolved in this order before the view model is built
        val application: Application = get()
        val downloadManager: DownloadManager = get()
        val episodesRepository: EpisodesRepository = get()
        val followManager: FollowManager = get()
        val koin = getKoin()
        val loginManager: LoginManager = get()
        val seriesRepository: SeriesRepository = get()
        val tracker: DRTracker = get()
        // Arguments are positional, and their order differs from the resolution order above; for
        // example, downloadManager follows seriesRepository.
        MyContentViewModel(
            args,
            application,
            episodesRepository,
            seriesRepository,
            downloadManager,
            followManager,
            koin,
            loginManager,
            tracker
        )
    }

} + settingsModule + myDownloads
