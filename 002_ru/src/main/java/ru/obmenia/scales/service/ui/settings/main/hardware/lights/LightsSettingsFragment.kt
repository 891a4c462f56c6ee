/*
 * Lights settings screen; the inherited factory builds its view model once, and save forwards the
 * fragment's context to it.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.lights

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class LightsSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: LightsSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[LightsSettingsViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
