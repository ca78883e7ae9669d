package dk.dr.radio.core

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Global API access
 */
val RetrofitDefinition = { scope: Scope, _: ParametersHolder ->
    Retrofit.Builder()
        .baseUrl("https://api.broadcaster.example/radio/v2/")
        .addConverterFactory(MoshiConverterFactory.create(scope.get()))
        .client(scope.get())
        .build()
}
