/*
 * Supplies a no-argument check that reports true on every call.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

internal object IntervalAlwaysValid : () -> Boolean {

    override fun invoke(): Boolean = true
}
