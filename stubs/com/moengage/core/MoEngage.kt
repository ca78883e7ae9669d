// Stand-in for the MoEngage SDK entry (com.moengage.core.MoEngage): keeps the configuration and
// the starting SDK state; nothing reaches a MoEngage server.
package com.moengage.core

import android.app.Application
import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.SdkState

enum class DataCenter { DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3, DATA_CENTER_4 }

class MoEngage private constructor(val builder: Builder) {

    class Builder(val application: Application, val appId: String, val dataCenter: DataCenter) {
        var notificationConfig: NotificationConfig? = null
            private set

        fun configureNotificationMetaData(config: NotificationConfig) = apply { notificationConfig = config }
        /**
         * The sync and log settings are dropped in this stub, whereas MoEngage's builder keeps
         * them for the SDK to use.
         */
        fun configureDataSync(config: DataSyncConfig) = apply { }
        fun configureLogs(config: LogConfig) = apply { }
        fun build() = MoEngage(this)
    }

    companion object {
        internal var instance: MoEngage? = null

        fun initialiseDefaultInstance(moEngage: MoEngage, sdkState: SdkState) {
            instance = moEngage
            MoESdkStateHelper.initState(moEngage.builder.application, sdkState == SdkState.ENABLED)
        }
    }
}
