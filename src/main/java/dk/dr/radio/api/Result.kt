/*
 * Represents an outcome as either a Success value or an Error with a possibly null throwable; an
 * Error, typed as Nothing, fits a Result of any type.
 */
package dk.dr.radio.api

import timber.log.Timber

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Error(val throwable: Throwable?) : Result<Nothing>() {
        //Can be used for debugging
        fun print(prependMsg: String = "") {
            Timber.e("$prependMsg Error: $this")
        }
    }
}
