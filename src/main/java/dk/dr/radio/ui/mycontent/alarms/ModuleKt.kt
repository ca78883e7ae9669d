/*
 * Registers Koin factories for AlarmsViewModel and AlarmEditViewModel, each filling its
 * constructor by type from the container.
 */
package dk.dr.radio.ui.mycontent.alarms

import org.koin.dsl.module

val alarmModule = module {
    factory {
        AlarmsViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // The AlarmEditFragmentArgs value must be passed as a lookup parameter.
    factory { (args: AlarmEditFragmentArgs) ->
        AlarmEditViewModel(
            args,
            get(),
            get(),
            get(),
            get()
        )
    }
}
