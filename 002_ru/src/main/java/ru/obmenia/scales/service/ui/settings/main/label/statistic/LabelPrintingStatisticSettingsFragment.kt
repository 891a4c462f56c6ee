/*
 * Settings screen for label printing statistics: its view model is created lazily through the
 * inherited factory on first access, and save hands the current context to it.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class LabelPrintingStatisticSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel: LabelPrintingStatisticSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[LabelPrintingStatisticSettingsViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
