/*
 * Builds ready-to-start intents: a feedback mail wrapped in an app chooser, and the system
 * app-details settings screen for a package.
 */
package dk.dr.radio.core.util

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build

import dk.dr.radio.R

object Intents {
	/**
	 * Intent for at sende feedback som mail.
	 * @param subject Emnefelt
	 * @param message Body
	 */
	fun feedback(resources: Resources, subject: CharSequence, message: CharSequence) = Intent(Intent.ACTION_SENDTO).apply {
		// A bare mailto URI combined with ACTION_SENDTO limits the handlers to mail apps.
		data = Uri.parse("mailto:")
		addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
		putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@radio-app.example"))
		putExtra(Intent.EXTRA_SUBJECT, subject)

		// The body resource is filled, in order, with the user's message, two fixed strings, the
		// device maker and model, and the Android release.
		putExtra(Intent.EXTRA_TEXT, resources.getString(
				R.string.settings_feedback_mail_body,
				message,
				"8.33.3 (1)",
				"15874",
				Build.MANUFACTURER + " " + Build.MODEL,
				"Android " + Build.VERSION.RELEASE))

	}.let {
		// The chooser is what actually gets started, so it carries the same new-task and
		// clear-task flags as the inner intent.
		Intent.createChooser(it, resources.getText(R.string.settings_feedback_mail_chooser))
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
	}


	/**
	 * Intent til AndroidApplication settings for app.
	 */
	fun settingsDetails(packageName: String) =
			Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", packageName, null)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);

}
