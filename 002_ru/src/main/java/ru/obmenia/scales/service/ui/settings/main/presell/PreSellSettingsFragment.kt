/*
 * Presell settings screen whose save runs the base fragment's save first and then calls the view
 * model's saveData.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class PreSellSettingsFragment : BaseSettingsFragment() {

    override val viewModel: PreSellSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(PreSellSettingsViewModel::class.java)
    }

    override fun save() {
        super.save()
        viewModel.saveData()
    }
}
