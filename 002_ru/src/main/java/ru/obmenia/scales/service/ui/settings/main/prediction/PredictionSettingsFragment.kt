/*
 * Connects the prediction settings screen to its lazily created view model and passes the base
 * class's save request to it.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class PredictionSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: PredictionSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(PredictionSettingsViewModel::class.java)
    }

    override fun save() {
        // requireContext throws when the fragment is detached, so this must run while attached.
        viewModel.save(requireContext())
    }
}
