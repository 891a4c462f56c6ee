/*
 * Settings screen for recognition parameters that binds its view model and runs the view model's
 * save after the base save.
 */
package ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class RecognitionParametersSettingsFragment : BaseSettingsFragment() {
    /**
     * Created on first access through the inherited factory and scoped to this fragment.
     */
    override val viewModel: RecognitionParametersViewModel by lazy {
        ViewModelProvider(this, factory)
            .get(RecognitionParametersViewModel::class.java)
    }

    override fun save() {
        super.save()
        viewModel.save()
    }
}
