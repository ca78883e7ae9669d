/*
 * Defines another Moshi JSON qualifier, likewise kept at runtime for Moshi.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColorList
