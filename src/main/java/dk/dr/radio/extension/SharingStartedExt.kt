/*
 * Shares one WhileSubscribed strategy that keeps an upstream flow active five seconds after its
 * last subscriber leaves.
 */
package dk.dr.radio.extension

import kotlinx.coroutines.flow.SharingStarted

import kotlin.time.Duration.Companion.seconds

private val PRIVATE_DEFAULT_WHILE_SUBSCRIBED = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds)
val SharingStarted.Companion.DEFAULT_WHILE_SUBSCRIBED: SharingStarted
    get() = PRIVATE_DEFAULT_WHILE_SUBSCRIBED
