package dk.dr.radio.api2.retrofit

import retrofit2.Response
import kotlin.reflect.KClass

/** Annotation on [Api2] functions that allows returning a different
 * response body and HTTP status code when it failed.
 *
 * The [FailureConverterCallAdapter.Factory] must be included in the [Retrofit] instance to give
 * the provided [Converter] instances a chance to do their work. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Failure(
    val value: KClass<out Converter>
) {
    /**
     * Implement as a Kotlin object (read via its INSTANCE field) or with a public no-argument
     * constructor. Otherwise it cannot be created and the original failure is kept.
     */
    interface Converter {
        /** Convert the given [original] in some way. */
        operator fun invoke(original: Response<Any>): Response<Any>
    }
}
