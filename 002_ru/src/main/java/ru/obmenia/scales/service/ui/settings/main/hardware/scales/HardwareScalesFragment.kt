/*
 * Scale hardware settings screen that gets its view model from the inherited factory and hands the
 * save action to that view model with the current context.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class HardwareScalesFragment : BaseItemsFragmentWithSave() {

    override val viewModel: HardwareScalesViewModel by lazy {
        ViewModelProvider(this, factory).get(HardwareScalesViewModel::class.java)
    }

    override fun save() {
        // requireContext throws if the fragment is not attached, so save must run only while it is
        // attached.
        viewModel.save(requireContext())
    }
}
