/*
 * Pairs a screen name with the moment it was created.
 */
package com.talsano.surveys.targeting

data class ActiveScreen(val screenName: String, val timeOfCreationMs: Long)
