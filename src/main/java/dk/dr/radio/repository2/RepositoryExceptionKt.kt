/*
 * Converts failures from flows and Results into RepositoryException. Other throwables are wrapped,
 * with a message from a caller-supplied transform (by default the throwable's own message) and the
 * original kept as cause, while existing RepositoryExceptions are rethrown unchanged. The Result
 * variant can also let one chosen exception type pass through, which the cancellation helper uses
 * so that cancellation is not wrapped.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.NoInternetException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * True when the cause is a NoInternetException or any IOException, and false when there is no
 * cause.
 */
fun RepositoryException.isCauseConnectionRelated() =
    cause is NoInternetException || cause is IOException

fun <T> Flow<T>.catchAndThrowRepositoryException(
    messageTransform: (Throwable) -> String? = Throwable::message
): Flow<T> = catch { e ->
    when (e) {
        // Anything that is not already a RepositoryException gets wrapped in one
        !is RepositoryException -> {
            throw RepositoryException(message = messageTransform(e), cause = e)
        }
        else -> throw e
    }
}

@JvmName("catchAndThrowRepositoryExceptionOf")
fun <T> catchAndThrowRepositoryException(
    flow: Flow<T>,
    exception: (Throwable) -> String? = Throwable::message
): Flow<T> = flow.catchAndThrowRepositoryException(exception)

fun <R, T : R> Result<T>.getOrThrowRepositoryException(
    exceptType: KClass<out Throwable>? = null,
    messageTransform: (Throwable) -> String? = Throwable::message
): R {
    // A success returns its value as R, and no exception is thrown.
    val exception = exceptionOrNull() ?: return getOrNull() as R
    // The subclass check means exceptType = IOException also lets FileNotFoundException through
    // unwrapped.
    if ((exceptType != null && exception::class.isSubclassOf(exceptType))
        || exception is RepositoryException) throw exception
    throw RepositoryException(message = messageTransform(exception), cause = exception)
}

fun <R, T : R> Result<T>.getOrThrowRepositoryExceptionExceptCancellation(
    messageTransform: (Throwable) -> String? = Throwable::message
): R = getOrThrowRepositoryException(CancellationException::class, messageTransform)
