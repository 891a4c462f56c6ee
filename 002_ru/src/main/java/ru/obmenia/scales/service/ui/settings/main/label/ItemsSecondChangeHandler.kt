/*
 * Does the same as ItemsChangeHandler: ignores the key and launches removal of the cached label
 * template bitmap on the view model's scope.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ItemsSecondChangeHandler(private val viewModel: LabelSettingsViewModel) : (String) -> Unit {
    override fun invoke(key: String) {
        viewModel.viewModelScope.launch {
            viewModel.labelTemplateBitmapHolder.removeFromCache()
        }
    }
}
