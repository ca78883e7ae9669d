/*
 * Hosts a data-bound view model in a fragment. A subclass calls initialize with a layout id, a
 * binding variable id and a factory, and the lifecycle callbacks then forward to a
 * ViewModelFragmentDelegate. The view model cache comes from the host activity in onAttach. Each
 * fragment instance gets a Long cache key in onCreate, which is saved and restored through the
 * instance state bundle so a recreated fragment finds its earlier view model. Without initialize,
 * every lifecycle hook skips the delegate and onCreateView returns null.
 */
package io.brivafen.mvvm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import io.brivafen.mvvm.delegates.PropertyChangeComponentDelegate
import io.brivafen.mvvm.delegates.ViewModelFragmentDelegate
import io.brivafen.mvvm.extensions.isChangingConfigurations
import java.security.SecureRandom

open class ViewModelFragment<VM : ViewModel, B : ViewDataBinding> : Fragment(),
        ViewModelCache.Provider, CommandHandlerProvider {

    companion object {
        private val numberGenerator = SecureRandom()
        private const val BUNDLE_CACHE_KEY = "mvvm-core.cache-key"
    }

    private lateinit var _viewModelCache: ViewModelCache

    override val viewModelCache: ViewModelCache
        get() = _viewModelCache

    private var _viewModelCacheKey: Long = 0L

    protected open val viewModelCacheKey: Long
        get() = _viewModelCacheKey

    private lateinit var delegate: ViewModelFragmentDelegate<out VM, B>

    private var isInitialized: Boolean = false

    private var bindingLayoutId: Int = 0

    private var viewModelBindingVariableId: Int = 0

    val viewModel: VM
        get() {
            if (!isInitialized) throw IllegalStateException("View Model Support is not enabled for $this")
            return delegate.viewModel
        }

    val binding: B
        get() {
            if (!isInitialized) throw IllegalStateException("View Model Support is not enabled for $this")
            return delegate.binding
        }

    /**
     * Must run before onAttach, because onAttach only hands the cache to the delegate when
     * isInitialized is already true, and onCreate only forwards to the delegate then.
     */
    protected fun initialize(
            bindingLayoutId: Int,
            viewModelBindingVariableId: Int,
            viewModelCreator: () -> VM
    ) {
        isInitialized = true
        this.bindingLayoutId = bindingLayoutId
        this.viewModelBindingVariableId = viewModelBindingVariableId
        // The provider reads viewModelCacheKey on each access, so the delegate sees the key that
        // onCreate assigns, not the zero held when initialize runs.
        val provider = object : ViewModel.Provider<VM> {
            override val viewModelCacheKey: Long
                get() = this@ViewModelFragment.viewModelCacheKey

            override fun createViewModel(): VM {
                return viewModelCreator()
            }
        }
        delegate = ViewModelFragmentDelegate(provider, this)
    }

    override fun onAttach(context: Context) {
        if (activity !is ViewModelCache.Provider) {
            throw IllegalStateException("Attached context is not a ${ViewModelCache.Provider::class.java}")
        }
        _viewModelCache = (activity as ViewModelCache.Provider).viewModelCache
        if (isInitialized) {
            delegate.viewModelCache = viewModelCache
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored key takes precedence over a new one, so the delegate looks up the same cache
        // entry after recreation.
        _viewModelCacheKey = if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_CACHE_KEY)) {
            savedInstanceState.getLong(BUNDLE_CACHE_KEY)
        } else {
            // Class name hash in the high 32 bits, random value in the low 32 bits
            val classHash = this::class.java.name.hashCode().toLong() shl 32
            // Masking removes sign extension: a nextInt() of -1 becomes 0xFFFFFFFF rather than all
            // ones. With a class hash of 0x12345678, the key is then 0x12345678FFFFFFFF and the
            // high half stays intact.
            val randomId = numberGenerator.nextInt().toLong() and 0xFFFFFFFFL
            classHash.or(randomId)
        }
        if (isInitialized) {
            delegate.onCreate()
        }
    }

    override val commandHandler: Any
        get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without initialize there is no layout to inflate, so the fragment has no view.
        if (!isInitialized) return null
        val binding = DataBindingUtil.inflate<B>(
                inflater,
                bindingLayoutId,
                container,
                false
        )
        // Relies on delegate.onCreate having already run in onCreate, since binding needs the view
        // model.
        delegate.onBindingCreated(binding, viewModelBindingVariableId)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (isInitialized) {
            delegate.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isInitialized) {
            delegate.onStop(isChangingConfigurations)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(BUNDLE_CACHE_KEY, viewModelCacheKey)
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
            // The delegate's onDestroy clears its view model and this flag, so the check keeps the
            // viewModel getter from reaching a null after destroy.
            if (delegate.hasViewModelSupport) {
                if (viewModel is BaseViewModel<*>) {
                    (viewModel as BaseViewModel<*>).commandHandler = null
                }
            }
        }
    }

    private val propertyChangeDelegate = PropertyChangeComponentDelegate()
}
