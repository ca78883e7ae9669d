/*
 * Returns false only for a RepositoryException whose cause is connection related; any other
 * throwable yields true.
 */
package dk.dr.radio.media

import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated

internal fun Throwable.isNotConnectionError() = when(this) {
    is RepositoryException -> !isCauseConnectionRelated()
    else -> true
}
