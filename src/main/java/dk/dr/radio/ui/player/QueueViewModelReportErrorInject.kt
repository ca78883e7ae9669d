/*
 * Lets any Koin component lazily resolve ReportErrorUseCase from Koin on first access.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal fun KoinComponent.reportErrorUseCase(): Lazy<ReportErrorUseCase> = inject()
