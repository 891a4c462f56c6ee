/*
 * Adapts the view model into a no-argument callback, and each invocation launches
 * hideProgressDialog in the model's viewModelScope.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

internal class ProgressDialogHider(private val model: PredictionSettingsViewModel): () -> Unit {
    override fun invoke() {
        launchHide()
    }

    fun launchHide(){
        model.viewModelScope.launch {
            model.hideProgressDialog()
        }
    }
}
