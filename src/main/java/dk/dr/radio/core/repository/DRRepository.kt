/*
 * Abstract base class built with a DialogManager; it declares no members of its own.
 */
package dk.dr.radio.core.repository

import dk.dr.radio.core.managers.DialogManager

abstract class DRRepository(dialogManager: DialogManager)
