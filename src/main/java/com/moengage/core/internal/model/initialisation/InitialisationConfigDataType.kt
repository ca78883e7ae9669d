package com.moengage.core.internal.model.initialisation

/**
 * Represents the value types available for an initialisation config.
 */
internal enum class InitialisationConfigDataType {
    STRING,
    INTEGER,
    LONG,
    BOOLEAN,
    /**
     * STRING_LIST and STRING_SET are separate types, so a value declared as one is not the other.
     */
    STRING_LIST,
    STRING_SET,
    DRAWABLE,
    COLOR
}
