package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import kotlinx.coroutines.runBlocking

// True when the entered interval differs from the saved setting
internal class IntervalComparison(private val model: HardwareScalesViewModel) : () -> Boolean {

    /**
     * Plain string comparison, so "05" and "5" differ; runBlocking blocks the caller.
     */
    override fun invoke(): Boolean = model.intervalForScale != runBlocking {
        IntervalSettingProvider(model).run()
    }
}
