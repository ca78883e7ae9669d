// Stand-ins for MoEngage's configuration types.
package com.moengage.core.config

class NotificationConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val notificationColor: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean,
)

class DataSyncConfig(val isPeriodicSyncEnabled: Boolean, val isBackgroundSyncEnabled: Boolean)

class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)
