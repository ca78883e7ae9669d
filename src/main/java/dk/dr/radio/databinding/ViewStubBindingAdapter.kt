/*
 * Binds android:onInflate on a ViewStubProxy and wraps the given listener so the inflated binding
 * also receives the lifecycle owner of the view tree. The owner is looked up through the view's
 * ancestors, so the wrapper waits for the view to attach when needed.
 */
package dk.dr.radio.databinding

import android.view.View
import android.view.ViewStub

import androidx.databinding.BindingAdapter
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.findViewTreeLifecycleOwner

@BindingAdapter("android:onInflate")
fun setOnInflateListener(
    viewStubProxy: ViewStubProxy,
    listener: ViewStub.OnInflateListener?
) {
    if (listener != null) {
        viewStubProxy.setOnInflateListener { stub: ViewStub?, view: View ->
            listener.onInflate(stub, view)
            // Before attachment there may be no parent holding an owner, so the lookup waits for
            // the first attach.
            if (!view.isAttachedToWindow) {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removes itself so the owner is assigned only once.
                        view.removeOnAttachStateChangeListener(this)
                        viewStubProxy.binding?.setLifecycleOwner(view.findViewTreeLifecycleOwner())
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            } else {
                viewStubProxy.binding?.setLifecycleOwner(view.findViewTreeLifecycleOwner())
            }
        }
    } else {
        // A null listener clears any wrapper set earlier.
        viewStubProxy.setOnInflateListener(null)
    }
}
