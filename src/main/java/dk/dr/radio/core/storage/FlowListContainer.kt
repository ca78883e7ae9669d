/*
 * Wraps a list with its creation time, which equality also compares.
 */
package dk.dr.radio.core.storage

data class FlowListContainer<T>(
    val content: List<T>,
    private val timeStamp: Long = System.currentTimeMillis()
)
