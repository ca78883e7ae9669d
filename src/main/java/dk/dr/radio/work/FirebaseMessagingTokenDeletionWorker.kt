/*
 * Deletes the app's Firebase Cloud Messaging token in the background, unless the device now holds
 * a different token from the one scheduled for deletion. createRequest packs that token into a
 * one-time request that needs a network connection, starts after five minutes and retries with
 * linear backoff. doWork reads the token back, compares it with the current one and then deletes
 * or skips.
 */
package dk.dr.radio.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit

class FirebaseMessagingTokenDeletionWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val messaging = Firebase.messaging
        // A failed fetch becomes null, which does not block deletion, so a token that cannot be
        // read is still deleted.
        val currentToken = runCatching { messaging.token.await() }.getOrNull()
        if (currentToken != null && currentToken != getProvidedToken(this)) {
            // this token isn't the current one. skip delete
            return Result.success()
        }

        return runCatching {
            messaging.deleteToken().await()
        }.fold(onSuccess = {
            Result.success()
        }, onFailure = {
            if (it != null) {
                // A failed deletion asks WorkManager to run again after the linear backoff, about
                // 15 minutes, then 30, then 45.
                Result.retry()
            } else Result.success()
        })

    }

    companion object {

        private const val KEY_TOKEN = "dk.dr.radio.work.FirebaseMessagingTokenDeletionWorker.KEY_TOKEN"

        fun createRequest(token: String): WorkRequest {
            return OneTimeWorkRequestBuilder<FirebaseMessagingTokenDeletionWorker>()
                .setInputData(
                    workDataOf(
                        KEY_TOKEN to token
                    )
                )
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setInitialDelay(5, TimeUnit.MINUTES)
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.LINEAR,
                    backoffDelay = 15,
                    timeUnit = TimeUnit.MINUTES
                )
                .build()
        }

        private fun getProvidedToken(worker: ListenableWorker): String {
            // Throws if the input data lacks KEY_TOKEN; only createRequest stores it, so requests
            // built any other way fail here.
            return worker.inputData.getString(KEY_TOKEN)!!
        }

    }
}
