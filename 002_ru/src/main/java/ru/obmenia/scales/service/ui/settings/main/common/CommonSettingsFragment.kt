/*
 * Supplies the common settings screen by reusing the base settings fragment, creating its
 * CommonSettingsViewModel lazily from the factory.
 */
package ru.obmenia.scales.service.ui.settings.main.common

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class CommonSettingsFragment : BaseSettingsFragment() {

    override val viewModel: CommonSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(CommonSettingsViewModel::class.java)
    }
}
