/*
 * Gives screens a shared follow and unfollow action that first makes sure the user is logged in.
 * Subclasses supply the command handler that shows the login screen. favoriteAction returns false
 * when login fails or the call throws, and true once follow or unfollow returns.
 */
package dk.dr.radio.core.ui.favourites

import com.auth0.android.result.Credentials
import dk.dr.radio.BR
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.managers.LoginHelper
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.DRViewModel
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.Continuation

abstract class FavouritesViewModel<Commands : FavouritesViewModel.FavCommands> : DRViewModel<Commands>() {

    interface FavCommands {
        fun requestLogInScreen(loginContinuation: Continuation<Credentials?>)
    }

    private val tracker by inject<DRTracker>()
    private val loginManager by inject<LoginManager>()
    private val dialogManager by inject<DialogManager>()
    private val followManager by inject<FollowManager>()
    private val loginHelper by inject<LoginHelper>()

    val favoriteAction: suspend (id: String, title: String, isCurrentlyFavorite: Boolean) -> Boolean =
        action@{ id, title, isCurrentlyFavorite ->
            Timber.d("favorite id: $id")
            // loginHelper hands over a continuation for the login screen; with no command handler
            // attached, the safe call requests nothing.
            val isLoggedIn = loginHelper.loginAction { loginContinuation ->
                commandHandler?.requestLogInScreen(loginContinuation)
            }
            if (!isLoggedIn) return@action false

            notifyPropertyChanged(BR.isFavorite)
            try {
                if (isCurrentlyFavorite)
                    followManager.unfollow(id)
                else {
                    // Only follows are tracked, with the id under the urn key and the title.
                    tracker.trackEvent(EventType.FOLLOW, hashMapOf("urn" to id), title)
                    followManager.follow(
                        id
                    )
                }
                true
            } catch (e: Exception) {
                // Any exception is logged and reported as false, after isFavorite was already
                // notified above.
                Timber.e("exception caught: $e")
                false
            }
        }

}
