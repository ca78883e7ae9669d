/*
 * Declares NotificationsModule as an empty class with no members.
 */
package dk.dr.radio.ui.notifications

class NotificationsModule
