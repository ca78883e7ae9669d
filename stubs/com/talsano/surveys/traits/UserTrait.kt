// Stand-in for the survey SDK's user trait (a key and its value).
package com.talsano.surveys.traits

data class UserTrait(val key: String, val value: Any?)
