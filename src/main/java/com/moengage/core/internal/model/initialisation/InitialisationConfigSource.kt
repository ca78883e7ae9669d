package com.moengage.core.internal.model.initialisation

/**
 * Represents the source of init config
 */
internal enum class InitialisationConfigSource {
    /**
     * A when expression over this enum must cover both sources.
     */
    SOURCE_CODE, FILE
}
