@file:JvmName("SettingsDtoKt")

package dk.dr.radio.api2.model
