package dk.dr.radio.api2.retrofit

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FailureConverterCallAdapter private constructor(
    private val delegateAdapter: CallAdapter<Any, Call<*>>
) : CallAdapter<Any, Call<*>> {

    override fun adapt(call: Call<Any>): Call<*> {
        // Wrap the delegate with my class which deals with Failure conversion
        return delegateAdapter.adapt(FailureConverterCall(call))
    }

    /**
     * This reports the delegate's type, so body conversion is the same as without this wrapper.
     */
    override fun responseType(): Type {
        return delegateAdapter.responseType()
    }

    object Factory : CallAdapter.Factory() {
        override fun get(
            returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): CallAdapter<*, Call<*>>? {
            // Must be a Call<T>
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType
                || returnType.actualTypeArguments.size != 1) {
                return null
            }

            // Delegate to the next adapter in line and wrap it
            @Suppress("UNCHECKED_CAST") val delegate: CallAdapter<Any, Call<*>> =
                retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Call<*>>
            return FailureConverterCallAdapter(delegate)
        }
    }
}
