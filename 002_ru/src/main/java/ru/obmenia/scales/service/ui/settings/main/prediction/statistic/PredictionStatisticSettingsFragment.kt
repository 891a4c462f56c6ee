/*
 * Settings screen whose overridden save step hands the current context to a lazily obtained view
 * model.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class PredictionStatisticSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel: PredictionStatisticSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[PredictionStatisticSettingsViewModel::class.java]
    }

    override fun save() {
        // requireContext throws unless the fragment is attached.
        viewModel.save(requireContext())
    }
}
