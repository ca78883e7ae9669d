// Stand-in for the survey SDK entry (com.talsano.surveys.Talsano): keeps the user traits and the
// screen the user is on; no survey service is reached, so no survey is ever shown.
package com.talsano.surveys

import android.app.Application
import com.talsano.surveys.targeting.ActiveScreen
import com.talsano.surveys.traits.UserTrait

object Talsano {
    val userTraits = mutableMapOf<String, Any?>()
    var activeScreen: ActiveScreen? = null
        private set

    fun init(application: Application) = Unit

    fun setUserTraits(traits: List<UserTrait>) = traits.forEach(::setUserTrait)

    fun setUserTrait(trait: UserTrait) {
        userTraits[trait.key] = trait.value
    }

    fun enterScreen(screenName: String) {
        activeScreen = ActiveScreen(screenName, System.currentTimeMillis())
    }

    fun leaveScreen(screenName: String) {
        if (activeScreen?.screenName == screenName) activeScreen = null
    }
}
