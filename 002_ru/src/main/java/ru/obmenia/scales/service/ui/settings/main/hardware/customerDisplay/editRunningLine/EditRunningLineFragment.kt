/*
 * Screen for editing the running line, whose save hands the current context to its view model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay.editRunningLine

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class EditRunningLineFragment : BaseItemsFragmentWithSave() {
    /**
     * Built on first access, then reused by this fragment.
     */
    override val viewModel: EditRunningLineViewModel by lazy {
        ViewModelProvider(this, factory)[EditRunningLineViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
