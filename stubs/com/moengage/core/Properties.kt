// Stand-in for MoEngage's event properties (com.moengage.core.Properties).
package com.moengage.core

class Properties {
    val attributes = mutableMapOf<String, Any?>()

    fun addAttribute(name: String, value: Any?) = apply { attributes[name] = value }
}
