/*
 * Ignores the given key and launches, on the view model's scope, removal of its cached label
 * template bitmap without waiting for it.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ItemsChangeHandler(private val viewModel: LabelSettingsViewModel) : (String) -> Unit {
    override fun invoke(key: String) {
        viewModel.viewModelScope.launch {
            viewModel.labelTemplateBitmapHolder.removeFromCache()
        }
    }
}
