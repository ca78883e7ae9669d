package dk.dr.radio.io.storage

/**
 * Callbacks that let the user allow or abort on cellular or roaming networks.
 */
interface IODownloadAlert {
    fun showCellularAlert(alertAllowed : (Boolean) -> Unit, alertAbort : () -> Unit)
    fun showRoamingAlert(alertAllowed: (Boolean) -> Unit, alertAbort: () -> Unit)
}
