/*
 * An empty view model that backs WidgetSelectChannelActivity and adds nothing to DRViewModel2.
 */
package dk.dr.radio.widget

import dk.dr.radio.core.DRViewModel2

class WidgetRootViewModel : DRViewModel2()
