/*
 * Declares a Koin module of factory bindings for UI use cases, so each request builds a new
 * instance. Every factory expects the caller to pass a SingleEventActionHandler as an injection
 * parameter, and the other constructor arguments are resolved from the container by type.
 */
package dk.dr.radio.ui.usecase

import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.core.SingleEventActionHandler
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val useCaseModule = module {
  factory { (manager: SingleEventActionHandler) -> CancelDownloadUseCase(manager, get()) }
  factory { (manager: SingleEventActionHandler) -> DeleteDownloadUseCase(manager, get(),get()) }
  // The third argument is resolved with the same handler forwarded through parametersOf, so that
  // dependency shares this use case's handler.
  factory {
    (manager: SingleEventActionHandler) ->
    DownloadUseCase(
      manager,
      get(),
      get { parametersOf(manager) },
      get(),
      get(),
      get(),
      get()
    )
  }
  factory { (manager: SingleEventActionHandler) -> FollowUseCase(manager, get(), get()) }
  factory { (manager: SingleEventActionHandler) -> ShareUseCase(manager, get(), get()) }

  // Callers must pass two parameters, the handler first and then the permission request contract,
  // in this order.
  factory {
    (manager: SingleEventActionHandler,
     requestNotificationPermissions: ActivityResultContracts.RequestPermission) ->
    GetNotifiedUseCase(manager, requestNotificationPermissions, get(), get(), get()) }
  factory { (manager: SingleEventActionHandler) -> ReportErrorUseCase(manager, get()) }
  factory { (manager: SingleEventActionHandler) -> ShowDownloadedEventsUseCase(manager, get(),get(),get()) }
  factory { (manager: SingleEventActionHandler) -> ShowQueueEventsUseCase(manager, get()) }
  factory { (manager: SingleEventActionHandler) ->
    OpenInteractionUseCase(manager, get(), get(), get(), get())
  }
}
