/*
 * Gives fragments a shared base that binds layouts to the view lifecycle, carries the status bar
 * color across state save and restore, guards navigation against stale destinations, and opens web
 * login and logout in a browser tab. Login goes through WebAuthProvider with the injected Auth0
 * account. On success the credentials go to the caller's callback, or to LoginManager when there
 * is none; on an exception the callback gets null. Logout opens the Auth0 logout page, whose
 * returnTo address is built from the same scheme and domain resources.
 */
package dk.dr.radio.core

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthCallback
import com.auth0.android.provider.CustomTabsOptions
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import dk.dr.radio.R
import dk.dr.radio.core.managers.LoginManager
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.ViewModelFragment
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Base class for fragments with data binding, navigation and login/logout helpers.
 */
abstract class DRFragment<VM : ViewModel, B : ViewDataBinding> : ViewModelFragment<VM, B>()
{
  val auth0Account: Auth0 by inject()

  private val loginManager: LoginManager by inject()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)
    // Important for the addition of classes using DataBinding that uses the LiveData.
    binding.lifecycleOwner = viewLifecycleOwner
  }

  override fun onSaveInstanceState(outState: Bundle)
  {
    super.onSaveInstanceState(outState)
    // The status bar color is saved here and restored in onViewStateRestored; -1 when there is no window.
    outState.putInt("statusColor", activity?.window?.statusBarColor ?: -1)
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?)
  {
    super.onViewStateRestored(savedInstanceState)
    // With no saved bundle the value falls back to -1, which skips the restore below.
    val statusColor = savedInstanceState?.getInt("statusColor") ?: -1
    if (statusColor != -1)
    {
      activity?.window?.statusBarColor = statusColor
    }
  }

  /**
   * Check current navigation destination and navigate if that is currently active
   */
  fun navigateTo(sourceId: Int, destination: NavDirections)
  {
    // If the controller has already moved elsewhere, for example after a fast double tap, nothing
    // happens instead of the action being run from the wrong destination.
    if (findNavController().currentDestination?.id == sourceId)
    {
      findNavController().navigate(destination)
    }
  }

  //
  // Link account functionality.
  //

  /**
   * Called when the fragment is reselected; only logs by default.
   */
  open fun onReselected()
  {
    Timber.d("onReselected")
  }

  @Suppress("unused")
  fun onLoginRequested(callback: ((Credentials?) -> Unit)? = null)
  {
    // With no attached activity, login never starts and the callback is never invoked.
    activity?.let {
      WebAuthProvider.login(auth0Account)
        .withCustomTabsOptions(oAuthTabsOptions)
        .withScheme(getString(R.string.com_auth0_scheme))
        .withAudience("https://api.broadcaster.example/")
        .withScope("read:freki:radio write:freki:radio openid profile offline_access")
        .withParameters(mapOf("initialscreen" to "login"))
        .start(it, object : AuthCallback
        {
          override fun onSuccess(credentials: Credentials)
          {
            // Without a callback the login manager handles the credentials.
            callback?.invoke(credentials)
              ?: loginManager.onLoginSuccess(credentials)
          }

          // Failures that arrive as a dialog are only shown to the user; the callback is not
          // invoked here.
          override fun onFailure(dialog: Dialog)
          {
            dialog.show()
          }

          override fun onFailure(exception: AuthenticationException)
          {
            Timber.w(exception, "Failed to log in")
            // The callback, if any, receives null, and LoginManager is not told of the failure.
            callback?.invoke(null)
          }
        })
    }
  }

  /**
   * Rebuilt on every read, so each login call gets a new options object.
   */
  private val oAuthTabsOptions
    get() = CustomTabsOptions.newBuilder()
      .withToolbarColor(R.color.colorWhite)
      .showTitle(true)
      .build()

  fun onLogoutRequested()
  {
    context?.let { ctx ->
      CustomTabsIntent.Builder()
        .also { builder ->
          builder.setToolbarColor(ctx.getColor(R.color.charcoal))
          builder.setShowTitle(true)
        }
        .build()
        .also {
          val domain = ctx.getString(R.string.com_auth0_domain)
          val protocol = ctx.getString(R.string.com_auth0_scheme)
          it.launchUrl(
            ctx,
            Uri.parse(
              "https://" + domain + "/v2/logout?client_id=" + ctx.getString(R.string.com_auth0_client_id) +
                "&returnTo=" + protocol + "://" + domain + "/android/dk.dr.radio/logout"
            )
          )
        }
    }
  }
}
