/*
 * Fragment variant of the shared delegate whose cache is assigned by the owner, as
 * ViewModelFragment does in onAttach. Reading it before that assignment throws, so it must be set
 * before onCreate.
 */
package io.brivafen.mvvm.delegates

import androidx.databinding.ViewDataBinding
import io.brivafen.mvvm.CommandHandlerProvider
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelCache

class ViewModelFragmentDelegate<
        VM : ViewModel,
        B : ViewDataBinding>(
        viewModelProvider: ViewModel.Provider<VM>,
        provider: CommandHandlerProvider?
)
    : ViewModelComponentDelegate<VM, B>(viewModelProvider, provider) {

    private lateinit var _viewModelCache: ViewModelCache

    override var viewModelCache: ViewModelCache
        get() = _viewModelCache
        set(value) {
            _viewModelCache = value
        }
}
