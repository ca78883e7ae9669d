package dk.dr.radio.api2.retrofit

import dk.dr.radio.api2.Api2Exception
import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UnexpectedException
import dk.dr.radio.api2.retrofit.Failure.Converter
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.reflect.KClass

/** Converts any network-bound exceptions to [Api2Exception] subclasses, and performs any
 * [Failure.Converter]s requested via [Failure] annotations on the [Api2] function. */
internal class FailureConverterCall(
    private val delegate: Call<Any>
) : Call<Any> by delegate {

    /**
     * Successful responses pass through untouched. Only failed ones go through the converter.
     */
    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {

                // If the response is a success,
                if (response.isSuccessful) {
                    // ...then just return it immediately,
                    callback.onResponse(call, response)
                    return
                }

                // ...otherwise, we attempt to run a Converter on it.
                val converted = tryConvertResponse(call, response)
                // A converter turns a failure into success only by returning a successful
                // response.
                if (converted.isSuccessful) {
                    // If the converted response is now success, ...
                    callback.onResponse(call, converted)
                    return
                }

                // ...otherwise, we fail with the original response.
                val httpException = HttpException(response)
                callback.onFailure(call, httpException.mapToDomainException(call.request().url))
            }

            // IOException becomes NoInternetException, HttpException becomes ApiException with its
            // code, and anything else becomes UnexpectedException.
            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                // All exceptions get mapped to their value-added domain equivalents, ie.
                // Api2Exception subclasses.
                callback.onFailure(call, throwable.mapToDomainException(call.request().url))
            }
        })
    }

    /**
     * The clone is wrapped again so that retried calls keep the conversion.
     */
    override fun clone(): FailureConverterCall {
        return FailureConverterCall(delegate.clone())
    }

    private fun tryConvertResponse(call: Call<Any>, response: Response<Any>): Response<Any> {
        // Retrofit tags its requests with the Invocation. Without the tag, the annotation cannot
        // be found and the response is left as is.
        val invocation = call.request().tag(Invocation::class.java) ?: return response

        // What method was I on?
        val method = invocation.method() ?: return response

        // Did they ask for a Failure converter?
        val annotation = method.getAnnotation(Failure::class.java) ?: return response

        val converterClass = annotation.value

        // If a static val INSTANCE field is present then we'll use that
        val singleton = SINGLETONS.get()
            ?: mutableMapOf<KClass<out Converter>, Converter>().also { SINGLETONS.set(it) }
        var converter: Converter? = singleton[converterClass]
        if (converter == null) {
            // Failed reflection is swallowed. A class without a usable INSTANCE falls through to
            // the constructor path.
            runCatching {
                (converterClass.java.getDeclaredField("INSTANCE").get(null)
                    as? Converter)?.let { singletonInstance ->
                    singleton[converterClass] = singletonInstance
                    converter = singletonInstance
                }
            }
        }

        if (converter == null) {

            // Find the constructor without any arguments
            val constructorCache = CONSTRUCTORS.get()
                ?: mutableMapOf<KClass<out Converter>, Constructor<*>>().also {
                    CONSTRUCTORS.set(it)
                }
            val cachedConstructor = constructorCache[converterClass]
            if (cachedConstructor == null) {
                // The constructor is cached only after one instance was created successfully. A
                // failing class is retried on every response.
                runCatching {
                    val constructor = converterClass.java.getConstructor()
                    constructor.isAccessible = true
                    val instance = constructor.newInstance() as Converter
                    constructorCache[converterClass] = constructor
                    converter = instance
                }
            } else {
                // Reuse the cached default constructor
                runCatching {
                    // A new converter instance is created for each failed response, unlike the
                    // singleton path.
                    converter = cachedConstructor.newInstance() as Converter
                }
            }
        }

        // Go through the converter...
        return converter?.invoke(response)
            // ...but if the user screwed up, just return the normal response
            ?: response
    }

    private fun Throwable.mapToDomainException(url: HttpUrl): Api2Exception = when (this) {
        is IOException -> NoInternetException(this, url = url.toString())
        is HttpException -> ApiException(this, url.toString(), code())
        else -> UnexpectedException(this)
    }

    private companion object {
        // Maps a Failure-converter class to their *default constructor*
        private val CONSTRUCTORS = ThreadLocal<MutableMap<KClass<out Converter>, Constructor<*>>>()
        private val SINGLETONS = ThreadLocal<MutableMap<KClass<out Converter>, Converter>>()
    }
}
