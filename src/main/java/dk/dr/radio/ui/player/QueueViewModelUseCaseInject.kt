/*
 * Lets any Koin component lazily resolve QueueUseCase on first access.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.ui.usecase.QueueUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal fun KoinComponent.queueUseCase(): Lazy<QueueUseCase> = inject()
