/*
 * Shows the data-bound splash layout, hides the navigation bar, lets the window extend past the
 * screen, and tells SplashViewModel when the splash animation ends. The view model's single-event
 * actions then either open MainActivity, carrying over a url and Firebase message extras, or start
 * an app update.
 */
package dk.dr.radio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import dk.dr.radio.core.DRActivity
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.databinding.SplashScreenBinding
import dk.dr.radio.ui.splash.SplashViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : DRActivity() {

    override val viewModel by viewModel<SplashViewModel>()

    private lateinit var binding: SplashScreenBinding

    private val appReviewHandler by inject<AppReviewHandler>()
    private val appUpdateHandler by inject<AppUpdateHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {

        // The androidx splash screen API requires this call before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.splash_screen)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // The controller is taken for the window using the content view.
        val insetsController = WindowCompat.getInsetsController(window, findViewById(android.R.id.content))
        // Hide the navigation bar
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        // Configure the behavior of the hidden system bars.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Allow the window to extend outside the screen
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        binding.lifecycleOwner = this

        // The end of the animation is the signal for the view model to decide what happens next.
        binding.splashAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.onEnterAnimationFinished()
            }
        })
    }

    override fun onReadyToReactToSingleEventAction() {
        // Events of any other type are ignored.
        viewModel.singleEventActions.react {
            when (it) {
                is SplashViewModel.StartMainActivity -> {
                    startMainActivity()
                }

                is SplashViewModel.StartUpdatingApp   -> {
                    // The review handler is told about the update before the update flow starts.
                    appReviewHandler.onAppUpdated()
                    appUpdateHandler.startUpdatingApp(this)
                }

                else -> {}
            }
        }
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        val url = getIntent().extras?.getString("url")
        // A missing url leaves data null instead of parsing an empty value.
        intent.data = url?.let { Uri.parse(it) }
        // All extras are copied, but only when the bundle holds google.message_id; otherwise none
        // are.
        getIntent().extras?.takeIf {
            // Only copy Firebase extras
            it.containsKey("google.message_id")
        }?.let {
            intent.putExtras(it)
        }
        // The url is also passed as an extra, which is null when the splash intent had none.
        intent.putExtra("url", getIntent().extras?.getString("url"))

        startActivity(intent)

        // No enter animation; the splash leaves with splash_exit.
        overridePendingTransition(0, R.anim.splash_exit)
    }
}
