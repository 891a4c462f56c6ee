/*
 * A suspending step that is given a scope it does not use and puts the view model into its normal
 * state.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import kotlinx.coroutines.CoroutineScope

class SaveSetNormalState(private val viewModel: LabelSettingsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setNormalState()
    }
}
