package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder

// True when the stored tare differs from the tare currently set on the scales
internal class TareComparison(
    private val model: HardwareScalesViewModel,
    private val scalesHolder: IScalesHolder,
) : () -> Boolean {

    /**
     * The tares are compared as strings. runBlocking blocks the calling thread until the scales
     * answer.
     */
    override fun invoke(): Boolean = model.tare != runBlocking {
        TareValueProvider(scalesHolder).run()
    }
}
