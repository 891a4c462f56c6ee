/*
 * Logging settings screen built on BaseSettingsFragment, whose LoggingSettingsViewModel is created
 * lazily from the inherited factory on first access.
 */
package ru.obmenia.scales.service.ui.settings.main.logging

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class LoggingSettingsFragment : BaseSettingsFragment() {
    override val viewModel: LoggingSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[LoggingSettingsViewModel::class.java]
    }
}
