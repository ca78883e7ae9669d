/*
 * Base activity that turns a view model's action streams into Android side effects: toasts,
 * snackbars, navigation, starting activities and services, back-stack pops, activity-result
 * launches, permission-rationale queries and orientation changes. Two pipelines exist.
 * On-each-create actions are collected from a one-shot pre-start lifecycle callback and fill the
 * launcher and contract maps. Single-event actions start in onPostCreate and read those maps when
 * a contract is launched. Navigation events and pending-navigation registrations both go through
 * maybeRegisterListener to install fragment result listeners.
 */
package dk.dr.radio.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.RadioApp
import dk.dr.radio.extension.findViewByPredicateTraversal
import dk.dr.radio.extension.setIcon
import dk.dr.radio.extension.setIconTintList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import timber.log.Timber
import java.util.Locale
import java.util.WeakHashMap

abstract class DRActivity : AppCompatActivity() {

    /**
     * Subclasses supply the view model. It provides the viewActiveSignal flow and both action
     * streams consumed below.
     */
    protected abstract val viewModel: DRViewModel2

    //OnEachCreateAction
    internal val launchers = WeakHashMap<ActivityResultContract<*, *>, ActivityResultLauncher<in Any>>()
    /**
     * Both maps are keyed by the contract instance, so a LaunchContract event must carry the same
     * instance that was registered. Weak keys let an entry disappear once nothing else holds that
     * contract.
     */
    internal val registerContracts = WeakHashMap<ActivityResultContract<*, *>, OnEachCreateAction.RegisterContract<in Any, Any>>()

