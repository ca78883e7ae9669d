/*
 * Reports JVM heap size and remaining headroom in bytes or megabytes, and flags low memory against
 * fixed megabyte thresholds.
 */
package no.renrolor.radio.apiService.helpers

object MemoryHelper {
    private const val TOTAL_MB_FOR_LOWMEM_DEVICE = 100L
    private const val MB_LEFT_WHEN_LOW_MEM = 20L

    private const val BYTES_PER_MB = 1024L * 1024L

    @JvmStatic
    fun availableHeapSizeInMB() = availableHeapSizeInBytes() / BYTES_PER_MB
    @JvmStatic
    fun availableHeapSizeInBytes(): Long {
        val runtime = Runtime.getRuntime()
        val usedMemInBytes = runtime.totalMemory() - runtime.freeMemory()
        val maxHeapSizeInBytes = runtime.maxMemory()
        // Counts room the heap may still grow into, not just free space: max 256 MB and used 200
        // MB gives 56 MB.
        return maxHeapSizeInBytes - usedMemInBytes
    }

    @JvmStatic
    fun totalHeapSizeInBytes(): Long {
        val runtime = Runtime.getRuntime()
        return runtime.maxMemory()
    }

    @JvmStatic
    fun totalHeapSizeInMB(): Long = totalHeapSizeInBytes() / BYTES_PER_MB
    /**
     * Integer division truncates, so 19.9 MB left counts as 19, which is low.
     */
    @JvmStatic
    fun isLowOnHeap(): Boolean = availableHeapSizeInMB() < MB_LEFT_WHEN_LOW_MEM
    @JvmStatic
    fun isLowMemDevice(): Boolean = totalHeapSizeInMB() < TOTAL_MB_FOR_LOWMEM_DEVICE

}
