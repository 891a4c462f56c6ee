/*
 * HID mode settings screen that saves by passing the current context to its fragment-scoped view
 * model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.hid

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class HidModeSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: HidModeSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[HidModeSettingsViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
