/*
 * Declares a subclass that adds nothing and inherits all behavior from RadioWidgetProvider
 * unchanged.
 */
package dk.dr.radio.widget

class RadioWidgetProviderOnlyPlayButton : RadioWidgetProvider()
