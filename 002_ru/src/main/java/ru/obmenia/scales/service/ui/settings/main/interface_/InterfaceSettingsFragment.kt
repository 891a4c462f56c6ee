package ru.obmenia.scales.service.ui.settings.main.interface_

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class InterfaceSettingsFragment :
    BaseSettingsFragment() {

    /**
     * Built on first use and scoped to this fragment, so it survives configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            factory
        )[InterfaceSettingsViewModel::class.java]
    }
}
