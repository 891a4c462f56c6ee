/*
 * Settings screen that builds its view model through the inherited factory and forwards the base
 * class's save request to it.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.camera

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class CameraSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel: CameraSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[CameraSettingsViewModel::class.java]
    }

    override fun save() {
        // requireContext throws if the fragment is not attached.
        viewModel.save(requireContext())
    }
}
