package dk.dr.radio.widget

/**
 * [AppWidgetProvider] for handling full-widget functionality.
 */
class RadioWidgetProviderFullWidth : RadioWidgetProvider()
