package io.brivafen.mvvm

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import io.brivafen.mvvm.delegates.PropertyChangeComponentDelegate
import io.brivafen.mvvm.delegates.ViewModelActivityDelegate
import io.brivafen.mvvm.delegates.ViewModelCacheActivityDelegate

/**
 * A simple implementation of Activity that has view model support.
 * The view model can be retrieved by calling [getViewModel], and the
 * binding can be retrieved by calling [getBinding].
 *
 * This implementation extends [ViewModelCache.Provider], and keeps a [ViewModelCache] across
 * configuration changes.
 */
open class ViewModelActivity<VM: ViewModel, B: ViewDataBinding>: AppCompatActivity(),
    ViewModelCache.Provider, CommandHandlerProvider
{
    private val cacheDelegate = ViewModelCacheActivityDelegate()
    private val propertyChangeDelegate = PropertyChangeComponentDelegate()

    override val viewModelCache: ViewModelCache
        get() = cacheDelegate.viewModelCache

    /**
     * Get this activity's view model. The view model must be set via [initialize] for this to not throw.
     */
    fun getViewModel(): VM {
        check(isInitialized) { "View Model Support is not enabled for $this" }
        return viewModelDelegate.viewModel
    }

    /**
     * Get this activity's binding. The view model must be set via [initialize] for this to not throw.
     */
    fun getBinding(): B {
        check(isInitialized) { "View Model Support is not enabled for $this" }
        return viewModelDelegate.binding
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because fragments are re-attached inside super.onCreate, and
        // their onAttach asks this activity for the cache.
        cacheDelegate.onCreate(lastCustomNonConfigurationInstance)
        super.onCreate(savedInstanceState)

        // False unless the subclass called initialize before super.onCreate; the activity then
        // runs without any view model work.
        if (isInitialized) {
            viewModelDelegate.onCreate()

            // Retrieve the binding based on the custom binding layout.
            val binding = DataBindingUtil.setContentView<B>(this, bindingLayoutId)

            // Initialize and Start the [ViewModel]
            viewModelDelegate.onBindingCreated(binding, viewModelBindingVariableId)
        }
    }

    override fun onStart() {
        super.onStart()

        if (isInitialized) {
            viewModelDelegate.onStart()
        }
    }

    override fun onStop() {
        super.onStop()

        if (isInitialized) {
            // isChangingConfigurations lets the delegate tell a configuration change apart from a
            // real stop.
            viewModelDelegate.onStop(isChangingConfigurations)
        }
    }

    override fun onDestroy() {
        propertyChangeDelegate.onDestroy()
        super.onDestroy()

        if (isInitialized) {
            // Same flag as in onStop, so a view model kept in the retained cache can outlive this
            // instance.
            viewModelDelegate.onDestroy(isChangingConfigurations)
        }
    }

    // The retained cache comes back through lastCustomNonConfigurationInstance in onCreate on the
    // recreated activity.
    override fun onRetainCustomNonConfigurationInstance(): Any? {
        return cacheDelegate.onRetainCustomNonConfigurationInstance()
    }

    // Every lifecycle method and both getters read this flag, so initialize must run before
    // super.onCreate.
    private var isInitialized = false
    private var bindingLayoutId: Int = 0
    private var viewModelBindingVariableId: Int = 0
    private lateinit var viewModelDelegate: ViewModelActivityDelegate<VM, B>

    /**
     * Initializes this activity with a [bindingLayoutId], [viewModelBindingVariableId], and a [viewModelCreator].
     *
     * The [bindingLayoutId] is the id of the layout to be used by this activity. It is a required field.
     *
     * The [viewModelBindingVariableId] is the Int that represents the variable name for the view model in the
     * bundle expression, i.e. the [BR].viewModel in `<variable viewModel="@{@<BR>...">`
     *
     * The [viewModelCreator] is the function that will create the view model if no view model was found in the
     * [ViewModelCache]. It is a required field.
     *
     * Views that are bound via the layout generated from [bindingLayoutId] are valid after onCreate
     * (and must be used after onCreate). The view model and binding generated will be configuration change handled, and
     * will be used again even on another instance of this activity (so you can expect the same view model exists
     * across configuration changes).
     */
    protected fun initialize(
        @LayoutRes bindingLayoutId: Int, viewModelBindingVariableId: Int, viewModelCreator: () -> VM
    ) {
        // The ids stored here are consumed in onCreate, so setting them later has no effect.
        isInitialized = true
        this.bindingLayoutId = bindingLayoutId
        this.viewModelBindingVariableId = viewModelBindingVariableId

        val viewModelProvider : ViewModel.Provider<VM> = object : ViewModel.Provider<VM> {
            // A constant key is enough because the activity supplies one view model to its own
            // cache.
            override val viewModelCacheKey : Long = 0

            override fun createViewModel() : VM {
                return viewModelCreator()
            }
        }

        viewModelDelegate = ViewModelActivityDelegate(viewModelProvider, this, this)
    }

    /**
     * Get this activities command handler. Since this [ViewModelActivity] implements [CommandHandlerProvider],
     * this activity will be the [ViewModel]'s command handler.
     */
    override val commandHandler: Any? get() = this
}