    private var currentDestinationId: Int? = null
    /**
     * Looks through the content view's hierarchy for the first FragmentContainerView and returns
     * its NavController. The result is null when no container is found, so every navigation
     * handler silently does nothing in that case.
     */
    protected fun findNavController() = findViewById<View>(android.R.id.content)
        ?.findViewByPredicateTraversal<FragmentContainerView>(null) { view -> view is FragmentContainerView }
        ?.findNavController()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Below API 33 the app locale is forced to Danish (Denmark) through AppCompat each time a
        // base context is attached. From API 33 onward nothing is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.create(Locale.Builder().setLanguage("da").setRegion("DK").build())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = applicationContext as Application
        // The callback hears pre-start events for every activity in the app. It filters on this
        // instance and unregisters itself after the first match, so on-each-create actions are
        // subscribed once per activity instance, just before its first onStart.
        application.registerActivityLifecycleCallbacks(
            object : RadioApp.ActivityLifecycleCallbacksAdapter {
                override fun onActivityPreStarted(activity: Activity) {
                    if (activity == this@DRActivity) {
                        onReadyToReactToOnEachCreateActions()
                        application.unregisterActivityLifecycleCallbacks(this)
                    }
                }
            }
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The flow is collected only while the lifecycle is at least STARTED, and its values are
        // discarded. Any effect therefore comes from the act of collecting it.
        viewModel.viewActiveSignal.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope.plus(Dispatchers.Main.immediate))
        // This is open so subclasses can call react with their own handlers in place of the
        // defaults.
        onReadyToReactToSingleEventAction()
    }

    override fun onStart() {
        super.onStart()

        currentDestinationId = findNavController()?.currentDestination?.id
    }

    fun onReadyToReactToOnEachCreateActions() = viewModel.onEachCreateActions.react()

    open fun onReadyToReactToSingleEventAction() = viewModel.singleEventActions.react()

    /**
     * Every handler has a default, so a caller overrides only the cases it needs. Each flow in the
     * list gets its own collector that runs on Main.immediate and only while the lifecycle is at
     * least STARTED.
     */
    protected fun List<Flow<SingleEventAction>>.react(
        onShowToast: suspend (SingleEventAction.ShowToast) -> Unit = { toast ->
            Toast.makeText(
                this@DRActivity,
                toast.message.asText(resources),
                toast.duration
            ).show()
        },
        onShowSnackbar: suspend (SingleEventAction.ShowSnackbar) -> Unit = { snackbar ->
            val view = snackbar.anchorIdRes.takeIf { it != 0 }?.let { anchorIdRes ->
                sequenceOf<View?>(findViewById<View>(android.R.id.content).parent as View)
                    .flatMap {
                        // Starting from the content view's parent, the code walks up through the
                        // ancestors and searches each subtree for anchorIdRes, taking the first
                        // hit. If anchorIdRes is 0 or nothing matches, the snackbar attaches to
                        // the content view.
                        generateSequence(it) { view -> view.parent as? View }
                    }
                    .map { view ->
                        view.findViewById<View>(anchorIdRes)
                    }
                    .filterNotNull()
                    .firstOrNull()
            } ?: findViewById<View>(android.R.id.content)

            val snackbarLocal = Snackbar.make(
                this@DRActivity,
                view,
                snackbar.message.asText(resources),
                snackbar.duration
            )
            snackbar.icon?.let {
                // The icon is resolved against the snackbar's own context, so theme attributes
                // come from the snackbar.
                snackbarLocal.setIcon(it.asDrawable(snackbarLocal.context))
            }
            snackbar.iconTint?.let {
                snackbarLocal.setIconTintList(it.asColorStateList(snackbarLocal.context))
            }
            snackbar.actionText?.let {
                // Tapping the action invokes the listener carried by the event.
                snackbarLocal.setAction(it.asText(resources)) { snackbar.listener() }
            }
            snackbarLocal.show()
        },
        onNavigateTo: suspend (SingleEventAction.NavigateTo) -> Unit = { action ->
            findNavController()?.let { navController ->
                maybeRegisterListener(action)
                // The result listener is installed before navigating, so a result set by the
                // destination finds it in place.
                navController.navigate(action.directions)
            }
        },
        onNavigateUp: suspend (SingleEventAction.NavigateUp) -> Unit = {
            findNavController()?.navigateUp()
        },
        onStartActivity: suspend (SingleEventAction.StartActivity) -> Unit = { action ->
            runCatching {
                // A failure such as a missing target activity is passed to action.onFailure
                // instead of ending the collector.
                startActivity(action.intent)
            }.onFailure(action.onFailure)
        },
        onStartService: suspend (SingleEventAction.StartService) -> Unit = { action ->
            runCatching {
                if (action.foreground) {
                    // On API 26 and later ContextCompat uses startForegroundService, which
                    // requires the started service to promote itself to the foreground.
                    ContextCompat.startForegroundService(this@DRActivity, action.intent)
                } else {
                    startService(action.intent)
                }
            }.onFailure(action.onFailure)
        },
        onPopBackStack: suspend (SingleEventAction.PopBackStack) -> Unit = { action ->
            findNavController()?.let { navController ->
                with(action) {
                    // The overload is chosen by which fields are set. With all three set, the
                    // three-argument pop is used. With only destinationId and inclusive set, the
                    // two-argument pop is used. A destinationId with a null inclusive falls
                    // through to a plain pop and ignores the destination.
                    if (destinationId != null && inclusive != null && saveState != null) {
                        navController.popBackStack(destinationId, inclusive, saveState)
                    } else if (destinationId != null && inclusive != null) {
                        navController.popBackStack(destinationId, inclusive)
                    } else {
                        navController.popBackStack()
                    }
                }
            }
        },
        onLaunchContract: suspend (SingleEventAction.LaunchContract<*, *>) -> Unit = { action ->
            val contract = action.contract
            val launcher = launchers[contract]
            val registerContract = registerContracts[contract]
            if (launcher != null && registerContract != null) {
                // The callback is stored as the registered contract's pending listener before
                // launching, so this event's callback receives the result. The unchecked casts
                // require the input type to match the contract.
                registerContract.setPendingListener(action.callback as (Any?) -> Unit)
                launcher.launch(action.input as Any)
            } else {
                // This is reached when no RegisterContract for this exact contract instance has
                // been processed, or its weak entry was dropped.
                Timber.w("react: could not react to lauchContract... launcher: $launcher registerContract: $registerContract.\nMight need to register in viewmodel")
            }
        },
        // Permissions
        onShouldShowRequestPermissionRationale: suspend (SingleEventAction.ShouldShowRequestPermissionRationale) -> Unit = { action ->
            action.callback(shouldShowRequestPermissionRationale(action.permission))
        },
        onRequestScreenOrientationChange: suspend (SingleEventAction.RequestScreenOrientationChange) -> Unit = { action ->
            setRequestedOrientation(action.screenOrientation)
            action.callback(requestedOrientation)

        },
        onCustom: suspend (SingleEventAction.Custom) -> Unit = { }
    ) {
        forEach { actions ->
            actions
                .flowWithLifecycle(lifecycle)
                .onEach { action ->
                    when (action) {
                        is SingleEventAction.ShowToast -> onShowToast(action)
                        is SingleEventAction.ShowSnackbar -> onShowSnackbar(action)
                        is SingleEventAction.NavigateTo -> onNavigateTo(action)
                        is SingleEventAction.NavigateUp -> onNavigateUp(action)
                        is SingleEventAction.StartActivity -> onStartActivity(action)
                        is SingleEventAction.PopBackStack -> onPopBackStack(action)
                        is SingleEventAction.LaunchContract<*, *> -> onLaunchContract(action)
                        is SingleEventAction.ShouldShowRequestPermissionRationale -> onShouldShowRequestPermissionRationale(
                            action
                        )

                        is SingleEventAction.RequestScreenOrientationChange -> onRequestScreenOrientationChange(
                            action
                        )

                        is SingleEventAction.StartService -> onStartService(action)
                        is SingleEventAction.Custom -> onCustom(action)
                    }
                }
                .launchIn(lifecycleScope.plus(Dispatchers.Main.immediate))
        }
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED. That is why
     * collection starts from the pre-start callback. Each emitted list re-registers every contract
     * it contains.
     */
    protected fun Flow<List<OnEachCreateAction>>.react(
        onRegisterForActivityResult: suspend (OnEachCreateAction.RegisterContract<in Any, Any>) -> Unit = { action ->
            val contract = action.contract
            launchers[contract] = registerForActivityResult(contract, action)
            registerContracts[contract] = action
        },
        onRegisterPendingCallbackActions: suspend (OnEachCreateAction.RegisterPendingNavigateToAction) -> Unit = { action ->
            findNavController()?.let { maybeRegisterListener(action.navigateToAction) }
        },
    ) {
        // CREATED keeps this collector running through onStop, and it is cancelled only when the
        // activity is destroyed.
        flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach {
                it.forEach {
                    when (it) {
                        is OnEachCreateAction.RegisterContract<*, *> -> onRegisterForActivityResult(it as OnEachCreateAction.RegisterContract<Any, Any>)
                        is OnEachCreateAction.RegisterPendingNavigateToAction -> onRegisterPendingCallbackActions(
                            it
                        )
                    }
                }
            }
            .launchIn(lifecycleScope.plus(Dispatchers.Main.immediate))
    }

    /**
     * This does nothing unless the event has both a listener and a requestKey.
     */
    internal fun maybeRegisterListener(action: SingleEventAction.NavigateTo) {
        if (action.listener != null && action.requestKey != null) {
            // The flag is local to this registration. The listener stays installed after the first
            // result until a second delivery clears it or its lifecycle owner is destroyed.
            var triggeredOnce = false
            action.requestKey!!.also {
                val manager =
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager
                        ?: supportFragmentManager
                // The listener goes on the nav host's child fragment manager, where destination
                // fragments set their results, and falls back to the activity's manager. The
                // lifecycle owner is the primary navigation fragment when there is one, otherwise
                // this activity.
                manager
                    .setFragmentResultListener(
                        it,
                        supportFragmentManager.primaryNavigationFragment
                            ?: this@DRActivity
                    ) { requestKey, bundle ->

                        // Only handle the first delivered result; a repeated delivery removes the listener.
                        if (!triggeredOnce) {
                            triggeredOnce = true
                        } else {
                            manager
                                .clearFragmentResultListener(it)
                            return@setFragmentResultListener
                        }

                        action.listener?.invoke(requestKey, bundle)
                    }
            }
        }
    }
}
