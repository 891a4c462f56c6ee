/*
 * Printer hardware screen that only lists its view model's items, extending the base that has no
 * save override.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class HardwarePrinterFragment : BaseItemsFragment() {
    override val viewModel: HardwarePrinterViewModel by lazy {
        ViewModelProvider(this, factory)[HardwarePrinterViewModel::class.java]
    }
}
