/*
 * Specialises the shared view model delegate for activities by reading the cache from the given
 * provider on every access, so the delegate holds no cache reference of its own.
 */
package io.brivafen.mvvm.delegates

import androidx.databinding.ViewDataBinding
import io.brivafen.mvvm.CommandHandlerProvider
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelCache

class ViewModelActivityDelegate<
        VM : ViewModel,
        B : ViewDataBinding
        >(
        viewModelProvider: ViewModel.Provider<VM>,
        private val viewModelCacheProvider: ViewModelCache.Provider,
        provider: CommandHandlerProvider?
)
    : ViewModelComponentDelegate<VM, B>(viewModelProvider, provider) {

    override val viewModelCache: ViewModelCache
        get() = viewModelCacheProvider.viewModelCache

}
