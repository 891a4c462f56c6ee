/*
 * Settings list screen whose items come from BaseItemsFragment, backed by
 * VisionAISettingsViewModel from the shared factory.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class VisionAISettingsFragment : BaseItemsFragment() {

    override val viewModel: VisionAISettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(VisionAISettingsViewModel::class.java)
    }

}
