package dk.dr.radio.api2.moshi

import com.squareup.moshi.JsonQualifier

import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * To be used in combination with [SecondDurationAdapter] for durations that are given in whole seconds.
 */
@JsonQualifier
@Retention(RUNTIME)
annotation class SecondDuration
