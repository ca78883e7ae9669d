/*
 * Drives one view model and its data binding through a component's lifecycle. onCreate takes the
 * view model from the cache under the provider's key, or creates and caches it. onBindingCreated
 * sets it into the binding, and onStart, onStop and onDestroy move it between active, inactive and
 * destroyed. The calls must come in that order; each step throws IllegalStateException if a step
 * it depends on was skipped. Subclasses supply where the cache lives.
 */
package io.brivafen.mvvm.delegates

import androidx.databinding.ViewDataBinding
import io.brivafen.mvvm.BaseViewModel
import io.brivafen.mvvm.CommandHandlerProvider
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelCache

abstract class ViewModelComponentDelegate<
        VM : ViewModel,
        B : ViewDataBinding
        >(
        viewModelProvider: ViewModel.Provider<VM>?,
        private val commandHandlerProvider: CommandHandlerProvider?
) : ViewModelCache.Provider {

    private val viewModelProvider: ViewModel.Provider<VM> =
            requireNotNull(viewModelProvider) { "viewModelProvider" }

    var hasViewModelSupport = false
        private set

    private var hasBindingSupport = false

    private var _viewModel: VM? = null

    val viewModel: VM
        get() {
            return _viewModel!!
        }

    private var _binding: B? = null

    val binding: B
        get() {
            return _binding!!
        }

    open fun onCreate() {
        @Suppress("UNCHECKED_CAST")
        _viewModel = viewModelCache.get(viewModelProvider.viewModelCacheKey) as? VM
                ?: createAndCacheViewModel()
        hasViewModelSupport = true
        if (commandHandlerProvider != null) {
            // Only a BaseViewModel takes a command handler; other view models are used without
            // one.
            if (viewModel is BaseViewModel<*>) {
                @Suppress("UNCHECKED_CAST")
                (viewModel as BaseViewModel<Any>).commandHandler = commandHandlerProvider.commandHandler
            }
        }
    }

    private fun createAndCacheViewModel(): VM {
        return viewModelProvider.createViewModel().also { newViewModel ->
            viewModelCache.set(viewModelProvider.viewModelCacheKey, newViewModel)
        }
    }

    open fun onStart() {
        if (!hasViewModelSupport) {
            throw IllegalStateException("ViewModel is unavailable: did you call onCreate()?")
        }
        if (!hasBindingSupport) {
            throw IllegalStateException("Binding is unavailable: did you call onBindingCreated()?")
        }
        // After a configuration change the view model was never made inactive, so it is still
        // ACTIVE and onActive is not repeated.
        if (viewModel.state != ViewModel.State.ACTIVE) {
            viewModel.onActive()
        }
    }

    fun onStop(isChangingConfigurations: Boolean) {
        if (!hasViewModelSupport) {
            throw IllegalStateException("ViewModel is unavailable: did you call onCreate()?")
        }
        if (!hasBindingSupport) {
            throw IllegalStateException("Binding is unavailable: did you call onBindingCreated()?")
        }
        // During a configuration change the view model stays active for the recreated component.
        if (!isChangingConfigurations) {
            viewModel.onInactive()
        }
    }

    fun onDestroy(isChangingConfigurations: Boolean) {
        if (!hasViewModelSupport) {
            throw IllegalStateException("ViewModel is unavailable: did you call onCreate()?")
        }
        // Final teardown requires a prior onStop, then destroys the view model and drops its cache
        // entry. On a configuration change the entry stays for the next instance.
        if (!isChangingConfigurations) {
            if (viewModel.state != ViewModel.State.INACTIVE) {
                throw IllegalStateException("View model is ${viewModel.state}: did you call onStop()")
            }
            viewModel.onDestroy()
            viewModelCache.clearViewModel(viewModelProvider.viewModelCacheKey)
        }
        // The handler is dropped in both cases, so the view model holds no reference to the
        // outgoing component.
        if (viewModel is BaseViewModel<*>) {
            (viewModel as BaseViewModel<*>).commandHandler = null
        }
        hasViewModelSupport = false
        _viewModel = null
    }

    fun onBindingCreated(dataBinding: B, variableId: Int) {
        if (!hasViewModelSupport) {
            throw IllegalStateException("ViewModel is unavailable: did you call onCreate()?")
        }
        _binding = dataBinding
        // setVariable returns false when the layout declares no variable with this id.
        if (!binding.setVariable(variableId, viewModel)) {
            throw IllegalArgumentException("Unable to set ViewModel to the provided variable name: $variableId")
        }
        hasBindingSupport = true
    }

}
