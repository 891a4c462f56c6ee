/*
 * Settings screen whose item list comes from RalbeVioSettingsViewModel, created lazily through the
 * inherited factory.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class RalbeVioSettingsFragment : BaseItemsFragment() {
    override val viewModel: RalbeVioSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(RalbeVioSettingsViewModel::class.java)
    }
}
