// Stand-ins for MoEngage's SDK state and app status types.
package com.moengage.core.model

enum class SdkState { ENABLED, DISABLED }

enum class AppStatus { INSTALL, UPDATE }
