@file:JvmName("ThrowableExtKt")

package dk.dr.radio.core.ui

import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.repository2.RepositoryException
import retrofit2.HttpException
import java.io.IOException

/**
 * Check whether an error should be reported.
 *
 * [ApiException], [RepositoryException] and [NoInternetException] are judged recursively by their
 * cause. [HttpException] and [IOException] are not reported; any other error is.
 */
val Throwable?.reportingError: Boolean
    get() = when (this) {
        is ApiException -> this.cause.reportingError
        is RepositoryException -> this.cause.reportingError
        is NoInternetException -> this.cause.reportingError
        else -> this !is HttpException && this !is IOException
    }
