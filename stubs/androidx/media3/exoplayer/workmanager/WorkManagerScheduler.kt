// Stand-in for media3-exoplayer-workmanager's WorkManagerScheduler (not served by any registry):
// a media3 Scheduler on WorkManager that starts the download service once its requirements hold.
package androidx.media3.exoplayer.workmanager

import android.content.Context
import android.content.Intent
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.Scheduler
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

@UnstableApi
class WorkManagerScheduler(context: Context, private val workName: String) : Scheduler {

    private val workManager = WorkManager.getInstance(context.applicationContext)

    override fun schedule(requirements: Requirements, servicePackage: String, serviceAction: String): Boolean {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(
                when {
                    requirements.isUnmeteredNetworkRequired -> NetworkType.UNMETERED
                    requirements.isNetworkRequired -> NetworkType.CONNECTED
                    else -> NetworkType.NOT_REQUIRED
                }
            )
            .setRequiresCharging(requirements.isChargingRequired)
            .setRequiresDeviceIdle(requirements.isIdleRequired)
            .setRequiresStorageNotLow(requirements.isStorageNotLowRequired)
            .build()
        val request = OneTimeWorkRequestBuilder<SchedulerWorker>()
            .setConstraints(constraints)
            .setInputData(
                Data.Builder()
                    .putInt(KEY_REQUIREMENTS, requirements.requirements)
                    .putString(KEY_SERVICE_PACKAGE, servicePackage)
                    .putString(KEY_SERVICE_ACTION, serviceAction)
                    .build()
            )
            .build()
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
        return true
    }

    override fun cancel(): Boolean {
        workManager.cancelUniqueWork(workName)
        return true
    }

    override fun getSupportedRequirements(requirements: Requirements): Requirements =
        requirements.filterRequirements(SUPPORTED_REQUIREMENTS)

    /** Starts the service with the scheduled action if the requirements are met. */
    class SchedulerWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            val requirements = Requirements(inputData.getInt(KEY_REQUIREMENTS, 0))
            if (requirements.getNotMetRequirements(context) != 0) return Result.retry()
            // A missing action or package goes into the intent as null in this stub, whereas
            // media3's worker fails its null checks before starting the service.
            val intent = Intent(inputData.getString(KEY_SERVICE_ACTION))
                .setPackage(inputData.getString(KEY_SERVICE_PACKAGE))
            Util.startForegroundService(context, intent)
            return Result.success()
        }
    }

    private companion object {
        const val KEY_SERVICE_ACTION = "service_action"
        const val KEY_SERVICE_PACKAGE = "service_package"
        const val KEY_REQUIREMENTS = "requirements"
        val SUPPORTED_REQUIREMENTS = Requirements.NETWORK or Requirements.NETWORK_UNMETERED or
            Requirements.DEVICE_IDLE or Requirements.DEVICE_CHARGING or Requirements.DEVICE_STORAGE_NOT_LOW
    }
}
