/*
 * Inflates the widget response screen and binds it to a WidgetResponseViewModel from Koin. That
 * view model's init block starts the navigation to the channel chooser, so showing this fragment
 * is enough to open the chooser.
 */
package dk.dr.radio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.WidgetResponseScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class WidgetResponseFragment : DRFragment2() {
    override val viewModel: WidgetResponseViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: WidgetResponseScreenBinding = WidgetResponseScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using the view's lifecycle lets bound values in the layout update while the view exists
        // and stop once it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }
}
