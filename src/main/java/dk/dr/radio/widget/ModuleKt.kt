/*
 * Declares Koin bindings for the widget.
 */
package dk.dr.radio.widget

import android.app.Application
import org.koin.dsl.module

val widgetModule = module {
    // Creates a new instance on each request.
    factory { WidgetResponseViewModel(get<Application>()) }
}
