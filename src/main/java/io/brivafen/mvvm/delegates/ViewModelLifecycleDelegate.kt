/*
 * Lets a lifecycle owner drive the shared delegate by registering it as an observer. ON_CREATE,
 * ON_START, ON_STOP and ON_DESTROY map to the delegate's steps, and stop and destroy ask the owner
 * whether it is changing configuration. viewModelCache has to be assigned before ON_CREATE
 * arrives. No event covers the binding, so onBindingCreated must still be called before ON_START.
 */
package io.brivafen.mvvm.delegates

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.brivafen.mvvm.CommandHandlerProvider
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelCache
import io.brivafen.mvvm.extensions.isChangingConfigurations

class ViewModelLifecycleDelegate<VM : ViewModel, B : ViewDataBinding>(
        viewModelProvider: ViewModel.Provider<VM>,
        provider: CommandHandlerProvider?
)
    : ViewModelComponentDelegate<VM, B>(viewModelProvider, provider),
        LifecycleObserver {

    override lateinit var viewModelCache: ViewModelCache

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        super.onStop(isOwnerChangingConfigurations(owner))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(isOwnerChangingConfigurations(owner))
    }

    private fun isOwnerChangingConfigurations(owner: LifecycleOwner): Boolean {
        // Owners of any other type count as not changing configuration, so ON_STOP deactivates and
        // ON_DESTROY destroys their view model as on final teardown.
        return when (owner) {
            is Fragment -> owner.isChangingConfigurations
            is android.app.Fragment -> owner.isChangingConfigurations
            is DialogFragment -> owner.isChangingConfigurations
            is android.app.DialogFragment -> owner.isChangingConfigurations
            is Activity -> owner.isChangingConfigurations
            else -> {
                false
            }
        }
    }
}
