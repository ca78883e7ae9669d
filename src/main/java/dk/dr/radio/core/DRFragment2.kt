package dk.dr.radio.core

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.animation.doOnStart
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.core.managers.SurveyManager
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.setStatusBarStyle
import dk.dr.radio.extension.setIcon
import dk.dr.radio.extension.setIconTintList
import dk.dr.radio.ui.root.SharedDeeplinkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlin.sequences.generateSequence
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.WeakHashMap

/**
 * Base fragment for screens and dialogs. It wires a DRViewModel2's create-time and single-event
 * action flows to Android calls, and it tracks which navigation entry it belongs to. A
 * themeOverride of 0 means the context is resolved as in getContext.
 */
abstract class DRFragment2(
    @StyleRes private val themeOverride: Int = 0,
) : BottomSheetDialogFragment() {
    /** You usually want to override this method to provide some survey screen property, for example: from
     * the arguments object if fragment takes arguments */
    open val surveyScreenName: String? = null

    private val sharedViewModel: SharedDeeplinkViewModel by activityViewModel()
    private val surveyManager: SurveyManager by inject()
    protected val segmentTracker: SegmentTracker by inject()

    private var currentDestinationId: Int? = null

    /**
     * This uses super.getContext() because the overridden getContext returns this wrapper, so
     * calling it here would recurse into the lazy initializer.
     */
    private val themeOverriddenContext: ContextThemeWrapper by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContextThemeWrapper(super.getContext(), themeOverride)
    }

    // Launchers registered per contract, used to launch the contracts later on
    internal val launchers = WeakHashMap<ActivityResultContract<*, *>, ActivityResultLauncher<in Any>>()
    /**
     * Both maps are weak on the contract key, so entries vanish once nothing else holds the
     * contract. Registering the same contract again replaces its launcher.
     */
    internal val registerContracts = WeakHashMap<ActivityResultContract<*, *>, OnEachCreateAction.RegisterContract<*, *>>()

    /**
     * The deeplink is looked up by this fragment's class in the activity-scoped view model.
     */
    val deeplink: Uri?
        get() = sharedViewModel.getDeeplink(clazz = this::class.java)

    protected abstract val viewModel: DRViewModel2

    /**
     * The order of precedence is an explicit themeOverride, then the parent fragment's context,
     * then the fragment's own host context.
     */
    override fun getContext(): Context? {
        if (themeOverride != 0) {
            return themeOverriddenContext
        }

        val parentContext = parentFragment?.context

        if (parentContext != null) {
            // TODO optimize to retrieve context from parent if there is one regardless
            // they have or not getThemeOverride option set
            return parentContext
        }

        return super.getContext()
    }

    /**
     * Only the four navigation default animators are rewritten. Any other animation falls through
     * to the framework.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return when (nextAnim) {
            androidx.navigation.ui.R.animator.nav_default_enter_anim,
            androidx.navigation.ui.R.animator.nav_default_exit_anim,
            androidx.navigation.ui.R.animator.nav_default_pop_enter_anim,
            androidx.navigation.ui.R.animator.nav_default_pop_exit_anim, ->
                AnimatorInflater.loadAnimator(requireContext(), nextAnim).apply {
                    // Sets the translationX range of the nested animator to a tenth of the given width
                    fun setAnimatorValues(nestedAnimator: Animator, nextAnim: Int, width: Float) {
                        (nestedAnimator as? AnimatorSet)
                            ?.childAnimations
                            ?.firstOrNull { it is ObjectAnimator && it.propertyName == "translationX" }
                            ?.let {
                                // The slide distance is a tenth of the view width. With a width of
                                // 1080, enter slides from 108 to 0 and exit from 0 to -108. The
                                // pop variants mirror these.
                                val step = width * 0.1f

                                when (nextAnim) {
                                    androidx.navigation.ui.R.animator.nav_default_enter_anim -> {
                                        (it as ObjectAnimator).setFloatValues(step, 0f)
                                    }
                                    androidx.navigation.ui.R.animator.nav_default_exit_anim -> {
                                        (it as ObjectAnimator).setFloatValues(0f, -step)
                                    }
                                    androidx.navigation.ui.R.animator.nav_default_pop_enter_anim -> {
                                        (it as ObjectAnimator).setFloatValues(-step, 0f)
                                    }
                                    androidx.navigation.ui.R.animator.nav_default_pop_exit_anim -> {
                                        (it as ObjectAnimator).setFloatValues(0f, step)
                                    }
                                }
                            }
                    }

                    // the view width is only known once the animation starts
                    doOnStart { startedAnimator ->
                        val width = view?.width?.toFloat() ?: 0f
                        // When the view is gone the width is 0, so the translation becomes 0 and
                        // nothing slides.
                        setAnimatorValues(startedAnimator, nextAnim, width)
                    }
                }

            else -> super.onCreateAnimator(transit, enter, nextAnim)
        }
    }

    @SuppressLint("RestrictedApi")
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Cloning with the resolved context makes inflated views pick up the override or the
        // parent theme. Inflating with the plain inflater would ignore getContext.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CrashlyticsHelper.leaveCrashBreadcrumb(className = this, methodName = "onCreate")

        onReadyToReactToOnEachCreateActions()
    }

    override fun onResume() {
        super.onResume()

        CrashlyticsHelper.leaveCrashBreadcrumb(className = this, methodName = "onResume")
    }

    override fun onPause() {
        super.onPause()

        CrashlyticsHelper.leaveCrashBreadcrumb(className = this, methodName = "onPause")
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so returning to the screen is tracked again.
        trackScreenViewed()
        setStatusBarStyle()

        // try to get the last backstack entry of this fragment's class
        val backStack = findNavController().currentBackStack.value
            .lastOrNull {
                // This matches on destination class name, and lastOrNull picks the newest entry.
                // If the same fragment class is stacked twice, the top copy's id is used.
                when (val nodeDestination = it.destination) {
                    is FragmentNavigator.Destination -> nodeDestination.className == this@DRFragment2.javaClass.name
                    is DialogFragmentNavigator.Destination -> nodeDestination.className == this@DRFragment2.javaClass.name
                    else -> false
                }
            }
        // if backstack contains "this" entry we have found it, otherwise fall back to the current destination
        currentDestinationId = (backStack?.destination ?: findNavController().currentDestination)?.id
    }

    /**
     * Sets the status bar style for the activity associated with this fragment.
     */
    open fun setStatusBarStyle() {
        activity?.setStatusBarStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dialogs are plain AppCompatDialog instances built with this fragment's theme, not the
        // bottom sheet dialog the superclass would create.
        return AppCompatDialog(requireContext(), theme)
    }

    /**
     * Subclasses must call super when overriding.
     */
    @CallSuper
    open fun trackScreenViewed() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The signal is collected only while the view is started, and the collected values are
        // discarded.
        viewModel.viewActiveSignal
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(scope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main.immediate)

        // This is called from onViewCreated, not onCreate, because the collectors are bound to
        // viewLifecycleOwner.
        onReadyToReactToSingleEventAction()

        surveyScreenName?.let { surveyManager.onScreenEntered(it) }
    }

    override fun onDestroyView() {
        // This pairs with onScreenEntered in onViewCreated and runs before super tears the view
        // down.
        surveyScreenName?.let { surveyManager.onScreenExit(it) }
        super.onDestroyView()
    }

    /**
     * Override this method if you want to react to the [OnEachCreateAction]s registered
     * to [DRViewModel2.onEachCreateActions] using your own reactions
     */
    @CallSuper
    open fun onReadyToReactToOnEachCreateActions() {
        // This is invoked from onCreate, so create-time registrations happen before the fragment
        // starts.
        viewModel.onEachCreateActions.react()
    }

    /**
     * The contract's input and output types are erased to Any, so the default registration and
     * launch code compiles. The contract itself defines the real types.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun Flow<List<OnEachCreateAction>>.react(
        onRegisterForActivityResult: suspend (OnEachCreateAction.RegisterContract<in Any, Any>) -> Unit = { registerContract ->
            registerContracts[registerContract.contract] = registerContract
            launchers[registerContract.contract] =
                registerForActivityResult(registerContract.contract, registerContract)
        },
        onRegisterPendingCallbackActions: suspend (OnEachCreateAction.RegisterPendingNavigateToAction) -> Unit = {
            maybeRegisterListener(it.navigateToAction)
        },
    ) {
        // CREATED keeps collection running from onCreate onward, not only once started.
        // Main.immediate lets an already available list be handled synchronously inside onCreate.
        // registerForActivityResult throws once the fragment is past CREATED.
        flowWithLifecycle(
            lifecycle = lifecycle,
            minActiveState = Lifecycle.State.CREATED,
        )
            .onEach { actions ->
                actions.forEach { action ->
                    when (action) {
                        is OnEachCreateAction.RegisterContract<*, *> ->
                            onRegisterForActivityResult(action as OnEachCreateAction.RegisterContract<in Any, Any>)
                        is OnEachCreateAction.RegisterPendingNavigateToAction ->
                            onRegisterPendingCallbackActions(action)
                    }
                }
            }
            .launchIn(scope = lifecycleScope + Dispatchers.Main.immediate)
    }

    @CallSuper
    open fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react()
    }

    /**
     * Reacts to the [SingleEventAction]s emitted by these flows; pass your own reactions
     * to replace the default ones
     * @param onShowToast reaction to be executed for each emitted [SingleEventAction.ShowToast] item
     * @param onShowSnackbar reaction to be executed for each emitted [SingleEventAction.ShowSnackbar] item
     * @param onNavigateTo reaction to be executed for each emitted [SingleEventAction.NavigateTo] item
     * @param onNavigateUp reaction to be executed for each emitted [SingleEventAction.NavigateUp] item
     * @param onStartActivity reaction to be executed for each emitted [SingleEventAction.StartActivity] item
     * @param onStartService reaction to be executed for each emitted [SingleEventAction.StartService] item
     * @param onPopBackStack reaction to be executed for each emitted [SingleEventAction.PopBackStack] item
     * @param onLaunchContract reaction to be executed for each emitted [SingleEventAction.LaunchContract] item
     * @param onShouldShowRequestPermissionRationale reaction to be executed for each emitted
     * [SingleEventAction.ShouldShowRequestPermissionRationale] item
     * @param onRequestScreenOrientationChange reaction to be executed for each emitted
     * [SingleEventAction.RequestScreenOrientationChange] item
     * @param onCustom reaction to be executed for each emitted [SingleEventAction.Custom] item
     */
    protected fun List<Flow<SingleEventAction>>.react(
        onShowToast: suspend (SingleEventAction.ShowToast) -> Unit = {
            Toast.makeText(requireContext(), it.message.asText(resources), it.duration).show()
        },
        onShowSnackbar: suspend (SingleEventAction.ShowSnackbar) -> Unit = this@DRFragment2::onShowSnackbar,
        onNavigateTo: suspend (SingleEventAction.NavigateTo) -> Unit = this@DRFragment2::onNavigateTo,
        onNavigateUp: suspend (SingleEventAction.NavigateUp) -> Unit = { findNavController().navigateUp() },
        onStartActivity: suspend (SingleEventAction.StartActivity) -> Unit = { startActivity(it.intent) },
        onStartService: suspend (SingleEventAction.StartService) -> Unit = { requireContext().startService(it.intent) },
        onPopBackStack: suspend (SingleEventAction.PopBackStack) -> Unit = { findNavController().popBackStack() },
        onLaunchContract: suspend (SingleEventAction.LaunchContract<*, *>) -> Unit = {
            launchers[it.contract]?.launch(it.input as Any)
        },
        onShouldShowRequestPermissionRationale: suspend (SingleEventAction.ShouldShowRequestPermissionRationale) -> Unit = {
            it.callback(shouldShowRequestPermissionRationale(it.permission))
        },
        onRequestScreenOrientationChange: suspend (SingleEventAction.RequestScreenOrientationChange) -> Unit = {
            requireActivity().requestedOrientation = it.screenOrientation
        },
        onCustom: suspend (SingleEventAction.Custom) -> Unit = {},
    ) {
        // Each flow is collected separately on Main, not Main.immediate, and only while the view
        // is at least STARTED. Actions from different flows therefore have no ordering guarantee
        // between them.
        forEach {
            it.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
                .onEach { action ->
                    when (action) {
                        is SingleEventAction.ShowToast -> onShowToast(action)
                        is SingleEventAction.ShowSnackbar -> onShowSnackbar(action)
                        is SingleEventAction.NavigateTo -> onNavigateTo(action)
                        is SingleEventAction.NavigateUp -> onNavigateUp(action)
                        is SingleEventAction.StartActivity -> onStartActivity(action)
                        is SingleEventAction.StartService -> onStartService(action)
                        is SingleEventAction.PopBackStack -> onPopBackStack(action)
                        is SingleEventAction.LaunchContract<*, *> -> onLaunchContract(action)
                        is SingleEventAction.ShouldShowRequestPermissionRationale ->
                            onShouldShowRequestPermissionRationale(action)
                        is SingleEventAction.RequestScreenOrientationChange -> onRequestScreenOrientationChange(action)
                        is SingleEventAction.Custom -> onCustom(action)
                    }
                }
                .launchIn(scope = viewLifecycleOwner.lifecycleScope + Dispatchers.Main)
        }
    }

    protected fun setFragmentResult(result: Bundle) {
        // The request key travels in the arguments under this constant. Without it the result is
        // dropped silently.
        arguments?.getString("dk.dr.radio.core.SingleEventAction.NavigateTo.ARG_KEY__REQUEST_KEY")?.let {
            setFragmentResult(
                requestKey = it,
                result = result,
            )
        }
    }

    internal fun maybeRegisterListener(action: SingleEventAction.NavigateTo) {
        // The listener runs at most once per registration. A later result for the same key clears
        // the listener instead of invoking it again.
        var isHandled = false
        if (action.listener != null && action.requestKey != null) {
            // The property is read once after the null check above, because a property of another
            // class cannot be smart cast.
            val requestKey = action.requestKey!!
            // the NavHostFragment is not the owner of the result, so listen on this fragment instead
            val parent = parentFragment.takeUnless { it is NavHostFragment }
            (parent ?: this).setFragmentResultListener(requestKey) { key, bundle ->
                if (!isHandled) {
                    isHandled = true
                    action.listener?.invoke(key, bundle)
                } else {
                    (parent ?: this).clearFragmentResultListener(requestKey)
                }
            }
        }
    }

    internal suspend fun onNavigateTo(action: SingleEventAction.NavigateTo) {
        val navController = findNavController()
        // only navigate while this fragment is still the current destination
        if (currentDestinationId == navController.currentDestination?.id) {
            // The listener is registered before navigating, so a result the destination sets is
            // not missed.
            maybeRegisterListener(action)
            navController.navigate(action.directions)
        }
    }

    internal suspend fun onShowSnackbar(action: SingleEventAction.ShowSnackbar) {
        // look for the anchor view in this view's ancestors, falling back to this view
        val anchorView = action.anchorIdRes.takeIf { it != 0 }?.let { anchorIdRes ->
            generateSequence(requireView().parent as View) { it.parent as? View }
                .firstNotNullOfOrNull { it.findViewById<View>(anchorIdRes) }
        } ?: requireView()

        val snackbar = Snackbar.make(requireContext(), anchorView, action.message.asText(resources), action.duration)
        action.icon?.let { snackbar.setIcon(it.asDrawable(snackbar.context)) }
        action.iconTint?.let { snackbar.setIconTintList(it.asColorStateList(snackbar.context)) }
        action.actionText?.let { actionText ->
            snackbar.setAction(actionText.asText(resources)) { action.listener?.invoke() }
        }
        snackbar.show()
    }
}
