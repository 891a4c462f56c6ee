/*
 * Top line editing screen, with its view model from the inherited factory and save delegating to
 * it.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editTopLine

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class EditTopLineFragment : BaseItemsFragmentWithSave() {
    override val viewModel: EditTopLineViewModel by lazy {
        ViewModelProvider(this, factory)[EditTopLineViewModel::class.java]
    }

    override fun save() {
        // Throws if called while detached.
        viewModel.save(requireContext())
    }
}
