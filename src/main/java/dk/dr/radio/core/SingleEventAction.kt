package dk.dr.radio.core

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.navigation.NavDirections
import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import java.util.UUID

/**
 * A one-off event / action that is passed on to the hosting Activity/Fragment
 * to be executed there.
 *
 * To implement your own actions, extend the Custom class.
 */
sealed class SingleEventAction {
    /**
     * Custom action to add an implementation of the onSingleEvent in the Activity
     * that hosts a ViewModel.
     */
    abstract class Custom : SingleEventAction()

    /**
     *  Show a toast.
     */
    class ShowToast protected constructor() : SingleEventAction() {
        /**
         * The setters are private and the constructor is protected, so these values can only be
         * set from within this class or a subclass.
         */
        var duration: Int = Toast.LENGTH_SHORT
            private set
        lateinit var message: TextResource
            private set

        /**
         * message is lateinit, so equals, hashCode and toString throw if it was never assigned.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowToast) return false
            if (message != other.message) return false
            return duration == other.duration
        }

        override fun hashCode(): Int {
            return message.hashCode() * 31 + duration.hashCode()
        }

        override fun toString(): String {
            return "ShowToast(message=$message, duration=$duration)"
        }
    }

    /**
     * Show a snackbar.
     */
    data class ShowSnackbar(
        val message: TextResource,
        val duration: Int = Snackbar.LENGTH_SHORT,
        val anchorIdRes: Int = android.R.id.content,
        val icon: DrawableResource? = null,
        val iconTint: ColorResource? = null,
        val actionText: TextResource? = null,
        val listener: (() -> Unit) = {}
    ) : SingleEventAction() {
        // This empty companion is a target for extension factory functions.
        companion object
    }

    /**
     * Simple navigation action, a thin wrapper around the Android Navigation API.
     * If a listener is given, the directions are wrapped so that they carry the
     * request key in their arguments.
     */
    class NavigateTo (
        directions: NavDirections,
        requestKey: String? = null,
        listener: ((String, Bundle) -> Unit)? = null,
    ) : SingleEventAction() {
        val listener: ((String, Bundle) -> Unit)?
        var requestKey: String? = null
            private set
        val directions: NavDirections
        init {
            this.listener = listener
            this.requestKey = requestKey
            // A listener requires wrapped directions that carry a request key, so the key is fixed
            // here. Without a listener, the directions and key are stored exactly as given.
            val innerDirections = if (listener == null) directions else null
            this.directions = innerDirections ?: let {
                // A missing key is replaced by a random UUID and written back to requestKey, so
                // requestKey is never null whenever a listener is set.
                val key = this.requestKey ?: UUID.randomUUID().toString().also {
                    this.requestKey = it
                }
                RequestNavDirections(directions, requestFragmentKey = key)
            }
        }

        /**
         * Arguments not passed keep this instance's values, including the key generated in init.
         */
        fun copy(
            directions: NavDirections = this.directions,
            requestKey: String? = this.requestKey,
            listener: ((String, Bundle) -> Unit)? = this.listener,
        ): NavigateTo {
            return NavigateTo(directions, requestKey, listener)
        }

        /**
         * Wraps [original] and adds the request key to its arguments.
         */
        private class RequestNavDirections(
            private val original: NavDirections,
            private val requestFragmentKey : String
        ) : NavDirections {
            /**
             * The key is stored under this fixed string, so the receiving side must read the same
             * string to find it.
             */
            override val arguments: Bundle
                get() {
                return original.arguments.apply {
                    putString("dk.dr.radio.core.SingleEventAction.NavigateTo.ARG_KEY__REQUEST_KEY", requestFragmentKey)
                }
            }

            override val actionId: Int
                get() {
                return original.actionId
            }
        }

        /**
         * RequestNavDirections does not override equals, so two instances with listeners compare
         * equal only if they share the same wrapped directions object.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NavigateTo

            // Lambdas compare by identity unless they are the same object, so separately created
            // listeners make otherwise identical actions unequal.
            if (listener != other.listener) return false
            if (requestKey != other.requestKey) return false
            if (directions != other.directions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listener?.hashCode() ?: 0
            result = 31 * result + (requestKey?.hashCode() ?: 0)
            result = 31 * result + directions.hashCode()
            return result
        }
        /**
         * This empty companion is a target for extension factory functions.
         */
        companion object
    }

    /**
     * Navigates up.
     */
    object NavigateUp : SingleEventAction()

    /**
     * Pops the back stack, optionally up to [destinationId].
     */
    data class PopBackStack(
        val destinationId: Int? = null,
        val inclusive: Boolean? = null,
        val saveState: Boolean? = null
    ) : SingleEventAction()

    /**
     * Launches an [ActivityResultContract] with [input]; [callback] receives the result.
     */
    data class LaunchContract<I, O>(
        val contract: ActivityResultContract<I, O>,
        val input: I,
        val callback: ((O) -> Unit)
    ) : SingleEventAction()

    /**
     * Starts an Android service, optionally as a foreground service.
     */
    data class StartService(val intent: Intent, val foreground: Boolean, val onFailure: (ex: Throwable)->Unit) : SingleEventAction()

    /**
     * onFailure receives the exception thrown when the activity cannot be started.
     */
    data class StartActivity(
        val intent: Intent,
        val onFailure: (ex: Throwable)->Unit
    ) : SingleEventAction()

    /**
     * Requests a change of the screen orientation.
     */
    data class RequestScreenOrientationChange(
        val screenOrientation: Int,
        val callback: ((Int)->Unit)
    ) : SingleEventAction()

    /**
     * Asks whether a rationale should be shown for [permission]; [callback]
     * receives the answer.
     */
    data class ShouldShowRequestPermissionRationale(
        val permission: String,
        val callback: ((Boolean) -> Unit)
    ) : SingleEventAction()

}
