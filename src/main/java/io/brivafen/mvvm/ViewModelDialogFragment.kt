package io.brivafen.mvvm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

import io.brivafen.mvvm.delegates.PropertyChangeComponentDelegate
import io.brivafen.mvvm.delegates.ViewModelFragmentDelegate
import io.brivafen.mvvm.extensions.isChangingConfigurations

import java.security.SecureRandom

/**
 * A simple implementation of DialogFragment that has view model support.
 * The view model can be retrieved by calling [getViewModel], and the
 * binding can be retrieved by calling [getBinding].
 *
 * This implementation extends [ViewModelCache.Provider], and uses the [ViewModelCache] of the
 * activity it is attached to.
 */
open class ViewModelDialogFragment<VM: ViewModel, B: ViewDataBinding>: DialogFragment(),
    ViewModelCache.Provider, CommandHandlerProvider
{
    private lateinit var delegate: ViewModelFragmentDelegate<VM, B>
    private val propertyChangeDelegate = PropertyChangeComponentDelegate()

    private lateinit var _viewModelCache: ViewModelCache
    override val viewModelCache: ViewModelCache
        get() = _viewModelCache

    private var _viewModelCacheKey: Long = 0
    // Open so subclasses can supply their own key; the provider from initialize reads this getter
    // and onSaveInstanceState saves it.
    protected open val viewModelCacheKey: Long
        get() {
            return _viewModelCacheKey
        }

    /**
     * Get this fragment's view model. The view model must be set via [initialize] for this to not throw.
     */
    fun getViewModel(): VM {
        check(isInitialized) { "View Model Support is not enabled for $this" }

        return delegate.viewModel
    }

    /**
     * Get this fragment's binding. The view model must be set via [initialize] for this to not throw.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBinding(): B {
        check(isInitialized) { "View Model Support is not enabled for $this" }

        return delegate.binding
    }

    //region Lifecycle Methods

    override fun onAttach(context: Context) {
        // Sanity Check
        check(activity is ViewModelCache.Provider) { "Attached context is not a ${ViewModelCache.Provider::class.java}" }

        // Get an instance of the ViewModelCache from the activity
        _viewModelCache = (activity as ViewModelCache.Provider).viewModelCache
        // Passed on each attach, since the delegate may exist before any activity is attached and
        // the cache is only known now.
        if (isInitialized) {
            delegate.viewModelCache = viewModelCache
        }

        super.onAttach(context)
    }

    // Reuses the saved key after recreation so the same view model is found in the activity's
    // cache. Otherwise it builds a new key: class-name hash in the upper 32 bits and a random Int
    // in the lower 32. The mask stops a negative Int from sign-extending over the upper half; hash
    // 1 and random -1 give 0x00000001FFFFFFFF.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the view model cache key here
        _viewModelCacheKey = if (savedInstanceState != null && savedInstanceState.containsKey("mvvm-core.cache-key")) {
            // Present only when onSaveInstanceState ran on an earlier instance.
            savedInstanceState.getLong("mvvm-core.cache-key")
        } else {
            (javaClass.name.hashCode().toLong() shl Int.SIZE_BITS) or (sNumberGenerator.nextInt().toLong() and 0xFFFFFFFF)
        }
        if (isInitialized) {
            delegate.onCreate()
        }
    }

    /**
     * Initiate a binding on to our generated layout (from [bindingLayoutId]).
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Check to see if our delegate is initialized yet, and if not, no-op
        if (!isInitialized) {
          // Without initialize, the fragment has no view of its own.
          return null
        }

        // Retrieve the binding based on the custom binding layout.
        val binding = DataBindingUtil.inflate<B>(inflater, bindingLayoutId, group, false)

        // Initialize and Start the [ViewModel]
        delegate.onBindingCreated(binding, viewModelBindingVariableId)

        // The binding was inflated with attachToParent false, so the caller decides where the root
        // goes.
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Start the [ViewModel]
        if (isInitialized) {
            delegate.onStart()
        }
    }

    override fun onStop() {
        super.onStop()

        // Stop the [ViewModel]
        if (isInitialized) {
            delegate.onStop(isChangingConfigurations)
        }
    }

    // The key saved here is read back in onCreate so the recreated fragment finds its view model
    // again.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the view model cache key for later extraction
        outState.putLong("mvvm-core.cache-key", viewModelCacheKey)
    }

    override fun onDestroy() {
        propertyChangeDelegate.onDestroy()
        super.onDestroy()

        if (isInitialized) {
            delegate.onDestroy(isChangingConfigurations)
        }
    }

    override fun onDetach() {
        super.onDetach()

        if (isInitialized) {
            // The command handler is this fragment, so it is cleared on every detach; otherwise a
            // view model kept in the cache would still hold the detached fragment.
            if (delegate.hasViewModelSupport) {
                // Clear the dialog fragment reference from the view model.
                val model = getViewModel()
                if (model is BaseViewModel<*>) {
                    model.commandHandler = null
                }
            }
        }
    }

    //endregion

    //region Initialization

    private var isInitialized = false
    private var bindingLayoutId: Int = 0
    private var viewModelBindingVariableId: Int = 0

    /**
     * Initializes this fragment with a [bindingLayoutId], [viewModelBindingVariableId], and a [viewModelCreator].
     *
     * The [bindingLayoutId] is the id of the layout to be used by this fragment. It is a required field.
     *
     * The [viewModelBindingVariableId] is the Int that represents the variable name for the view model in the
     * bundle expression, i.e. the [BR].viewModel in `<variable viewModel="@{@<BR>...">`
     *
     * The [viewModelCreator] is the function that will create the view model if no view model was found in the
     * [ViewModelCache]. It is a required field.
     *
     * Views that are bound via the layout generated from [bindingLayoutId] are valid after onCreateView
     * (and must be used after onCreateView). The view model and binding generated will be configuration change handled, and
     * will be used again even on another instance of this fragment (so you can expect the same view model exists
     * across configuration changes).
     */
    protected fun initialize(
        @LayoutRes bindingLayoutId: Int, viewModelBindingVariableId: Int, viewModelCreator: () -> VM
    ) {
        // Every lifecycle method skips view model work while this is false, so call it before
        // onAttach.
        isInitialized = true
        this.bindingLayoutId = bindingLayoutId
        this.viewModelBindingVariableId = viewModelBindingVariableId

        val viewModelProvider : ViewModel.Provider<VM> = object : ViewModel.Provider<VM> {
            // A getter rather than a stored value: initialize can run before onCreate assigns the
            // key, so the key is read only when asked for.
            override val viewModelCacheKey : Long get() {
                return this@ViewModelDialogFragment.viewModelCacheKey
            }

            override fun createViewModel() : VM {
                return viewModelCreator()
            }
        }

        delegate = ViewModelFragmentDelegate(viewModelProvider, this)
    }

    /**
     * Get this fragments command handler. Since this [ViewModelDialogFragment] implements [CommandHandlerProvider],
     * this fragment will be the [ViewModel]'s command handler.
     */
    override val commandHandler: Any? get() = this

    //endregion

    //region Private stuff

    companion object {
        /**
         * Shared by all instances; the random low half keeps two fragments of the same class from
         * sharing a key.
         */
        private val sNumberGenerator = SecureRandom()
    }

    //endregion
}
