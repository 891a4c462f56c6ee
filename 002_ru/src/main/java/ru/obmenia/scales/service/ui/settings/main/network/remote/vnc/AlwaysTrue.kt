/*
 * Returns true every time, with no inputs or side effects.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

internal fun alwaysTrue(): Boolean = true
