/*
 * Builds a Koin module that tells the container how to make each UI use case on request. Every
 * definition is a factory, so each lookup returns a new instance. Per-call values such as the
 * action handler and the permission request arrive as injection parameters and are read by
 * position. Repositories, managers, trackers and the Application come from other definitions in
 * the container. Nine of the fourteen factories also register under SingleEventActionHandler, and
 * the UseCaseModule.module property at the end returns the built module.
 */
package org.koin.ksp.generated

import android.app.Application
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.InteractionRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.SpotsRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.CancelDownloadUseCase
import dk.dr.radio.ui.usecase.DeleteDownloadUseCase
import dk.dr.radio.ui.usecase.DownloadUseCase
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.MarkAsPlayedUseCase
import dk.dr.radio.ui.usecase.NotificationPermissionUseCase
import dk.dr.radio.ui.usecase.OpenInteractionUseCase
import dk.dr.radio.ui.usecase.QueueUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.usecase.ShareUseCase
import dk.dr.radio.ui.usecase.ShowDownloadedEventsUseCase
import dk.dr.radio.ui.usecase.ShowSnackbarEventsUseCase
import dk.dr.radio.ui.usecase.UseCaseModule
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public fun getDk_dr_radio_ui_usecase_UseCaseModule(): Module = org.koin.dsl.module {
	 // The handler is the first value the caller passes in parametersOf, so it must be supplied on
	 // every lookup. The bind adds SingleEventActionHandler as a second type for this same
	 // factory, so lookups by that type can also return this use case.
	 factory<OpenInteractionUseCase> { (handler: SingleEventActionHandler) ->
		OpenInteractionUseCase(
			handler
			,get<InteractionRepository>()
			,get<SeriesRepository>()
			,get<CoroutineScope>()
			,get<SnackbarManager>()
			,
		)
	} bind SingleEventActionHandler::class
	 factory<ShowSnackbarEventsUseCase> { (handler: SingleEventActionHandler) ->
		ShowSnackbarEventsUseCase(
			handler
			,get<SnackbarManager>()
			,
		)
	} bind SingleEventActionHandler::class
	 // Several dependencies here, such as SnackbarManager and SeriesRepository, are resolved again
	 // on each creation. Whether they are shared depends on how the container defines them.
	 factory<DownloadUseCase> { (handler: SingleEventActionHandler) ->
		DownloadUseCase(
			handler
			,get<Application>()
			,get<SegmentTracker>()
			,get<SeriesRepository>()
			,get<DRTracker>()
			,get<SnackbarManager>()
			,
		)
	} bind SingleEventActionHandler::class
	 // Destructuring is positional, so callers must pass the permission first and the handler
	 // second. This order is the reverse of the GetNotifiedUseCase factory below.
	 factory<NotificationPermissionUseCase> { (permission: RequestPermission, handler: SingleEventActionHandler) ->
		NotificationPermissionUseCase(
			permission
			,handler
			,get<Application>()
			,get<MoEngageManager>()
			,
		)
	}
	 // DownloadManager is the Media3 offline download manager, taken from the container.
	 factory<DeleteDownloadUseCase> { (handler: SingleEventActionHandler) ->
		DeleteDownloadUseCase(
			handler
			,get<Application>()
			,get<DownloadManager>()
			,get<SnackbarManager>()
			,
		)
	} bind SingleEventActionHandler::class
	 factory<CancelDownloadUseCase> { (handler: SingleEventActionHandler) ->
		CancelDownloadUseCase(
			handler
			,get<Application>()
			,
		)
	} bind SingleEventActionHandler::class
	 factory<ShowDownloadedEventsUseCase> { (handler: SingleEventActionHandler) ->
		ShowDownloadedEventsUseCase(
			handler
			,get<Application>()
			,get<DownloadManager>()
			,get<EpisodesRepository>()
			,get<SnackbarManager>()
			,
		)
	} bind SingleEventActionHandler::class
	 factory<FollowUseCase> { (handler: SingleEventActionHandler) ->
		FollowUseCase(
			handler
			,get<FollowManager>()
			,get<LoginManager>()
			,get<SnackbarManager>()
			,get<UsersRepository>()
			,
		)
	} bind SingleEventActionHandler::class
	 // Callers pass the handler first and the permission second here. get<Koin>() hands the
	 // container itself to the use case.
	 factory<GetNotifiedUseCase> { (handler: SingleEventActionHandler, permission: RequestPermission) ->
		GetNotifiedUseCase(
			handler
			,permission
			,get<Koin>()
			,get<Application>()
			,get<MessagingManager>()
			,get<LoginManager>()
			,get<SnackbarManager>()
			,
		)
	}
	 // Without a bind this factory answers only to BookmarkUseCase. Lookups by
	 // SingleEventActionHandler do not return it, and the same holds for the GetNotified,
	 // MarkAsPlayed and Queue factories.
	 factory<BookmarkUseCase> { (handler: SingleEventActionHandler) ->
		BookmarkUseCase(
			handler
			,get<BookmarkManager>()
			,get<LoginManager>()
			,get<SnackbarManager>()
			,
		)
	}
	 factory<ShareUseCase> { (handler: SingleEventActionHandler) ->
		ShareUseCase(
			handler
			,get<Application>()
			,get<DRTracker>()
			,get<SegmentTracker>()
			,get<MediaRepository>()
			,get<SpotsRepository>()
			,get<CoroutineScope>()
			,
		)
	} bind SingleEventActionHandler::class
	 // The underscore ignores any injection parameters, so this use case gets no handler and can
	 // be resolved without parametersOf.
	 factory<MarkAsPlayedUseCase> { _ ->
		MarkAsPlayedUseCase(
			get<AudioServiceConnection>()
			,get<EpisodesRepository>()
			,get<MediaManager>()
			,get<SnackbarManager>()
			,
		)
	}
	 factory<QueueUseCase> { (handler: SingleEventActionHandler) ->
		QueueUseCase(
			handler
			,get<EpisodesRepository>()
			,get<QueueRepository>()
			,get<LoginManager>()
			,get<SnackbarManager>()
			,
		)
	}
	 factory<ReportErrorUseCase> { (handler: SingleEventActionHandler) ->
		ReportErrorUseCase(
			handler
			,get<Application>()
			,
		)
	} bind SingleEventActionHandler::class
}

/**
 * Each read of this extension property calls the builder again, so every access returns a new
 * Module object.
 */
public val UseCaseModule.module: Module get() = getDk_dr_radio_ui_usecase_UseCaseModule()
