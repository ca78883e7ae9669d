package dk.dr.radio.api

/**
 * This is a special function that created a [ResultWrapper] to be used **only** on the [getOrError] method.
 * This is a much nicer way to handle errors instead of using
 * when (result) {
 *    .....
 * }
 */
suspend inline fun <reified T,reified R> Result<T>.toWrapperWithParser(
    crossinline parser: suspend (T) -> R
): ResultWrapper<R> =
    when (this) {
        is Result.Success -> ResultWrapper(parser(value))
        is Result.Error -> ResultWrapper(error = this)
    }
