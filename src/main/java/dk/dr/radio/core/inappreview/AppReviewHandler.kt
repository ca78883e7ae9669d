/*
 * Decides at app start whether to prepare a Play in-app review, and launches it later on request.
 * init counts the open and persists the counter, then, if review is enabled and the counter
 * qualifies, asks the review manager for a ReviewInfo asynchronously. startAppReview needs both
 * manager and reviewInfo to be set, and clears them once the flow completes, so at most one launch
 * follows each successful request.
 */
package dk.dr.radio.core.inappreview

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dk.dr.radio.core.storage.DRPrefs
import timber.log.Timber

class AppReviewHandler(appContext: Context, private val preferences: DRPrefs) {

    private var manager: ReviewManager? = null

    private var reviewInfo: ReviewInfo? = null

    private val appOpenCounter: AppOpenedCounter = preferences.appOpenedCounter

    private val localManager: ReviewManager = ReviewManagerFactory.create(appContext)

    /**
     * Becomes true only after the async request has stored reviewInfo, not merely when manager is
     * assigned.
     */
    val canStartReview: Boolean
        get() = appOpenCounter.is180DaysSinceLastAsk &&
                appOpenCounter.has10In30Days &&
                manager != null &&
                reviewInfo != null

    fun init(isReviewEnabled: Boolean, didCrashOnLastStart: Boolean) {
        // A start after a crash clears the counted opens and does not count this one.
        if (didCrashOnLastStart) {
            resetCounter()
            return
        }

        val canStartReview = appOpenCounter.incrementAndEvaluate() && appOpenCounter.is180DaysSinceLastAsk
        preferences.addAppOpenedCounter(appOpenCounter)

        Timber.d("Can start app-review: $canStartReview")

        if (isReviewEnabled && canStartReview) {
            localManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                } else {
                    manager = null
                    Timber.e(task.exception, "Failed requesting app review flow")
                }
            }

            // Set right after attaching the listener, so a failed request later sets it back to
            // null.
            manager = localManager
        }
    }

    fun onAppUpdated() {
        resetCounter()
    }

    private fun resetCounter() {
        appOpenCounter.reset()
        preferences.addAppOpenedCounter(appOpenCounter)

        reviewInfo = null
        manager = null
    }

    fun startAppReview(activity: Activity) {
        val reviewManager = manager
        val reviewInfo = reviewInfo

        if (canStartReview) {
            reviewManager!!.launchReviewFlow(activity, reviewInfo!!)
                .addOnCompleteListener {
                    this.manager = null
                    this.reviewInfo = null
                    Timber.d("App review completed")
                }
        }
    }
}
