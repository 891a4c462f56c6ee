/*
 * Fragment that lazily gets a fragment-scoped DriverPrinterViewModel from the inherited factory
 * and passes its save action to that view model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import androidx.lifecycle.ViewModelProvider

import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class DriverPrinterFragment : BaseItemsFragmentWithSave() {
    override val viewModel: DriverPrinterViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        ).get(DriverPrinterViewModel::class.java)
    }

    /**
     * requireContext throws when the fragment is detached, so save must run while it is attached.
     */
    override fun save() {
        viewModel.save(requireContext(), parentFragmentManager)
    }
}
